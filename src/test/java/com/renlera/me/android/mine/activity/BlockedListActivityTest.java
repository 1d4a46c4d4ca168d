/*
 * Seeds two blocked users for the signed-in user directly in the backend's RelationState. It opens
 * the block list through BlockedListActivity.start, as a caller screen would, and unblocks the
 * rows one at a time. After each click it waits for the adapter count to drop and checks the
 * backend relation. When none are left, it checks that the empty-state layout is visible.
 */
package com.renlera.me.android.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.RelationState;
import backend.State;

/** The block list, and unblocking from it. */
@RunWith(RobolectricTestRunner.class)
public class BlockedListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void unblockRemovesTheUserUntilTheListIsEmpty() {
        State.User me = TestSession.signIn();
        RelationState relations = Backend.state().area(RelationState.class);
        State.User anna = Backend.state().newUser();
        anna.nickname = "Anna";
        State.User bea = Backend.state().newUser();
        bea.nickname = "Bea";
        relations.block(me, anna);
        relations.block(me, bea);

        // A bare Activity serves as the caller, so the intent that start builds can be captured
        // and replayed into the real screen.
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        BlockedListActivity.start(settings);
        BlockedListActivity activity = Robolectric.buildActivity(BlockedListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        TestSession.await(() -> activity.adapter.getItemCount() == 2);
        RecyclerView list = activity.findViewById(R.id.rv_block_list);
        // The list is measured and laid out by hand, so view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The test expects rows in blocking order, with Anna, blocked first, at position 0.
        View annaRow = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Anna", ((TextView) annaRow.findViewById(R.id.tv_block_nickname)).getText().toString());

        annaRow.findViewById(R.id.tv_unblock).performClick();
        TestSession.await(() -> activity.adapter.getItemCount() == 1);
        assertFalse(relations.blocks(me, anna));
        assertTrue(relations.blocks(me, bea));
        assertEquals("Bea", activity.adapter.getItem(0).city);

        // After the removal the list is laid out again, so position 0 gets a holder bound to the
        // row that remains.
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_unblock).performClick();
        TestSession.await(() -> activity.adapter.getItemCount() == 0);
        assertFalse(relations.blocks(me, bea));
        assertEquals(View.VISIBLE, activity.pageStateView.emptyLayout.getVisibility());
    }
}
