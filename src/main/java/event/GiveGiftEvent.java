package event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * A gift message sent to the chat partner with the given IM account.
 */
public class GiveGiftEvent {
    public String account;
    public IMMessage message;
}
