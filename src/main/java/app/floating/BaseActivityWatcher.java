/*
 * Base for an activity-lifecycle observer that passes activities to a subclass hook. Both
 * onActivityCreated and onActivityResumed call onActivityReady, so the hook can run twice for one
 * activity and has to tolerate repeats. Resume also records currentActivity before the hook runs.
 * The excluded-class list is only stored here, and subclasses decide how to apply it.
 * attachApplication has to be called before any subclass code reads application.
 */
package app.floating;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseActivityWatcher implements Application.ActivityLifecycleCallbacks {
    public Application application;
    public Activity currentActivity;
    /**
     * Holds exact classes; duplicates are kept, and nothing here reads the list.
     */
    public List<Class<?>> excludedActivities = new ArrayList<>();

    public void addExcludedActivity(Class<?> activityClass) {
        excludedActivities.add(activityClass);
    }

    /**
     * Varargs form of addExcludedActivity; a call with no arguments adds nothing.
     */
    public void addExcludedActivities(Class<?>... activityClasses) {
        List<Class<?>> classes = Arrays.asList(activityClasses);
        excludedActivities.addAll(classes);
    }

    public abstract void onActivityReady(Activity activity);

    public void attachApplication(Application application) {
        this.application = application;
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        onActivityReady(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Set before the hook so the hook sees the resumed activity; no callback here clears it.
        currentActivity = activity;
        onActivityReady(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
