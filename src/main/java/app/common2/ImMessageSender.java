package app.common2;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Sends the IM text message that follows a greeting the server accepted (say hi), so the greeted
 * user finds it in the conversation.
 */
public class ImMessageSender {

    /**
     * Sends content as a one-to-one text message to the IM account. country is the greeted user's
     * country as the lists show it; the text message carries none. resend is handed to the IM
     * SDK's sendMessage. The callback gets the SDK's result.
     */
    public static void sendGreeting(String account, String content, String country, boolean resend,
                                    RequestCallback<Void> callback) {
        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, content);
        NIMClient.getService(MsgService.class).sendMessage(message, resend).setCallback(callback);
    }
}
