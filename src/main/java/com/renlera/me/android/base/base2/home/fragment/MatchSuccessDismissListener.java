/*
 * When the incoming-call dialog closes, clears the fragment's match flags, restarts its video
 * muted and calls startMatching.
 */
package com.renlera.me.android.base.base2.home.fragment;

import app.dialog.DismissListener;

public class MatchSuccessDismissListener implements DismissListener {
    public final MatchSuccessListener listener;

    public MatchSuccessDismissListener(MatchSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        // Resume the muted video and start matching again
        MatchFragment matchFragment = listener.fragment;
        // Both flags are cleared before startMatching runs.
        matchFragment.matchDialogShowing = false;
        matchFragment.matched = false;
        matchFragment.videoView.start();
        listener.fragment.videoView.setMute(true);
        listener.fragment.startMatching();
    }
}
