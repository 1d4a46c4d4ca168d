package com.milero.michat.agoras.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.ImClient;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renlera.me.android.TestSession;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.PayState;
import backend.State;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * The other side of a call in the tests: a second account of the backend stand-in with its own IM client
 * (signalling and messages) and RTC engine, in the same process as the app.
 */
public final class CallPeer {

    public final State.User user;
    public final ImClient client;
    final List<ChannelCommonEvent> events = new ArrayList<>();
    public final List<IMMessage> messages = new ArrayList<>();
    final List<Integer> rtcPeers = new ArrayList<>();
    RtcEngine engine;
    ChannelBaseInfo channel;

    public CallPeer() {
        user = Backend.state().newUser();
        Backend.state().issueTokens(user);
        client = ImServer.newClient();
        client.getService(AuthService.class).login(new LoginInfo(user.imAccid, user.imToken));
        client.getService(SignallingServiceObserver.class).observeOnlineNotification(events::add, true);
        client.getService(MsgServiceObserve.class).observeReceiveMessage(messages::addAll, true);
    }

    /**
     * Before each call test: the call screens ring and pulse without end, so frames wait for the clock
     * instead of moving it; the permissions the call screens ask for are granted.
     */
    public static void holdFramesAndGrant() {
        ShadowChoreographer.setPaused(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
    }

    /** Gives the user a VIP plan and/or diamonds the way a paid order does. */
    public static void fund(State.User user, boolean vip, String diamondPack) {
        PayState pay = Backend.state().area(PayState.class);
        if (vip) {
            pay.pay(pay.newOrder(user, pay.product("vip_30"), pay.channel("googlepay")), "purchase-of-the-call-test:" + user.id);
        }
        if (diamondPack != null) {
            pay.pay(pay.newOrder(user, pay.product(diamondPack), pay.channel("googlepay")), "purchase-of-the-call-test:" + diamondPack + ":" + user.id);
        }
    }

    ChannelCommonEvent last(SignallingEventType type) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).getEventType() == type) {
                return events.get(i);
            }
        }
        return null;
    }

    InvitedEvent awaitInvite() {
        TestSession.await(() -> last(SignallingEventType.INVITE) != null);
        return (InvitedEvent) last(SignallingEventType.INVITE);
    }

    /** Answers the invite and joins the RTC channel it names, as the peer's call page does. */
    void accept(InvitedEvent invite) throws Exception {
        InviteParamBuilder param = new InviteParamBuilder(invite.getChannelBaseInfo().getChannelId(),
                invite.getFromAccountId(), invite.getRequestId());
        param.customInfo("{\"callRtcType\":1}");
        client.getService(SignallingService.class).acceptInviteAndJoin(param, 0);
        joinRtc(new JSONObject(invite.getCustomInfo()).getString("channelName"));
    }

    /** Accepts the ringing invite and waits until the caller is in the RTC channel with the peer. */
    public void acceptAndConnect() throws Exception {
        accept(awaitInvite());
        TestSession.await(() -> rtcPeers.size() == 1);
    }

    void reject(InvitedEvent invite, String customInfo) {
        InviteParamBuilder param = new InviteParamBuilder(invite.getChannelBaseInfo().getChannelId(),
                invite.getFromAccountId(), invite.getRequestId());
        param.customInfo(customInfo);
        client.getService(SignallingService.class).rejectInvite(param);
    }

    /** Calls the account: a signalling channel, an invite naming the RTC channel; answers the request id. */
    String invite(String account, ChannelType type, String rtcChannel) {
        client.getService(SignallingService.class).create(type, null, null).setCallback(new Callback<ChannelBaseInfo>() {
            @Override
            public void onSuccess(ChannelBaseInfo info) {
                channel = info;
            }
        });
        TestSession.await(() -> channel != null);
        client.getService(SignallingService.class).join(channel.getChannelId(), 0, "", true);
        String requestId = "peer-request-" + user.id;
        InviteParamBuilder param = new InviteParamBuilder(channel.getChannelId(), account, requestId);
        param.customInfo("{\"callType\":0,\"callerUserId\":" + user.id + ",\"channelName\":\"" + rtcChannel
                + "\",\"callRtcType\":1}");
        client.getService(SignallingService.class).invite(param);
        return requestId;
    }

    void joinRtc(String rtcChannel) throws Exception {
        engine = RtcEngine.create(RuntimeEnvironment.getApplication(), "peer", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                rtcPeers.add(uid);
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                rtcPeers.remove(Integer.valueOf(uid));
            }
        });
        engine.joinChannel("peer-token", rtcChannel, "", user.id);
    }

    /** Leaves the RTC channel, as a peer that hangs up. */
    void leaveRtc() {
        engine.leaveChannel();
    }

    /**
     * The activity of the type the app started next, built and set up as the system would; other
     * screens started on the way (the permission request) are passed over.
     */
    public static <T extends Activity> T started(Class<T> type) {
        Intent[] found = new Intent[1];
        TestSession.await(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        ActivityController<T> screen = Robolectric.buildActivity(type, found[0]).setup();
        SCREENS.add(screen);
        return screen.get();
    }

    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    /** The system's part once a screen started() built is shown: its window gets the focus. */
    static void focus(Activity screen) {
        screen.onWindowFocusChanged(true);
    }

    /** The system's part as the task of a screen started() built goes to the back: the screen pauses and stops. */
    static void toBack(Activity screen) {
        controller(screen).pause().stop();
    }

    /** The system's part as that task comes to the front again: the screen restarts and resumes. */
    static void toFront(Activity screen) {
        controller(screen).restart().resume();
    }

    private static ActivityController<?> controller(Activity screen) {
        for (ActivityController<?> controller : SCREENS) {
            if (controller.get() == screen) {
                return controller;
            }
        }
        throw new AssertionError("not a screen started() built: " + screen);
    }

    /**
     * Closes the screens started() built, as leaving them does: the call state lives in singletons for the
     * whole test process, and a screen left open would go on hearing the next test's call.
     */
    public static void closeScreens() {
        for (ActivityController<?> screen : SCREENS) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        SCREENS.clear();
    }

    abstract static class Callback<T> implements RequestCallback<T> {
        @Override
        public void onFailed(int code) {
            throw new AssertionError("signalling failed: " + code);
        }

        @Override
        public void onException(Throwable exception) {
            throw new AssertionError(exception);
        }
    }
}
