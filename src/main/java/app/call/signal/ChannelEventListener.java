/*
 * Callbacks for channel signalling events: invite, accept, control response, reject and leave.
 * Each carries the channel type, a uid and a fromId, and control responses carry a code instead of
 * an account.
 */
package app.call.signal;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

public interface ChannelEventListener {

    void onInvited(ChannelType channelType, String uid, int fromId, String account);

    void onAccepted(ChannelType channelType, String uid, int fromId, String account);

    void onControlResponse(ChannelType channelType, String uid, int fromId, int code);

    void onRejected(ChannelType channelType, String uid, int fromId, String account);

    void onLeft(ChannelType channelType, String uid, int fromId, String account);

}
