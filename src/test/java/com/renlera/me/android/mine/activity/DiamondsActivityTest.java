/*
 * Opens the diamonds screen with the "primitive" extra, after cutting the backend's pay channels
 * down to googlepay and making billing report purchases as paid. Tapping the second pack must then
 * credit 550 diamonds, shown in tvDiamondsNum and recorded as a paid last order. The @After method
 * sets billing back to unpaid and refills the channel list, which PayActivityTest also reads from
 * the shared backend.
 */
package com.renlera.me.android.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClientImpl;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.renlera.me.android.TestSession;

import backend.Backend;
import backend.PayState;
import backend.State;

/**
 * The diamonds screen as the Mine tab opens it: the balance and the packs; with Google Pay the only
 * channel, tapping a pack buys it at once and the balance shown grows.
 */
@RunWith(RobolectricTestRunner.class)
public class DiamondsActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void unpaidAndAllChannels() {
        BillingClientImpl.setPaidForTests(false);
        PayState pay = Backend.state().area(PayState.class);
        // The list is cleared and refilled in place from a fresh PayState, so anything holding
        // pay.channels sees the default channels again.
        pay.channels.clear();
        pay.channels.addAll(new PayState().channels);
    }

    /** Taps the row at position, as a user does. */
    static void tapRow(RecyclerView list, int position) {
        // PayActivityTest reuses this helper for pay-type rows as well as packs.
        TestSession.row(list, position).performClick();
    }

    @Test
    public void paidPackAddsToTheBalance() {
        State.User user = TestSession.signIn();
        PayState pay = Backend.state().area(PayState.class);
        pay.channels.removeIf(channel -> !channel.name.equals("googlepay"));
        BillingClientImpl.setPaidForTests(true);

        DiamondsActivity activity = Robolectric.buildActivity(DiamondsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiamondsActivity.class).putExtra("primitive", true))
                .setup().get();
        // Packs, SKU details and a starting balance of 0 are awaited together, so the tap cannot
        // come before billing is ready.
        TestSession.await(() -> activity.goodsAdapter.getItemCount() == 3 && activity.paymentHandler.skuDetails != null
                && "0".equals(activity.binding.tvDiamondsNum.getText().toString()));

        // Position 1 is the pack expected to add 550 diamonds.
        tapRow(activity.binding.rvDiamonds, 1);
        TestSession.await(() -> "550".equals(activity.binding.tvDiamondsNum.getText().toString()));

        assertEquals(550, pay.diamonds(user.id));
        assertTrue(pay.orders.get(pay.orders.size() - 1).paid);
    }
}
