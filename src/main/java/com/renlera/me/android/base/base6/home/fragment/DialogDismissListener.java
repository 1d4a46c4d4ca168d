/*
 * When the incoming-call dialog closes, clears the match fragment's connecting and matching flags,
 * resumes its background video muted, then restarts its progress timer.
 */
package com.renlera.me.android.base.base6.home.fragment;

import app.ui.DismissListener;

public class DialogDismissListener implements DismissListener {

    public final MatchSuccessDialogListener successListener;

    public DialogDismissListener(MatchSuccessDialogListener successListener) {
        this.successListener = successListener;
    }

    @Override
    public void onDismiss() {
        successListener.fragment.isConnecting = false;
        successListener.fragment.isMatching = false;
        successListener.fragment.videoView.start();
        successListener.fragment.videoView.setMute(true);
        successListener.fragment.startProgressTimer();
    }
}
