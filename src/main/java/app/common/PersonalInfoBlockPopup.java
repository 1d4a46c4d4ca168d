/*
 * Full-screen confirmation popup for blocking, built once in the constructor from
 * pop_personal_info_block. Cancel and taps on the content area close it, while confirm closes it
 * and then calls the listener set through setListener. show opens it centred, but only while the
 * activity is alive and the popup is not already showing.
 */
package app.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlera.me.android.R;

import app.popup.PopupShower;
import app.popup.PopupUtils;

/**
 * 个人信息屏蔽弹窗
 */
public class PersonalInfoBlockPopup {

    /**
     * 屏蔽确认回调
     */
    public interface PersonalInfoBlockConfirmListener {
        /**
         * 确认屏蔽
         */
        void onConfirm();
    }

    public final Activity activity;
    public PopupWindow popupWindow;
    public PersonalInfoBlockConfirmListener listener;
    public TextView tvCancel;
    public TextView tvConfirm;

    public PersonalInfoBlockPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    public final void initView() {
        View view = View.inflate(activity, R.layout.pop_personal_info_block, null);

        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvCancel = view.findViewById(R.id.tv_cancel);

        // Width and height -1 are MATCH_PARENT, so the popup covers the whole window.
        popupWindow = new PopupWindow(view, -1, -1);
        PopupUtils.setBackgroundColor(0, popupWindow);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // 取消按钮点击事件
        tvCancel.setOnClickListener(this::onCancelClick);
        // 确定按钮点击事件
        tvConfirm.setOnClickListener(this::onConfirmClick);
        // 点击内容区域关闭弹窗
        view.findViewById(R.id.ll_content).setOnClickListener(this::onContentClick);
    }

    /**
     * 取消点击事件
     */
    private void onCancelClick(View v) {
        popupWindow.dismiss();
    }

    /**
     * 确定点击事件
     */
    private void onConfirmClick(View v) {
        // Dismisses before notifying. With no listener set, confirming only closes the popup.
        popupWindow.dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * 点击内容区域关闭弹窗
     */
    private void onContentClick(View v) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show() {
        // Skips a missing or destroyed activity and an already visible popup, so repeated calls
        // show it once.
        if (popupWindow == null || activity == null || activity.isDestroyed()) return;
        if (popupWindow.isShowing()) return;
        popupWindow.update();
        PopupShower.showAtLocation(activity, popupWindow, Gravity.CENTER, 0, 0);
    }

    public void setListener(PersonalInfoBlockConfirmListener listener) {
        this.listener = listener;
    }
}
