/*
 * Drives the screen for rating the other side of a call, where the star count decides which tags
 * are offered and confirm stores a Rating in RelationState. openRating starts the screen from a
 * bare host with the peer's IM account and waits for flagList, so the tags are loaded before any
 * tap. The tests cover several cases: low stars show only negative tags, a fourth tag is refused,
 * and missing stars or tags send nothing. They also check that an unknown account shows the retry
 * layer and that hanging up a connected call lands here. Teardown closes any call screens CallPeer
 * opened, so none carry over into the next test.
 */
package com.renlera.me.android.relation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RatingBar;


import androidx.appcompat.app.AlertDialog;

import com.milero.michat.achat.ui.ui.CommentActivity;
import com.milero.michat.agoras.ui.AgoraVideoActivity;
import com.milero.michat.agoras.ui.CallPeer;
import com.milero.michat.ui.TalkActivityTest;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model2.CommentTag;
import backend.Backend;
import backend.RelationState;
import backend.State;

/** Rating the other side of a call with stars and up to three tags. */
@RunWith(RobolectricTestRunner.class)
public class CommentUserActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void closeCallScreens() {
        CallPeer.closeScreens();
    }

    /** The rating screen for the peer of a call, opened as the call page does when the call ends. */
    private static CommentUserActivity openRating(State.User peer) {
        Activity call = Robolectric.buildActivity(Activity.class).setup().get();
        CommentUserActivity.start(call, peer.imAccid, 1);
        // The intent start fired on the host is replayed, so the screen gets exactly the extras a
        // call page passes.
        CommentUserActivity activity = Robolectric.buildActivity(CommentUserActivity.class,
                shadowOf(call).getNextStartedActivity()).setup().get();
        TestSession.await(() -> activity.flagList != null);
        return activity;
    }

    private static void clickTag(CommentUserActivity activity, int position) {
        // Clicks the tag row at this adapter position in the rv_flag list.
        TestSession.row(activity.findViewById(R.id.rv_flag), position).performClick();
    }

    @Test
    public void ratesWithStarsAndAtMostThreeTags() {
        State.User me = TestSession.signIn();
        State.User peer = Backend.state().newUser();
        peer.nickname = "Dina";
        CommentUserActivity activity = openRating(peer);
        RatingBar stars = activity.findViewById(R.id.ratingBar);

        // Two stars must offer no positive tag, and every tag in the adapter is checked for that.
        stars.setRating(2);
        for (CommentTag tag : activity.flagAdapter.getData()) {
            assertTrue(!tag.positive);
        }
        // Five stars replace the tag set with four tags, and all four are then clicked in order.
        stars.setRating(5);
        List<CommentTag> shown = activity.flagAdapter.getData();
        assertEquals(4, shown.size());
        for (int i = 0; i < 4; i++) {
            clickTag(activity, i);
        }
        // The fourth click goes past the limit of three, so it raises this toast and leaves that
        // tag unselected.
        assertEquals(activity.getString(R.string.choose_max_three), ShadowToast.getTextOfLatestToast());
        assertTrue(!shown.get(3).selected);
        activity.findViewById(R.id.tv_confirm).performClick();

        TestSession.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.evaluation_suc), ShadowToast.getTextOfLatestToast());
        List<RelationState.Rating> ratings = Backend.state().area(RelationState.class).ratings;
        RelationState.Rating rating = ratings.get(ratings.size() - 1);
        assertEquals(me.id, rating.raterId);
        assertEquals(5, rating.stars);
        // The stored tag ids are the first three clicked, in click order, and the refused fourth
        // one is left out.
        assertEquals(Arrays.asList(shown.get(0).id, shown.get(1).id, shown.get(2).id), rating.tagIds);
    }

    @Test
    public void noStarsOrNoTagSendsNothing() {
        TestSession.signIn();
        State.User peer = Backend.state().newUser();
        // The count taken before opening lets the test show at the end that no rating was added.
        int sent = Backend.state().area(RelationState.class).ratings.size();
        CommentUserActivity activity = openRating(peer);

        // Confirm checks the stars first: with no stars it asks for stars. With four stars but no
        // tag it asks for a tag.
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals(activity.getString(R.string.choose_star), ShadowToast.getTextOfLatestToast());
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(4);
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals(activity.getString(R.string.choose_tag), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, Backend.state().area(RelationState.class).ratings.size());
        // Neither refusal closes the screen.
        assertTrue(!activity.isFinishing());
    }

    /** The server knows no user with the peer's account: the loading layer gives way to the retry layer. */
    @Test
    public void anUnknownPeerShowsTheRetryLayer() {
        TestSession.signIn();
        Activity call = Robolectric.buildActivity(Activity.class).setup().get();
        CommentUserActivity.start(call, "no-such-account", 1);
        CommentUserActivity activity = Robolectric.buildActivity(CommentUserActivity.class,
                shadowOf(call).getNextStartedActivity()).setup().get();

        // When the peer lookup fails, the network layer shows and the loading layer is hidden.
        TestSession.await(() -> activity.binding.llNetwork.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.binding.llLoading.getVisibility());
    }

    /** Hanging up a connected video call ends on this screen for the call's peer; the rating is stored. */
    @Test
    public void aConnectedCallEndsOnTheRatingOfItsPeer() throws Exception {
        CallPeer.holdFramesAndGrant();
        State.User me = TestSession.signIn();
        // The user gets diamonds first, so the video call is allowed to start.
        CallPeer.fund(me, true, "diamonds_100");
        CallPeer peer = new CallPeer();
        // Opens a chat with the peer and taps the video-call entry, which starts
        // AgoraVideoActivity.
        TalkActivityTest.openChat(peer).binding.rlVideoTalk.performClick();
        AgoraVideoActivity call = CallPeer.started(AgoraVideoActivity.class);
        // The peer accepts and connects, so the hang-up below ends a connected call and not an
        // unanswered one.
        peer.acceptAndConnect();

        // Back asks for confirmation in a dialog, and its positive button ends the call.
        call.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CommentActivity blank = CallPeer.started(CommentActivity.class);
        // Window focus is given by hand; with it, CommentActivity starts the rating screen and
        // finishes itself, which the next lines check.
        blank.onWindowFocusChanged(true);
        CommentUserActivity activity = CallPeer.started(CommentUserActivity.class);
        assertTrue(blank.isFinishing());
        TestSession.await(() -> activity.flagList != null);
        activity.binding.ratingBar.setRating(5);
        clickTag(activity, 0);
        activity.binding.tvConfirm.performClick();

        TestSession.await(activity::isFinishing);
        List<RelationState.Rating> ratings = Backend.state().area(RelationState.class).ratings;
        RelationState.Rating rating = ratings.get(ratings.size() - 1);
        assertEquals(me.id, rating.raterId);
        // The rating's name field holds the peer's user id as a string.
        assertEquals(String.valueOf(peer.user.id), rating.name);
        assertEquals(5, rating.stars);
    }
}
