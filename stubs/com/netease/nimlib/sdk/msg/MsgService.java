/**
 * Stand-in for the NetEase IM SDK (no usable version is served): sending, storing and querying the logged-
 * in account's messages.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {

    /** For {@link #setChattingAccount}: no conversation is open. */
    String MSG_CHATTING_ACCOUNT_NONE = null;

    /**
     * Sends the message (uploading its file first): it is stored in both accounts' histories and recent
     * contacts, and the receiver's observers get it. Status success, or fail when not logged in, the
     * receiver does not exist or the file can't be read.
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Stores a message in the logged-in account's history only, at the given time; notify tells the receive observers. */
    InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time);

    /** Stores the message's status and local extension. */
    void updateIMMessage(IMMessage message);

    /**
     * Up to limit messages of the anchor's conversation older (QUERY_OLD) or newer (QUERY_NEW) than the
     * anchor; an anchor at time 0 reads from the newest. asc orders the result oldest first.
     */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    /** Copies a received file (thumb: an image's thumbnail) to its save path. */
    AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb);

    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);

    /** Newest first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    /** Marks the conversation open on screen (its unread count is cleared and stays 0), or none. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    /** Reads the app's own attachments (custom messages) back on the receiving side. */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
