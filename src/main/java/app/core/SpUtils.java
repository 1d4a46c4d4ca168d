/*
 * Wraps a SharedPreferences file with typed setters and getters. getDefault lazily creates one
 * shared instance on the application context.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.renlera.me.android.base.App;

/**
 * The app's default preferences file, which holds the session store.
 */
public class SpUtils {

    /**
     * volatile makes the double-checked creation in getDefault publish a fully built instance to
     * other threads.
     */
    public static volatile SpUtils defaultInstance;

    public final SharedPreferences preferences;

    public SpUtils(Context context, String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpUtils getDefault() {
        if (defaultInstance == null) {
            synchronized (SpUtils.class) {
                if (defaultInstance == null) {
                    // The default file is named after the package name. Both checks are needed:
                    // the outer one skips the lock once the instance exists, and the inner one
                    // stops two threads from each creating an instance.
                    defaultInstance = new SpUtils(App.getInstance(), App.getInstance().getPackageName());
                }
            }
        }
        return defaultInstance;
    }

    public void putString2(String key, String value) {
        // apply saves asynchronously, so a read right after sees the new value in memory before it
        // reaches disk. The other setters work the same way.
        preferences.edit().putString(key, value).apply();
    }

    public void putInt2(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong2(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putBoolean2(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Null when the key was never stored.
     */
    public String getString(String key) {
        // Like the other getters, this throws ClassCastException if the key was stored with a
        // different type.
        return preferences.getString(key, null);
    }

    public String getStringOrDefault(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getIntOrDefault(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLongOrDefault(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean getBooleanOrDefault(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
