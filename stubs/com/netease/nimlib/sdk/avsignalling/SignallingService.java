/**
 * Stand-in for the NetEase IM SDK (no usable version is served): signalling channels and invites, used to
 * set up calls. Failures carry the SDK's codes: 10202 invitee offline (the invite still stands), 10404
 * channel missing, 10405 channel name taken, 10406 not in the channel, 10407 already in it, 10408 invite
 * missing or cancelled, 10409 invite already rejected, 10410 invite already accepted.
 */
package com.netease.nimlib.sdk.avsignalling;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

public interface SignallingService {

    /** channelName may be null (the channel is then known by its id only). */
    InvocationFuture<ChannelBaseInfo> create(ChannelType type, String channelName, String channelExt);

    /** Ends the channel; its other members get a close event. */
    InvocationFuture<Void> close(String channelId, boolean offlineEnabled, String customInfo);

    /** The other members get a join event. */
    InvocationFuture<ChannelFullInfo> join(String channelId, long selfUid, String customInfo, boolean offlineEnabled);

    /** The other members get a leave event. */
    InvocationFuture<Void> leave(String channelId, boolean offlineEnabled, String customInfo);

    /** The inviter must be in the channel; the invitee gets an invited event. */
    InvocationFuture<Void> invite(InviteParamBuilder param);

    /** The invitee gets a cancel event. */
    InvocationFuture<Void> cancelInvite(InviteParamBuilder param);

    /** The inviter gets a reject ack. */
    InvocationFuture<Void> rejectInvite(InviteParamBuilder param);

    /** Joins the channel; the inviter gets an accept ack. */
    InvocationFuture<ChannelFullInfo> acceptInviteAndJoin(InviteParamBuilder param, long selfUid);
}
