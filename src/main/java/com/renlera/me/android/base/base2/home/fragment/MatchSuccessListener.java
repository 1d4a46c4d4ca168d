/*
 * When an earlier dialog is dismissed, shows IncomingCallDialog for section.header through the
 * fragment's child fragment manager. Accept is handled by MatchSuccessActionListener and the
 * dialog's own dismissal by MatchSuccessDismissListener. Both read fragment and section from this
 * object.
 */
package com.renlera.me.android.base.base2.home.fragment;

import app.dialog.DismissListener;
import app.dialog.IncomingCallDialog;

import app.model2.Section;

public class MatchSuccessListener implements DismissListener {
    public final MatchFragment fragment;

    public final Section section;

    public MatchSuccessListener(MatchFragment fragment, Section section) {
        this.fragment = fragment;
        this.section = section;
    }

    @Override
    public void onDismiss() {
        IncomingCallDialog newFragment = IncomingCallDialog.newInstance();
        newFragment.setUser(section.header);
        newFragment.setCallback(new MatchSuccessActionListener(this));
        newFragment.show(fragment.getChildFragmentManager(), "showMatchSuccessDialog");

        newFragment.setDismissListener(new MatchSuccessDismissListener(this));
    }
}
