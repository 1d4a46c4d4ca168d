/*
 * Handles the buttons of the match-success dialog. Answering does nothing; hanging up picks a
 * screen from the flags on the section's header item.
 */
package com.renlera.me.android.base.base5.home.fragment;

import com.renlera.me.android.base.base5.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base5.mine.activity.VipActivity;

import app.dialog4.IncomingCallDialog;
import app.model2.Item;

/**
 * 匹配成功对话框按钮回调
 */
public class ActionCallback implements IncomingCallDialog.CallListener {
    private final MatchSuccess owner;

    public ActionCallback(MatchSuccess owner) {this.owner = owner;}

    @Override
    public void onAnswer() {

    }

    @Override
    public void onHangUp() {
        // An unchecked item opens VipActivity with "3". A checked but non-editable item opens
        // DiamondsActivity. A checked, editable item opens nothing.
        Item item = owner.section.header;
        if (!item.checked) {
            VipActivity.start(owner.fragment.getContext(), "3");
        } else if (!item.editable) {
            DiamondsActivity.start(owner.fragment.getContext());
        }
    }
}
