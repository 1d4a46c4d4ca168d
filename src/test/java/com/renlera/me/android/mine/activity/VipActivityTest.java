/*
 * Drives the VIP purchase screen under Robolectric and reads the backend's PayState directly to
 * check orders and VIP status. Setup signs a user in and narrows the pay channels to googlepay
 * alone, so the continue button goes straight into Play Billing. Teardown puts the billing result
 * back to unpaid and refills the channel list. openFromMine opens the screen with the Mine tab's
 * extras and waits for both the plan list and the billing details before any test taps continue.
 * The tests cover a paid purchase, an unpaid one and an order the server refuses.
 */
package com.renlera.me.android.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;

import backend.Backend;
import backend.PayState;
import backend.State;
import payment.PaymentManager;

/**
 * The VIP screen as the Mine tab's member entry opens it (source "2"): the plans, then the
 * Google-Pay-only fast path: a server order, the Play Billing flow, the server's check of the purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    private PayState pay;
    private State.User user;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void googlePayOnly() {
        user = TestSession.signIn();
        pay = Backend.state().area(PayState.class);
        // The channel list belongs to the shared backend state, so removing channels here outlasts
        // the test unless the @After method restores them.
        pay.channels.removeIf(channel -> !channel.name.equals("googlepay"));
    }

    @After
    public void unpaidAndAllChannels() {
        // Tests run in one process, so a paid flag left set would make the next test's purchase
        // succeed.
        BillingClientImpl.setPaidForTests(false);
        // The list is cleared and refilled in place rather than replaced, because the backend
        // keeps a reference to this same list object.
        pay.channels.clear();
        pay.channels.addAll(new PayState().channels);
    }

    private VipActivity openFromMine() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipActivity.class)
                .putExtra("fromType", "2").putExtra("primitive", true);
        VipActivity activity = Robolectric.buildActivity(VipActivity.class, intent).setup().get();
        // Both conditions are needed so a click never races the plans or the billing product
        // details still loading.
        TestSession.await(() -> activity.goodsAdapter.getItemCount() > 0 && activity.payHelper.skuDetails != null);
        return activity;
    }

    private PayState.Order lastOrder() {
        // Returns the order the latest click created; this throws if no order exists at all.
        return pay.orders.get(pay.orders.size() - 1);
    }

    @Test
    public void paidPurchaseMakesTheUserVip() {
        // The flag is set before the screen opens, so the billing flow it starts reports a
        // completed purchase.
        BillingClientImpl.setPaidForTests(true);
        VipActivity activity = openFromMine();
        assertEquals(3, activity.goodsAdapter.getItemCount());
        // The banner's images come with their own answer.
        TestSession.await(() -> activity.binding.tvAd.length() > 0);
        assertEquals("VIP 2", activity.binding.tvAd.getText().toString());

        activity.binding.btContinue.performClick();
        // VIP status only changes once the server has checked the purchase, so the test waits on
        // backend state rather than on the UI.
        TestSession.await(() -> pay.isVip(user.id));

        PayState.Order order = lastOrder();
        assertEquals("vip_30", order.product.id);
        assertTrue(order.paid);
        // Waits until the billing client no longer reports this order's token as purchased.
        TestSession.await(() -> !BillingClientImpl.isPurchased(order.purchaseToken));
        // The right side of the payment result for the vip_30 plan is expected to be 30.
        assertEquals(30, PaymentManager.Instance.get().paymentResult.getValue().right);
    }

    @Test
    public void unpaidPurchaseChangesNothing() {
        PaymentManager.Instance.get().init();
        VipActivity activity = openFromMine();
        activity.binding.btContinue.performClick();
        // Teardown leaves billing unpaid, so this flow ends with an error code instead of a
        // result.
        TestSession.await(() -> PaymentManager.Instance.get().paymentError.getValue() != null);

        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED,
                (int) PaymentManager.Instance.get().paymentError.getValue());
        assertFalse(lastOrder().paid);
        assertFalse(pay.isVip(user.id));
    }

    @Test
    public void orderRefusedShowsCreateOrderFailed() {
        VipActivity activity = openFromMine();
        // Removing the vip_30 plan from the products makes the server refuse to create an order
        // for it.
        PayState.Product plan = pay.product("vip_30");
        pay.products.remove(plan);
        try {
            // The order count is taken before the click, so the test can show that a refused order
            // adds nothing.
            int orders = pay.orders.size();
            activity.binding.btContinue.performClick();
            TestSession.await(() -> ShadowToast.getLatestToast() != null);

            assertEquals(activity.getString(R.string.create_order_failed), ShadowToast.getTextOfLatestToast());
            assertEquals(orders, pay.orders.size());
        } finally {
            // This runs in finally, so the plan goes back at index 1 even when an assertion fails,
            // and later tests find it.
            pay.products.add(1, plan);
        }
    }
}
