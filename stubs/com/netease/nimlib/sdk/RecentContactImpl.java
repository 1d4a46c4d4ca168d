/**
 * Part of the NetEase IM SDK stand-in, not an SDK class: one conversation of one account, kept by {@link
 * ImServer}.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

final class RecentContactImpl implements RecentContact {

    private final String contactId;
    /** The account's own copy of the latest message. */
    MessageImpl last;
    int unreadCount;

    RecentContactImpl(String contactId) {
        this.contactId = contactId;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return last.getMsgType();
    }

    @Override
    public String getContent() {
        return last.getContent();
    }

    @Override
    public MsgAttachment getAttachment() {
        return last.getAttachment();
    }

    @Override
    public long getTime() {
        return last.getTime();
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }
}
