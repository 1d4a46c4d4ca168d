/*
 * Tests another user's profile screen, opened the way a relation list opens it, against the
 * backend: what non-VIP and VIP viewers can open among the photos, video playback, say hi and its
 * daily limit, and blocking from the menu. Each test signs in a new user, builds the profile owner
 * with anna(), and opens the screen from a plain host activity's started intent. It then waits
 * until the content view is visible. Frames are held before each test, so the local await moves
 * the clock one frame before every check. List rows are read after an explicit measure and layout,
 * because no window gives the lists a size.
 */
package com.renlera.me.android.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.ImClient;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;
import com.renlera.me.android.mine.activity.VipActivity;
import com.renlera.me.android.video.activity.VideoActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.PayState;
import backend.ProfileState;
import backend.RelationState;
import backend.State;

/** Another user's profile, its video, say hi and block, from the profile a list opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    /**
     * The profile video address; it must reach the video screen unchanged, and media info
     * registered for it lets playback start with no server behind it.
     */
    private static final String VIDEO = "http://127.0.0.1:9/videos/clip.mp4";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The call button pulses as long as the profile lives: frames run only when a test moves the clock. */
    @Before
    public void pauseFrames() {
        // TestApp clears the hold when the app is created, so it lasts for this test only.
        ShadowChoreographer.setPaused(true);
    }

    /** TestSession.await, with the clock moved a frame at a time so that the screen draws. */
    private static void await(BooleanSupplier condition) {
        // Each check first moves the clock 16 ms, one frame, so that conditions that depend on
        // drawing, such as a popup showing, can turn true; TestSession.await also moves 20 ms on
        // each of its turns.
        TestSession.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return condition.getAsBoolean();
        });
    }

    /** Anna, signed up as a woman of 24: two album photos, a profile video and three roses received. */
    private static State.User anna() {
        State.User anna = Backend.state().newUser();
        anna.nickname = "Anna";
        anna.gender = "2";
        anna.age = 24;
        ProfileState profiles = Backend.state().area(ProfileState.class);
        profiles.addPhoto(anna, "file:///album/first.jpg");
        profiles.addPhoto(anna, "file:///album/second.jpg");
        // The video entry is a pair: the cover image first, then the video address.
        profiles.of(anna).videos.add(new String[]{"file:///album/cover.jpg", VIDEO});
        // A gift record from a separate new user to the profile owner; the first test reads the
        // profile's gift count as "3" from it.
        Backend.state().area(PayState.class).recordGift(Backend.state().newUser().id, anna.id, "rose", null, 60, 3);
        return anna;
    }

    /** The profile as a relation list opens it (string id and numeric id), once loaded. */
    private static PersonalInfoActivity open(State.User user) {
        // A plain activity plays the list that calls start, so the profile's intent can be taken
        // from its started list and used to build the screen.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalInfoActivity.start(list, String.valueOf(user.id), user.id);
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The content view turns visible once the profile data has loaded; fields read before that
        // would show the empty layout.
        await(() -> activity.binding.slContent.getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Measures and lays out once so the adapter binds rows, scrolls to the position, then lays out
     * again because a scroll takes effect only at the next layout; without that second layout a
     * far row's holder would be null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 2000, 1000);
        list.scrollToPosition(position);
        list.layout(0, 0, 2000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static PopupWindow latestPopup() {
        // The application shadow records shown popups; the latest one is the popup opened by the
        // click just before.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aNonVipSeesTheFirstPhotoAndTheOthersLeadToVip() {
        State.User me = TestSession.signIn();
        State.User anna = anna();
        PersonalInfoActivity activity = open(anna);

        assertEquals("Anna", activity.binding.tvNickname.getText().toString());
        assertFalse(activity.binding.viewState.isShown());
        assertEquals("3", activity.binding.tvGiftNum.getText().toString());
        // Opening the profile records the signed-in viewer as the owner's first visitor.
        assertEquals(me.id, (int) Backend.state().area(RelationState.class).visitorsOf(anna).get(0));
        // For a non-VIP viewer the second photo carries a mask, and a tap on the mask opens the
        // VIP screen with the fromType extra checked below.
        View second = row(activity.binding.rvPhoto, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_mask).getVisibility());
        second.findViewById(R.id.ll_mask).performClick();
        Intent vip = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("5", vip.getStringExtra("fromType"));

        // The viewer opened from the first photo reads "1/1": for a non-VIP viewer it holds only
        // the unmasked photo.
        row(activity.binding.rvPhoto, 0).findViewById(R.id.iv_photo).performClick();
        ImageReviewActivity review = Robolectric.buildActivity(ImageReviewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("1/1", review.binding.positionText.getText().toString());
    }

    @Test
    public void aVipOpensEveryPhotoAndPlaysTheVideo() {
        State.User me = TestSession.signIn();
        PayState pay = Backend.state().area(PayState.class);
        // A paid 30-day VIP order on the googlepay channel makes the viewer VIP before the profile
        // loads, so no photo is masked.
        pay.pay(pay.newOrder(me, pay.product("vip_30"), pay.channel("googlepay")), "purchase-of-the-profile-test");
        PersonalInfoActivity activity = open(anna());

        row(activity.binding.rvPhoto, 1).findViewById(R.id.iv_photo).performClick();
        ImageReviewActivity review = Robolectric.buildActivity(ImageReviewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // "2/2": the viewer opens on the second of the owner's two photos.
        assertEquals("2/2", review.binding.positionText.getText().toString());

        row(activity.binding.rvVideo, 0).findViewById(R.id.iv_img).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VIDEO, intent.getStringExtra(VideoActivity.KEY_VIDEO_URL));
        // Robolectric's player plays no file; 5000 ms of media info for this exact data source
        // lets the video screen prepare and start playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(5000, 0));
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        await(() -> video.binding.video.isPlaying());
    }

    @Test
    public void sayHiSendsTheGreetingOnce() {
        State.User me = TestSession.signIn();
        State.User anna = anna();
        // The owner logs in on an IM client of their own, and every message that client receives
        // is collected.
        Backend.state().issueTokens(anna);
        ImClient annaPhone = ImServer.newClient();
        annaPhone.getService(AuthService.class).login(new LoginInfo(anna.imAccid, anna.imToken));
        List<IMMessage> received = new ArrayList<>();
        annaPhone.getService(MsgServiceObserve.class).observeReceiveMessage(received::addAll, true);
        PersonalInfoActivity activity = open(anna);

        // Once the greeting reaches the owner, the hi button hides, the message button shows, and
        // the backend records the greeting in the viewer's profile.
        activity.binding.ivHi.performClick();
        await(() -> !received.isEmpty());
        assertEquals(activity.getString(R.string.hi), received.get(0).getContent());
        assertEquals(View.GONE, activity.binding.ivHi.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.ivMsg.getVisibility());
        assertTrue(Backend.state().area(ProfileState.class).of(me).greeted.contains(anna.id));
        // Opened again, the profile offers the chat, not another greeting.
        assertEquals(View.VISIBLE, open(anna).binding.ivMsg.getVisibility());
    }

    @Test
    public void aNonVipOutOfGreetingsIsOfferedVip() {
        State.User me = TestSession.signIn();
        ProfileState.Profile mine = Backend.state().area(ProfileState.class).of(me);
        // The day is whole days since the epoch in UTC: for example, a time of 1.5 days in
        // milliseconds gives day 1. With 10 greetings already counted for today, the next greeting
        // is refused and the VIP popup appears.
        mine.greetingsDay = System.currentTimeMillis() / (24L * 60 * 60 * 1000);
        mine.greetingsToday = 10;
        PersonalInfoActivity activity = open(anna());

        activity.binding.ivHi.performClick();
        await(() -> activity.sayHiHelper.vipPopup.isShowing());
        // The hi button stays visible because no greeting went out.
        assertEquals(View.VISIBLE, activity.binding.ivHi.getVisibility());
        activity.sayHiHelper.tvVipConfirm.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blockFromTheMenuClosesTheProfile() {
        State.User me = TestSession.signIn();
        State.User anna = anna();
        PersonalInfoActivity activity = open(anna);

        // The more button opens a menu popup; its block item opens a second popup with a confirm
        // button, and each is taken as the latest popup at the moment of its click.
        activity.binding.ivMore.performClick();
        latestPopup().getContentView().findViewById(R.id.fl_block).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_confirm).performClick();
        // The screen finishes once the block has gone through, and the backend then holds a block
        // from the viewer against the owner.
        await(activity::isFinishing);
        assertTrue(Backend.state().area(RelationState.class).blocks(me, anna));
    }
}
