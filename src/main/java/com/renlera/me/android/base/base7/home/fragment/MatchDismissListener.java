/*
 * Handles the closing of a dialog by clearing the fragment's dialogShowing and matchPaused flags
 * and restarting its video muted. Only after that does it call resumeMatching.
 */
package com.renlera.me.android.base.base7.home.fragment;

import app.ui.dialog.DismissListener;

public class MatchDismissListener implements DismissListener {
    public final MatchSuccessHandler handler;

    public MatchDismissListener(MatchSuccessHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss() {
        this.handler.fragment.dialogShowing = false;
        this.handler.fragment.matchPaused = false;
        this.handler.fragment.videoView.start();
        this.handler.fragment.videoView.setMute(true);
        this.handler.fragment.resumeMatching();
    }
}
