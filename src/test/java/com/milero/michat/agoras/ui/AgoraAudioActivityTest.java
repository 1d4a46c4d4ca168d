/*
 * Drives a voice call under Robolectric: the signed-in user calls a CallPeer from the chat, the
 * peer accepts the invite, and hanging up ends on the rating screen. The backend starts once for
 * the class. Before each test, frames are paused and permissions granted. After each test, every
 * screen CallPeer.started built is destroyed, so no call screen carries over into the next test.
 */
package com.milero.michat.agoras.ui;

import static com.renlera.me.android.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.milero.michat.achat.ui.ui.CommentActivity;
import com.milero.michat.ui.TalkActivityTest;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.renlera.me.android.TestSession;
import com.renlera.me.android.relation.activity.CommentUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.State;

/** Voice calls: the app's signed-in user and a CallPeer. */
@RunWith(RobolectricTestRunner.class)
public class AgoraAudioActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void holdFramesAndGrant() {
        CallPeer.holdFramesAndGrant();
    }

    @After
    public void closeCallScreens() {
        CallPeer.closeScreens();
    }

    /** The chat's voice button calls the peer with a voice invite; once it accepts, the call is on. */
    @Test
    public void voiceCallFromTheChatConnectsWhenThePeerAccepts() throws Exception {
        State.User me = TestSession.signIn();
        CallPeer.fund(me, true, "diamonds_100");
        CallPeer peer = new CallPeer();

        TalkActivityTest.openChat(peer).binding.rlAudioTalk.performClick();
        // started skips any screens launched first, such as a permission request, until it finds
        // the call screen.
        AgoraAudioActivity call = CallPeer.started(AgoraAudioActivity.class);
        // While ringing, the caller sees the waiting layout and has no accept button.
        assertEquals(View.VISIBLE, call.binding.llNotAccept.getVisibility());
        assertFalse(call.binding.acceptButton.isShown());
        // Waits until the peer's signalling observer has recorded an INVITE event.
        InvitedEvent invite = peer.awaitInvite();
        assertEquals(me.imAccid, invite.getFromAccountId());
        assertEquals(ChannelType.AUDIO, invite.getChannelBaseInfo().getType());

        // Besides answering, accept joins the RTC channel named in the invite's custom info.
        peer.accept(invite);
        // The screen updates asynchronously after the accept, so this polls rather than asserting
        // at once.
        await(() -> call.binding.llNotAccept.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, call.binding.llHangupNertc.getVisibility());
        assertEquals(call.getString(ui.R.string.talk_ing), call.binding.tvWaitingNertc.getText().toString());

        // Hanging up the connected call ends on the rating page for this peer.
        call.binding.hangupButton.performClick();
        // Once CommentActivity gets window focus, it moves on to the per-user rating screen built
        // next.
        CallPeer.started(CommentActivity.class).onWindowFocusChanged(true);
        CommentUserActivity rating = CallPeer.started(CommentUserActivity.class);
        assertEquals(peer.user.imAccid, rating.getIntent().getStringExtra(CommentUserActivity.EXTRA_IM));
    }
}
