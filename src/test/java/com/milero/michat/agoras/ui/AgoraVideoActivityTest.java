package com.milero.michat.agoras.ui;

import static com.milero.michat.agoras.ui.CallPeer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.milero.michat.ui.TalkActivity;
import com.milero.michat.ui.TalkActivityTest;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.renlera.me.android.home.activity.PersonalInfoActivity;
import com.renlera.me.android.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import backend.Backend;
import backend.State;

/**
 * Video calls (issue 9), caller and callee in one process: the app's signed-in user and a CallPeer.
 */
@RunWith(RobolectricTestRunner.class)
public class AgoraVideoActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The call screens ring and pulse without end: frames wait for the clock instead of moving it. */
    @Before
    public void holdFramesAndGrant() {
        ShadowChoreographer.setPaused(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @After
    public void closeCallScreens() {
        CallPeer.closeScreens();
    }

    /**
     * F1: from the chat, a VIP with diamonds calls: the call screen waits for an answer and the peer is invited;
     * once the peer accepts, the screen shows the connected call.
     */
    @Test
    public void videoCallFromTheChatConnectsWhenThePeerAccepts() throws Exception {
        State.User me = TestSession.signIn();
        CallPeer.fund(me, true, "diamonds_100");
        CallPeer peer = new CallPeer();
        TalkActivity talk = TalkActivityTest.openChat(peer);

        talk.binding.rlVideoTalk.performClick();
        AgoraVideoActivity call = CallPeer.started(AgoraVideoActivity.class);
        assertEquals(View.VISIBLE, call.binding.notAcceptLayout.getVisibility());

        InvitedEvent invite = peer.awaitInvite();
        assertEquals(me.imAccid, invite.getFromAccountId());

        peer.accept(invite);
        await(() -> call.binding.notAcceptLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, call.binding.hangupNertcLayout.getVisibility());
        assertEquals(1, call.binding.remoteVideoViewContainer.getChildCount());
    }

    /** F1 through the may-I-call check (K12): the call button of a profile calls the user it shows. */
    @Test
    public void profileCallButtonCallsAfterTheCheck() throws Exception {
        State.User me = TestSession.signIn();
        CallPeer.fund(me, true, "diamonds_100");
        CallPeer peer = new CallPeer();
        peer.user.gender = "2";
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalInfoActivity.start(list, String.valueOf(peer.user.id), peer.user.id);
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        await(() -> profile.userInfo != null);

        profile.binding.rlVideoTalk.performClick();
        AgoraVideoActivity call = CallPeer.started(AgoraVideoActivity.class);
        InvitedEvent invite = peer.awaitInvite();
        assertEquals(me.imAccid, invite.getFromAccountId());
        peer.accept(invite);
        await(() -> call.binding.notAcceptLayout.getVisibility() == View.GONE);
    }

    /** F3: a call comes in: the screen rings with accept and reject; accept joins the caller's channel. */
    @Test
    public void incomingCallRingsAndAcceptConnects() throws Exception {
        State.User me = TestSession.signIn();
        CallPeer.fund(me, true, "diamonds_100");
        CallPeer peer = new CallPeer();

        peer.invite(me.imAccid, ChannelType.VIDEO, "rtc-incoming-" + peer.user.id);
        AgoraVideoActivity call = CallPeer.started(AgoraVideoActivity.class);
        assertEquals(View.VISIBLE, call.binding.acceptRejectLayout.getVisibility());
        assertEquals(View.GONE, call.binding.notAcceptLayout.getVisibility());

        call.binding.acceptImage.performClick();
        await(() -> peer.last(SignallingEventType.ACCEPT) != null);
        peer.joinRtc("rtc-incoming-" + peer.user.id);
        await(() -> call.binding.acceptRejectLayout.getVisibility() == View.GONE);
        assertEquals(1, call.binding.remoteVideoViewContainer.getChildCount());
        assertEquals(1, peer.rtcPeers.size());
    }
}
