/*
 * Gives an empty body to each callback of AgoraRtcCallAdapter, from invitations and channel joins
 * to peer answers, leaves and errors. A listener subclass therefore overrides only the events it
 * reacts to, and every other event does nothing.
 */
package rtc;

import app.rtc.AgoraRtcCallAdapter;

import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * AgoraRtcCallAdapter that ignores every event; subclasses override the ones they need.
 */
public class RtcEventListener implements AgoraRtcCallAdapter {

    @Override
    public void onInvited(InvitedEvent event) {
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

    @Override
    public void onPeerBusy(String channelId) {
    }

    @Override
    public void onUserLeave(int userId) {
    }

    @Override
    public void onUserDisconnect(int userId) {
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
    }

    @Override
    public void onPeerRejected(String channelId) {
    }

    @Override
    public void onNoResponse() {
    }

    @Override
    public void onPeerHungUp(String imId) {
    }

    @Override
    public void onCallFinished(String channelId) {
    }

    /**
     * The fatal flag is ignored here too, so a subclass that has to end the call on a fatal error
     * must override this method.
     */
    @Override
    public void onException(int errorCode, String errorMsg, boolean fatal) {
    }
}
