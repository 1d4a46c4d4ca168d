package com.renlera.me.android.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.HashSet;

import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.core.GsonUtils;
import app.model2.Item;
import app.model2.Profile;
import backend.Backend;
import backend.DiscoveryState;
import backend.State;
import com.renlera.me.android.MainActivity;
import com.renlera.me.android.MainScreen;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;
import com.renlera.me.android.home.activity.MatchSuccessActivity;
import com.renlera.me.android.view.swip.SwipeFlingAdapterView;
import com.renlera.me.android.mine.activity.VipActivity;
import com.renlera.me.android.video.util.MiloVideoView;

/** Video-card matching on the first tab: the cards, a like that matches, the filters (VIP only). */
@RunWith(RobolectricTestRunner.class)
public class MatchFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    static State.User candidate(String gender) {
        State.User user = Backend.state().newUser();
        user.gender = gender;
        user.age = 25;
        Backend.state().area(DiscoveryState.class).card(user.id).videoUrl = "http://127.0.0.1/match" + user.id + ".mp4";
        return user;
    }

    /** The first tab with its cards dealt after a tap on start. */
    static MatchFragment startMatching() {
        MainActivity main = MainScreen.open();
        MatchFragment match = MainScreen.tab(main, R.id.tab_home);
        match.binding.startMatchLayout.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSession.await(() -> !match.adapter.isEmpty());
        return match;
    }

    @Test
    public void startDealsTheCardsOfUsersWithVideos() {
        TestSession.signIn();
        candidate("2");
        MatchFragment match = startMatching();
        Profile top = match.adapter.getItem(0);
        assertTrue(Backend.state().area(DiscoveryState.class).card((int) top.updatedAt).videoUrl != null);
        // Once the top card's video plays, the loading overlay over it goes.
        TestSession.await(() -> match.binding.swipeView.topCard != null
                && match.binding.swipeView.topCard.findViewById(R.id.fl_loading) == null);
    }

    @Test
    public void filtersNeedVip_withVipOnlyTheChosenGenderIsDealt() {
        State.User me = TestSession.signIn();
        candidate("2");
        candidate("1");
        MatchFragment match = startMatching();

        match.binding.filterImage.performClick();
        match.matchDialog.binding.llFemale.performClick();
        match.matchDialog.binding.ivSure.performClick();
        TestSession.await(() -> shadowOf(match.getActivity()).peekNextStartedActivity() != null);
        Intent vip = TestSession.awaitNextScreen(match.getActivity());
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("6", vip.getStringExtra("fromType"));

        MainScreen.makeVip(me);
        match.binding.filterImage.performClick();
        match.matchDialog.binding.llFemale.performClick();
        match.matchDialog.binding.ivSure.performClick();
        TestSession.await(() -> match.matchParams.height == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The card on top stays; those dealt after it are women (the man dealt behind it before is gone).
        TestSession.await(() -> match.adapter.getCount() > 1
                && match.adapter.items.stream().skip(1).allMatch(card -> "2".equals(card.note)));
    }

    /** Cards dealt after a tap on start, the top one shown, whose user already liked me. */
    static MatchFragment topCardLikedMe(State.User me) {
        candidate("2");
        MatchFragment match = startMatching();
        Profile top = match.adapter.getItem(0);
        Backend.state().area(DiscoveryState.class).likes.computeIfAbsent((int) top.updatedAt, id -> new HashSet<>()).add(me.id);
        TestSession.await(() -> match.binding.swipeView.topCard != null);
        return match;
    }

    /** A tap on like of the top card whose user liked me back: the match screen opens with them. */
    @Test
    public void likingSomeoneWhoLikedMeOpensTheMatchScreen() {
        State.User me = TestSession.signIn();
        MatchFragment match = topCardLikedMe(me);
        Profile top = match.adapter.getItem(0);
        DiscoveryState discovery = Backend.state().area(DiscoveryState.class);

        View like = match.binding.swipeView.topCard.findViewById(R.id.iv_like);
        like.performClick();
        assertNull("the like control goes once tapped", like.getParent());
        Intent success = TestSession.awaitNextScreen(match.getActivity());
        assertEquals(MatchSuccessActivity.class.getName(), success.getComponent().getClassName());
        Item matched = GsonUtils.GsonHolder.getGson().fromJson(success.getStringExtra(MatchSuccessActivity.EXTRA_MATCH), Item.class);
        assertEquals(top.updatedAt, matched.index);
        assertTrue(discovery.likes.get(me.id).contains((int) top.updatedAt));
    }

    /** The app sent to the background while the connecting popup runs: the popup still closes and the match screen opens. */
    @Test
    public void theConnectingPopupEndingInTheBackgroundStillOpensTheMatchScreen() {
        State.User me = TestSession.signIn();
        MatchFragment match = topCardLikedMe(me);
        match.binding.swipeView.topCard.findViewById(R.id.iv_like).performClick();
        TestSession.await(() -> match.getChildFragmentManager().findFragmentByTag("showMatchConnectDialog") != null);

        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(match.getActivity());
        instrumentation.callActivityOnStop(match.getActivity());
        instrumentation.callActivityOnSaveInstanceState(match.getActivity(), new Bundle());
        assertEquals(MatchSuccessActivity.class.getName(), TestSession.awaitNextScreen(match.getActivity()).getComponent().getClassName());
    }

    /** The top card dragged off to the left is passed, and no match comes of it even if its user liked me. */
    @Test
    public void aCardDraggedLeftIsPassedWithoutAMatch() {
        State.User me = TestSession.signIn();
        MatchFragment match = topCardLikedMe(me);
        Profile top = match.adapter.getItem(0);
        DiscoveryState discovery = Backend.state().area(DiscoveryState.class);

        SwipeFlingAdapterView cards = match.binding.swipeView;
        long time = SystemClock.uptimeMillis();
        float x = cards.getWidth() / 2f;
        float y = cards.getHeight() / 2f;
        cards.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 0, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 0, y, 0));
        TestSession.await(() -> discovery.passes.getOrDefault(me.id, new HashSet<>()).contains((int) top.updatedAt)
                && !match.adapter.items.contains(top));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(match.getActivity()).getNextStartedActivity());
        assertNull(match.getChildFragmentManager().findFragmentByTag("showMatchConnectDialog"));
    }

    /** A landscape 1280x720 card video gets a landscape box: the card's height is kept and the video is as wide as its shape asks. */
    @Test
    public void aLandscapeCardVideoIsFittedInALandscapeBox() {
        TestSession.signIn();
        DiscoveryState.Card card = Backend.state().area(DiscoveryState.class).card(candidate("2").id);
        card.videoWidth = 1280;
        card.videoHeight = 720;
        MatchFragment match = startMatching();
        TestSession.await(() -> match.binding.swipeView.topCard != null);
        MiloVideoView<?> player = match.binding.swipeView.topCard.findViewById(R.id.videoView);
        assertEquals(1280f / 720f, (float) player.targetWidth / player.targetHeight, 0.02f);
    }

    /** A VIP-only card behind a top card whose video is still loading: the bars stay full, so nothing passes the top card. */
    @Test
    public void aVipOnlyCardBehindDoesNotCountDownTheTopCardWhileItsVideoLoads() throws InterruptedException {
        TestSession.signIn();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, -1));
        candidate("2");
        Backend.state().area(DiscoveryState.class).card(candidate("2").id).vipOnly = true;
        MatchFragment match = startMatching();
        TestSession.await(() -> match.binding.swipeView.topCard != null);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(match.binding.leftProgress.getMax(), match.binding.leftProgress.getProgress());
    }
}
