/*
 * Implements every ChannelEventListener callback as an empty method. A subclass can override only
 * the events it cares about, and an instance can be passed wherever a listener is required but no
 * handling is wanted.
 */
package app.call.signal;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

public class NoopChannelEventListener implements ChannelEventListener {

    @Override
    public void onInvited(ChannelType channelType, String uid, int fromId, String account) {

    }

    @Override
    public void onAccepted(ChannelType channelType, String uid, int fromId, String account) {

    }

    @Override
    public void onControlResponse(ChannelType channelType, String uid, int fromId, int code) {

    }

    @Override
    public void onRejected(ChannelType channelType, String uid, int fromId, String account) {

    }

    @Override
    public void onLeft(ChannelType channelType, String uid, int fromId, String account) {

    }
}
