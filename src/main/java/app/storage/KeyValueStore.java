package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.renlera.me.android.base.App;

/**
 * A named key-value store kept on the device (the IM module's settings and counters).
 */
public class KeyValueStore {

    public final SharedPreferences preferences;

    public KeyValueStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The store with the given id; the same id always reaches the same data.
     */
    public static KeyValueStore withId(String id) {
        return new KeyValueStore(App.getInstance().getSharedPreferences(id, Context.MODE_PRIVATE));
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
