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
 * Full-screen intercept popup with the same behaviour as DiamondInterceptPopup, built from the
 * pop_vip_intercept layout.
 * Same layout and behaviour as the diamond popup but inflates the VIP layout; back finishes the
 * activity, confirm only closes.
 */
public class VipInterceptPopup {
    public final Activity activity;
    public PopupWindow popupWindow;
    public ImageView backButton;
    public TextView titleView;
    public TextView confirmButton;

    /**
     * initView runs here, so setTitle and show can be called right after construction.
     */
    public VipInterceptPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    /**
     * Leaving through back also finishes the host activity, so the user cannot return to the
     * screen the popup guards.
     */
    private void dismissAndFinish(View v) {
        popupWindow.dismiss();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Confirm only closes the popup and leaves the activity open.
     */
    private void dismissPopup(View v) {
        popupWindow.dismiss();
    }

    /**
     * Called from the constructor; each call builds a fresh window and rebinds all views.
     */
    public final void initView() {
        View contentView = View.inflate(activity, R.layout.pop_vip_intercept, null);
        confirmButton = contentView.findViewById(R.ViewIds.tv_confirm);
        titleView = contentView.findViewById(R.ViewIds.tv_title);
        backButton = contentView.findViewById(R.ViewIds.iv_back);
        
        // MATCH_PARENT in both directions makes the popup cover the whole window.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // A colour value of 0 gives a fully transparent background.
        PopupUtils.setBackgroundColor(Color.TRANSPARENT, popupWindow);
        // With focus, the popup takes key and touch input ahead of the activity beneath it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Back leaves the screen entirely by finishing the activity after dismissing.
        backButton.setOnClickListener(v -> dismissAndFinish(v));
        confirmButton.setOnClickListener(v -> dismissPopup(v));
    }

    /**
     * The title is parsed as HTML, so markup in it is rendered. Nothing happens if tv_title is
     * missing from the layout.
     */
    public void setTitle(String str) {
        if (this.titleView != null) {
            // Input is read as HTML, so tags in the title are rendered.
            this.titleView.setText(Html.fromHtml(str));
        }
    }

    public void show() {
        // Skips showing if the popup is already visible or the activity is destroyed, so it is
        // never shown twice.
        // Showing is skipped if already visible or the activity is destroyed, avoiding a window
        // attached to a finished activity.
        if (popupWindow != null && !popupWindow.isShowing() && !activity.isDestroyed()) {
            popupWindow.update();
            PopupShower.showAtLocation(activity, popupWindow, Gravity.CENTER, 0, 0);
        }
    }
}
