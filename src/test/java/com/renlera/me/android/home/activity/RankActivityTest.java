/*
 * Checks the ranking screen reached from the Mine tab's ranking row, using backend users whose
 * discovery cards carry star counts. ranked() seeds each user. The first test opens the screen
 * through the same intent the Mine tab starts, reads the goddess fragment's top-three and pending
 * lists, then switches tabs to read the men's fragment. The second test checks which tab is hidden
 * after the activity is recreated. The backend is started once per class, so users seeded by one
 * test stay visible to the next.
 */
package com.renlera.me.android.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.mine2.MineFragment;
import backend.Backend;
import backend.DiscoveryState;
import backend.State;
import com.renlera.me.android.MainActivity;
import com.renlera.me.android.MainScreen;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;
import com.renlera.me.android.home.fragment.RankGoddessFragment;
import com.renlera.me.android.home.fragment.RankGoddessFragment2;

/** The leaderboards, opened from the Mine tab: goddesses first, then the male gods' tab. */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Creates a backend user of the given gender whose discovery card holds the given star count;
     * the nickname carries the count too (1000000 gives "star1000000"), so the men's tab can be
     * checked by nickname.
     */
    static State.User ranked(String gender, int stars) {
        State.User user = Backend.state().newUser();
        user.gender = gender;
        user.nickname = "star" + stars;
        Backend.state().area(DiscoveryState.class).card(user.id).stars = stars;
        return user;
    }

    @Test
    public void showsTheTopThreeAboveTheRest_andTheMenOnTheirTab() {
        TestSession.signIn();
        // The users are seeded out of rank order, so the expected order can only come from the
        // star counts: 1,000,003 first, then 1,000,002 and 1,000,001, while 1,000,000 falls
        // outside the top three into the pending list.
        State.User third = ranked("2", 1_000_001);
        State.User first = ranked("2", 1_000_003);
        State.User fourth = ranked("2", 1_000_000);
        State.User second = ranked("2", 1_000_002);
        State.User man = ranked("1", 1_000_000);

        MainActivity main = MainScreen.open();
        MineFragment mine = MainScreen.tab(main, R.id.tab_mine);
        mine.binding.llRanking.performClick();
        Intent open = TestSession.awaitNextScreen(main);
        // Building the activity from the captured intent keeps whatever extras the Mine tab put on
        // it.
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, open).setup().get();
        RankGoddessFragment goddesses = (RankGoddessFragment) rank.getSupportFragmentManager()
                .findFragmentByTag(rank.getFragmentTag(0));
        // The list loads asynchronously, so the test waits for exactly three entries before
        // reading their order.
        TestSession.await(() -> goddesses.goddessList != null && goddesses.goddessList.size() == 3);
        assertEquals(String.valueOf(first.id), goddesses.goddessList.get(0).userId);
        assertEquals(String.valueOf(second.id), goddesses.goddessList.get(1).userId);
        assertEquals(String.valueOf(third.id), goddesses.goddessList.get(2).userId);
        assertEquals(String.valueOf(fourth.id), goddesses.pendingList.get(0).userId);

        rank.binding.maleGodLayout.performClick();
        TestSession.await(() -> rank.getSupportFragmentManager().findFragmentByTag(rank.getFragmentTag(1)) != null);
        RankGoddessFragment2 men = (RankGoddessFragment2) rank.getSupportFragmentManager()
                .findFragmentByTag(rank.getFragmentTag(1));
        TestSession.await(() -> men.topThreeList != null && !men.topThreeList.isEmpty());
        assertEquals(man.nickname, men.topThreeList.get(0).nickname);
    }

    @Test
    public void afterRecreationOnlyTheGoddessTabShows() {
        TestSession.signIn();
        ActivityController<RankActivity> controller = Robolectric.buildActivity(RankActivity.class).setup();
        controller.get().binding.maleGodLayout.performClick();
        // Commits the tab switch now so the men's fragment exists before recreation; the
        // assertions below call isHidden on both tags and would fail on a null fragment otherwise.
        controller.get().getSupportFragmentManager().executePendingTransactions();

        RankActivity rank = controller.recreate().get();
        rank.getSupportFragmentManager().executePendingTransactions();
        assertFalse(rank.getSupportFragmentManager().findFragmentByTag(rank.getFragmentTag(0)).isHidden());
        assertTrue(rank.getSupportFragmentManager().findFragmentByTag(rank.getFragmentTag(1)).isHidden());
    }
}
