/*
 * Turns an IM message, or a conversation's last message, into one line of text. A text message
 * gives its own content; every other kind gives a localized label read from the app's string
 * resources.
 */
package runtime;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.renlera.me.android.R;
import com.renlera.me.android.base.App;

import app.im.attachment.GiftAttachment;

/**
 * One line telling what a message is: its text, or its kind for a picture, voice, video or gift.
 */
public class NotificationTextBuilder {

    /** The last message of a conversation. */
    public static String buildSummary(RecentContact contact) {
        return build(contact.getMsgType(), contact.getContent(), contact.getAttachment());
    }

    public static String buildText(IMMessage message) {
        return build(message.getMsgType(), message.getContent(), message.getAttachment());
    }

    /**
     * The type is checked before the attachment, so a gift attachment is labelled as a gift only
     * when the type is none of text, image, audio or video. A text message returns its content as
     * is, even when that content is null.
     */
    public static String build(MsgTypeEnum type, String content, MsgAttachment attachment) {
        int kind;
        if (type == MsgTypeEnum.text) {
            return content;
        } else if (type == MsgTypeEnum.image) {
            kind = R.string.msg_type_picture;
        } else if (type == MsgTypeEnum.audio) {
            kind = R.string.msg_type_voice;
        } else if (type == MsgTypeEnum.video) {
            kind = R.string.msg_type_video;
        } else if (attachment instanceof GiftAttachment) {
            kind = R.string.msg_type_gift;
        } else {
            kind = R.string.msg_type_other;
        }
        return App.getInstance().getString(kind);
    }
}
