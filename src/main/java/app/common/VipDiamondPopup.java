/*
 * Holds two full-screen prompts, one leading to DiamondsActivity and one to VipActivity, both
 * inflated eagerly in the constructor. showPopup picks which prompt to show by type code. Each
 * prompt's confirm closes it and opens its screen, while back, cancel or a tap on its content area
 * only closes it. The two windows are guarded separately, so showing both leaves both visible.
 */
package app.common;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlera.me.android.R;
import com.renlera.me.android.mine.activity.DiamondsActivity;
import com.renlera.me.android.mine.activity.VipActivity;

import app.popup.PopupShower;
import app.popup.PopupUtils;

public class VipDiamondPopup {
    /**
     * Type codes compared in showPopup: 2 selects the diamond prompt and 1 the VIP prompt.
     */
    public static int TYPE_DIAMOND = 2;
    public static int TYPE_VIP = 1;
    public final Activity activity;
    public ImageView ivDiamondBack;
    public PopupWindow diamondPopup;
    public PopupWindow vipPopup;
    public TextView tvDiamondConfirm;
    public TextView tvVipCancel;
    public TextView tvVipConfirm;

    public VipDiamondPopup(Activity activity) {
        this.activity = activity;
        initPopups();
    }

    /**
     * Builds the diamond window first, then the VIP window; each keeps its own views and click
     * handlers.
     */
    public final void initPopups() {
        initDiamondPopup();
        initVipPopup();
    }

    public final void initDiamondPopup() {
        View contentView = View.inflate(activity, R.layout.pop_no_diamond, null);

        ivDiamondBack = contentView.findViewById(R.id.iv_back);
        tvDiamondConfirm = contentView.findViewById(R.id.tv_confirm);

        // -1 by -1 is MATCH_PARENT, so each prompt fills the window.
        diamondPopup = new PopupWindow(contentView, -1, -1);
        PopupUtils.setBackgroundColor(0, diamondPopup);
        diamondPopup.setFocusable(true);
        diamondPopup.setOutsideTouchable(true);

        ivDiamondBack.setOnClickListener(this::onDiamondBackClick);
        tvDiamondConfirm.setOnClickListener(this::onDiamondConfirmClick);
        contentView.findViewById(R.id.ll_content).setOnClickListener(this::onDiamondContentClick);
    }

    public final void initVipPopup() {
        View contentView = View.inflate(activity, R.layout.pop_no_vip, null);

        tvVipCancel = contentView.findViewById(R.id.tv_cancel);
        tvVipConfirm = contentView.findViewById(R.id.tv_confirm);

        vipPopup = new PopupWindow(contentView, -1, -1);
        PopupUtils.setBackgroundColor(0, vipPopup);
        vipPopup.setFocusable(true);
        vipPopup.setOutsideTouchable(true);

        tvVipCancel.setOnClickListener(this::onVipCancelClick);
        tvVipConfirm.setOnClickListener(this::onVipConfirmClick);
        contentView.findViewById(R.id.ll_content).setOnClickListener(this::onVipContentClick);
    }

    private void onDiamondBackClick(View v) {
        diamondPopup.dismiss();
    }

    private void onDiamondConfirmClick(View v) {
        // Closes the prompt before starting DiamondsActivity with this activity as the launch
        // context.
        diamondPopup.dismiss();
        DiamondsActivity.start(activity);
    }

    private void onDiamondContentClick(View v) {
        if (diamondPopup.isShowing()) {
            diamondPopup.dismiss();
        }
    }

    private void onVipCancelClick(View v) {
        vipPopup.dismiss();
    }

    private void onVipConfirmClick(View v) {
        vipPopup.dismiss();
        // Passes the string "1" as it stands to VipActivity.startVip after closing the prompt.
        VipActivity.startVip(activity, "1");
    }

    private void onVipContentClick(View v) {
        if (vipPopup.isShowing()) {
            vipPopup.dismiss();
        }
    }

    /**
     * Any type other than the two codes is ignored; for example, showPopup(3) shows nothing.
     */
    public void showPopup(int type) {
        if (TYPE_DIAMOND == type) {
            showDiamondPopup();
        } else if (TYPE_VIP == type) {
            showVipPopup();
        }
    }

    public final void showDiamondPopup() {
        // Returns without showing when the activity is missing or destroyed, or when the prompt is
        // already up. Otherwise it centres the prompt with Gravity 17, which is Gravity.CENTER.
        if (diamondPopup == null || activity == null || activity.isDestroyed() || diamondPopup.isShowing()) {
            return;
        }
        diamondPopup.update();
        PopupShower.showAtLocation(activity, diamondPopup, 17, 0, 0);
    }

    public final void showVipPopup() {
        if (vipPopup == null || activity == null || activity.isDestroyed() || vipPopup.isShowing()) {
            return;
        }
        vipPopup.update();
        PopupShower.showAtLocation(activity, vipPopup, 17, 0, 0);
    }
}
