/*
 * Signs in a user and logs a second user into its own IM client. It sends a custom audio call
 * message from that peer and checks that the app starts the audio call screen as an incoming call
 * from the peer.
 */
package app.call2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.milero.michat.agoras.ui.AgoraAudioActivity;
import com.netease.nimlib.sdk.ImClient;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.renlera.me.android.MainScreen;
import com.renlera.me.android.MainStart;
import com.renlera.me.android.TestSession;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.im.attachment.CallAttachment;
import backend.Backend;
import backend.State;
import call.CallModule;

/**
 * A call message from another user while the app runs rings as an incoming call.
 */
@RunWith(RobolectricTestRunner.class)
public class CallMessageObserverTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void hangUp() {
        // The call manager is shared across tests; clearing its in-call flag after each test keeps
        // the next one from starting with a call in progress.
        CallModule.CallManager.get().setInCall(false);
    }

    @Test
    public void anAudioCallMessageOpensTheIncomingCallScreen() {
        State.User me = TestSession.signIn();
        State.User peer = Backend.state().newUser();
        // The peer needs its IM account and token issued before its client can log in with them.
        Backend.state().issueTokens(peer);
        ImClient peerClient = ImServer.newClient();
        peerClient.getService(AuthService.class).login(new LoginInfo(peer.imAccid, peer.imToken));
        MainStart.open();

        CallAttachment call = new CallAttachment();
        call.callType = CallAttachment.CALL_TYPE_AUDIO;
        call.duration = 30;
        // The attachment goes out as a custom P2P message addressed to the signed-in user's IM
        // account.
        peerClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createCustomMessage(me.imAccid, SessionTypeEnum.P2P, call), false);

        // Delivery is asynchronous, so the test waits until the application's shadow has recorded
        // an activity start before taking it.
        TestSession.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent ringing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AgoraAudioActivity.class.getName(), ringing.getComponent().getClassName());
        assertEquals(peer.imAccid, ringing.getStringExtra("invent_fromAccountId"));
        // The extras must carry the peer's IM account as the caller and a received flag set to
        // true.
        assertTrue(ringing.getBooleanExtra("invent_call_received", false));
    }
}
