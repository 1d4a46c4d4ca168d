/*
 * Builds a full-screen intercept popup from the pop_diamond_intercept layout, with a title setter
 * and a guarded show. The constructor inflates the view and wires both buttons, so setTitle and
 * show can be called right after construction. The back button dismisses the popup and then
 * finishes the host activity. The confirm button only dismisses it, which leaves the user on the
 * current screen.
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
 * Full-screen popup shown for the diamond intercept.
 */
public class DiamondInterceptPopup {

    public final Activity activity;
    public PopupWindow popupWindow;
    public ImageView backButton;
    public TextView confirmButton;
    public TextView titleView;

    public DiamondInterceptPopup(Activity activity){
        this.activity = activity;
        initView();
    }

    /**
     * Finishing the activity after dismissal means that backing out of the popup also leaves the
     * screen; the null check skips that step when no activity is held.
     */
    private void onBackClicked(View v) {
        popupWindow.dismiss();
        if (activity != null) {
            activity.finish();
        }
    }

    private void onConfirmClicked(View v) {
        popupWindow.dismiss();
    }

    /**
     * Initialize popup view and components
     */
    public final void initView() {
        // Inflate popup layout
        View popView = View.inflate(activity, R.layout.pop_diamond_intercept, null);
        confirmButton = (TextView) popView.findViewById(R.ViewIds.tv_confirm);
        titleView = (TextView) popView.findViewById(R.ViewIds.tv_title);
        backButton = popView.findViewById(R.ViewIds.iv_back);

        // Create full-screen popup window
        popupWindow = new PopupWindow(popView, -1, -1);
        PopupUtils.setBackgroundColor(0, popupWindow);
        // A focusable popup takes key events, so the system back key can close the window without
        // running onBackClicked.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Set click listeners
        backButton.setOnClickListener(this::onBackClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    /**
     * Set the popup title text
     */
    public void setTitle(String title){
        if (titleView != null) {
            // Html.fromHtml parses the title as markup, so tags such as bold are rendered, and a
            // literal angle bracket or ampersand must be escaped by the caller.
            titleView.setText(Html.fromHtml(title));
        }
    }

    /**
     * Show the popup if not already showing and activity is not destroyed
     */
    public void show(){
        // Each of these cases makes show a no-op: a null window, a window already on screen, or a
        // destroyed activity.
        if (popupWindow != null && !popupWindow.isShowing() && !activity.isDestroyed()) {
            popupWindow.update();
            // PopupShower places the window centred with zero x and y offsets, relative to this
            // activity.
            PopupShower.showAtLocation(activity, popupWindow, Gravity.CENTER, 0, 0);
        }
    }
}
