/*
 * Starts the given activity class with an explicit Intent built from the caller's context.
 */
package app.config6;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a screen by class.
 */
public class ActivityNavigator {

    public static void start(Context context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }
}
