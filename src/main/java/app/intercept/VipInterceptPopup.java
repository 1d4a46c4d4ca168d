/*
 * Builds the full-screen VIP intercept popup from the pop_vip_intercept layout and exposes a title
 * setter and a guarded show. The constructor inflates the layout, sizes the window to MATCH_PARENT
 * on both axes and wires the buttons, so the object is ready as soon as it exists. Closing through
 * the back button also finishes the host activity. Confirming only removes the popup and keeps the
 * activity running.
 */
package app.intercept;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlera.me.android.R;

import app.popup.PopupShower;
import app.popup.PopupUtils;

/**
 * Full-screen popup shown for the VIP intercept.
 */
public class VipInterceptPopup {

    public final Activity activity;
    public PopupWindow popupWindow;

    public ImageView backButton;   // Close button
    public TextView confirmButton; // Confirm button
    public TextView titleView;     // Title view


    public VipInterceptPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    /**
     * Dismisses first and then finishes the activity when one is held, so leaving the popup this
     * way also leaves the screen.
     */
    private void onBackClicked(View v) {
        popupWindow.dismiss();
        if (this.activity != null) {
            this.activity.finish();
        }
    }

    private void onConfirmClicked(View v) {
        popupWindow.dismiss();
    }

    public final void initView() {
        // Inflate popup layout
        View popView = View.inflate(this.activity, R.layout.pop_vip_intercept, null);
        this.confirmButton = popView.findViewById(R.ViewIds.tv_confirm);
        this.titleView = popView.findViewById(R.ViewIds.tv_title);
        this.backButton = popView.findViewById(R.ViewIds.iv_back);

        // Create full screen popup
        this.popupWindow = new PopupWindow(popView, -1, -1);
        PopupUtils.setBackgroundColor(0, this.popupWindow);
        // Being focusable lets the window receive key input, so the back key can close it without
        // going through onBackClicked.
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Set click listeners
        this.backButton.setOnClickListener(this::onBackClicked);
        this.confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    /**
     * Set popup title text
     */
    public void setTitle(String  title) {
        if (this.titleView != null) {
            // The title is parsed as HTML, so callers may pass simple markup but must escape any
            // literal special characters.
            this.titleView.setText(Html.fromHtml(title));
        }
    }

    /**
     * Show popup window if not already showing
     */
    public void show() {
        // Returns without showing when there is no window, when it is already visible, or when the
        // activity is destroyed.
        if (this.popupWindow == null || this.popupWindow.isShowing() || this.activity.isDestroyed()) {
            return;
        }
        this.popupWindow.update();
        // The window is centred with no offset; PopupShower does the actual placement for this
        // activity.
        PopupShower.showAtLocation(this.activity, this.popupWindow, Gravity.CENTER, 0, 0);
    }
}
