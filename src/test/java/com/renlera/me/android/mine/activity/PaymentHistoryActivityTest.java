/*
 * Checks that the payment history screen lists paid orders only. The test puts one paid VIP order
 * and one unpaid diamonds order straight into the backend's PayState, opens the screen and waits
 * for its adapter to fill. It then lays the list out by hand, so its first row exists to read.
 */
package com.renlera.me.android.mine.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;

import backend.Backend;
import backend.PayState;
import backend.State;

/**
 * Mine → payment history lists the user's paid orders from the server; an unpaid order isn't one.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentHistoryActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void showsThePaidOrdersOnly() {
        State.User user = TestSession.signIn();
        PayState pay = Backend.state().area(PayState.class);
        // pay() marks the VIP order paid with a purchase token; the diamonds order on the next
        // line stays unpaid and must not be listed.
        pay.pay(pay.newOrder(user, pay.product("vip_30"), pay.channel("googlepay")), "history-test-token");
        pay.newOrder(user, pay.product("diamonds_100"), pay.channel("googlepay"));

        PaymentHistoryActivity activity = Robolectric.buildActivity(PaymentHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentHistoryActivity.class)).setup().get();
        RecyclerView list = activity.binding.historyList;
        // Waits for the asynchronous load; measuring and laying out the list in a fixed 1000 by
        // 2000 box then creates the row views that getChildAt(0) reads.
        TestSession.await(() -> activity.adapter.getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        // Exactly one row, the paid vip_30 order, shown with its product name and price.
        assertEquals(1, activity.adapter.getItemCount());
        TextView name = list.getChildAt(0).findViewById(R.id.tv_pay_history_product_name);
        TextView price = list.getChildAt(0).findViewById(R.id.tv_pay_price);
        assertEquals("30 days", name.getText().toString());
        assertEquals("$9.99", price.getText().toString());
    }
}
