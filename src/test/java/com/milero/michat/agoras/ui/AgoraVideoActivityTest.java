package com.milero.michat.agoras.ui;

import static com.renlera.me.android.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ui.R;
import com.milero.michat.achat.ui.ui.SmallScreenRequestActivity;
import com.milero.michat.agoras.dialog.VideoSendMsgDialog;
import com.milero.michat.ui.GiftDialog;
import com.milero.michat.ui.TalkActivityTest;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.renlera.me.android.home.activity.PersonalInfoActivity;
import com.renlera.me.android.home.fragment.HomePageFragment;
import com.renlera.me.android.home.fragment.HomePageFragmentTest;
import com.renlera.me.android.MainStart;
import com.renlera.me.android.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.CallState;
import backend.PayState;
import backend.State;

/**
 * Video calls, caller and callee in one process: the app's signed-in user and a CallPeer.
 */
@RunWith(RobolectricTestRunner.class)
public class AgoraVideoActivityTest {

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

    /** The chat's video button: the call screen, calling the peer. */
    private static AgoraVideoActivity callFromTheChat(CallPeer peer) {
        TalkActivityTest.openChat(peer).binding.rlVideoTalk.performClick();
        return CallPeer.started(AgoraVideoActivity.class);
    }

    /** A VIP with diamonds calls a new peer from the chat; the peer has the invite. */
    private static AgoraVideoActivity ringing(CallPeer peer) {
        CallPeer.fund(TestSession.signIn(), true, "diamonds_100");
        AgoraVideoActivity call = callFromTheChat(peer);
        peer.awaitInvite();
        return call;
    }

    /**
     * From the chat, a VIP with diamonds calls: the call screen waits for an answer and the peer is invited;
     * once the peer accepts, the screen shows the connected call.
     */
    @Test
    public void videoCallFromTheChatConnectsWhenThePeerAccepts() throws Exception {
        State.User me = TestSession.signIn();
        CallPeer.fund(me, true, "diamonds_100");
        CallPeer peer = new CallPeer();
        AgoraVideoActivity call = callFromTheChat(peer);
        assertEquals(View.VISIBLE, call.binding.notAcceptLayout.getVisibility());

        InvitedEvent invite = peer.awaitInvite();
        assertEquals(me.imAccid, invite.getFromAccountId());

        peer.accept(invite);
        await(() -> call.binding.notAcceptLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, call.binding.hangupNertcLayout.getVisibility());
        assertEquals(1, call.binding.remoteVideoViewContainer.getChildCount());
    }

    /** A call through the may-I-call check: the call button of a profile calls the user it shows. */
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

    /** A call comes in: the screen rings with accept and reject; accept joins the caller's channel. */
    @Test
    public void incomingCallRingsAndAcceptConnects() throws Exception {
        State.User me = TestSession.signIn();
        CallPeer.fund(me, true, "diamonds_100");
        CallPeer peer = new CallPeer();

        peer.invite(me.imAccid, ChannelType.VIDEO, "rtc-incoming-" + peer.user.id);
        AgoraVideoActivity call = CallPeer.started(AgoraVideoActivity.class);
        assertEquals(View.VISIBLE, call.binding.acceptRejectLayout.getVisibility());
        assertEquals(View.GONE, call.binding.notAcceptLayout.getVisibility());
        assertTrue(call.binding.acceptImage.isShown());
        assertFalse(call.binding.cancelImage.isShown());

        call.binding.acceptImage.performClick();
        await(() -> peer.last(SignallingEventType.ACCEPT) != null);
        peer.joinRtc("rtc-incoming-" + peer.user.id);
        await(() -> call.binding.acceptRejectLayout.getVisibility() == View.GONE);
        assertEquals(1, call.binding.remoteVideoViewContainer.getChildCount());
        assertEquals(1, peer.rtcPeers.size());
    }

    /** The caller taps cancel while it rings: the invite is withdrawn and the screen closes. */
    @Test
    public void cancelWithdrawsTheInvite() {
        CallPeer peer = new CallPeer();
        AgoraVideoActivity call = ringing(peer);

        call.binding.notAcceptLayout.performClick();
        await(() -> peer.last(SignallingEventType.CANCEL_INVITE) != null);
        await(call::isFinishing);
    }

    /** The peer rejects: the caller is told and the screen closes by itself. */
    @Test
    public void peerRejectEndsTheCall() {
        CallPeer peer = new CallPeer();
        AgoraVideoActivity call = ringing(peer);

        peer.reject(peer.awaitInvite(), "{\"callRtcType\":1}");
        await(call::isFinishing);
        assertEquals(call.getString(R.string.avcall_is_reject), ShadowToast.getTextOfLatestToast());
    }

    /** Back during a connected call asks first; confirmed, the call ends for both. */
    @Test
    public void hangUpAfterConfirmEndsTheCallForBoth() throws Exception {
        CallPeer peer = new CallPeer();
        AgoraVideoActivity call = ringing(peer);
        peer.acceptAndConnect();

        call.onBackPressed();
        assertFalse(call.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> peer.rtcPeers.isEmpty() && peer.last(SignallingEventType.CLOSE) != null);
        await(call::isFinishing);
    }

    /** The peer hangs up a connected call: the screen closes by itself. */
    @Test
    public void peerHangUpEndsTheCall() throws Exception {
        CallPeer peer = new CallPeer();
        AgoraVideoActivity call = ringing(peer);
        peer.acceptAndConnect();

        peer.leaveRtc();
        await(call::isFinishing);
        assertEquals(call.getString(R.string.she_hung_up), ShadowToast.getTextOfLatestToast());
    }

    /** In a connected call the camera switches, the microphone mutes and the peer's icon opens its profile. */
    @Test
    public void inCallControls() throws Exception {
        CallPeer peer = new CallPeer();
        AgoraVideoActivity call = ringing(peer);
        peer.acceptAndConnect();
        await(() -> call.remoteJoined && call.remoteUser != null);

        call.binding.switchNertcImage.performClick();
        call.binding.audioSwitchImage.performClick();
        assertTrue(call.micMuted);
        assertEquals(R.mipmap.icon_tools_mute_on,
                shadowOf(call.binding.audioSwitchImage.getDrawable()).getCreatedFromResId());

        call.binding.userIconLayout.performClick();
        Intent profile = TestSession.awaitNextScreen(call);
        assertEquals(PersonalInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(String.valueOf(peer.user.id), profile.getStringExtra(PersonalInfoActivity.EXTRA_USER_ID));
    }

    /** The callee rejects a ringing call: the caller hears the reject and the screen closes. */
    @Test
    public void incomingCallRejected() {
        State.User me = TestSession.signIn();
        CallPeer peer = new CallPeer();

        peer.invite(me.imAccid, ChannelType.VIDEO, "rtc-rejected-" + peer.user.id);
        AgoraVideoActivity call = CallPeer.started(AgoraVideoActivity.class);
        call.binding.rejectImage.performClick();
        await(() -> peer.last(SignallingEventType.REJECT) != null);
        await(call::isFinishing);
    }

    /**
     * Per-minute billing: the backend charges a minute of diamonds as the call connects and each minute after;
     * the charge the diamonds no longer cover hangs the call up.
     */
    @Test
    public void billingChargesEachMinuteAndHangsUpWhenDiamondsRunOut() throws Exception {
        State.User me = TestSession.signIn();
        CallPeer.fund(me, true, "diamonds_100");
        CallPeer.fund(me, false, "diamonds_100");
        PayState pay = Backend.state().area(PayState.class);
        CallPeer peer = new CallPeer();
        AgoraVideoActivity call = callFromTheChat(peer);
        peer.acceptAndConnect();
        await(() -> pay.diamonds(me.id) == 140);

        long connected = SystemClock.uptimeMillis();
        awaitCallTime(() -> pay.diamonds(me.id) == 80);
        assertTrue(SystemClock.uptimeMillis() - connected >= 59_000);
        awaitCallTime(call::isFinishing);
        assertEquals(20, pay.diamonds(me.id));
        assertEquals(call.getString(R.string.diamond_is_not_enough), ShadowToast.getTextOfLatestToast());
        await(() -> peer.rtcPeers.isEmpty());
    }

    /**
     * In a connected call the user types a message, which the peer receives; a gift sent from the call
     * reaches the peer and its animation plays to the end.
     */
    @Test
    public void chatAndGiftDuringTheCall() throws Exception {
        CallPeer peer = new CallPeer();
        AgoraVideoActivity call = ringing(peer);
        peer.acceptAndConnect();
        await(() -> call.binding.giftImage.getVisibility() == View.VISIBLE);

        int listAboveControls = ((ViewGroup.MarginLayoutParams) call.binding.msgRecyclerView.getLayoutParams()).bottomMargin;
        call.binding.sendMsgImage.performClick();
        VideoSendMsgDialog typing = shownDialog(call, VideoSendMsgDialog.class);
        typing.binding.content.setText("hello during the call");
        typing.binding.send.performClick();
        await(() -> peer.messages.size() == 1);
        assertEquals("hello during the call", peer.messages.get(0).getContent());
        assertEquals(1, call.messageAdapter.getData().size());
        // Closed with back (no soft keyboard): the list goes back above the control bar.
        typing.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(() -> typing.getView() == null);
        assertEquals(listAboveControls, ((ViewGroup.MarginLayoutParams) call.binding.msgRecyclerView.getLayoutParams()).bottomMargin);

        call.binding.giftImage.performClick();
        GiftDialog gifts = shownDialog(call, GiftDialog.class);
        await(() -> gifts.pageAdapters.get(0) != null);
        RecyclerView page = gifts.binding.pager.getChildAt(0).findViewById(R.id.recyclerView);
        page.measure(0, 0);
        page.layout(0, 0, 1000, 1000);
        // The catalogue's first call gift, whose animation the backend serves.
        page.findViewHolderForAdapterPosition(0).itemView.performClick();
        gifts.binding.sendGift.performClick();

        await(() -> peer.messages.size() == 2);
        assertEquals(MsgTypeEnum.custom, peer.messages.get(1).getMsgType());
        await(() -> call.binding.svgPlayer.getVisibility() == View.VISIBLE);
        await(() -> call.binding.svgPlayer.getVisibility() == View.GONE);
    }

    /** In a connected call the peer's answer shows in the call's message list. */
    @Test
    public void peersMessageShowsDuringTheCall() throws Exception {
        State.User me = TestSession.signIn();
        CallPeer.fund(me, true, "diamonds_100");
        MainStart.open();
        CallPeer peer = new CallPeer();
        AgoraVideoActivity call = callFromTheChat(peer);
        peer.acceptAndConnect();
        await(() -> call.remoteJoined && call.remoteUser != null);

        peer.client.getService(MsgService.class)
                .sendMessage(MessageBuilder.createTextMessage(me.imAccid, SessionTypeEnum.P2P, "you too!"), false);
        await(() -> call.messageAdapter.getData().size() == 1);
        assertEquals("you too!", call.messageAdapter.getData().get(0).getContent());
    }

    /** Moves the clock on a second a turn until the condition holds: the minutes of a running call pass. */
    private static void awaitCallTime(BooleanSupplier condition) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return condition.getAsBoolean();
        });
    }

    /** The dialog fragment of that type the screen shows, once it is there. */
    private static <T extends Fragment> T shownDialog(AgoraVideoActivity screen, Class<T> type) {
        Fragment[] found = new Fragment[1];
        await(() -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /**
     * With the overlay permission, the minimise button sends the connected call to the back and floats its
     * video over the app's screens, hidden over the call, draggable; a tap on it asks the system for the call's
     * task, and back in front the call shows its video again. Hanging up removes the float.
     */
    @Test
    public void minimisedCallFloatsOverTheAppAndATapBringsItBack() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        CallPeer peer = new CallPeer();
        AgoraVideoActivity call = ringing(peer);
        peer.acceptAndConnect();
        await(() -> call.remoteJoined);
        CallPeer.focus(call);

        call.binding.screenSmallerImage.performClick();
        await(() -> call.floatView != null);
        assertTrue(shadowOf(call).isTaskMovedToBack());
        View window = call.floatView.getRootView();
        // The system's part: the call's task goes back and a screen of the app comes to the front.
        CallPeer.toBack(call);
        Robolectric.buildActivity(FragmentActivity.class).setup();
        await(() -> window.getWidth() > 0);
        assertTrue(window.isAttachedToWindow());
        assertEquals(View.VISIBLE, window.getVisibility());
        int y = ((WindowManager.LayoutParams) window.getLayoutParams()).y;
        TestSession.dragUp(window, 100);
        assertEquals(y - 100, ((WindowManager.LayoutParams) window.getLayoutParams()).y);

        // The system lists the call's task for the tap; moving it to the front is the system's part again
        // (Robolectric's ActivityManager.moveTaskToFront does nothing).
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = call.getComponentName();
        task.id = call.getTaskId();
        shadowOf(call.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        window.findViewById(R.id.fl_float_window_video).performClick();
        CallPeer.toFront(call);
        assertEquals(View.GONE, window.getVisibility());
        assertEquals(1, call.binding.remoteVideoViewContainer.getChildCount());

        call.binding.hangupImage.performClick();
        await(call::isFinishing);
        assertFalse(window.isAttachedToWindow());
    }

    /**
     * Without the overlay permission: the minimise button asks for it on the system's settings page; the call,
     * sent to the back meanwhile, floats as the app's own overlay on the app's other screens until it ends.
     */
    @Test
    public void withoutOverlayPermissionTheCallFloatsOnTheAppsScreens() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        CallPeer peer = new CallPeer();
        AgoraVideoActivity call = ringing(peer);
        peer.acceptAndConnect();
        CallPeer.focus(call);

        call.binding.screenSmallerImage.performClick();
        SmallScreenRequestActivity ask = CallPeer.started(SmallScreenRequestActivity.class);
        // The system's part: the request screen covers the call, which pauses, and gets the focus.
        CallPeer.toBack(call);
        CallPeer.focus(ask);
        assertTrue(shadowOf(call).isTaskMovedToBack());
        Intent settings = shadowOf(ask).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(ask).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(ask.isFinishing());

        FragmentActivity app = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertNotNull(app.findViewById(R.id.llt_root_audio_window));
        peer.leaveRtc();
        await(() -> call.isFinishing() && app.findViewById(R.id.llt_root_audio_window) == null);
    }

    /**
     * A VIP with diamonds opens the Hot list, picks the peer's country (the list is long) and taps the video icon
     * on the peer's card: the call screen, calling the peer.
     */
    private static AgoraVideoActivity callFromTheHotList(CallPeer peer) {
        CallPeer.fund(TestSession.signIn(), true, "diamonds_100");
        peer.user.country = UUID.randomUUID().toString();
        HomePageFragment hot = HomePageFragmentTest.openHot();
        await(() -> hot.countryAdapter.getItems().stream().anyMatch(c -> c.code.equals(peer.user.country)));
        HomePageFragmentTest.tapCountry(hot, peer.user.country);
        await(() -> hot.userAdapter.getData().size() == 1
                && hot.userAdapter.getItem(0).body.equals(String.valueOf(peer.user.id)));
        TestSession.row(hot.userRecycler, 0).findViewById(R.id.iv_video).performClick();
        return CallPeer.started(AgoraVideoActivity.class);
    }

    /**
     * From the Hot list the ringing caller has cancel, not accept or reject; once answered, hang-up and the
     * callee's name, not their user id.
     */
    @Test
    public void hotListCallerSeesCancelWhileRingingAndHangUpOnceConnected() throws Exception {
        CallPeer peer = new CallPeer();
        peer.user.nickname = "Alice Hot " + peer.user.id;
        AgoraVideoActivity call = callFromTheHotList(peer);
        assertTrue(call.binding.cancelImage.isShown());
        assertFalse(call.binding.acceptImage.isShown());
        assertFalse(call.binding.rejectImage.isShown());
        assertFalse(call.binding.hangupImage.isShown());

        peer.acceptAndConnect();
        await(() -> call.binding.hangupImage.isShown() && call.remoteUser != null);
        assertFalse(call.binding.cancelImage.isShown());
        assertTrue(call.binding.nicknameText2.isShown());
        assertEquals(peer.user.nickname, call.binding.nicknameText2.getText().toString());
    }

    /** The quick-reply panel lists the replies the server holds; a tap sends one to the peer. */
    @Test
    public void quickRepliesComeFromTheServerAndATapSendsOne() throws Exception {
        List<String> replies = Backend.state().area(CallState.class).quickReplies.get(1);
        CallPeer peer = new CallPeer();
        AgoraVideoActivity call = callFromTheHotList(peer);
        peer.acceptAndConnect();
        await(() -> call.remoteUser != null && replies.equals(call.quickReplyAdapter.getData()));

        call.binding.quickTextImage.performClick();
        assertTrue(call.binding.quickTextRecyclerView.isShown());
        TestSession.row(call.binding.quickTextRecyclerView, 1).performClick();
        await(() -> peer.messages.size() == 1);
        assertEquals(replies.get(1), peer.messages.get(0).getContent());
        assertFalse(call.binding.quickTextLayout.isShown());
    }
}
