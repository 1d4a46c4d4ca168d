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
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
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

    private HttpServer videos;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void stop() {
        CallModule.CallManager.get().setInCall(false);
        if (videos != null) {
            videos.stop(0);
        }
    }

    /** A local HTTP server handing out the clip at /clip.mp4; answers its URL. */
    private String serve(byte[] clip) throws Exception {
        videos = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        videos.createContext("/clip.mp4", exchange -> {
            exchange.sendResponseHeaders(200, clip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(clip);
            }
        });
        videos.start();
        return "http://127.0.0.1:" + videos.getAddress().getPort() + "/clip.mp4";
    }

    @Test
    public void aVideoDownloadedAheadIsPlayedByTheStrategyCall() throws Exception {
        State.User me = TestSession.signIn();
        // The downloader needs the storage permissions, which the chat asks for to send pictures.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = MainStart.open();
        CallPeer peer = new CallPeer();
        byte[] clip = new byte[5000];
        for (int i = 0; i < clip.length; i++) {
            clip[i] = (byte) i;
        }
        String url = serve(clip);
        String videoId = "strategy-clip-" + me.id;

        CustomNotification preload = new CustomNotification();
        preload.setSessionId(me.imAccid);
        preload.setSessionType(SessionTypeEnum.P2P);
        preload.setContent("{\"id\":1002,\"data\":{\"videoUrl\":\"" + url + "\",\"videoID\":\"" + videoId + "\"}}");
        peer.client.getService(MsgService.class).sendCustomNotification(preload);
        File cached = new File(VideoDownloader.getInstance().getAutoPlayDir(), videoId);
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
        assertEquals(cached.getAbsolutePath(), ringing.getStringExtra("intent_key_robot_video_url"));
        main.pause().stop().destroy();
    }
}
