/*
 * Handles the incoming-call dialog's buttons for a matched user. Accept reads section.header: an
 * unchecked user opens VipActivity with "3", a checked but non-editable user opens
 * DiamondsActivity, and a user with both flags set causes nothing. Decline does nothing.
 */
package com.renlera.me.android.base.base2.home.fragment;

import com.renlera.me.android.base.base2.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base2.mine.activity.VipActivity;

import app.dialog.IncomingCallDialog;

import app.model2.Item;

public class MatchSuccessActionListener implements IncomingCallDialog.IncomingCallListener {
    public final MatchSuccessListener listener;

    public MatchSuccessActionListener(MatchSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAccept() {
        Item user = listener.section.header;
        if (!user.checked) {
            VipActivity.start(listener.fragment.getContext(), "3");
        } else if (!user.editable) {
            DiamondsActivity.start(listener.fragment.getContext());
        }
    }

    @Override
    public void onDecline() { }
}
