package app.common2;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Takes a message built for the chat (a gift, an unlocked photo note, an answer) and sends it.
 */
public interface MessageResultListener {

    void onMessageResult(IMMessage message);
}
