/*
 * Checks that a warning about one of my messages is attached to that message in the open chat. It
 * uses the in-process backend and a peer IM client. The test opens the main screen and opens the
 * chat through TalkActivity.startMe from a bare host. It sends a text and reads its uuid from the
 * chat's adapter. It then has the peer send a custom notification whose JSON names that uuid as
 * targetMsgId, and waits for the row's prompt to show the hint text.
 */
package app.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.milero.michat.agoras.ui.CallPeer;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.renlera.me.android.MainActivity;
import com.renlera.me.android.MainStart;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import backend.State;

/** Chat warnings: a warning the server sends about a message (an IM custom notification) shows under it in the open chat. */
@RunWith(RobolectricTestRunner.class)
public class WarnHintManagerTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The chat with the peer, as the app opens it from a message notification. */
    private static ActivityController<TalkActivity> openChat(CallPeer peer) {
        // startMe needs an activity to start from; a plain host keeps the main screen out of that
        // step.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TalkActivity.startMe(host, peer.user.imAccid);
        // Robolectric records the started intent instead of launching it, so the chat is built by
        // hand from it.
        Intent intent = TestSession.awaitNextScreen(host);
        return Robolectric.buildActivity(TalkActivity.class, intent).setup();
    }

    @Test
    public void aWarningAboutMySentTextShowsUnderIt() {
        State.User me = TestSession.signIn();
        // The main screen stays open for the whole test and is destroyed after the chat at the
        // end.
        ActivityController<MainActivity> main = MainStart.open();
        CallPeer peer = new CallPeer();
        ActivityController<TalkActivity> chat = openChat(peer);
        TalkActivity talk = chat.get();
        talk.binding.inputBar.etInput.setText("my number is 555 0100");
        talk.binding.inputBar.ivSend.performClick();
        // Waits until the peer has received the message and the chat lists it, so the uuid read
        // next belongs to the delivered message.
        TestSession.await(() -> peer.messages.size() == 1 && talk.adapter.getData().size() == 1);
        String uuid = talk.adapter.getData().get(0).getUuid();

        // The warning comes as the server sends it: a custom notification naming the message.
        CustomNotification warning = new CustomNotification();
        // The session is mine, as seen from the peer who sends the notification.
        warning.setSessionId(me.imAccid);
        warning.setSessionType(SessionTypeEnum.P2P);
        // targetMsgId names the message by the uuid read above; hintStr is the text the row must
        // display.
        warning.setContent("{\"id\":1003,\"data\":{\"targetMsgId\":\"" + uuid
                + "\",\"hintStr\":\"Sharing contact details is not allowed\"}}");
        // Sent from the peer's client, so it reaches my app as an incoming notification about my
        // message.
        peer.client.getService(MsgService.class).sendCustomNotification(warning);

        // Row 0 is my sent text. Its prompt area turns visible once the warning is matched to it.
        TestSession.await(() -> TestSession.row(talk.binding.recyclerView, 0).findViewById(R.id.ll_prompt).getVisibility() == View.VISIBLE);
        TextView prompt = TestSession.row(talk.binding.recyclerView, 0).findViewById(R.id.tv_content_prompt);
        assertEquals("Sharing contact details is not allowed", prompt.getText().toString());
        // The chat is closed before the main screen, the reverse of the order they were opened.
        chat.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
