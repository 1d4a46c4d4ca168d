package app.rtc;

import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the events AgoraRTCCallImpl reports (RTC engine callbacks and signalling answers) on to every
 * registered listener. Listeners may remove themselves while an event is handed on.
 */
public class RtcCallEventDispatcher {

    private final CopyOnWriteArrayList<AgoraRtcCallAdapter> listeners = new CopyOnWriteArrayList<>();

    public void addListener(AgoraRtcCallAdapter listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(AgoraRtcCallAdapter listener) {
        listeners.remove(listener);
    }

    /** The local join succeeded. */
    public void onLocalStats(String channel, int uid, int elapsed) {
        for (AgoraRtcCallAdapter listener : listeners) {
            listener.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    /** The local user left the RTC channel. */
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        for (AgoraRtcCallAdapter listener : listeners) {
            listener.onLeaveChannel(stats);
        }
    }

    /** The peer is in the RTC channel. */
    public void onNetworkQuality(int uid, int elapsed) {
        for (AgoraRtcCallAdapter listener : listeners) {
            listener.onUserJoined(uid, elapsed);
        }
    }

    /** The peer left the RTC channel normally. */
    public void onCallStatusChanged(int uid) {
        for (AgoraRtcCallAdapter listener : listeners) {
            listener.onUserLeave(uid);
        }
    }

    /** The peer left the RTC channel for any other reason. */
    public void onConnectionError(int uid) {
        for (AgoraRtcCallAdapter listener : listeners) {
            listener.onUserDisconnect(uid);
        }
    }

    public void onErrorOccurred(int code, String message, boolean fatal) {
        for (AgoraRtcCallAdapter listener : listeners) {
            listener.onException(code, message, fatal);
        }
    }

    /** The callee answered busy. */
    public void onRemoteUserLeft(String account) {
        for (AgoraRtcCallAdapter listener : listeners) {
            listener.onPeerBusy(account);
        }
    }

    /** The callee rejected the invite. */
    public void onRemoteHangup(String account) {
        for (AgoraRtcCallAdapter listener : listeners) {
            listener.onPeerRejected(account);
        }
    }

    /** The peer closed the signalling channel. */
    public void onCallRejected(String account) {
        for (AgoraRtcCallAdapter listener : listeners) {
            listener.onPeerHungUp(account);
        }
    }

    /** The caller cancelled its invite. */
    public void onChannelJoined(String account) {
        for (AgoraRtcCallAdapter listener : listeners) {
            listener.onCallFinished(account);
        }
    }

    public void onInvited(InvitedEvent event) {
        for (AgoraRtcCallAdapter listener : listeners) {
            listener.onInvited(event);
        }
    }

    /** The ring timer ran out. */
    public void onCallTimeout() {
        for (AgoraRtcCallAdapter listener : listeners) {
            listener.onNoResponse();
        }
    }
}
