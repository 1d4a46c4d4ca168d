package com.milero.michat.agoras.ui;

import app.core.ToastUtils;
import app.model4.GroupInfo;
import app.vip.VideoChatModule;

import bridge.AppBridge;

import ui.R;

/**
 * Answer of the call check asked when the user answers an incoming call: allowed joins the call;
 * otherwise the call is rejected and the user is sent to the VIP page (no VIP) or the recharge page
 * (a VIP without diamonds for a minute), as the other call gates of the chat module do.
 */
public class CallingAllowedCallback implements VideoChatModule.CallCallback {

    private final AgoraVideoActivity activity;

    public CallingAllowedCallback(AgoraVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCall(GroupInfo info) {
        if (info.canCall) {
            activity.acceptCall();
            return;
        }
        activity.hideLoadingIndicator();
        if (!info.lackBalance) {
            AppBridge.Holder.getInstance().getNavigator().openVip(activity, "3");
        } else {
            AppBridge.Holder.getInstance().getNavigator().openRecharge(activity);
        }
        activity.rejectCall();
    }

    @Override
    public void onFail(int code) {
        activity.hideLoadingIndicator();
        ToastUtils.showToast(R.string.check_allow_call_error);
        activity.rejectCall();
    }
}
