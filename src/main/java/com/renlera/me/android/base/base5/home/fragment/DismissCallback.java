/*
 * When the match-success dialog closes, clears the owning fragment's dialog and pause flags,
 * restarts its video adapter muted and starts matching again.
 */
package com.renlera.me.android.base.base5.home.fragment;

import app.dialog4.DismissListener;

/**
 * 匹配成功对话框关闭时的回调
 */
public class DismissCallback implements DismissListener {
    private final MatchSuccess owner;

    public DismissCallback(MatchSuccess owner) {this.owner = owner;}

    @Override
    public void onDismiss() {
        owner.fragment.isDialogShowing = false;
        owner.fragment.isPaused = false;
        owner.fragment.videoAdapter.start();
        owner.fragment.videoAdapter.setMute(true);
        owner.fragment.startMatch();
    }
}
