package event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Carries a message whose state changed (its translation arrived or failed), so the lists
 * showing it replace its row.
 */
public class MessageUpdateEvent {
    public IMMessage message;

    public MessageUpdateEvent(IMMessage message) {
        this.message = message;
    }
}
