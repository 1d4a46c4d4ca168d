package com.renlera.me.android.relation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RatingBar;


import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.model2.CommentTag;
import backend.Backend;
import backend.RelationState;
import backend.State;

/** D7: rating the other side of a call with stars and up to three tags. */
@RunWith(RobolectricTestRunner.class)
public class CommentUserActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The rating screen for the peer of a call, opened as the call page does when the call ends. */
    private static CommentUserActivity openRating(State.User peer) {
        Activity call = Robolectric.buildActivity(Activity.class).setup().get();
        CommentUserActivity.start(call, peer.imAccid, 1);
        CommentUserActivity activity = Robolectric.buildActivity(CommentUserActivity.class,
                shadowOf(call).getNextStartedActivity()).setup().get();
        TestSession.await(() -> activity.flagList != null);
        return activity;
    }

    private static void clickTag(CommentUserActivity activity, int position) {
        TestSession.row(activity.findViewById(R.id.rv_flag), position).performClick();
    }

    @Test
    public void ratesWithStarsAndAtMostThreeTags() {
        State.User me = TestSession.signIn();
        State.User peer = Backend.state().newUser();
        peer.nickname = "Dina";
        CommentUserActivity activity = openRating(peer);
        RatingBar stars = activity.findViewById(R.id.ratingBar);

        stars.setRating(2);
        for (CommentTag tag : activity.flagAdapter.getData()) {
            assertTrue(!tag.positive);
        }
        stars.setRating(5);
        List<CommentTag> shown = activity.flagAdapter.getData();
        assertEquals(4, shown.size());
        for (int i = 0; i < 4; i++) {
            clickTag(activity, i);
        }
        assertEquals(activity.getString(R.string.choose_max_three), ShadowToast.getTextOfLatestToast());
        assertTrue(!shown.get(3).selected);
        activity.findViewById(R.id.tv_confirm).performClick();

        TestSession.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.evaluation_suc), ShadowToast.getTextOfLatestToast());
        List<RelationState.Rating> ratings = Backend.state().area(RelationState.class).ratings;
        RelationState.Rating rating = ratings.get(ratings.size() - 1);
        assertEquals(me.id, rating.raterId);
        assertEquals(5, rating.stars);
        assertEquals(Arrays.asList(shown.get(0).id, shown.get(1).id, shown.get(2).id), rating.tagIds);
    }

    @Test
    public void noStarsOrNoTagSendsNothing() {
        TestSession.signIn();
        State.User peer = Backend.state().newUser();
        int sent = Backend.state().area(RelationState.class).ratings.size();
        CommentUserActivity activity = openRating(peer);

        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals(activity.getString(R.string.choose_star), ShadowToast.getTextOfLatestToast());
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(4);
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals(activity.getString(R.string.choose_tag), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, Backend.state().area(RelationState.class).ratings.size());
        assertTrue(!activity.isFinishing());
    }
}
