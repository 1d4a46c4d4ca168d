package app.common2;

import android.content.Context;

import com.renlera.me.android.base.App;

/**
 * The application context for code that has no screen at hand (notifications, render views that
 * must not hold an activity).
 */
public class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    public static class Companion {
        public static AppContext getInstance() {
            return INSTANCE;
        }
    }

    public Context getContext() {
        return App.getInstance();
    }

    public static String getString3(int resId) {
        return App.getInstance().getString(resId);
    }
}
