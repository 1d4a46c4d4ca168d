/*
 * Gives the application object, its context, its screen size and dp-to-pixel conversion through
 * one shared instance.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.renlera.me.android.base.App;

/**
 * The running application as the chat, call and notification modules see it: its context, screen
 * size and dp conversion.
 */
public class AppRuntime {

    /**
     * INSTANCE is built when this holder class is first used, and App.getInstance() must already
     * return the application at that point.
     */
    public static class AppRuntimeHolder {
        public static final AppRuntime INSTANCE = new AppRuntime();

        public static AppRuntime getInstance() {
            return INSTANCE;
        }
    }

    public int screenWidth;
    public int screenHeight;

    /**
     * The screen size is read once here, so screenWidth and screenHeight keep the values from the
     * time the instance was created.
     */
    public AppRuntime() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public Application getApp() {
        return App.getInstance();
    }

    public Context getContext() {
        return App.getInstance();
    }

    public int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 +
        // 0.5, which is 28 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
