/*
 * Drives the one-to-one chat screen end to end under Robolectric, with the signed-in user on one
 * side and a CallPeer account on the other that sends and collects messages. Each test signs in a
 * fresh user, sets up backend state such as free messages, diamonds, photos or VIP, opens the chat
 * through openChat or the messages tab, and then acts on views by clicking or touching them.
 * Results are checked in three places: the adapter's list, the peer's received messages, and
 * backend state areas. Asynchronous steps are always waited on with await or awaitNextScreen
 * rather than asserted at once.
 */
package com.milero.michat.ui;

import static com.renlera.me.android.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.milero.michat.agoras.ui.CallPeer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;
import com.renlera.me.android.home.activity.PersonalInfoActivity;
import com.renlera.me.android.mine.activity.VipActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.home.tab.HomeTabFragment;
import app.im.attachment.AnswerAttachment;
import app.im.attachment.LocationAttachment;
import app.im.attachment.PrivatePhotoAttachment;
import app.im.attachment.QaAttachment;
import app.model.AnswerResult;
import app.model4.ContactInfo;
import backend.Backend;
import backend.ChatState;
import backend.PayState;
import backend.RelationState;
import backend.State;

/**
 * The 1:1 chat, with a second IM account as the partner.
 */
@RunWith(RobolectricTestRunner.class)
public class TalkActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once for the class, so every test shares one backend; each test separates its data
        // by signing in its own user and making a new peer.
        Backend.start();
    }

    /** The chat's call button pulses without end: frames wait for the clock instead of moving it. */
    @Before
    public void holdFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Sends from the peer's own IM client, so the message reaches the signed-in user as an
     * incoming P2P text.
     */
    static void send(CallPeer peer, String to, String text) {
        IMMessage message = MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, text);
        peer.client.getService(MsgService.class).sendMessage(message, false);
    }

    /** The chat with the peer, opened as the main screen opens it for a tapped message notification. */
    public static TalkActivity openChat(CallPeer peer) {
        // The bare host activity only serves as the context that starts the chat; Robolectric
        // records the started intent without launching it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TalkActivity.startMe(host, peer.user.imAccid);
        // The intent that startMe fired is taken from the host and used to build the real chat
        // activity, because the started screen must be created by hand.
        return Robolectric.buildActivity(TalkActivity.class, TestSession.awaitNextScreen(host)).setup().get();
    }

    /**
     * A message from the partner shows in the messages tab; a tap opens the chat: the partner's name on
     * top, the history's text in the list below it, the input bar at the bottom, the panels hidden.
     */
    @Test
    public void messagesTabOpensTheChatWithItsHistory() {
        State.User me = TestSession.signIn();
        CallPeer peer = new CallPeer();
        peer.user.nickname = "Anna";
        // Sent before any screen exists, so the message has to come from stored history and recent
        // contacts, not from a live event.
        send(peer, me.imAccid, "hello from the peer");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeTabFragment tab = new HomeTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The first page of the home tab is cast to the contact fragment, and its inner list holds
        // the conversation rows.
        app.home.tab.ContactFragment contacts = (app.home.tab.ContactFragment) tab.fragmentList.get(0);
        // The test waits for exactly one row, the peer's conversation; the inner fragment and its
        // adapter are created asynchronously, so both are null-checked first.
        await(() -> contacts.contactListFragment != null && contacts.contactListFragment.adapter != null
                && contacts.contactListFragment.adapter.getData().size() == 1);
        ContactFragment list = contacts.contactListFragment;

        // Tapping the row starts the chat, and awaitNextScreen picks up that intent from the host.
        TestSession.row(list.binding.recycler, 0).performClick();
        Intent intent = TestSession.awaitNextScreen(host);
        TalkActivity talk = Robolectric.buildActivity(TalkActivity.class, intent).setup().get();
        await(() -> talk.adapter.getData().size() == 1);
        assertEquals("Anna", talk.binding.tvNickname.getText().toString());
        int[] name = new int[2];
        int[] history = new int[2];
        int[] input = new int[2];
        talk.binding.tvNickname.getLocationInWindow(name);
        talk.binding.recyclerView.getLocationInWindow(history);
        talk.binding.inputBar.etInput.getLocationInWindow(input);
        // Compares only the Y values of the window positions: header above list above input. This
        // checks the layout order, not sizes.
        assertTrue(name[1] < history[1] && history[1] < input[1]);
        // The voice panel, the typing hint and the recording overlay must all be hidden when the
        // chat first opens.
        assertFalse(talk.binding.inputBar.llVoicePanel.isShown() || talk.binding.tvInputing.isShown() || talk.binding.llRecord.isShown());
        TextView text = TestSession.row(talk.binding.recyclerView, 0).findViewById(R.id.tv_content);
        assertEquals("hello from the peer", text.getText().toString());
    }

    /** A row that showed a message hidden from this chat shows the next message bound to it at full height. */
    @Test
    public void rowOfAHiddenMessageShowsTheNextMessage() {
        State.User me = TestSession.signIn();
        CallPeer peer = new CallPeer();
        send(peer, me.imAccid, "hidden");
        send(peer, me.imAccid, "shown");
        TalkActivity talk = openChat(peer);
        await(() -> talk.adapter.getData().size() == 2);
        // The extension marks the first message with isShow false, so the adapter collapses its
        // row.
        Map<String, Object> hidden = new HashMap<>();
        hidden.put("isShow", false);
        hidden.put("", talk.adapter.selfInfo.imAccount);
        talk.adapter.getData().get(0).setLocalExtension(hidden);

        // One holder is created by hand and bound to position 0 and then to position 1, the way
        // RecyclerView recycles a row.
        BaseViewHolder row = talk.adapter.createViewHolder(talk.binding.recyclerView, talk.adapter.getItemViewType(0));
        talk.adapter.bindViewHolder(row, 0);
        // A hidden message's row gets height 0.
        assertEquals(0, row.itemView.getLayoutParams().height);
        talk.adapter.bindViewHolder(row, 1);
        // After rebinding to a visible message, the height must be WRAP_CONTENT again; if the bind
        // did not reset it, the recycled row would stay collapsed.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row.itemView.getLayoutParams().height);
    }

    /** A typed text goes out: it shows in the chat and reaches the partner; his answer arrives live. */
    @Test
    public void textGoesToThePartnerAndHisAnswerArrives() {
        State.User me = TestSession.signIn();
        CallPeer peer = new CallPeer();
        TalkActivity talk = openChat(peer);

        talk.binding.inputBar.etInput.setText("hi there");
        talk.binding.inputBar.ivSend.performClick();
        // peer.messages fills as the peer's client receives messages, so its size counts what
        // reached the partner.
        await(() -> peer.messages.size() == 1);
        assertEquals("hi there", peer.messages.get(0).getContent());
        assertEquals(me.imAccid, peer.messages.get(0).getFromAccount());

        send(peer, me.imAccid, "hi back");
        // The reply arrives while the chat is open, so the adapter gets it live; the list keeps
        // send order with the user's text first.
        await(() -> talk.adapter.getData().size() == 2);
        assertEquals("hi there", talk.adapter.getData().get(0).getContent());
        assertEquals("hi back", talk.adapter.getData().get(1).getContent());
    }

    /** A user who is not VIP sends while free messages are left; without one, a send leads to the VIP screen, unsent. */
    @Test
    public void textWithoutFreeMessagesLeadsToVip() {
        State.User me = TestSession.signIn();
        CallPeer peer = new CallPeer();
        ChatState chat = Backend.state().area(ChatState.class);
        // The loop starts at 1, so it uses FREE_MESSAGES - 1 messages and leaves exactly one. For
        // example, if FREE_MESSAGES were 3, i would take 1 and 2, and one free message would
        // remain for the first send.
        for (int i = 1; i < ChatState.FREE_MESSAGES; i++) {
            chat.useFreeMessage(me.id, peer.user.id);
        }
        TalkActivity talk = openChat(peer);

        talk.binding.inputBar.etInput.setText("my last free one");
        talk.binding.inputBar.ivSend.performClick();
        // The last free message must actually be delivered before the second send is tried.
        await(() -> peer.messages.size() == 1);
        talk.binding.inputBar.etInput.setText("one more");
        talk.binding.inputBar.ivSend.performClick();
        // The second send starts the VIP screen instead of sending.
        Intent vip = TestSession.awaitNextScreen(talk);
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        // The peer still holds only one message, so the blocked text was not sent.
        assertEquals(1, peer.messages.size());
        // The count is zero here, not negative: the blocked send did not use a free message.
        assertEquals(0, chat.freeMessagesLeft(me.id, peer.user.id));
    }

    /** A text sent while the IM connection is down fails; back online, a tap on its alert sends it. */
    @Test
    public void failedTextIsResentFromItsAlert() {
        State.User me = TestSession.signIn();
        CallPeer peer = new CallPeer();
        TalkActivity talk = openChat(peer);
        // Logging out the app's global IM client makes the next send fail while the peer stays
        // online.
        NIMClient.getService(AuthService.class).logout();

        talk.binding.inputBar.etInput.setText("are you there?");
        talk.binding.inputBar.ivSend.performClick();
        // The failed message stays in the list with status fail, which is what shows its alert
        // icon.
        await(() -> talk.adapter.getData().size() == 1 && talk.adapter.getData().get(0).getStatus() == MsgStatusEnum.fail);
        assertEquals(0, peer.messages.size());

        // The test logs back in with the user's own IM credentials before the resend, or the
        // resend would fail again.
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.imAccid, me.imToken));
        TestSession.row(talk.binding.recyclerView, 0).findViewById(R.id.iv_alert).performClick();
        await(() -> peer.messages.size() == 1);
        assertEquals("are you there?", peer.messages.get(0).getContent());
        await(() -> talk.adapter.getData().get(0).getStatus() == MsgStatusEnum.success);
        // The resend updates the existing row instead of adding a second one.
        assertEquals(1, talk.adapter.getData().size());
    }

    /** The picture button opens the gallery; the picked photo goes to the partner as an image message. */
    @Test
    public void pickedPictureGoesToThePartner() throws Exception {
        TestSession.signIn();
        CallPeer peer = new CallPeer();
        // These permissions are granted in advance so the picker starts without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        TalkActivity talk = openChat(peer);

        TestSession.pickerReady();
        talk.binding.inputBar.ivPicture.performClick();
        // The gallery's intent is captured so its result can be sent back to the chat as a reply
        // to that very request.
        Intent gallery = TestSession.awaitNextScreen(talk);
        File picked = File.createTempFile("picked", ".jpg");
        // The temp file holds three bytes, which is just enough for a real path to exist on disk.
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getAbsolutePath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // The picker's result is delivered as if the user had picked the single file.
        shadowOf(talk).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(result));

        await(() -> peer.messages.size() == 1);
        assertEquals(MsgTypeEnum.image, peer.messages.get(0).getMsgType());
        await(() -> talk.adapter.getData().size() == 1);
        assertEquals(MsgTypeEnum.image, talk.adapter.getData().get(0).getMsgType());
    }

    /** A VIP with diamonds picks a gift and sends it: diamonds are paid and the partner gets the gift message. */
    @Test
    public void giftIsPaidAndReachesThePartner() {
        State.User me = TestSession.signIn();
        CallPeer.fund(me, true, "diamonds_100");
        // The balance is read after funding, so the final check sees exactly the gift's price
        // taken off.
        int diamonds = Backend.state().area(PayState.class).diamonds(me.id);
        CallPeer peer = new CallPeer();
        TalkActivity talk = openChat(peer);

        talk.binding.inputBar.ivGift.performClick();
        // The gift dialog is found by its tag; it is added asynchronously, so the test waits for
        // it.
        await(() -> talk.getSupportFragmentManager().findFragmentByTag("giftDialog") != null);
        GiftDialog gifts = (GiftDialog) talk.getSupportFragmentManager().findFragmentByTag("giftDialog");
        // The first page's adapter is filled later, and the test waits until it is present.
        await(() -> gifts.pageAdapters.get(0) != null);
        RecyclerView page = (RecyclerView) gifts.binding.pager.getChildAt(0).findViewById(R.id.recyclerView);
        // Measure and layout force the page's RecyclerView to create holders; without this pass,
        // findViewHolderForAdapterPosition would return null.
        page.measure(0, 0);
        page.layout(0, 0, 1000, 1000);
        // The gift at position 0 is read before the click, so its price is known for the balance
        // check.
        ContactInfo gift = gifts.pageAdapters.get(0).getItem(0);
        page.findViewHolderForAdapterPosition(0).itemView.performClick();
        gifts.binding.sendGift.performClick();

        await(() -> peer.messages.size() == 1);
        assertEquals(MsgTypeEnum.custom, peer.messages.get(0).getMsgType());
        // The balance falls by exactly the gift's price.
        assertEquals(diamonds - gift.price, Backend.state().area(PayState.class).diamonds(me.id));
    }

    /** The partner's two private photos are unlocked with diamonds one after the other, each after the confirm dialog, then shown. */
    @Test
    public void privatePhotosAreUnlockedForDiamonds() {
        State.User me = TestSession.signIn();
        CallPeer.fund(me, false, "diamonds_100");
        PayState pay = Backend.state().area(PayState.class);
        // Funding here is followed by two purchases, at 30 and at 40.
        int diamonds = pay.diamonds(me.id);
        CallPeer peer = new CallPeer();
        for (int price : new int[] {30, 40}) {
            // Each photo is registered on the backend with its price, and the returned id ties the
            // message to it.
            ChatState.Photo photo = Backend.state().area(ChatState.class).addPhoto(peer.user, "file:///private/p" + price + ".jpg", price);
            PrivatePhotoAttachment locked = new PrivatePhotoAttachment();
            // The message carries only the blurred path; the full path is what the viewer must
            // receive after the purchase.
            locked.image = "file:///private/p" + price + "-blurred.jpg";
            locked.photoId = String.valueOf(photo.id);
            locked.isPrivate = true;
            peer.client.getService(MsgService.class).sendMessage(
                    MessageBuilder.createCustomMessage(me.imAccid, SessionTypeEnum.P2P, locked), false);
        }
        TalkActivity talk = openChat(peer);
        // Both locked photo messages have to be in the list before the rows are tapped.
        await(() -> talk.adapter.getData().size() == 2);

        for (int i = 0; i < 2; i++) {
            TestSession.row(talk.binding.recyclerView, i).findViewById(R.id.fl_robot_image_out).performClick();
            // Each tap opens the buy dialog; the test waits until it is resumed so that the
            // confirm click is handled.
            await(() -> talk.buyPhotoDialog != null && talk.buyPhotoDialog.isResumed());
            talk.buyPhotoDialog.binding.confirm.performClick();
            Intent viewer = TestSession.awaitNextScreen(talk);
            assertEquals(ImageActivity.class.getName(), viewer.getComponent().getClassName());
            // Row 0 is the photo priced 30 and row 1 the one priced 40, so the viewer gets the
            // full path of p30 and then of p40.
            assertEquals("file:///private/p" + (i == 0 ? 30 : 40) + ".jpg", viewer.getStringExtra(ImageActivity.EXTRA_IMAGE));
        }
        // The two purchases together cost 30 + 40 = 70 diamonds.
        assertEquals(diamonds - 70, pay.diamonds(me.id));
        // After both unlocks the peer holds two messages, and the second must be a custom message.
        await(() -> peer.messages.size() == 2);
        assertEquals(MsgTypeEnum.custom, peer.messages.get(1).getMsgType());
    }

    /** From the chat: blocking the partner on the profile the chat's header opens closes the chat too. */
    @Test
    public void blockFromTheChatsProfileClosesTheChat() {
        State.User me = TestSession.signIn();
        CallPeer peer = new CallPeer();
        peer.user.gender = "2";
        TalkActivity talk = openChat(peer);

        // Tapping the header opens the partner's profile; that intent is built into a real
        // activity.
        talk.binding.llHeadNav.performClick();
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class, TestSession.awaitNextScreen(talk)).setup().get();
        // The profile's content becomes visible only after its data loads, so the menu is not
        // opened too early.
        await(() -> profile.binding.slContent.getVisibility() == android.view.View.VISIBLE);
        profile.binding.ivMore.performClick();
        // The block item sits in the latest popup window, and its confirm button is in the next
        // popup, so the two lookups must run in this order.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fl_block).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        // Blocking from the profile also finishes the chat underneath it.
        await(talk::isFinishing);
        // The backend's relation state must now record the block.
        assertTrue(Backend.state().area(RelationState.class).blocks(me, peer.user));
    }

    /** A question from the partner opens the answer panel; a tapped answer goes back to him. */
    @Test
    public void questionIsAnsweredFromThePanel() {
        State.User me = TestSession.signIn();
        CallPeer peer = new CallPeer();
        QaAttachment question = new QaAttachment();
        question.question = "Do you like to travel?";
        question.answers = new ArrayList<>();
        for (String text : new String[] {"Yes", "No"}) {
            AnswerResult answer = new AnswerResult();
            answer.answer = text;
            // Each answer gets a one-element id list based on its position: Yes gets 1 and No gets
            // 2.
            answer.ids = java.util.Collections.singletonList(question.answers.size() + 1);
            question.answers.add(answer);
        }
        peer.client.getService(MsgService.class).sendMessage(
                MessageBuilder.createCustomMessage(me.imAccid, SessionTypeEnum.P2P, question), false);
        TalkActivity talk = openChat(peer);
        await(() -> talk.adapter.getData().size() == 1);
        // The returned row is not used; the call is made for its effect on the list before the
        // panel is checked.
        TestSession.row(talk.binding.recyclerView, 0);
        assertEquals(android.view.View.VISIBLE, talk.binding.rlQA.getVisibility());
        assertEquals("Do you like to travel?", talk.binding.tvQuestion.getText().toString());

        talk.binding.rvAnswer.measure(0, 0);
        // The answer list is laid out by hand so that the view holder at position 1 exists.
        talk.binding.rvAnswer.layout(0, 0, 1000, 1000);
        // Position 1 is "No", which is what the peer must receive.
        talk.binding.rvAnswer.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> peer.messages.size() == 1);
        assertEquals("No", ((AnswerAttachment) peer.messages.get(0).getAttachment()).answer);
        // The panel hides once the answer has been sent.
        await(() -> talk.binding.rlQA.getVisibility() == android.view.View.GONE);
        assertFalse(talk.binding.rvAnswer.isShown());
    }

    /** A video from the partner opens in the player from its bubble, downloaded and playing. */
    @Test
    public void videoFromThePartnerPlays() throws Exception {
        State.User me = TestSession.signIn();
        CallPeer peer = new CallPeer();
        File clip = File.createTempFile("clip", ".mp4");
        // The four bytes only give the clip a real file to attach to the message.
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 24});
        peer.client.getService(MsgService.class).sendMessage(
                MessageBuilder.createVideoMessage(me.imAccid, SessionTypeEnum.P2P, clip), false);
        TalkActivity talk = openChat(peer);
        await(() -> talk.adapter.getData().size() == 1);

        // The video bubble's image is the tap target that opens the player.
        TestSession.row(talk.binding.recyclerView, 0).findViewById(R.id.iv_image).performClick();
        Intent player = TestSession.awaitNextScreen(talk);
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        // Robolectric's media player plays no file: the clip is taken as 10 s long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        // The activity is built only after the media info provider is set, so the shadow player
        // finds a duration for the clip.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, player).setup().get();
        // The player is expected to start by itself once the activity is set up.
        await(() -> video.binding.video.isPlaying());
    }

    /** A VIP taps the partner's shared location and sees it on the location screen. */
    @Test
    public void vipSeesTheSharedLocation() {
        State.User me = TestSession.signIn();
        // Funding here makes the user VIP without a diamond product.
        CallPeer.fund(me, true, null);
        CallPeer peer = new CallPeer();
        LocationAttachment shared = new LocationAttachment();
        shared.lat = "38.72";
        shared.lon = "-9.14";
        shared.location = "Lisbon";
        peer.client.getService(MsgService.class).sendMessage(
                MessageBuilder.createCustomMessage(me.imAccid, SessionTypeEnum.P2P, shared), false);
        TalkActivity talk = openChat(peer);
        // The test also waits until the adapter reports VIP, so the tap takes the VIP path.
        await(() -> talk.adapter.getData().size() == 1 && talk.adapter.isVip());

        TestSession.row(talk.binding.recyclerView, 0).findViewById(R.id.iv_location_bg).performClick();
        Intent location = TestSession.awaitNextScreen(talk);
        assertEquals(SeeHerLocationActivity.class.getName(), location.getComponent().getClassName());
        assertEquals("Lisbon", location.getStringExtra(SeeHerLocationActivity.EXTRA_LOCATION));
        // Setup must complete with the passed intent, which shows the location screen can be built
        // from it.
        Robolectric.buildActivity(SeeHerLocationActivity.class, location).setup();
    }

    /** A touch of the given action at the middle of the view, in screen coordinates as a finger gives them. */
    private static void touch(android.view.View view, int action, long downTime) {
        // Screen coordinates are used because the event's X and Y are measured against where the
        // view sits on screen.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // DOWN and UP are given the same downTime, so they form one gesture; meta state is 0, with
        // no modifier keys.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled after dispatch, since obtain takes it from a shared pool.
        event.recycle();
    }

    /** The voice button turns the input into hold-to-talk; two seconds held send a voice message. */
    @Test
    public void heldTalkButtonSendsAVoiceMessage() {
        State.User me = TestSession.signIn();
        CallPeer peer = new CallPeer();
        // Recording needs RECORD_AUDIO; the storage and media permissions cover where the
        // recording is saved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        TalkActivity talk = openChat(peer);
        // The voice button swaps the text input for the hold-to-talk button, which appears
        // asynchronously.
        talk.binding.inputBar.ivVoice.performClick();
        android.view.View hold = talk.binding.inputBar.holdTalkButton;
        await(() -> hold.getVisibility() == android.view.View.VISIBLE);

        long down = SystemClock.uptimeMillis();
        touch(hold, MotionEvent.ACTION_DOWN, down);
        // The recording overlay shows as soon as the press starts.
        assertEquals(android.view.View.VISIBLE, talk.binding.llRecord.getVisibility());
        // The test waits until at least 2000 ms of uptime have passed since the press.
        await(() -> SystemClock.uptimeMillis() >= down + 2000);
        // Release ends the recording, and the voice message is sent.
        touch(hold, MotionEvent.ACTION_UP, down);

        await(() -> peer.messages.size() == 1);
        assertEquals(MsgTypeEnum.audio, peer.messages.get(0).getMsgType());
        assertEquals(me.imAccid, peer.messages.get(0).getFromAccount());
        // The recorded duration is at least the 2000 ms the button was held.
        assertTrue(((AudioAttachment) peer.messages.get(0).getAttachment()).getDuration() >= 2000);
        assertEquals(android.view.View.GONE, talk.binding.llRecord.getVisibility());
        // After the release the overlay and its status text are hidden again.
        assertFalse(talk.binding.tvRecordStatus.isShown());
    }
}
