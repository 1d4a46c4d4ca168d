/**
 * Stand-in for the NetEase IM SDK (no usable version is served): a chat message as one account holds it.
 * Each side of a conversation has its own copy (its own direction, status and local extension).
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {

    /** The same on both sides of the conversation. */
    String getUuid();

    /** The other account of the conversation, seen from the holder of this copy. */
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    /** The sender's nickname; the stand-in's server keeps no profiles, so this is null. */
    String getFromNick();

    MsgTypeEnum getMsgType();

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    MsgDirectionEnum getDirect();

    String getContent();

    /** Server time in milliseconds. */
    long getTime();

    MsgAttachment getAttachment();

    AttachStatusEnum getAttachStatus();

    /** Sent along with the message. */
    Map<String, Object> getRemoteExtension();

    void setRemoteExtension(Map<String, Object> remoteExtension);

    /** Kept only in this copy; store a change with MsgService.updateIMMessage. */
    Map<String, Object> getLocalExtension();

    void setLocalExtension(Map<String, Object> localExtension);

    boolean isTheSame(IMMessage message);
}
