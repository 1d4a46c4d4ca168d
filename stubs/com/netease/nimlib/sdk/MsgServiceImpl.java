/** Part of the NetEase IM SDK stand-in, not an SDK class: the message services of one {@link ImClient}. */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

final class MsgServiceImpl implements MsgService, MsgServiceObserve {

    private final ImClient client;

    MsgServiceImpl(ImClient client) {
        this.client = client;
    }

    private static ImFuture<Void> result(int code) {
        return code == ResponseCode.RES_SUCCESS ? ImFuture.success(null) : ImFuture.failed(code);
    }

    /**
     * resend is ignored, so a resent message goes through the same send as a new one; the SDK uses
     * the flag to mark the resending of a message that failed to send.
     */
    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return result(ImServer.send(client, (MessageImpl) message));
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        ImServer.saveLocal(client, (MessageImpl) message, notify, time);
        return ImFuture.success(null);
    }

    @Override
    public void updateIMMessage(IMMessage message) {
        ImServer.update(client, message);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return ImFuture.success(ImServer.query(client, anchor, direction, limit, asc));
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        return ImServer.queryByUuid(client, uuids);
    }

    @Override
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        return result(ImServer.download(client, message, thumb));
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        return result(ImServer.sendNotification(client, notification));
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return ImFuture.success(ImServer.recentContacts(client));
    }

    /**
     * sessionType is ignored and only the account is kept; the SDK takes the session type with the
     * account to tell which session the user is viewing.
     */
    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        ImServer.setChatting(client, account);
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        ImServer.registerAttachmentParser(parser);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        ImClient.register(client.receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        ImClient.register(client.msgStatusObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        ImClient.register(client.notificationObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        ImClient.register(client.recentContactObservers, observer, register);
    }
}
