/*
 * Checks the friends, following and fans tabs, each a RelationFragment in RelationActivity's
 * pager, and follow or unfollow from their rows. open starts the activity at a tab from a bare
 * host, takes the fragment at the pager's current item and waits until its items load. Relations
 * are seeded through RelationState.follow before the screen opens. Each action is checked both on
 * the row's flagged state and on the backend relation. Friends come out as mutual follows, an
 * empty fans list shows no retry button, and a follow that fails leaves the row unflagged.
 */
package com.renlera.me.android.relation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;


import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;
import com.renlera.me.android.home.activity.PersonalInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.relation6.RelationFragment;
import backend.Backend;
import backend.RelationState;
import backend.State;

/** The friends, following and fans lists; follow and unfollow from them. */
@RunWith(RobolectricTestRunner.class)
public class RelationActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static State.User user(String nickname) {
        State.User user = Backend.state().newUser();
        user.nickname = nickname;
        return user;
    }

    /** The lists opened at a tab as the Mine tab's counters open them, with that tab's list loaded. */
    private static RelationFragment open(int tab) {
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        RelationActivity.start(mine, tab);
        RelationActivity activity = Robolectric.buildActivity(RelationActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        // The pager opens at the tab passed to start, so the fragment at its current item belongs
        // to that tab.
        RelationFragment fragment = (RelationFragment) activity.fragments.get(activity.binding.viewPager.getCurrentItem());
        TestSession.await(() -> fragment.items != null);
        return fragment;
    }

    private static View row(RelationFragment fragment, int position) {
        return TestSession.row(fragment.binding.followList, position);
    }

    @Test
    public void followingIsFilteredByNameAndUnfollowedAndFollowedAgain() {
        State.User me = TestSession.signIn();
        State.User anna = user("Anna");
        State.User bob = user("Bob");
        RelationState relations = Backend.state().area(RelationState.class);
        relations.follow(me, anna);
        relations.follow(me, bob);
        relations.follow(bob, me);
        // This tab lists the two users the signed-in user follows, and leaves out the one who only
        // follows back.
        RelationFragment following = open(RelationActivity.TAB_FOLLOWERS);
        assertEquals(2, following.adapter.getData().size());

        // The uppercase query still matches the one name containing "an", which shows the filter
        // ignores case.
        following.binding.searchInput.setText("AN");
        TestSession.await(() -> following.adapter.getData().size() == 1);
        assertEquals("Anna", following.adapter.getItem(0).subject);
        row(following, 0).findViewById(R.id.tv_unfollow).performClick();
        // The row's flagged state clears only after the unfollow call returns, so the test waits
        // before checking the backend.
        TestSession.await(() -> !following.adapter.getItem(0).flagged);
        assertFalse(relations.follows(me, anna));
        // The row is fetched again after the change, and the follow button now shows on it.
        View annaRow = row(following, 0);
        assertEquals(View.VISIBLE, annaRow.findViewById(R.id.tv_follow).getVisibility());
        annaRow.findViewById(R.id.tv_follow).performClick();
        TestSession.await(() -> following.adapter.getItem(0).flagged);
        assertTrue(relations.follows(me, anna));

        // Tapping the row outside its buttons opens the profile with that user's id as the extra.
        annaRow.performClick();
        assertEquals(String.valueOf(anna.id), TestSession.awaitNextScreen(following.getActivity())
                .getStringExtra(PersonalInfoActivity.EXTRA_USER_ID));
    }

    @Test
    public void friendsAreTheMutualFollowsAndFansMayBeNone() {
        State.User me = TestSession.signIn();
        State.User anna = user("Anna");
        State.User bob = user("Bob");
        RelationState relations = Backend.state().area(RelationState.class);
        relations.follow(me, anna);
        relations.follow(me, bob);
        relations.follow(bob, me);

        RelationFragment friends = open(RelationActivity.TAB_FRIENDS);
        // Only one of the two users the signed-in user follows follows back, so the friends list
        // has one entry.
        assertEquals(1, friends.adapter.getData().size());
        assertEquals("Bob", friends.adapter.getItem(0).subject);

        // Removing the only follow of the signed-in user leaves the fans list empty.
        relations.unfollow(bob, me);
        RelationFragment fans = open(RelationActivity.TAB_FANS);
        assertTrue(fans.adapter.getData().isEmpty());
        // An empty list is not taken as a failure, so the retry button stays hidden.
        assertEquals(View.GONE, fans.binding.networkLayout.retryButton.getVisibility());
    }

    @Test
    public void aFailedFollowLeavesTheRowAsItWas() {
        State.User me = TestSession.signIn();
        State.User anna = user("Anna");
        Backend.state().area(RelationState.class).follow(anna, me);
        RelationFragment fans = open(RelationActivity.TAB_FANS);
        // Anna's account is gone from the server before the tap.
        Backend.state().users.remove(anna);

        row(fans, 0).findViewById(R.id.tv_follow).performClick();
        // The loading layer hiding marks the end of the failed request.
        TestSession.await(() -> fans.binding.loadLayout.getRoot().getVisibility() == View.GONE);
        // After the failure, the row stays unflagged, as it was before the tap.
        assertFalse(fans.adapter.getItem(0).flagged);
    }
}
