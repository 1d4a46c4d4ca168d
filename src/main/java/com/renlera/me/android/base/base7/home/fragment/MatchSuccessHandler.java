/*
 * Acts when a preceding dialog is dismissed by showing a call dialog for the section header on the
 * fragment's child fragment manager. Button presses go to a MatchSuccessDialogListener, and
 * closing it calls a MatchDismissListener to restart the fragment's video and matching.
 */
package com.renlera.me.android.base.base7.home.fragment;

import app.model2.Section;
import app.ui.dialog.DismissListener;
import app.ui.dialog.IncomingCallDialog;

public class MatchSuccessHandler implements DismissListener {

    public final MatchFragment fragment;
    public final Section section;

    public MatchSuccessHandler(MatchFragment fragment, Section section) {
        this.fragment = fragment;
        this.section = section;
    }

    @Override
    public void onDismiss() {
        IncomingCallDialog dialog = IncomingCallDialog.newInstance();
        dialog.setCallInfo(this.section.header);
        dialog.setListener(new MatchSuccessDialogListener(this));
        dialog.show(this.fragment.getChildFragmentManager(), "showMatchSuccessDialog");
        dialog.setDismissListener(new MatchDismissListener(this));
    }
}
