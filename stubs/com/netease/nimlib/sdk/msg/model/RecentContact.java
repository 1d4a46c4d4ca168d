/**
 * Stand-in for the NetEase IM SDK (no usable version is served): one conversation in the account's
 * conversation list.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public interface RecentContact {

    /** The other account. */
    String getContactId();

    /** The latest message's type, text, attachment and time. */
    MsgTypeEnum getMsgType();

    String getContent();

    MsgAttachment getAttachment();

    long getTime();

    /** Messages received since the conversation was last open. */
    int getUnreadCount();
}
