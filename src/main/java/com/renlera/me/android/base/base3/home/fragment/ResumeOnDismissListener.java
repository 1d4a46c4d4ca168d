/*
 * When the call dialog closes, clears the fragment's connecting and pending-match flags, restarts
 * its video muted and restarts its progress timer, all through the fragment held by the outer
 * listener.
 */
package com.renlera.me.android.base.base3.home.fragment;

import app.dialog2.DismissListener;

public class ResumeOnDismissListener implements DismissListener {

        public final MatchSuccessListener listener;

        public ResumeOnDismissListener(MatchSuccessListener listener){
            this.listener = listener;
        }

        @Override
        public void onDismiss() {
            listener.fragment.isConnecting = false;
            listener.fragment.isMatchPending = false;
            listener.fragment.videoView.start();
            listener.fragment.videoView.setMute(true);
            listener.fragment.startProgressTimer();
        }
    }
