package com.milero.michat.agoras.ui;

import app.im.NetworkManager;
import app.im.ResultCallback;

/**
 * Answer of the hang-up report the call page sends before it hangs up; the page does not wait for
 * it, so only a failure is logged.
 */
public class HangUpReportCallback implements ResultCallback<Void> {

    private final String tag;

    public HangUpReportCallback(AgoraVideoActivity activity) {
        this.tag = AgoraVideoActivity.getLogTag();
    }

    @Override
    public void onSuccess(Void result) {
    }

    @Override
    public void onFailed(int code, String message) {
        NetworkManager.reportError(tag, "reportHangUp", 5023, code + ":" + message);
    }

    @Override
    public void onStart() {
    }
}
