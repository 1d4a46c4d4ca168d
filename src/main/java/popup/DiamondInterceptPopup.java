package popup;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlera.me.android.R;

import app.popup.PopupShower;
import app.popup.PopupUtils;

/**
 * Full-screen intercept popup over an activity. Back closes the popup and finishes the activity,
 * while confirm only closes the popup.
 * Full-screen popup over an activity; closing it with the back icon also finishes the host
 * activity, while the confirm button only closes the popup.
 */
public class DiamondInterceptPopup {
    public final Activity activity;
    public PopupWindow popupWindow;
    public TextView confirmButton;
    public TextView titleView;
    public ImageView backButton;

    /**
     * initView runs here, so every view field is set before the constructor returns.
     */
    public DiamondInterceptPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    /**
     * The popup is dismissed before finish so it is not left attached to a finishing activity.
     */
    private void dismissAndFinish(View v) {
        popupWindow.dismiss();
        if (activity != null) {
            activity.finish();
        }
    }

    private void dismissPopup(View v) {
        popupWindow.dismiss();
    }

    /**
     * Runs from the constructor, so every field is set before the instance is returned; a second
     * call would replace the window and views.
     */
    public final void initView() {
        View contentView = View.inflate(activity, R.layout.pop_diamond_intercept, null);
        confirmButton = contentView.findViewById(R.ViewIds.tv_confirm);
        titleView = contentView.findViewById(R.ViewIds.tv_title);
        backButton = contentView.findViewById(R.ViewIds.iv_back);
        
        // MATCH_PARENT in both directions makes the popup cover the whole window.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A transparent background lets the inflated layout draw its own dimming and frame across
        // the whole screen.
        // A colour value of 0 gives a fully transparent background.
        PopupUtils.setBackgroundColor(Color.TRANSPARENT, popupWindow);
        // With focus, the popup takes key and touch input ahead of the activity beneath it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Back both dismisses and finishes the activity, so the user leaves the screen rather than
        // returning to it.
        backButton.setOnClickListener(v -> dismissAndFinish(v)); 
        confirmButton.setOnClickListener(v -> dismissPopup(v));
    }

    /**
     * The title is parsed as HTML, so markup in it is rendered. Nothing happens if the layout had
     * no tv_title.
     */
    public void setTitle(String str) {
        if (titleView != null) {
            // The title is parsed as HTML, so markup in the string is rendered rather than shown
            // as text.
            titleView.setText(Html.fromHtml(str));
        }
    }

    public void show() {
        // Skips showing if the popup is already visible or the activity is destroyed, so it is
        // never shown twice.
        // Skips showing when already visible or when the activity is destroyed, since attaching a
        // window to a dead activity fails.
        if (popupWindow != null && !popupWindow.isShowing() && !activity.isDestroyed()) {
            popupWindow.update();
            PopupShower.showAtLocation(activity, popupWindow, Gravity.CENTER, 0, 0);
        }
    }
}
