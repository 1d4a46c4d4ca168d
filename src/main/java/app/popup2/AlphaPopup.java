/*
 * Wraps a PopupWindow built from a caller-supplied layout, using the pop_anim_alpha animation and
 * a background dimming scheme shared by the show methods. Each constructor inflates the layout,
 * sizes the window to WRAP_CONTENT or to the given width and height, makes it focusable, and
 * installs a dismiss listener that restores the activity window alpha to 1.0. The optional created
 * listener then gets the content view and window so the caller can bind views. The show methods
 * can lower the activity window alpha to 0.7 before showing, and that dismiss listener is what
 * undoes it, so dimming and dismissal are paired through the activity's window attributes.
 */
package app.popup2;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.renlera.me.android.R;

import app.popup.PopupUtils;

/**
 * Popup window with alpha effect
 */
public class AlphaPopup {

    public Activity activity;
    public PopupWindow popupWindow;

    public AlphaPopup(Activity activity, int layoutRes, AlphaPopupCreatedListener listener) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(layoutRes, null);
        // The value -2 is WRAP_CONTENT, so this window sizes itself to its content on both axes.
        popupWindow = new PopupWindow(popupView, -2, -2);
        popupWindow.setAnimationStyle(R.style.pop_anim_alpha);
        popupWindow.setFocusable(true);

        // Restore background when popup is dismissed
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 1.0F;
            activity.getWindow().setAttributes(params);
        });

        // The listener runs after the dismiss listener is installed; if it sets its own dismiss
        // listener on the window, that replaces this one and the alpha reset no longer happens.
        if (listener != null) {
            listener.onPopupCreated(popupView, popupWindow);
        }
    }

    public AlphaPopup(Activity activity, int layoutRes, int width, AlphaPopupCreatedListener listener) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(layoutRes, null);
        // Only the width comes from the caller; the height stays WRAP_CONTENT.
        popupWindow = new PopupWindow(popupView, width, -2);
        popupWindow.setAnimationStyle(R.style.pop_anim_alpha);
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
    }

    public AlphaPopup(Activity activity, int layoutRes, int width, int height, AlphaPopupCreatedListener listener) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(layoutRes, null);
        // Both dimensions come from the caller, so MATCH_PARENT, WRAP_CONTENT or exact pixel sizes
        // may be passed.
        popupWindow = new PopupWindow(popupView, width, height);
        popupWindow.setAnimationStyle(R.style.pop_anim_alpha);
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
    }

    public AlphaPopup(Activity activity, int layoutRes, int width, int height, AlphaPopupCreatedListener listener, Dismissable dismissable) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(layoutRes, null);
        popupWindow = new PopupWindow(popupView, width, height);
        popupWindow.setAnimationStyle(R.style.pop_anim_alpha);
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
    }

    public boolean isShowing() {
        // Returns false rather than throwing when the public field has been set to null.
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss2() {
        // Dismissing fires the constructor's listener, which restores the activity alpha.
        popupWindow.dismiss();
    }

    /**
     * Null-guarded because popupWindow is a public field; when it is null the call does nothing.
     */
    public void setFocusable(boolean focusable) {
        if (popupWindow != null) {
            popupWindow.setFocusable(focusable);
        }
    }

    public void setOutsideTouchable(boolean touchable) {
        if (popupWindow != null) {
            popupWindow.setOutsideTouchable(touchable);
        }
    }

    /**
     * With dimBackground the whole activity window drops to 70% opacity before the popup appears.
     * x and y are offsets from the position chosen by gravity, for example Gravity.TOP with y 100
     * places the popup 100 pixels below the top.
     */
    public void showAtLocationDimmed(View anchor, boolean dimBackground, int gravity, int x, int y) {
        if (dimBackground) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 0.7F;
            activity.getWindow().setAttributes(params);
        }
        popupWindow.showAtLocation(anchor, gravity, x, y);
    }

    public void showAsDropDownDimmed(View anchor, boolean dimBackground, int gravity, int xOffset, int yOffset) {
        if (dimBackground) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 0.7F;
            activity.getWindow().setAttributes(params);
        }
        // The four-argument showAsDropDown places the popup below the anchor and aligns it
        // horizontally by gravity, for example Gravity.END lines up the end edges of the popup and
        // the anchor.
        popupWindow.showAsDropDown(anchor, xOffset, yOffset, gravity);
    }

    public void showAsDropDownEndFitted(View anchor, boolean dimBackground, int xOffset, int yOffset) {
        if (dimBackground) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 0.7F;
            activity.getWindow().setAttributes(params);
        }
        // Colour 0 is applied through PopupUtils just before showing, and the popup then drops
        // below the anchor with its end edge aligned to it.
        PopupUtils.setBackgroundColor(0, popupWindow);
        popupWindow.showAsDropDown(anchor, xOffset, yOffset, Gravity.END);
    }

    /**
     * Show popup with no background
     */
    public void showAtLocationFitted(View anchor, boolean dimBackground, int gravity, int x, int y) {
        if (dimBackground) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 0.7F;
            activity.getWindow().setAttributes(params);
        }
        // Colour 0 is applied through PopupUtils before the gravity-based placement; dimming still
        // depends only on the flag.
        PopupUtils.setBackgroundColor(0, popupWindow);
        popupWindow.showAtLocation(anchor, gravity, x, y);
    }

    public interface Dismissable {
        void dismiss();
    }

    /**
     * Called once per constructor, after the window is configured, so callers can find views in
     * the content and attach handlers or keep the window.
     */
    public interface AlphaPopupCreatedListener {
        void onPopupCreated(View contentView, PopupWindow popupWindow);
    }

    /**
     * Adds a callback that also receives the AlphaPopup wrapper; the constructors here call only
     * onPopupCreated on it.
     */
    public interface AlphaPopupReadyListener extends AlphaPopupCreatedListener {
        void onPopupReady(View contentView, PopupWindow popupWindow, AlphaPopup popup);
    }
}
