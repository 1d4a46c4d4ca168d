/*
 * Records three gifts in the backend, two Rose gifts received and one Car gift sent, then opens
 * MyGiftActivity and reads its two ItemGridFragment tabs. Received gifts with the same name must
 * merge into one Range row whose startIndex holds the total, 3. Tapping tvSendGift must switch the
 * pager to page 1, mark the tab selected and show the single sent gift.
 */
package com.renlera.me.android.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.renlera.me.android.TestSession;

import app.mine2.ItemGridFragment;
import app.model2.Range;
import backend.Backend;
import backend.PayState;
import backend.State;

/**
 * Mine → my gifts shows the gifts received on the first tab and the gifts sent on the second.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGiftActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void showsReceivedAndSentGifts() {
        State.User user = TestSession.signIn();
        State.User other = Backend.state().newUser();
        PayState pay = Backend.state().area(PayState.class);
        // The two Rose records carry 2 and 1 in the last argument, which add up to the startIndex
        // of 3 that the received tab must show.
        pay.recordGift(other.id, user.id, "Rose", null, 10, 2);
        pay.recordGift(other.id, user.id, "Rose", null, 10, 1);
        pay.recordGift(user.id, other.id, "Car", null, 500, 1);

        MyGiftActivity activity = Robolectric.buildActivity(MyGiftActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyGiftActivity.class)).setup().get();
        ItemGridFragment received = (ItemGridFragment) activity.fragments.get(0);
        ItemGridFragment sent = (ItemGridFragment) activity.fragments.get(1);
        // The tabs fill their lists after setup, so each one is awaited before it is read.
        TestSession.await(() -> received.adapter.getItemCount() > 0);

        Range rose = received.adapter.getItem(0);
        assertEquals("Rose", rose.start);
        assertEquals(3, rose.startIndex);
        // One row rather than two shows that the Rose records were merged.
        assertEquals(1, received.adapter.getItemCount());

        activity.binding.tvSendGift.performClick();
        assertEquals(1, activity.binding.viewPager.getCurrentItem());
        assertTrue(activity.binding.tvSendGift.isSelected());
        TestSession.await(() -> sent.adapter.getItemCount() > 0);
        assertEquals("Car", sent.adapter.getItem(0).start);
        assertEquals(1, sent.adapter.getItemCount());
    }
}
