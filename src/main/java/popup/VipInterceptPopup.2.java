package popup;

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
 * Full-screen intercept popup with the same behaviour as DiamondInterceptPopup, built from the
 * pop_vip_intercept layout.
 */
public class VipInterceptPopup {

    public final Activity activity;
    public PopupWindow popupWindow;
    public TextView confirmButton;
    public TextView titleView;
    public ImageView backButton;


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
    private void onBackClick(View view) {
        popupWindow.dismiss();

        if (this.activity != null) {
            this.activity.finish();
        }
    }

    /**
     * Confirm only closes the popup and leaves the activity open.
     */
    private void onConfirmClick(View view) {
        popupWindow.dismiss();
    }


    public final void initView() {

        View view = View.inflate(activity, R.layout.pop_vip_intercept, null);


        confirmButton = view.findViewById(R.id.tv_confirm);
        titleView = view.findViewById(R.id.tv_title);
        backButton = view.findViewById(R.id.iv_back);

        // MATCH_PARENT in both directions makes the popup cover the whole window.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // A colour value of 0 gives a fully transparent background.
        PopupUtils.setBackgroundColor(0, this.popupWindow);

        // With focus, the popup takes key and touch input ahead of the activity beneath it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        backButton.setOnClickListener(this::onBackClick);
        confirmButton.setOnClickListener(this::onConfirmClick);

    }


    /**
     * The title is parsed as HTML, so markup in it is rendered. Nothing happens if tv_title is
     * missing from the layout.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(Html.fromHtml(title));
        }
    }


    public void show() {
        // Skips showing if the popup is already visible or the activity is destroyed, so it is
        // never shown twice.
        if (popupWindow != null && !popupWindow.isShowing() && !activity.isDestroyed()) {

            popupWindow.update();
            PopupShower.showAtLocation(activity, popupWindow, Gravity.CENTER, 0, 0);

        }
    }
}
