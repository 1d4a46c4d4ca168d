/*
 * Gives the popup a plain ColorDrawable background of the given colour; GuidePopup passes
 * transparent.
 */
package app.popup;

import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

public final class PopupUtils {
    public static void setBackgroundColor(int color, PopupWindow popupWindow) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        popupWindow.setBackgroundDrawable(colorDrawable);
    }
}
