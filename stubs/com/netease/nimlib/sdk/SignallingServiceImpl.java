/**
 * Part of the NetEase IM SDK stand-in, not an SDK class: the signalling services of one {@link ImClient}.
 * The channels and invites are the stand-in's server side, shared by every client of the process; events
 * go to the clients logged in as the receiving account at that moment.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelStatus;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.constant.InviteAckStatus;
import com.netease.nimlib.sdk.avsignalling.event.CanceledInviteEvent;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCloseEvent;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.event.UserJoinEvent;
import com.netease.nimlib.sdk.avsignalling.event.UserLeaveEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class SignallingServiceImpl implements SignallingService, SignallingServiceObserver {

    static final int INVITEE_OFFLINE = 10202;
    static final int CHANNEL_MISSING = 10404;
    static final int CHANNEL_NAME_TAKEN = 10405;
    static final int NOT_IN_CHANNEL = 10406;
    static final int ALREADY_IN_CHANNEL = 10407;
    static final int INVITE_MISSING = 10408;
    static final int INVITE_REJECTED = 10409;
    static final int INVITE_ACCEPTED = 10410;

    private static final class Channel {
        final ChannelBaseInfo info;
        final Map<String, MemberInfo> members = new LinkedHashMap<>();

        Channel(ChannelBaseInfo info) {
            this.info = info;
        }

        ChannelFullInfo full() {
            return new ChannelFullInfo(info, new ArrayList<>(members.values()));
        }
    }

    private enum InviteState { PENDING, CANCELLED, REJECTED, ACCEPTED }

    private static final Map<String, Channel> channels = new HashMap<>();
    /** Invites by channel id, inviter, invitee and request id; closing a channel drops its invites. */
    private static final Map<String, InviteState> invites = new HashMap<>();
    private static long nextChannelId = 1000;

    private final ImClient client;

    SignallingServiceImpl(ImClient client) {
        this.client = client;
    }

    static void reset() {
        channels.clear();
        invites.clear();
    }

    private static String inviteKey(String channelId, String inviter, String invitee, String requestId) {
        return channelId + "\n" + inviter + "\n" + invitee + "\n" + requestId;
    }

    /** Hands the event to the account's online clients; returns whether one got it. */
    private static boolean send(String account, ChannelCommonEvent event) {
        return ImServer.deliver(account, false, c -> ImClient.notify(c.signallingObservers, event));
    }

    private static void sendToMembers(Channel channel, String except, ChannelCommonEvent event) {
        for (String member : channel.members.keySet()) {
            if (!member.equals(except)) {
                send(member, event);
            }
        }
    }

    /**
     * channelExt is dropped here, unlike the SDK, which keeps it with the channel's base info.
     */
    @Override
    public InvocationFuture<ChannelBaseInfo> create(ChannelType type, String channelName, String channelExt) {
        synchronized (ImServer.LOCK) {
            if (client.account == null) {
                return ImFuture.failed(ResponseCode.RES_EXCEPTION);
            }
            for (Channel channel : channels.values()) {
                if (channelName != null && channelName.equals(channel.info.getChannelName())) {
                    return ImFuture.failed(CHANNEL_NAME_TAKEN);
                }
            }
            String id = String.valueOf(nextChannelId++);
            Channel channel = new Channel(new ChannelBaseInfo(id, channelName, type, client.account, ChannelStatus.NORMAL));
            channels.put(id, channel);
            return ImFuture.success(channel.info);
        }
    }

    /**
     * offlineEnabled is ignored, so members who are offline at this moment never get the close
     * event; the SDK keeps the event for them when the flag is true.
     */
    @Override
    public InvocationFuture<Void> close(String channelId, boolean offlineEnabled, String customInfo) {
        synchronized (ImServer.LOCK) {
            Channel channel = channels.remove(channelId);
            if (channel == null) {
                return ImFuture.failed(CHANNEL_MISSING);
            }
            invites.keySet().removeIf(key -> key.startsWith(channelId + "\n"));
            sendToMembers(channel, client.account, new ChannelCloseEvent(channel.info, client.account, customInfo));
            return ImFuture.success(null);
        }
    }

    /**
     * As in close, offlineEnabled is ignored, so offline members never get the join event.
     */
    @Override
    public InvocationFuture<ChannelFullInfo> join(String channelId, long selfUid, String customInfo, boolean offlineEnabled) {
        synchronized (ImServer.LOCK) {
            int code = joinChannel(channelId, selfUid, customInfo);
            return code == ResponseCode.RES_SUCCESS ? ImFuture.success(channels.get(channelId).full()) : ImFuture.failed(code);
        }
    }

    private int joinChannel(String channelId, long selfUid, String customInfo) {
        Channel channel = channels.get(channelId);
        if (channel == null) {
            return CHANNEL_MISSING;
        }
        if (client.account == null) {
            return ResponseCode.RES_EXCEPTION;
        }
        if (channel.members.containsKey(client.account)) {
            return ALREADY_IN_CHANNEL;
        }
        MemberInfo member = new MemberInfo(client.account, selfUid, System.currentTimeMillis());
        channel.members.put(client.account, member);
        sendToMembers(channel, client.account, new UserJoinEvent(channel.info, client.account, customInfo, member));
        return ResponseCode.RES_SUCCESS;
    }

    /**
     * As in close, offlineEnabled is ignored, so offline members never get the leave event.
     */
    @Override
    public InvocationFuture<Void> leave(String channelId, boolean offlineEnabled, String customInfo) {
        synchronized (ImServer.LOCK) {
            Channel channel = channels.get(channelId);
            if (channel == null) {
                return ImFuture.failed(CHANNEL_MISSING);
            }
            MemberInfo member = client.account == null ? null : channel.members.remove(client.account);
            if (member == null) {
                return ImFuture.failed(NOT_IN_CHANNEL);
            }
            sendToMembers(channel, client.account, new UserLeaveEvent(channel.info, client.account, customInfo, member));
            return ImFuture.success(null);
        }
    }

    @Override
    public InvocationFuture<Void> invite(InviteParamBuilder param) {
        synchronized (ImServer.LOCK) {
            Channel channel = channels.get(param.getChannelId());
            if (channel == null) {
                return ImFuture.failed(CHANNEL_MISSING);
            }
            if (client.account == null || !channel.members.containsKey(client.account)) {
                return ImFuture.failed(NOT_IN_CHANNEL);
            }
            invites.put(inviteKey(param.getChannelId(), client.account, param.getAccount(), param.getRequestId()), InviteState.PENDING);
            boolean online = send(param.getAccount(),
                    new InvitedEvent(channel.info, client.account, param.getCustomInfo(), param.getRequestId()));
            return online ? ImFuture.success(null) : ImFuture.failed(INVITEE_OFFLINE);
        }
    }

    @Override
    public InvocationFuture<Void> cancelInvite(InviteParamBuilder param) {
        synchronized (ImServer.LOCK) {
            Channel channel = channels.get(param.getChannelId());
            if (channel == null) {
                return ImFuture.failed(CHANNEL_MISSING);
            }
            String key = inviteKey(param.getChannelId(), client.account, param.getAccount(), param.getRequestId());
            int code = answer(key, InviteState.CANCELLED);
            if (code != ResponseCode.RES_SUCCESS) {
                return ImFuture.failed(code);
            }
            send(param.getAccount(), new CanceledInviteEvent(channel.info, client.account,
                    param.getCustomInfo(), param.getRequestId()));
            return ImFuture.success(null);
        }
    }

    @Override
    public InvocationFuture<Void> rejectInvite(InviteParamBuilder param) {
        synchronized (ImServer.LOCK) {
            Channel channel = channels.get(param.getChannelId());
            if (channel == null) {
                return ImFuture.failed(CHANNEL_MISSING);
            }
            String key = inviteKey(param.getChannelId(), param.getAccount(), client.account, param.getRequestId());
            int code = answer(key, InviteState.REJECTED);
            if (code != ResponseCode.RES_SUCCESS) {
                return ImFuture.failed(code);
            }
            send(param.getAccount(), new InviteAckEvent(channel.info, client.account,
                    param.getCustomInfo(), InviteAckStatus.REJECT));
            return ImFuture.success(null);
        }
    }

    @Override
    public InvocationFuture<ChannelFullInfo> acceptInviteAndJoin(InviteParamBuilder param, long selfUid) {
        synchronized (ImServer.LOCK) {
            if (!channels.containsKey(param.getChannelId())) {
                return ImFuture.failed(CHANNEL_MISSING);
            }
            String key = inviteKey(param.getChannelId(), param.getAccount(), client.account, param.getRequestId());
            int code = answer(key, InviteState.ACCEPTED);
            if (code == ResponseCode.RES_SUCCESS) {
                code = joinChannel(param.getChannelId(), selfUid, param.getCustomInfo());
            }
            if (code != ResponseCode.RES_SUCCESS) {
                return ImFuture.failed(code);
            }
            Channel channel = channels.get(param.getChannelId());
            send(param.getAccount(), new InviteAckEvent(channel.info, client.account, param.getCustomInfo(), InviteAckStatus.ACCEPT));
            return ImFuture.success(channel.full());
        }
    }

    /** Moves a pending invite to its answer; the code tells why it can't be answered any more. */
    private static int answer(String key, InviteState state) {
        InviteState current = invites.get(key);
        if (current == InviteState.ACCEPTED) {
            return INVITE_ACCEPTED;
        }
        if (current == InviteState.REJECTED) {
            return INVITE_REJECTED;
        }
        if (current != InviteState.PENDING) {
            return INVITE_MISSING;
        }
        invites.put(key, state);
        return ResponseCode.RES_SUCCESS;
    }

    @Override
    public void observeOnlineNotification(Observer<ChannelCommonEvent> observer, boolean register) {
        ImClient.register(client.signallingObservers, observer, register);
    }
}
