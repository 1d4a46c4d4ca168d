package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the Agora RTC SDK's RtcEngine (io.agora.rtc:full-sdk:3.4.0 is served, but its engine
 * needs native libraries that do not load here; it is a device and a renderer). Channels live in
 * this process: every engine created here that joins a channel name meets the others in it. The
 * handler hears, on the main thread, onJoinChannelSuccess for its own join, onUserJoined for each
 * user already in the channel and each one joining later, onUserOffline(uid, USER_OFFLINE_QUIT)
 * when one leaves, and onLeaveChannel when it leaves itself. A test plays the peer with a second
 * engine joining the same channel name. Tokens are accepted as given and never expire. No audio or
 * video flows: render views are plain SurfaceViews, and camera, audio and video settings are
 * accepted without effect.
 * Methods return 0 on success and a negative error code as the SDK does (-2 invalid argument, -7
 * engine destroyed, -17 already in a channel).
 */
public class RtcEngine {
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_INITIALIZED = -7;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final List<RtcEngine> ENGINES = new ArrayList<>();
    private static final Random RANDOM = new Random();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean destroyed;

    RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("RtcEngine needs a context and an app id");
        }
        RtcEngine engine = new RtcEngine(handler);
        ENGINES.add(engine);
        return engine;
    }

    /**
     * Releases the engines that are not in a channel (the app's own engine leaves its channel
     * before destroying it; a peer engine still in a call is kept).
     */
    public static synchronized void destroy() {
        for (RtcEngine engine : new ArrayList<>(ENGINES)) {
            if (engine.channel == null) {
                engine.destroyed = true;
                ENGINES.remove(engine);
            }
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }

    public int setLogFile(String filePath) {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (RtcEngine.class) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            if (TextUtils.isEmpty(channelName) || optionalUid < 0) {
                return ERR_INVALID_ARGUMENT;
            }
            if (channel != null) {
                return ERR_JOIN_CHANNEL_REJECTED;
            }
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            final List<RtcEngine> peers = new ArrayList<>(members);
            int newUid = optionalUid;
            while (newUid == 0 || uidTaken(peers, newUid)) {
                newUid = 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
            }
            channel = channelName;
            uid = newUid;
            joinedAt = SystemClock.elapsedRealtime();
            members.add(this);
            final String joined = channelName;
            final int joinedUid = newUid;
            post(this, () -> handler.onJoinChannelSuccess(joined, joinedUid, 0));
            for (final RtcEngine peer : peers) {
                post(this, () -> handler.onUserJoined(peer.uid, 0));
                post(peer, () -> peer.handler.onUserJoined(joinedUid, 0));
            }
            return 0;
        }
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            if (channel == null) {
                return 0;
            }
            List<RtcEngine> members = CHANNELS.get(channel);
            members.remove(this);
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
            final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
            final int leftUid = uid;
            channel = null;
            uid = 0;
            post(this, () -> handler.onLeaveChannel(stats));
            for (final RtcEngine peer : members) {
                post(peer, () -> peer.handler.onUserOffline(leftUid, Constants.USER_OFFLINE_QUIT));
            }
            return 0;
        }
    }

    public int renewToken(String token) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        return TextUtils.isEmpty(token) ? ERR_INVALID_ARGUMENT : 0;
    }

    public int enableAudio() {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }

    public int enableVideo() {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }

    public int disableVideo() {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        return configuration == null ? ERR_INVALID_ARGUMENT : 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }

    /** Volume 0 to 400, 100 being the original level. */
    public int adjustRecordingSignalVolume(int volume) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        return volume < 0 || volume > 400 ? ERR_INVALID_ARGUMENT : 0;
    }

    public int setCameraCapturerConfiguration(CameraCapturerConfiguration config) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        return config == null ? ERR_INVALID_ARGUMENT : 0;
    }

    public int switchCamera() {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return destroyed ? ERR_NOT_INITIALIZED : 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        return local == null ? ERR_INVALID_ARGUMENT : 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        return remote == null ? ERR_INVALID_ARGUMENT : 0;
    }

    private static boolean uidTaken(List<RtcEngine> peers, int uid) {
        for (RtcEngine peer : peers) {
            if (peer.uid == uid) {
                return true;
            }
        }
        return false;
    }

    /** Delivers an event to an engine's handler on the main thread unless it was destroyed. */
    private static void post(final RtcEngine target, final Runnable event) {
        target.mainHandler.post(() -> {
            if (!target.destroyed && target.handler != null) {
                event.run();
            }
        });
    }
}
