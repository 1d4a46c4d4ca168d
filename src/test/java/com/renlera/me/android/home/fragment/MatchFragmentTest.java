package com.renlera.me.android.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model2.Profile;
import backend.Backend;
import backend.DiscoveryState;
import backend.State;
import com.renlera.me.android.MainActivity;
import com.renlera.me.android.MainScreen;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;
import com.renlera.me.android.mine.activity.VipActivity;

/** B6-B8: video-card matching on the first tab: the cards, a like that matches, the filters (VIP only). */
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
    }

    @Test
    public void filtersNeedVip_withVipOnlyTheChosenGenderIsDealt() {
        State.User me = TestSession.signIn();
        candidate("1");
        candidate("2");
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
        TestSession.await(() -> match.adapter.getCount() > 1 && "2".equals(match.adapter.getItem(1).note));
        // The card on top stays; those dealt after it are women.
        for (int i = 1; i < match.adapter.getCount(); i++) {
            assertEquals("2", match.adapter.getItem(i).note);
        }
    }
}
