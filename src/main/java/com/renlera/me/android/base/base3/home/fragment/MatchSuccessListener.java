/*
 * When the dialog it listens to is dismissed, shows a CallDialog with the section header's match
 * info in the fragment's child fragment manager. The dialog's buttons are wired to
 * PurchasePromptListener and its own dismissal to ResumeOnDismissListener.
 */
package com.renlera.me.android.base.base3.home.fragment;

import app.dialog2.CallDialog;
import app.dialog2.DismissListener;
import app.model2.Section;

public class MatchSuccessListener implements DismissListener {

    public final MatchFragment fragment;
    public final Section section;

    public MatchSuccessListener(MatchFragment fragment, Section section){
        this.fragment = fragment;
        this.section = section;
    }

    @Override
    public void onDismiss() {
        CallDialog dialog = CallDialog.newInstance();
        dialog.setMatchInfo(section.header);
        dialog.setListener(new PurchasePromptListener(this));
        dialog.show(fragment.getChildFragmentManager(), "showMatchSuccessDialog");
        dialog.setDismissListener(new ResumeOnDismissListener(this));
    }
}
