/*
 * When the match-success call dialog closes, this restores the wrapped listener's fragment: it
 * clears matchDialogShowing and progressBlocked, restarts its video muted and starts its progress
 * timer again.
 */
package com.renlera.me.android.base.base1.home.fragment;

import app.ui.dialog2.DismissListener;

/*
 *
 * 匹配成功通话弹窗取消监听
 * **/
public class MatchDismissListener implements DismissListener {
    private final MatchSuccessListener listener;

    public MatchDismissListener(MatchSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        listener.fragment.matchDialogShowing = false;
        listener.fragment.progressBlocked = false;
        listener.fragment.videoView.start();
        listener.fragment.videoView.setMute(true);
        listener.fragment.startProgressTimer();
    }
}
