/*
 * Reacts to a reported dismissal by showing a ringing dialog with the section's header as caller.
 * Hang-up goes to VipActivity when the header is not checked, or to DiamondsActivity when it is
 * checked but not editable. When the ringing dialog closes, it clears the fragment's dialog and
 * match flags, restarts its video muted, and starts its progress countdown.
 */
package com.renlera.me.android.base.base4.home.fragment;

import com.renlera.me.android.base.base4.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base4.mine.activity.VipActivity;

import app.dialog3.DismissListener;

import app.dialog3.RingingDialog;

import app.model2.Section;

public class surfaceHolder implements DismissListener {
        private final MatchFragment fragment;
        private final Section section;

        public surfaceHolder(final MatchFragment fragment, final Section section) {
            this.fragment = fragment;
            this.section = section;
        }

        public void onDismiss() {
            RingingDialog dialog = RingingDialog.newInstance();
            dialog.setCaller(section.header);
            dialog.setListener(new RingingDialog.RingingListener() {
                public void onAnswer() {


                }

                public void onHangup() {

                    // Not checked leads to VipActivity; checked and not editable leads to
                    // DiamondsActivity; checked and editable opens nothing.
                    if (!surfaceHolder.this.section.header.checked) {
                        VipActivity.start(fragment.getContext(), "3");
                    } else {
                        if (!surfaceHolder.this.section.header.editable) {
                            DiamondsActivity.start(fragment.getContext());
                        }
                    }
                }
            });
            dialog.show(fragment.getChildFragmentManager(), "showMatchSuccessDialog");//showMatchSuccessDialog
            dialog.setDismissListener(new DismissListener() {
                // Clears both flags before playback resumes, so the fragment sees no dialog open
                // and no match pending while the video runs again.
                public void onDismiss() {
                    fragment.dialogShowing = false;
                    fragment.matchPending = false;
                    fragment.videoView.start();
                    fragment.videoView.setMute(true);
                    //次计时
                    fragment.startProgressCountdown();
                }
            });
        }
    }
