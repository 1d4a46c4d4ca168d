/*
 * Routes the reject button of the incoming-call dialog by the matched section's header flags: an
 * unchecked header opens the VIP screen, and a checked but non-editable header opens the diamonds
 * screen.
 */
package com.renlera.me.android.base.base6.home.fragment;

import app.ui.IncomingCallDialog;

import com.renlera.me.android.base.base6.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base6.mine.activity.VipActivity;

public class DialogActionListener implements IncomingCallDialog.CallActionListener {

    public final MatchSuccessDialogListener successListener;

    public DialogActionListener(MatchSuccessDialogListener successListener) {
        this.successListener = successListener;
    }

    @Override
    public void onReject() {
        // The checks run in order, so when both flags are false only the VIP screen opens; when
        // both are true, rejecting opens nothing.
        if (!successListener.section.header.checked) {
            //没开通VIP，去开通VIP
            VipActivity.start(successListener.fragment.getContext(), "3");
        } else if (!successListener.section.header.editable) {
            DiamondsActivity.start(successListener.fragment.getContext());
        }
    }

    @Override
    public void onAccept() {
    }
}
