/*
 * Builds a full-screen popup from the pop_vip_intercept layout with the same structure as
 * DiamondInterceptPopup. It has a title, a confirm button that only closes the popup, and a back
 * image that closes it and finishes the host activity. Everything is inflated and wired in the
 * constructor, so setTitle and show can be used immediately after construction.
 */
package popup2;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.popup.PopupShower;
import app.popup.PopupUtils;

import com.renlera.me.android.R;

/**
 * @Description: VIP拦截弹窗
 */
public class VipInterceptPopup {
    public final Activity activity;
    public PopupWindow popupWindow;
    public TextView confirmView;
    public TextView titleView;
    public ImageView backImage;

    public VipInterceptPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    public final void initView() {
        View contentView = View.inflate(activity, R.layout.pop_vip_intercept, null);
        confirmView = contentView.findViewById(R.id.tv_confirm);
        titleView = contentView.findViewById(R.id.tv_title);
        backImage = contentView.findViewById(R.id.iv_back);
        // MATCH_PARENT width and height make the popup cover the whole screen.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        PopupUtils.setBackgroundColor(0, popupWindow);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        backImage.setOnClickListener(v->{
            onBackClick(v);
        });
        confirmView.setOnClickListener(v->{
            onConfirmClick(v);
        });
    }

    public void setTitle(String title) {
        if (titleView != null) {
            // The title is parsed as HTML, so markup in it renders as styling instead of showing
            // as text.
            titleView.setText(Html.fromHtml(title));
        }
    }

    /**
     * Dismisses first, then finishes the activity when there is one, so backing out of the popup
     * also closes the screen behind it.
     */
    private void onBackClick(View view) {
        popupWindow.dismiss();
        if (activity != null) {
            activity.finish();
        }
    }

    private void onConfirmClick(View view) {
        popupWindow.dismiss();
    }

    public void show() {
        // The guard stops a second show while the popup is visible and stops showing over a
        // destroyed activity. The popup is then centred with zero offset.
        if (popupWindow != null && !popupWindow.isShowing() && !activity.isDestroyed()) {
            popupWindow.update();
            PopupShower.showAtLocation(activity, popupWindow, Gravity.CENTER, 0, 0);
        }
    }
}
