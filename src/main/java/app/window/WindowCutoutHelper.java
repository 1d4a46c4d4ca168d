/*
 * Writes the given mode into the layoutInDisplayCutoutMode field of the window LayoutParams.
 */
package app.window;

import android.view.WindowManager;

public final class WindowCutoutHelper {

    public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
