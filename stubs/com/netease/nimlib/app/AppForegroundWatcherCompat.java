/**
 * Stand-in for the NetEase IM SDK (no usable version is served): whether the app has a started activity.
 * NIMClient.init starts the watch; before it, the app counts as in the foreground.
 */
package com.netease.nimlib.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class AppForegroundWatcherCompat {

    private static int startedActivities;
    private static Application watched;

    public static synchronized void watch(Context context) {
        Context app = context.getApplicationContext();
        if (app == watched || !(app instanceof Application)) {
            return;
        }
        watched = (Application) app;
        startedActivities = 0;
        watched.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static boolean isBackground() {
        return watched != null && startedActivities <= 0;
    }
}
