/*
 * Checks two steps of a strategy call. A custom notification with id 1002 makes the app download
 * the named video into the auto-play directory, stored under the video id. A later custom call
 * message with the same URL and id opens the robot auto-play screen, pointed at the downloaded
 * file rather than the URL.
 */
package app.call2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.milero.michat.achat.ui.ui.RobotAutoPlayAVActivity;
import com.milero.michat.agoras.ui.CallPeer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.renlera.me.android.MainActivity;
import com.renlera.me.android.MainStart;
import com.renlera.me.android.TestSession;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import app.common.VideoDownloader;
import app.im.attachment.CustomCallAttachment;
import backend.Backend;
import backend.State;
import call.CallModule;

/**
 * Media caches: the server has a strategy-call video downloaded ahead (an IM custom notification); the
 * strategy call that follows plays the downloaded file.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheManagerTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void notInCall() {
        CallModule.CallManager.get().setInCall(false);
    }

    @Test
    public void aVideoDownloadedAheadIsPlayedByTheStrategyCall() throws Exception {
        State.User me = TestSession.signIn();
        // The downloader needs the storage permissions, which the chat asks for to send pictures.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = MainStart.open();
        CallPeer peer = new CallPeer();
        // Each byte holds its index cut to 8 bits, so the 5000-byte clip is not uniform. A wrong,
        // short or shifted download then fails the array comparison.
        byte[] clip = new byte[5000];
        for (int i = 0; i < clip.length; i++) {
            clip[i] = (byte) i;
        }
        // The backend serves the clip over HTTP and returns the URL it can be fetched from.
        String url = Backend.serveFile("/files/video/clip.mp4", clip);
        String videoId = "strategy-clip-" + me.id;

        CustomNotification preload = new CustomNotification();
        preload.setSessionId(me.imAccid);
        preload.setSessionType(SessionTypeEnum.P2P);
        // The notification content is JSON built by hand: an id field, plus a data object with the
        // video URL and the name to store the file under.
        preload.setContent("{\"id\":1002,\"data\":{\"videoUrl\":\"" + url + "\",\"videoID\":\"" + videoId + "\"}}");
        peer.client.getService(MsgService.class).sendCustomNotification(preload);
        File cached = new File(VideoDownloader.getInstance().getAutoPlayDir(), videoId);
        // Waiting on the full length rather than on the file existing keeps the test from reading
        // a file still being written. The bytes are then compared in full.
        TestSession.await(() -> cached.length() == clip.length);
        assertArrayEquals(clip, Files.readAllBytes(cached.toPath()));

        CustomCallAttachment call = new CustomCallAttachment();
        call.videoUrl = url;
        call.videoId = videoId;
        call.duration = 15;
        peer.client.getService(MsgService.class).sendMessage(
                MessageBuilder.createCustomMessage(me.imAccid, SessionTypeEnum.P2P, call), false);
        TestSession.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent ringing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RobotAutoPlayAVActivity.class.getName(), ringing.getComponent().getClassName());
        // The screen receives the cached file's absolute path instead of the served URL, which
        // shows that the downloaded copy is the one played.
        assertEquals(cached.getAbsolutePath(), ringing.getStringExtra("intent_key_robot_video_url"));
        main.pause().stop().destroy();
    }
}
