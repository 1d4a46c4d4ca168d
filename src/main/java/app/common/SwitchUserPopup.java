/*
 * Full-screen confirmation popup for switching user, inflated once from pop_switch_user in the
 * constructor. Cancel and taps on the content area only close it. Confirm closes it and then
 * notifies the listener registered with setListener.
 */
package app.common;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlera.me.android.R;

import app.popup.PopupShower;
import app.popup.PopupUtils;

public class SwitchUserPopup {
    public final Activity activity;
    public PopupWindow popupWindow;
    public TextView tvCancel;
    public TextView tvConfirm;
    public SwitchUserConfirmListener listener;

    public SwitchUserPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    public final void initView() {
        View contentView = View.inflate(activity, R.layout.pop_switch_user, null);

        tvConfirm = contentView.findViewById(R.id.tv_confirm);
        tvCancel = contentView.findViewById(R.id.tv_cancel);

        // -1 by -1 is MATCH_PARENT for both sides. Colour value 0 is passed to PopupUtils before
        // focus and outside touch are enabled.
        popupWindow = new PopupWindow(contentView, -1, -1);
        PopupUtils.setBackgroundColor(0, popupWindow);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        tvCancel.setOnClickListener(this::onCancelClick);
        tvConfirm.setOnClickListener(this::onConfirmClick);
        contentView.findViewById(R.id.ll_content).setOnClickListener(this::onContentClick);
    }

    private void onCancelClick(View v) {
        popupWindow.dismiss();
    }

    private void onConfirmClick(View v) {
        // Dismissal happens first, then the optional listener runs. With no listener set,
        // confirming behaves like cancel.
        popupWindow.dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onContentClick(View v) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show() {
        // Show does nothing on a missing or destroyed activity or while the popup is visible.
        // Gravity 17 below is Gravity.CENTER.
        if (popupWindow == null || activity == null || activity.isDestroyed() || popupWindow.isShowing()) {
            return;
        }
        popupWindow.update();
        PopupShower.showAtLocation(activity, popupWindow, 17, 0, 0);
    }

    public void setListener(SwitchUserConfirmListener listener) {
        this.listener = listener;
    }

    public interface SwitchUserConfirmListener {
        void onConfirm();
    }
}
