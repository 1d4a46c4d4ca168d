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
 * Same layout and behaviour as the diamond popup but inflates the VIP layout; back finishes the
 * activity, confirm only closes.
 */
public class VipInterceptPopup {
    public final Activity activity;
    public PopupWindow popupWindow;
    public ImageView backButton;
    public TextView titleView;
    public TextView confirmButton;

    public VipInterceptPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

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
     * Called from the constructor; each call builds a fresh window and rebinds all views.
     */
    public final void initView() {
        View contentView = View.inflate(activity, R.layout.pop_vip_intercept, null);
        confirmButton = contentView.findViewById(R.ViewIds.tv_confirm);
        titleView = contentView.findViewById(R.ViewIds.tv_title);
        backButton = contentView.findViewById(R.ViewIds.iv_back);
        
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        PopupUtils.setBackgroundColor(Color.TRANSPARENT, popupWindow);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Back leaves the screen entirely by finishing the activity after dismissing.
        backButton.setOnClickListener(v -> dismissAndFinish(v));
        confirmButton.setOnClickListener(v -> dismissPopup(v));
    }

    public void setTitle(String str) {
        if (this.titleView != null) {
            // Input is read as HTML, so tags in the title are rendered.
            this.titleView.setText(Html.fromHtml(str));
        }
    }

    public void show() {
        // Showing is skipped if already visible or the activity is destroyed, avoiding a window
        // attached to a finished activity.
        if (popupWindow != null && !popupWindow.isShowing() && !activity.isDestroyed()) {
            popupWindow.update();
            PopupShower.showAtLocation(activity, popupWindow, Gravity.CENTER, 0, 0);
        }
    }
}
