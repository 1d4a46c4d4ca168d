/*
 * When an earlier dialog is dismissed, opens an incoming-call dialog filled from the matched
 * section's header. Its reject and dismiss handlers both get this listener, so they can reach the
 * match fragment and the section.
 */
package com.renlera.me.android.base.base6.home.fragment;

import app.model2.Section;
import app.ui.DismissListener;
import app.ui.IncomingCallDialog;

public class MatchSuccessDialogListener implements DismissListener {
    public final MatchFragment fragment;
    public final Section section;

    public MatchSuccessDialogListener(MatchFragment fragment, Section section) {

        this.fragment = fragment;
        this.section = section;
    }

    @Override
    public void onDismiss() {
        IncomingCallDialog dialog = IncomingCallDialog.newInstance();
        dialog.setCallInfo(section.header);
        dialog.setListener(new DialogActionListener(this));
        dialog.show(fragment.getChildFragmentManager(), "showMatchSuccessDialog");
        dialog.setDismissListener(new DialogDismissListener(this));
    }
}
