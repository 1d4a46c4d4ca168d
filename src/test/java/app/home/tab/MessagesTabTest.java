/*
 * Exercises the messages tab of MainActivity end to end against the in-process backend and a
 * second IM user, CallPeer. Backend areas, VIP state and peer messages are set up first, then the
 * screen is opened. Each assertion waits with await until the asynchronous loads land. The
 * conversations and Calls pages are reached through HomeTabFragment's fragmentList by index, and
 * banner pages through their ViewPager2's inner RecyclerView. Two tests destroy the screen, then
 * check that store singletons no longer hold a callback keyed by the fragment's toString.
 */
package app.home.tab;

import static com.renlera.me.android.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milero.michat.agoras.ui.AgoraVideoActivity;
import com.milero.michat.agoras.ui.CallPeer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.renlera.me.android.MainActivity;
import com.renlera.me.android.MainScreen;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;

import com.milero.michat.ui.TalkActivity;
import com.renlera.me.android.mine.activity.VipActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import app.im.SystemMessageModule;
import app.model.UserProfile;
import app.vip.VideoChatModule;
import backend.Backend;
import backend.ChatState;
import backend.State;

/** The messages tab of the main screen: conversations, banners, call history. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The call state is static: a call screen a test opened must not stay up for the next one. */
    @After
    public void closeCallScreens() {
        CallPeer.closeScreens();
    }

    /** The messages tab opened by a tap, on its conversations page. */
    static ContactFragment conversations(MainActivity main) {
        // MainScreen.tab returns the HomeTabFragment for the tab id. firstIndex picks the
        // conversations page out of its pages, and the cast fails if that page is not a
        // ContactFragment.
        HomeTabFragment tab = MainScreen.tab(main, R.id.tab_message);
        return (ContactFragment) tab.fragmentList.get(tab.firstIndex);
    }

    /** Two messages from a partner show as one conversation with 2 unread. */
    @Test
    public void conversationListShowsThePartnerWithItsUnreadCount() {
        State.User me = TestSession.signIn();
        CallPeer peer = new CallPeer();
        MainActivity main = MainScreen.open();
        ContactFragment contacts = conversations(main);

        // Both texts go from the same peer to me in a P2P session, so they merge into a single
        // conversation row.
        for (String text : new String[] {"hello", "there?"}) {
            peer.client.getService(MsgService.class)
                    .sendMessage(MessageBuilder.createTextMessage(me.imAccid, SessionTypeEnum.P2P, text), false);
        }
        // Delivery is asynchronous, so the wait is on adapter data rather than on views. Both
        // conditions must hold together, which keeps a state with only one message delivered from
        // passing.
        await(() -> contacts.contactListFragment.adapter.getData().size() == 1
                && contacts.contactListFragment.adapter.getData().get(0).recentContact.getUnreadCount() == 2);
        // The row view is only read after the data matches, so the badge text reflects the final
        // count.
        View row = TestSession.row(contacts.contactListFragment.binding.recycler, 0);
        assertEquals("2", ((android.widget.TextView) row.findViewById(R.id.tv_msg_num)).getText().toString());
    }

    /** Reading a chat clears its unread count: back on the tab, its row and the tab's badge show none. */
    @Test
    public void readingAChatClearsItsUnreadCountAndTheBadge() {
        State.User me = TestSession.signIn();
        CallPeer peer = new CallPeer();
        // All three messages are sent before the screen opens, so the count of 3 comes from the
        // initial load, not from live updates.
        for (String text : new String[] {"one", "two", "three"}) {
            peer.client.getService(MsgService.class)
                    .sendMessage(MessageBuilder.createTextMessage(me.imAccid, SessionTypeEnum.P2P, text), false);
        }
        MainActivity main = MainScreen.open();
        ContactFragment contacts = conversations(main);
        // tvMsgNum is the main screen's tab badge. It must show 3 before the chat is opened, or
        // the later GONE check proves nothing.
        await(() -> "3".contentEquals(main.binding.tvMsgNum.getText()));

        TestSession.row(contacts.contactListFragment.binding.recycler, 0).performClick();
        // The tap only records an intent, because Robolectric does not launch activities. The chat
        // is therefore built here from the intent the main screen started.
        ActivityController<TalkActivity> talk = Robolectric.buildActivity(TalkActivity.class,
                TestSession.awaitNextScreen(main)).setup();
        await(() -> talk.get().adapter.getData().size() == 3);
        // Closing the chat after its three messages loaded is what should mark the conversation
        // read.
        talk.pause().stop().destroy();

        // A read conversation hides the badge rather than showing 0.
        await(() -> main.binding.tvMsgNum.getVisibility() == View.GONE);
        View row = TestSession.row(contacts.contactListFragment.binding.recycler, 0);
        assertEquals(View.GONE, row.findViewById(R.id.tv_msg_num).getVisibility());
    }

    /** The IM session that dropped while another tab showed logs in again when the messages tab resumes. */
    @Test
    public void messagesTabLogsTheImSessionInAgainOnResume() {
        TestSession.signIn();
        MainActivity main = MainScreen.open();
        ContactFragment contacts = conversations(main);
        // Switches away first, so the logout happens while another tab is shown.
        MainScreen.tab(main, R.id.tab_mine);
        // Logs out the app's own IM client. The conversations fragment records the resulting
        // status in loginStatus.
        NIMClient.getService(AuthService.class).logout();
        await(() -> contacts.loginStatus == StatusCode.UNLOGIN);

        // Coming back to the messages tab resumes it, and on resume it must log the IM session in
        // again.
        MainScreen.tab(main, R.id.tab_message);
        await(() -> contacts.loginStatus == StatusCode.LOGINED);
    }

    /** Closing the main screen drops the messages tab's VIP-check callbacks: a late answer reaches no destroyed tab. */
    @Test
    public void closedMessagesTabLeavesNoVipCheckCallbacks() {
        TestSession.signIn();
        // The activity is built by hand instead of through MainScreen.open because the test needs
        // its controller to destroy it.
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The store keys callbacks by the owner's toString, so the key is taken while the fragment
        // still exists.
        String owner = conversations(main.get()).toString();
        main.pause().stop().destroy();
        assertFalse(SystemMessageModule.ContactStore.getInstance().callbacks.containsKey(owner));
    }

    /** Closing the main screen also drops the call request a recommended user's video button left behind. */
    @Test
    public void closedMessagesTabLeavesNoCallCallbacks() {
        // Only a VIP sees the recommended-users banner, whose video button this test taps.
        MainScreen.makeVip(TestSession.signIn());
        // Another user for the recommendation banner to show. The await below needs at least one
        // real page.
        new CallPeer();
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ContactFragment contacts = conversations(main.get());
        await(() -> contacts.binding.bannerRecommend.getAdapter() != null
                && contacts.binding.bannerRecommend.getRealCount() > 0);
        // Tapped before destruction, so a call callback is registered under the fragment's key and
        // the check below has something to miss.
        page(contacts.binding.bannerRecommend).findViewById(R.id.iv_video).performClick();
        String owner = contacts.toString();
        main.pause().stop().destroy();
        // The key must be gone after destroy, so a late answer cannot reach the destroyed
        // fragment.
        assertFalse(VideoChatModule.ChatStore.getInstance().callbacks.containsKey(owner));
    }

    /** The page a banner shows now. */
    static View page(Banner<?, ?> banner) {
        // ViewPager2 keeps its pages in a RecyclerView that is its first child. The current item
        // is that RecyclerView's adapter position, which TestSession.row turns into the page view.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        return TestSession.row(pages, banner.getViewPager2().getCurrentItem());
    }

    /** A non-VIP sees the VIP promotion; a tap opens the VIP screen on the banner's page. */
    @Test
    public void nonVipBannerOpensTheVipScreen() {
        TestSession.signIn();
        MainActivity main = MainScreen.open();
        ContactFragment contacts = conversations(main);
        // Waits until the banner has an adapter, before its visibility and pages are read.
        await(() -> contacts.binding.bannerVip.getAdapter() != null);
        assertEquals(View.VISIBLE, contacts.binding.bannerVip.getVisibility());
        // For a non-VIP only the VIP banner shows: the recommendation banner is GONE, not merely
        // empty.
        assertEquals(View.GONE, contacts.binding.bannerRecommend.getVisibility());

        View shown = page(contacts.binding.bannerVip);
        // The title is read before the tap so it can be matched against the extra the VIP screen
        // receives.
        String title = ((TextView) shown.findViewById(R.id.tv_title)).getText().toString();
        shown.performClick();
        Intent vip = TestSession.awaitNextScreen(main);
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        // The page's title must be "VIP " followed by the fromType extra, which ties the opened
        // screen to the page that was tapped.
        assertEquals(title, "VIP " + vip.getStringExtra("fromType"));
    }

    /** A VIP sees recommended users instead; the message button opens the chat with that user. */
    @Test
    public void vipRecommendationOpensTheChat() {
        State.User me = TestSession.signIn();
        MainScreen.makeVip(me);
        new CallPeer();
        MainActivity main = MainScreen.open();
        ContactFragment contacts = conversations(main);
        await(() -> contacts.binding.bannerRecommend.getAdapter() != null
                && contacts.binding.bannerRecommend.getRealCount() > 0);
        assertEquals(View.VISIBLE, contacts.binding.bannerRecommend.getVisibility());
        // A VIP sees the opposite pair: recommendations visible, VIP promotion GONE.
        assertEquals(View.GONE, contacts.binding.bannerVip.getVisibility());

        Banner<?, ?> banner = contacts.binding.bannerRecommend;
        // getRealData maps the ViewPager2 position back to the banner's own data, giving the user
        // on the page about to be tapped.
        UserProfile shown = (UserProfile) banner.getAdapter().getRealData(banner.getViewPager2().getCurrentItem());
        page(banner).findViewById(R.id.iv_msg).performClick();
        Intent chat = TestSession.awaitNextScreen(main);
        assertEquals(TalkActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is built from the recorded intent so that its user can be compared with the
        // recommended one.
        TalkActivity talk = Robolectric.buildActivity(TalkActivity.class, chat).setup().get();
        assertEquals(shown.imAccount, talk.user.imAccount);
    }

    /** A past call shows in the Calls tab; a VIP with diamonds taps its video button and calls back. */
    @Test
    public void callHistoryCallsThePartnerBack() {
        State.User me = TestSession.signIn();
        // Funding comes before the peer and the screen, so the call-back below is allowed rather
        // than sent to the VIP page.
        CallPeer.fund(me, true, "diamonds_100");
        CallPeer peer = new CallPeer();
        ChatState chat = Backend.state().area(ChatState.class);
        // Seeds one past call from the peer to me, dated now, straight into the backend's call
        // list.
        chat.calls.add(new ChatState.CallRecord(peer.user.id, me.id, System.currentTimeMillis(), true));
        // Granted up front so that starting the video call asks for no permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        MainActivity main = MainScreen.open();
        HomeTabFragment tab = MainScreen.tab(main, R.id.tab_message);
        // Switches the tab to its Calls page, which is found below at secondIndex.
        tab.binding.tvCalls.performClick();
        CallRecordFragment calls = (CallRecordFragment) tab.fragmentList.get(tab.secondIndex);
        await(() -> calls.adapter != null && calls.adapter.getData().size() == 1);
        assertEquals(peer.user.nickname, calls.adapter.getData().get(0).nickname);

        TestSession.row(calls.binding.recyclerView, 0).findViewById(R.id.iv_video).performClick();
        // Returns the call screen that the tap started.
        AgoraVideoActivity call = CallPeer.started(AgoraVideoActivity.class);
        assertEquals(View.VISIBLE, call.binding.notAcceptLayout.getVisibility());
        // The newest record must be the new call, from me to the peer, the reverse of the seeded
        // one.
        ChatState.CallRecord last = chat.calls.get(chat.calls.size() - 1);
        assertEquals(me.id, last.callerId);
        assertEquals(peer.user.id, last.calleeId);
    }
}
