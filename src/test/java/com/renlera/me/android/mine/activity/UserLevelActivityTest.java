package com.renlera.me.android.mine.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.PayState;
import backend.State;
import com.renlera.me.android.TestSession;

/** My level, its progress and the level table, from the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class UserLevelActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void showsMyLevelAndTheTable() {
        State.User me = TestSession.signIn();
        State.User other = Backend.state().newUser();
        // 2 gifts of 60 diamonds: 120 points, past level 2 (100) and 5% of the way to level 3 (500).
        Backend.state().area(PayState.class).recordGift(me.id, other.id, "rose", null, 60, 2);

        UserLevelActivity activity = Robolectric.buildActivity(UserLevelActivity.class).setup().get();
        TestSession.await(() -> activity.levelAdapter.getItemCount() > 0);

        assertEquals("Lv2", activity.binding.tvLevel.getText().toString());
        assertEquals(5, activity.binding.levelProgressbar.getProgress());
        // A header row and the six levels.
        assertEquals(7, activity.levelAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.binding.rvLevelTable.getVisibility());
    }
}
