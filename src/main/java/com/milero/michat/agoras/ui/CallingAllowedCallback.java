package com.milero.michat.agoras.ui;

import app.core.CallbackManager;
import app.core.ToastUtils;
import app.model2.Flags;

import com.renlera.me.android.mine.activity.DiamondsActivity;
import com.renlera.me.android.mine.activity.VipActivity;

import ui.R;

/**
 * Answer of the may-I-call check asked when the user answers an incoming call: allowed joins the
 * call; otherwise the call is rejected and the user is sent to the VIP page (no VIP) or the diamonds
 * page (not enough diamonds).
 */
public class CallingAllowedCallback implements CallbackManager.LoginCallback {

    private final AgoraVideoActivity activity;

    public CallingAllowedCallback(AgoraVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Flags data) {
        activity.acceptCall();
    }

    @Override
    public void onStatusCode(int code) {
        activity.hideLoadingIndicator();
        if (code == CallbackManager.CODE_MISSING) {
            VipActivity.startVip(activity, "3");
        } else if (code == CallbackManager.CODE_PARTIAL) {
            DiamondsActivity.start(activity);
        }
        activity.rejectCall();
    }

    @Override
    public void onError(int code, String error) {
        activity.hideLoadingIndicator();
        ToastUtils.showToast(R.string.check_allow_call_error);
        activity.rejectCall();
    }
}
