/*
 * Drives PayActivity as DiamondsActivity opens it when the backend keeps its full channel list.
 * openPayScreen signs in, taps the 550 pack and builds the started pay screen, which must show
 * three channel rows. The tests then pay through the default channel with billing set to paid,
 * through the gateway row, or through the gateway after it has been removed from the backend. Each
 * test checks the balance, the orders, the toasts and whether the screen finishes. openPayScreen
 * also sets the user and pay fields, so every test calls it before reading them.
 */
package com.renlera.me.android.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.billingclient.api.BillingClientImpl;

import org.junit.After;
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

/**
 * With several pay channels, a diamond pack opens the pay screen; the chosen channel pays: Google Play
 * (then the result popup), or the gateway (its stand-in answers unpaid), or the order is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private State.User user;
    private PayState pay;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void unpaid() {
        // Only billing is reset here; the channel list is not, so the refusal test restores the
        // gateway itself.
        BillingClientImpl.setPaidForTests(false);
    }

    /** Mine → diamonds → the 550 pack: the pay screen with the server's channels. */
    private PayActivity openPayScreen() {
        user = TestSession.signIn();
        pay = Backend.state().area(PayState.class);
        DiamondsActivity diamonds = Robolectric.buildActivity(DiamondsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiamondsActivity.class).putExtra("primitive", true))
                .setup().get();
        // payChannels is awaited as well as the packs, so the tap sees the channels the backend
        // offers.
        TestSession.await(() -> diamonds.goodsAdapter.getItemCount() == 3 && diamonds.payChannels != null);
        DiamondsActivityTest.tapRow(diamonds.binding.rvDiamonds, 1);
        Intent intent = shadowOf(diamonds).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        TestSession.await(() -> activity.paymentHelper.skuDetails != null);
        assertEquals(3, activity.payTypeAdapter.getItemCount());
        return activity;
    }

    @Test
    public void googlePayShowsTheResultAndClosesThePayScreens() {
        // Billing is set to paid before the screens are built, so the purchase reports success.
        BillingClientImpl.setPaidForTests(true);
        PayActivity activity = openPayScreen();

        activity.binding.btConfirm.performClick();
        TestSession.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);

        assertEquals(550, pay.diamonds(user.id));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView bonus = popup.getContentView().findViewById(R.id.tv_diamonds_num);
        // The popup must show the 50 bonus diamonds formatted into google_pay_suc_diamonds_info2.
        assertEquals(activity.getString(R.string.google_pay_suc_diamonds_info2, "50"), bonus.getText().toString());
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        // Tapping tv_ok on the result popup must finish the pay screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gatewayAnswersUnpaid() {
        PayActivity activity = openPayScreen();
        // Row 1 selects the gateway; the order's channel name asserted below confirms it.
        DiamondsActivityTest.tapRow(activity.binding.rvPaytype, 1);
        // The order count before the click is also the index of the new order.
        int orders = pay.orders.size();

        activity.binding.btConfirm.performClick();
        TestSession.await(() -> pay.orders.size() > orders && activity.binding.progressBar.getVisibility() == View.GONE);
        // Idling the main looper runs work still posted after the progress bar hides, so a late
        // finish would show up in isFinishing.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("gateway", pay.orders.get(orders).channel.name);
        assertFalse(pay.orders.get(orders).paid);
        assertEquals(0, pay.diamonds(user.id));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedOrderShowsGetPayUrlFailed() {
        PayActivity activity = openPayScreen();
        DiamondsActivityTest.tapRow(activity.binding.rvPaytype, 1);
        PayState.Channel gateway = pay.channel("gateway");
        // Removing the gateway from the backend makes the order fail while the screen still has
        // that row selected.
        pay.channels.remove(gateway);
        try {
            activity.binding.btConfirm.performClick();
            TestSession.await(() -> ShadowToast.getLatestToast() != null);

            assertEquals(activity.getString(R.string.get_pay_url_failed), ShadowToast.getTextOfLatestToast());
            // payEnabled must be true again after the failure, so the user can retry.
            assertTrue(activity.payEnabled);
        } finally {
            // The gateway goes back to index 1, its earlier place, even if an assertion fails,
            // because no @After restores channels in this class.
            pay.channels.add(1, gateway);
        }
    }
}
