/*
 * Keeps the match fragment and the matched section. When its onDismiss fires, it shows the
 * match-success call dialog for the section's header item. The dialog's buttons go to
 * ActionCallback and its closing to DismissCallback, and both read this object's fields.
 */
package com.renlera.me.android.base.base5.home.fragment;

import app.dialog4.DismissListener;
import app.dialog4.IncomingCallDialog;
import app.model2.Section;

/**
 * 匹配成功
 */
public class MatchSuccess implements DismissListener {

    public final MatchFragment fragment;
    public final Section section;

    public MatchSuccess(MatchFragment fragment, Section section) {
        this.fragment = fragment;
        this.section = section;
    }

    @Override
    public void onDismiss() {
        IncomingCallDialog dialog = IncomingCallDialog.newInstance();
        // The dialog shows section.header, the same item ActionCallback checks on hang-up.
        dialog.setCaller(section.header);
        dialog.setCallListener(new ActionCallback(this));
        dialog.show(fragment.getChildFragmentManager(), "showMatchSuccessDialog");
        dialog.setDismissListener(new DismissCallback(this));
    }
}
