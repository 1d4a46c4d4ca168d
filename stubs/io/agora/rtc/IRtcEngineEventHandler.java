package io.agora.rtc;

/**
 * Stand-in for the Agora RTC SDK's IRtcEngineEventHandler (the real engine needs native libraries
 * that do not load here): the channel events the RtcEngine stand-in reports, on the main thread.
 * Each does nothing unless overridden.
 */
public abstract class IRtcEngineEventHandler {

    /** The local user joined the channel with this uid. */
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    /** The local user left the channel. */
    public void onLeaveChannel(RtcStats stats) {
    }

    /** The token has expired. The stand-in's tokens never expire, so it does not report this. */
    public void onRequestToken() {
    }

    /** The token expires soon. The stand-in's tokens never expire, so it does not report this. */
    public void onTokenPrivilegeWillExpire(String token) {
    }

    /** A remote user is in the channel: already there at join, or joined later. */
    public void onUserJoined(int uid, int elapsed) {
    }

    /** A remote user left the channel (reason USER_OFFLINE_QUIT). */
    public void onUserOffline(int uid, int reason) {
    }

    /** Statistics of the call, reported when leaving the channel. */
    public static class RtcStats {
        /** Seconds spent in the channel. */
        public int totalDuration;
    }
}
