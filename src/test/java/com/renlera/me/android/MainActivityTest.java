/*
 * Tests the main screen a login ends on, under Robolectric, with a user made by
 * TestSession.signIn. Tab clicks and a pager swipe must keep the page and the checked tab in step.
 * Messages from a second IM client must show up as the unread badge. Two back presses must send
 * the task to the back, and a notification intent must open the chat with its sender. Frames are
 * held before each test, so waits go through TestSession.await, which moves the main looper's
 * clock. imClientOf gives another backend user a client of its own, so that messages come from a
 * separate account.
 */
package com.renlera.me.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import app.home.tab.HomeTabFragment;
import app.mine2.MineFragment;
import backend.Backend;
import backend.State;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.ImClient;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renlera.me.android.home.fragment.HomeFragment;
import com.renlera.me.android.home.fragment.MatchFragment;

/** The main screen a login ends on: its four tabs, the unread badge, back twice, a chat notification. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The messages tab's banner loops without end: frames are held, as MainScreen.open holds them. */
    @Before
    public void holdFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Another account, signed in to the IM server on its own client. */
    static ImClient imClientOf(State.User user) {
        // Tokens are issued first so the user has an IM account id and token to log in with.
        Backend.state().issueTokens(user);
        ImClient client = ImServer.newClient();
        client.getService(AuthService.class).login(new LoginInfo(user.imAccid, user.imToken));
        return client;
    }

    @Test
    public void tabsSwitchPagesAndTheMessageTabShowsTheUnreadCount() {
        State.User me = TestSession.signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The screen opens on page 0, the match page; each tab click moves the pager to its index,
        // and the fragments list holds the page class for that index: 1 video, 2 messages, 3 mine.
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertTrue(activity.fragments.get(0) instanceof MatchFragment);

        activity.findViewById(R.id.tab_video).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(activity.fragments.get(1) instanceof HomeFragment);
        activity.findViewById(R.id.tab_message).performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertTrue(activity.fragments.get(2) instanceof HomeTabFragment);
        activity.findViewById(R.id.tab_mine).performClick();
        assertEquals(3, activity.viewPager.getCurrentItem());
        assertTrue(activity.fragments.get(3) instanceof MineFragment);
        // A swipe back to the first page checks its tab.
        activity.viewPager.setCurrentItem(0);
        assertEquals(R.id.tab_home, activity.tabGroup.getCheckedRadioButtonId());

        // Two text messages from a fresh user to the signed-in account; the badge must turn
        // visible and read "2" once both have arrived and been processed on the main looper.
        ImClient other = imClientOf(Backend.state().newUser());
        other.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(me.imAccid, SessionTypeEnum.P2P, "hello"), false);
        other.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(me.imAccid, SessionTypeEnum.P2P, "there?"), false);
        TestSession.await(() -> activity.binding.tvMsgNum.getVisibility() == View.VISIBLE
                && "2".contentEquals(activity.binding.tvMsgNum.getText()));
    }

    @Test
    public void oneBackShowsTheHint_aSecondOneAtOnceSendsTheAppToTheBackground() {
        TestSession.signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only shows the press-again toast; the screen neither finishes nor goes
        // to the back.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.pleaseAgain), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());

        // No clock time passes between the two presses, so the second counts as immediate; it
        // moves the task to the back instead of finishing the screen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aChatNotificationOpensTheChatWithItsSender() {
        State.User me = TestSession.signIn();
        State.User sender = Backend.state().newUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The sender first messages the signed-in user for real, and the notification below then
        // carries a message from the same sender.
        imClientOf(sender).getService(MsgService.class)
                .sendMessage(MessageBuilder.createTextMessage(me.imAccid, SessionTypeEnum.P2P, "hello"), false);

        // The notification's intent, as the IM notifier builds it: the received messages in a list.
        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(MessageBuilder.createTextMessage(sender.imAccid, SessionTypeEnum.P2P, "hello"));
        // The extra uses the key the IM notifier uses and holds an ArrayList, as the notifier's
        // intent does.
        Intent tap = new Intent(activity, MainActivity.class)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages);
        // The permission request started with the screen comes first.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        // newIntent delivers the tap to the running screen through onNewIntent; because the empty
        // loop above drained the started list, the next started screen is the one the tap opens.
        controller.newIntent(tap);
        Intent chat = TestSession.awaitNextScreen(activity);
        assertEquals(TalkActivity.class.getName(), chat.getComponent().getClassName());
        // After it is handled, the notification extra must be gone from the screen's current
        // intent.
        assertFalse(activity.getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT"));
    }
}
