package app.rtc;

import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Listener of one call's events as RtcCallEventDispatcher hands them on: RTC channel events and the
 * peer's signalling answers.
 */
public interface AgoraRtcCallAdapter {

    /** An invite arrived for this user (callee side). */
    void onInvited(InvitedEvent event);

    /** This user joined the RTC channel. */
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    /** The peer joined the RTC channel: the call is connected. */
    void onUserJoined(int uid, int elapsed);

    /** The callee refused the invite because it is in another call. */
    void onPeerBusy(String channelId);

    /** The peer left the RTC channel of a connected call. */
    void onUserLeave(int userId);

    /** The peer dropped out of the RTC channel of a connected call. */
    void onUserDisconnect(int userId);

    /** This user left the RTC channel. */
    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    /** The callee rejected the invite. */
    void onPeerRejected(String channelId);

    /** Nobody answered within the ring timeout. */
    void onNoResponse();

    /** The peer closed the signalling channel: it hung up. */
    void onPeerHungUp(String imId);

    /** The caller cancelled the invite (callee side). */
    void onCallFinished(String channelId);

    /** An error; a fatal one ends the call. */
    void onException(int errorCode, String errorMsg, boolean fatal);
}
