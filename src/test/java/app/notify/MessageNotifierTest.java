/*
 * Tests the process-wide MessageNotifier with the real main screen and a second IM client that
 * sends me P2P texts. Before each test it creates the peer with tokens and a small PNG avatar on
 * disk, and logs the peer in. It then resets the notifier's started-screen count and last-banner
 * time, and opens the main screen. A stopped main screen puts the app in the background, where a
 * system notification is expected. A resumed screen should show the banner (tv_float_content)
 * instead. Taps are followed through the intents Robolectric records.
 */
package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.ImClient;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.renlera.me.android.MainActivity;
import com.renlera.me.android.MainScreen;
import com.renlera.me.android.MainStart;
import com.renlera.me.android.TestSession;
import com.renlera.me.android.mine.activity.SettingActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import app.im.SystemMessageModule;
import app.model.UserProfile;
import backend.Backend;
import backend.PayState;
import backend.State;
import ui.R;

/**
 * A message from another user while the app runs: a system notification when the app is in the
 * background, a banner on the current screen when it is in front; either opens the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNotifierTest {

    private State.User me;
    private State.User peer;
    private ImClient peerClient;
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void mainScreenAndPeer() throws Exception {
        me = TestSession.signIn();
        peer = Backend.state().newUser();
        Backend.state().issueTokens(peer);
        // A real 8x8 PNG on disk, so the notification can load a picture from a file URI.
        File avatar = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file URI that loads. One test appends a suffix so the file no longer exists.
        peer.avatarUrl = avatar.toURI().toString();
        peerClient = ImServer.newClient();
        // The peer logs in on its own client, so what it sends arrives as another user's messages.
        peerClient.getService(AuthService.class).login(new LoginInfo(peer.imAccid, peer.imToken));
        // The notifier is one per process and outlives each test's app: no screen of an earlier test
        // counts as started, and no banner was shown lately.
        MessageNotifier.getInstance().startedActivityCount = 0;
        MessageNotifier.getInstance().lastNotifyTime = 0;
        // Opened after the reset, so its own start is the one counted.
        main = MainStart.open();
    }

    private void receive(String text) {
        peerClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(me.imAccid, SessionTypeEnum.P2P, text), false);
    }

    private TextView banner() {
        // Looked up on the main activity each time; null means no banner is attached there now.
        return main.get().findViewById(R.id.tv_float_content);
    }

    @Test
    public void inTheBackgroundANotificationOpensTheChat() {
        // Stopping the main screen leaves no started screen, so the notifier counts the app as
        // background, as the next line checks.
        main.pause().stop();
        assertFalse(MessageNotifier.getInstance().isInForeground());
        receive("hello from the background");
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for exactly one notification; a duplicate post would make the count skip past 1
        // and the wait fail.
        TestSession.await(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("hello from the background", shadowOf(notification).getContentText());

        // Reads the notification's pending intent back as the intent a tap would send.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        // Brings the main screen back to the front and delivers the tap's intent to it; the main
        // screen is then expected to start the chat.
        main.restart().resume().newIntent(tapped);
        Intent chat = TestSession.awaitNextScreen(main.get());
        assertEquals(TalkActivity.class.getName(), chat.getComponent().getClassName());
        // The partner travels as JSON in EXTRA_TALK_USER, and its IM account must be the sender's.
        UserProfile partner = new Gson().fromJson(chat.getStringExtra(TalkActivity.EXTRA_TALK_USER), UserProfile.class);
        assertEquals(peer.imAccid, partner.imAccount);
    }

    /** The sender's picture fails to load: the notification comes without it. */
    @Test
    public void inTheBackgroundASenderWithoutAPictureStillGivesANotification() {
        // Points the avatar at a file that does not exist, so loading the picture fails.
        peer.avatarUrl += ".missing";
        main.pause().stop();
        receive("hello without a picture");
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        TestSession.await(() -> shadowOf(manager).getAllNotifications().size() == 1);
        assertEquals("hello without a picture", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText());
    }

    @Test
    public void inFrontABannerOpensTheChatAndASecondMessageSoonAfterShowsNone() {
        receive("hello in front");
        // The banner view exists only while it is shown, so waiting for non-null waits for it to
        // appear.
        TestSession.await(() -> banner() != null);
        assertEquals("hello in front", banner().getText().toString());

        ((View) banner().getParent().getParent()).performClick();
        // A banner tap goes to MainActivity rather than straight to the chat.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The tap also dismisses the banner.
        TestSession.await(() -> banner() == null);

        // Within 15 s of a banner the next message shows none.
        long shown = MessageNotifier.getInstance().lastNotifyTime;
        // Sent right after the first banner, well inside the quiet interval.
        receive("again");
        // lastNotifyTime moving forward shows the second message was handled, so the null check
        // below cannot run too early.
        TestSession.await(() -> MessageNotifier.getInstance().lastNotifyTime > shown);
        // Runs posted main-thread work, so a banner, had one been posted, would be attached by
        // now.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(banner());
    }

    @Test
    public void aBannerOverAnotherScreenCreatesTheMainScreenWhichOpensTheChat() {
        // Opens Settings through the Mine tab's settings row, so another screen is in front when
        // the message arrives.
        MainScreen.tab(main.get(), R.id.tab_mine).getView().findViewById(R.id.rl_setting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                TestSession.awaitNextScreen(main.get())).setup().get();
        receive("Hi there, free for a call?");
        // The banner shows on Settings, the screen in front, not on the main screen.
        TestSession.await(() -> settings.findViewById(R.id.tv_float_content) != null);
        ((View) settings.findViewById(R.id.tv_float_content).getParent().getParent()).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        // The main screen is not on top, so the tap creates a new one.
        MainActivity created = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        // A one-slot array lets the lambda keep the chat intent once found; other started intents
        // are skipped.
        Intent[] chat = new Intent[1];
        TestSession.await(() -> {
            // Each poll takes the next started intent, so the loop drains them until the chat's
            // intent appears.
            Intent next = shadowOf(created).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && TalkActivity.class.getName().equals(next.getComponent().getClassName())) {
                chat[0] = next;
            }
            return chat[0] != null;
        });
        UserProfile partner = new Gson().fromJson(chat[0].getStringExtra(TalkActivity.EXTRA_TALK_USER), UserProfile.class);
        assertEquals(peer.imAccid, partner.imAccount);
    }

    @Test
    public void aVipGetsNoBanner() {
        PayState pay = Backend.state().area(PayState.class);
        // A paid order makes me a VIP on the backend.
        pay.pay(pay.newOrder(me, pay.product("vip_30"), pay.channel("googlepay")), "purchase-of-the-notifier-test");
        // Drops the cached VIP state so that this message makes the module check again.
        SystemMessageModule.getInstance().clearVipState();
        receive("to a VIP");
        // Waits until the fresh check has set the module's VIP state, before looking for a banner.
        TestSession.await(() -> SystemMessageModule.getInstance().getVipState() == 1);
        // Flushes posted main-thread work, so an absent banner means none was shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(banner());
    }
}
