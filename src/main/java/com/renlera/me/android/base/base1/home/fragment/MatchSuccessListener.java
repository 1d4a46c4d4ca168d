/*
 * When an earlier dialog is dismissed, this shows the match-success IncomingCallDialog for the
 * section header's peer in the fragment's child fragment manager. It passes itself to
 * MatchSuccessDialogCallback and MatchDismissListener, which read its public fragment and section
 * fields.
 */
package com.renlera.me.android.base.base1.home.fragment;

import app.ui.dialog2.DismissListener;
import app.ui.dialog2.IncomingCallDialog;

import app.model2.Section;

/*
 *
 * 匹配成功通话弹窗
 * **/
public class MatchSuccessListener implements DismissListener {
    public final MatchFragment fragment;
    public final Section section;

    public MatchSuccessListener(MatchFragment matchFragment, Section section) {
        this.fragment = matchFragment;
        this.section = section;
    }

    @Override
    public void onDismiss() {
        IncomingCallDialog dialog = IncomingCallDialog.newInstance();
        dialog.setPeer(section.header);
        dialog.setListener(new MatchSuccessDialogCallback(this));
        dialog.show(fragment.getChildFragmentManager(), "showMatchSuccessDialog");
        // The dismiss listener is set only after show. Its MatchDismissListener resumes the
        // fragment's muted video and progress timer.
        dialog.setDismissListener(new MatchDismissListener(this));
    }
}
