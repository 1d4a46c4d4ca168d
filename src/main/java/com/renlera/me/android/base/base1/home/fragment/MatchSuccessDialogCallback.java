/*
 * Handles the buttons of the match-success call dialog. On accept, it opens VipActivity with "3"
 * when the section header's checked flag is false. Otherwise it opens DiamondsActivity when the
 * header's editable flag is false. If both flags are true, accept does nothing, and decline always
 * does nothing.
 */
package com.renlera.me.android.base.base1.home.fragment;

import com.renlera.me.android.base.base1.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base1.mine.activity.VipActivity;

import app.ui.dialog2.IncomingCallDialog;

/*
 *
 * 匹配成功通话弹窗监听
 * **/
public class MatchSuccessDialogCallback implements IncomingCallDialog.CallListener {
    private final MatchSuccessListener listener;

    public MatchSuccessDialogCallback(MatchSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAccept() {
        if (!listener.section.header.checked) {
            VipActivity.start(listener.fragment.getContext(),"3");
        } else if (!listener.section.header.editable) {
            DiamondsActivity.start(listener.fragment.getContext());
        }
    }

    @Override
    public void onDecline() {
    }
}
