/*
 * Shows the popup over the activity's root decor view at the given gravity and pixel offsets.
 */
package app.popup;

import android.app.Activity;
import android.widget.PopupWindow;

public final class PopupShower {
    public static void showAtLocation(Activity activity, PopupWindow popupWindow, int gravity, int x, int y) {
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), gravity, x, y);
    }
}
