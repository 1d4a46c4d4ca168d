/**
 * Stand-in for the NetEase IM SDK (no usable version is served): makes outgoing messages, sent with
 * MsgService.sendMessage.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.MessageImpl;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new MessageImpl(sessionId, sessionType, MsgTypeEnum.text, text, null, System.currentTimeMillis());
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file) {
        return new MessageImpl(sessionId, sessionType, MsgTypeEnum.image, null, new ImageAttachment(file), System.currentTimeMillis());
    }

    /** duration in milliseconds. */
    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        return new MessageImpl(sessionId, sessionType, MsgTypeEnum.audio, null, new AudioAttachment(file, duration), System.currentTimeMillis());
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file) {
        return new MessageImpl(sessionId, sessionType, MsgTypeEnum.video, null, new VideoAttachment(file), System.currentTimeMillis());
    }

    /** attachment is one of the app's own; the receiver reads it back with the registered attachment parser. */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return new MessageImpl(sessionId, sessionType, MsgTypeEnum.custom, null, attachment, System.currentTimeMillis());
    }

    /** A call record for the conversation. */
    public static IMMessage createNrtcNetcallMessage(String sessionId, SessionTypeEnum sessionType, NetCallAttachment attachment) {
        return new MessageImpl(sessionId, sessionType, MsgTypeEnum.nrtc_netcall, null, attachment, System.currentTimeMillis());
    }

    /** Not a message to send: the anchor of a history query at the given time (0: the newest). */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new MessageImpl(sessionId, sessionType, MsgTypeEnum.undef, null, null, time);
    }
}
