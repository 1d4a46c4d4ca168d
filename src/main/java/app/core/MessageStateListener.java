package app.core;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * What the chat list tells its screen while rows are bound: a QA prompt reached the bottom (0) or
 * moved up (8), a notice or the last row became visible, a message was read.
 */
public interface MessageStateListener {

    void onQaVisibility(int visibility, IMMessage message);

    void onNoticeVisibility(int visibility);

    void onLastItemVisibility(int visibility);

    void onMessageRead(IMMessage message);
}
