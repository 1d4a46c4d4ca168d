package com.renlera.me.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

/**
 * Starts the app the way the launcher does and saves a screenshot. Not one of the tests (its name
 * matches none of surefire's patterns): LaunchApp runs it, or `mvn test -Dtest=AppLauncher`.
 * System properties: launch.activity (a class name; default the manifest's launcher),
 * launch.click (view id names, comma-separated, clicked in order; a click that starts a screen
 * continues on that screen) and launch.out (the PNG file).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The backend stand-in, started before any network class loads; it points the app's base URL at itself.
        Backend.start();

        Context context = RuntimeEnvironment.getApplication();
        String activityName = System.getProperty("launch.activity", "");
        Intent intent;
        if (activityName.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            intent = new Intent().setClassName(context, activityName);
        }
        Activity activity = start(intent);

        for (String idName : System.getProperty("launch.click", "").split(",")) {
            if (idName.trim().isEmpty()) {
                continue;
            }
            int id = activity.getResources().getIdentifier(idName.trim(), "id", context.getPackageName());
            View view = id == 0 ? null : activity.findViewById(id);
            if (view == null) {
                throw new IllegalArgumentException("No view with id " + idName + " on " + activity.getClass().getName());
            }
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
            }
        }

        String out = System.getProperty("launch.out", "target/screenshots/launch.png");
        File file = new File(out);
        file.getAbsoluteFile().getParentFile().mkdirs();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen " + activity.getClass().getName() + " saved to " + file.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
