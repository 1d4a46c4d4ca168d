/*
 * Handles the call dialog's buttons for a match. Accept does nothing. Reject opens VipActivity
 * when header.checked is false, and otherwise opens DiamondsActivity when header.editable is
 * false.
 */
package com.renlera.me.android.base.base3.home.fragment;

import app.dialog2.CallDialog;
import app.model2.Item;

import com.renlera.me.android.base.base3.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base3.mine.activity.VipActivity;

public class PurchasePromptListener implements CallDialog.CallListener {

    public final MatchSuccessListener listener;

    public PurchasePromptListener(MatchSuccessListener listener){
        this.listener = listener;
    }

    @Override
    public void onAccept() {

    }

    @Override
    public void onReject() {
        Item header = listener.section.header;
        // With checked true and editable true, neither screen opens.
        if (!header.checked) {
            VipActivity.start(listener.fragment.getContext(), "3");
        } else if (!header.editable) {
            DiamondsActivity.start(listener.fragment.getContext());
        }
    }
}
