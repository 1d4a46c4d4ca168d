package app.common2;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Sends the IM text that follows a greeting ("say hi") the server accepted.
 */
public final class ImMessageSender {

    private ImMessageSender() {
    }

    /**
     * Sends text to the IM account accid in a one-to-one session; callback hears the send result.
     * The lists also hand over the receiver's country, which the message does not carry.
     */
    public static void sendGreeting(String accid, String text, String country, boolean resend,
                                    RequestCallback<Void> callback) {
        IMMessage message = MessageBuilder.createTextMessage(accid, SessionTypeEnum.P2P, text);
        NIMClient.getService(MsgService.class).sendMessage(message, resend).setCallback(callback);
    }
}
