/*
 * Tests the ringing screen that a recorded-call message opens, with the real main screen and a
 * peer that sends the message. ringing opens the main screen and makes Robolectric's media player
 * report a one-minute clip. It then sends a custom call attachment from the peer and returns the
 * started RobotAutoPlayAVActivity. accept taps the accept button and returns the next intent once
 * the ringing screen finishes. After each test, call screens are closed, the main screen is
 * destroyed and the shared CallManager's in-call flag is cleared, so no call state carries over.
 */
package com.milero.michat.achat.ui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;

import com.milero.michat.achat.ui.model.UserModel;
import com.milero.michat.agoras.ui.AgoraVideoActivity;
import com.milero.michat.agoras.ui.CallPeer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.renlera.me.android.MainActivity;
import com.renlera.me.android.MainStart;
import com.renlera.me.android.TestSession;
import com.renlera.me.android.mine.activity.VipActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.im.attachment.CustomCallAttachment;
import backend.Backend;
import backend.State;
import call.CallModule;
import ui.R;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Pre-recorded strategy calls: a recorded-call message from another user rings with its
 * video; accepting turns into a real video call, or the VIP page for a user who may not call.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotAutoPlayAVActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static ActivityController<MainActivity> main;

    @After
    public void closeScreens() {
        CallPeer.closeScreens();
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
        // The call manager is shared across tests, so a call a test left in progress is ended
        // here.
        CallModule.CallManager.get().setInCall(false);
    }

    /** The main screen open for me, and the peer's recorded-call message arrived: its ringing screen. */
    private static RobotAutoPlayAVActivity ringing(State.User me, CallPeer peer) {
        main = MainStart.open();
        // Robolectric's media player plays no file: the clip is taken as a minute long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        CustomCallAttachment call = new CustomCallAttachment();
        call.duration = 15;
        call.videoId = "strategy-video-" + peer.user.id;
        call.videoUrl = "http://127.0.0.1:1/" + call.videoId + ".mp4";
        peer.client.getService(MsgService.class).sendMessage(
                MessageBuilder.createCustomMessage(me.imAccid, SessionTypeEnum.P2P, call), false);
        // Returns the ringing screen that the incoming message started.
        return CallPeer.started(RobotAutoPlayAVActivity.class);
    }

    private static Intent accept(RobotAutoPlayAVActivity robot) {
        robot.findViewById(R.id.iv_accept).performClick();
        // Robolectric records the started intent instead of launching it.
        Intent next = TestSession.awaitNextScreen(robot);
        // Accepting must also finish the ringing screen, not only start the next one.
        TestSession.await(robot::isFinishing);
        return next;
    }

    @Test
    public void acceptingTheRecordedCallCallsTheSender() {
        State.User me = TestSession.signIn();
        // Funding lets this user make a real call; the next test leaves it out and gets the VIP
        // page instead.
        CallPeer.fund(me, true, "diamonds_100");
        CallPeer peer = new CallPeer();
        RobotAutoPlayAVActivity robot = ringing(me, peer);
        // Accepts only after the recorded video is playing.
        TestSession.await(((VideoView) robot.findViewById(R.id.player))::isPlaying);

        Intent call = accept(robot);

        assertEquals(AgoraVideoActivity.class.getName(), call.getComponent().getClassName());
        // The callee arrives as a serializable UserModel under CALL_OUT_USER_KEY and must be the
        // sender of the recording.
        UserModel callee = (UserModel) call.getSerializableExtra(AgoraVideoActivity.CALL_OUT_USER_KEY);
        assertEquals(peer.user.imAccid, callee.imAccid);
    }

    @Test
    public void aUserWithoutVipIsOfferedVip() {
        State.User me = TestSession.signIn();
        RobotAutoPlayAVActivity robot = ringing(me, new CallPeer());

        Intent vip = accept(robot);

        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("3", vip.getStringExtra("fromType"));
    }

    /** The phone is turned silent while the recorded call rings: rejecting still stops the ring. */
    @Test
    public void rejectStopsTheRingAfterThePhoneTurnsSilent() {
        State.User me = TestSession.signIn();
        RobotAutoPlayAVActivity robot = ringing(me, new CallPeer());
        Vibrator vibrator = robot.getSystemService(Vibrator.class);
        // Ringing starts the vibrator.
        assertTrue(shadowOf(vibrator).isVibrating());

        // The phone is silenced after ringing started, so reject must still stop the vibration
        // that is already running.
        robot.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        robot.findViewById(R.id.iv_reject).performClick();

        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
