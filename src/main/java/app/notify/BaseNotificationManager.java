/*
 * Tracks whether the app has any started activity and which activity last resumed. It also
 * declares the hooks a concrete notifier fills in: showing a message, creating normal and
 * foreground notification builders, and creating the intent a notification opens. The counters
 * move only once the instance is registered as the Application's lifecycle callbacks, and the
 * started and stopped calls must pair up for the count to return to zero.
 */
package app.notify;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import androidx.core.app.NotificationCompat;

public abstract class BaseNotificationManager implements Application.ActivityLifecycleCallbacks, MessageCallback {
    public Application application;
    /**
     * Last activity passed to onActivityResumed; nothing here clears it on pause or destroy.
     */
    public Activity currentActivity;
    public NotificationManager notificationManager;
    public static int NOTIFICATION_ID = 555;
    /**
     * Counts activities between onStart and onStop. When switching screens, the new activity
     * starts before the old one stops, so the count goes 1, 2, 1 and inForeground stays true. It
     * reaches 0 only when the last activity stops.
     */
    public int startedActivityCount = 0;
    public boolean inForeground = false;
    public Object lock;



    public boolean isInForeground() {
        return inForeground;
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }



    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedActivityCount++;
        // Sets inForeground to true when the first activity starts.
        if (startedActivityCount == 1) {
            inForeground = true;
        }
    }



    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }



    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }



    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivityCount--;
        // Sets inForeground to false when the last started activity stops.
        if (startedActivityCount == 0) {
            inForeground = false;
        }
    }



    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {


    }



    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {


    }


    public abstract void showMessage(IMMessage message, String title, String detail, File file);


    public abstract NotificationCompat.Builder createBuilder(PendingIntent intent, String message, String ticker, String content, int iconResId,
                                           boolean autoCancel, boolean ticker2Content);


    public abstract NotificationCompat.Builder createForegroundBuilder(PendingIntent intent, String message, String ticker, String content,
                                                     int iconResId, boolean autoCancel, boolean ticker2Content);


    public abstract Intent createIntent(IMMessage message);

}
