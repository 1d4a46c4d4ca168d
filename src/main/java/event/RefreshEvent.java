package event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Asks the chat screen to redraw with the given message.
 */
public class RefreshEvent {
    public IMMessage message;
}
