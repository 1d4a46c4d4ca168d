/*
 * Handles the buttons of the match-success call dialog, reading the section header on confirm. An
 * unchecked header opens VipActivity with from-type "3", and a checked and editable header leads
 * to no action. Any other header opens DiamondsActivity, and cancel does nothing.
 */
package com.renlera.me.android.base.base7.home.fragment;

import com.renlera.me.android.base.base7.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base7.mine.activity.VipActivity;

import app.ui.dialog.IncomingCallDialog;

public class MatchSuccessDialogListener implements IncomingCallDialog.CallActionListener{
    public final MatchSuccessHandler handler;
    public MatchSuccessDialogListener(MatchSuccessHandler handler) {
        this.handler = handler;
    }
    @Override
    public void onConfirm() {
        // for match success
        if (!this.handler.section.header.checked) {
            VipActivity.startWithFromType(this.handler.fragment.getContext(), "3");
        }else if(this.handler.section.header.editable) {
        } else {
            DiamondsActivity.start(this.handler.fragment.getContext());
        }
    }

    @Override
    public void onCancel() {

    }
}
