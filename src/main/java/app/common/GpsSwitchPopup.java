/*
 * Shows a full-screen confirm/cancel popup from the pop_switch_gps layout and reports the user's
 * choice to a GpsPopupCallback. The constructor builds the window once, and show can be called
 * again later. Both buttons dismiss the window first and then notify the listener, if one has been
 * set.
 */
package app.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlera.me.android.R;

import app.popup.PopupShower;
import app.popup.PopupUtils;

public class GpsSwitchPopup {


    public final Activity activity;
    public GpsPopupCallback listener;
    public PopupWindow popupWindow;
    public TextView confirmButton;
    public TextView cancelButton;

    public GpsSwitchPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    public final void initView() {
        View contentView = View.inflate(this.activity, R.layout.pop_switch_gps, null);
        confirmButton = (TextView) contentView.findViewById(R.id.tv_confirm);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);

        // The window fills the screen on a transparent background. Being focusable lets it take
        // key input such as back, and outside touches can dismiss it.
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        PopupUtils.setBackgroundColor(Color.TRANSPARENT, this.popupWindow);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);

        this.cancelButton.setOnClickListener(this::onCancelClick);
        this.confirmButton.setOnClickListener(this::onConfirmClick);

        // Tapping the ll_content area only dismisses the popup, so neither onConfirm nor onCancel
        // is called.
        contentView.findViewById(R.id.ll_content).setOnClickListener(this::onContentClick);


    }

    private void onCancelClick(View view) {
        this.popupWindow.dismiss();
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    private void onConfirmClick(View view) {
        this.popupWindow.dismiss();
        if (this.listener != null) {
            this.listener.onConfirm();
        }
    }

    private void onContentClick(View view) {
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    public void setListener(GpsPopupCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns without showing when the activity is null or destroyed, or when the popup is already
     * on screen, so repeated calls never stack windows.
     */
    public void show() {
        if (this.popupWindow == null) return;
        if (this.activity == null || this.activity.isDestroyed()) return;
        if (this.popupWindow.isShowing()) return;

        this.popupWindow.update();
        PopupShower.showAtLocation(this.activity, this.popupWindow, Gravity.CENTER, 0, 0);
    }


    public interface GpsPopupCallback {
        void onConfirm();

        void onCancel();
    }
}
