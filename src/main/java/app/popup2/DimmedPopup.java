/*
 * Wraps a bottom-anchored PopupWindow built from a caller layout, with the pop_anim animation and
 * a translucent black background. Each constructor inflates the layout, makes the window full
 * width, focusable and either content-high or full-height, and restores the activity window alpha
 * to 1.0 on dismiss. It then hands the view and window to the optional listener. The show methods
 * place the popup at Gravity.BOTTOM and can first dim the activity to alpha 0.7, which the dismiss
 * listener undoes.
 */
package app.popup2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.renlera.me.android.R;

import app.popup.PopupUtils;

/**
 * Popup window with dimmed background effect
 */
public class DimmedPopup {

    public Activity activity;
    public PopupWindow popupWindow;

    public DimmedPopup(Activity activity, int layoutRes, DimPopupCreatedListener listener) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(layoutRes, null);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the sheet spans the screen
        // width and is only as tall as its content.
        popupWindow = new PopupWindow(popupView, -1, -2);
        popupWindow.setAnimationStyle(R.style.pop_anim);
        popupWindow.setFocusable(true);

        // Restore background when popup is dismissed
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 1.0F;
            activity.getWindow().setAttributes(params);
        });

        if (listener != null) {
            listener.onPopupCreated(popupView, popupWindow);
        }

        // Create semi-transparent dark background
        ColorDrawable backgroundDrawable = new ColorDrawable(Color.argb(176, 0, 0, 0));
        popupWindow.setBackgroundDrawable(backgroundDrawable);
    }

    public DimmedPopup(Activity activity, int layoutRes, boolean unused, DimPopupCreatedListener listener) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(layoutRes, null);
        // Both dimensions are MATCH_PARENT, so this variant covers the whole screen.
        popupWindow = new PopupWindow(popupView, -1, -1);
        popupWindow.setAnimationStyle(R.style.pop_anim);
        popupWindow.setFocusable(true);

        // Restore background when popup is dismissed
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 1.0F;
            activity.getWindow().setAttributes(params);
        });

        if (listener != null) {
            listener.onPopupCreated(popupView, popupWindow);
        }

        // Create semi-transparent dark background
        ColorDrawable backgroundDrawable = new ColorDrawable(Color.argb(176, 0, 0, 0));
        popupWindow.setBackgroundDrawable(backgroundDrawable);
    }

    public void dismiss() {
        // Dismissal fires the listener above, which returns the activity to full opacity.
        popupWindow.dismiss();
    }

    /**
     * Show popup at the bottom
     */
    public void showAtBottom(View anchor, boolean dimBackground) {
        // With dimBackground the activity window drops to 70% opacity until the popup is
        // dismissed.
        if (dimBackground) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 0.7F;
            activity.getWindow().setAttributes(params);
        }
        // Zero offsets put the popup flush with the bottom of the window that holds the anchor.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Show popup at bottom with no background
     */
    public void showAtBottomFitted(View anchor, boolean dimBackground) {
        if (dimBackground) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 0.7F;
            activity.getWindow().setAttributes(params);
        }
        // Colour 0 is applied through PopupUtils after the constructor's dark background was set,
        // just before the popup is shown at the bottom.
        PopupUtils.setBackgroundColor(0, popupWindow);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Receives the inflated content view and the configured window so that callers can bind views
     * before the popup is shown.
     */
    public interface DimPopupCreatedListener {
        void onPopupCreated(View contentView, PopupWindow popupWindow);
    }
}
