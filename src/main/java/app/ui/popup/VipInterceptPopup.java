/*
 * Intercepts the current screen with a full-screen popup built from the pop_vip_intercept layout,
 * with a title, a confirm button and a back button. Everything is created in the constructor, so
 * setTitle and show can be called right away. Confirm closes only the popup. Back closes the popup
 * and then finishes the host activity.
 */
package app.ui.popup;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlera.me.android.R;

import app.popup.PopupUtils;
import app.popup.PopupShower;

public class VipInterceptPopup {
    public TextView confirmButton;
    public TextView titleView;
    public PopupWindow popupWindow;
    public final Activity activity;
    public ImageView backButton;

    public VipInterceptPopup(final Activity activity) {
        this.activity = activity;
        initView();
    }

    public final void initView() {
        // tv_confirm, tv_title and iv_back must exist in this layout, because the listeners set
        // below dereference the confirm and back views directly.
        View contentView = View.inflate(activity, R.layout.pop_vip_intercept, null);
        confirmButton = contentView.findViewById(R.id.tv_confirm);
        titleView = contentView.findViewById(R.id.tv_title);
        backButton = contentView.findViewById(R.id.iv_back);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The transparent background together with full-screen size makes the layout's own drawing
        // the only visible backdrop.
        PopupUtils.setBackgroundColor(Color.TRANSPARENT, popupWindow);

        popupWindow.setFocusable(true);
        // 设置点击别的位置取消弹窗
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Method references bind the handlers to this instance, so each click acts on this popup's
        // window and activity.
        backButton.setOnClickListener(this::onBackClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    private void onBackClicked(View v) {
        // 关闭弹窗
        popupWindow.dismiss();
        // Finishing runs only after the popup is dismissed, so the popup's window is not left on
        // an activity that is going away.
        if (activity != null) {
            // 关闭当前页面
            activity.finish();
        }
    }

    private void onConfirmClicked(View v) {
        popupWindow.dismiss();
    }

    public void setTitle(String title) {
        if (titleView != null) {
            // Html.fromHtml renders markup in the title; titleView stays null only if the layout
            // lacks tv_title.
            titleView.setText(Html.fromHtml(title));
        }
    }

    public void show() {
        // Guards against showing twice or onto a destroyed activity; update refreshes the window
        // state before it is placed centered with no offset.
        if (popupWindow != null && !popupWindow.isShowing() && !activity.isDestroyed()) {
            popupWindow.update();
            PopupShower.showAtLocation(activity, popupWindow, Gravity.CENTER, 0, 0);
        }
    }
}
