/*
 * Drives the payment flow through Robolectric against an in-process backend. Each test signs in,
 * reads the backend's PayState directly to see what the app caused, and hands each started intent
 * to a freshly built activity, so every screen starts from the intent the previous one sent. The
 * first test follows the VIP screen's continue button to the pay screen and picks the third
 * payment row. It then checks the web screen's loaded URL, the values its bridge hands the page,
 * and the UPI app chooser. The second test sets PayState.storeUrl so the VIP screen redirects
 * itself, and clears it in finally because the backend started once in startBackend serves every
 * test of the class.
 */
package com.renlera.me.android.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.PopupWindow;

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
 * VIP screen → pay screen → a web channel opens the order's pay page in the app's web view, whose JS bridge hands the page the
 * session, and offers the phone's UPI apps; a server web store setting sends the VIP screen there too.
 */
@RunWith(RobolectricTestRunner.class)
public class PayH5ActivityTest {

    /**
     * Starts the backend once for the class; the first test also calls Backend.start() and expects
     * it to return the same address the web screen reports as its API URL.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void webChannelOpensThePayPageAndUpiApps() {
        State.User user = TestSession.signIn();
        PayState pay = Backend.state().area(PayState.class);
        VipActivity vip = Robolectric.buildActivity(VipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipActivity.class).putExtra("fromType", "3"))
                .setup().get();
        // Waits for the channel list to arrive before tapping continue, so the tap acts on loaded
        // channels.
        TestSession.await(() -> vip.payChannels != null);
        vip.binding.btContinue.performClick();
        PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, shadowOf(vip).getNextStartedActivity())
                .setup().get();
        // Row index 2 is the third payment type; confirming it leads to the web pay page, so this
        // row must be a web channel.
        DiamondsActivityTest.tapRow(payScreen.binding.rvPaytype, 2);

        payScreen.binding.btConfirm.performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // gets it.
        TestSession.await(() -> shadowOf(payScreen).peekNextStartedActivity() != null);
        // The newest order is the last in pay.orders; confirming created it, but nothing has paid
        // it yet.
        PayState.Order order = pay.orders.get(pay.orders.size() - 1);
        assertFalse(order.paid);
        Intent page = shadowOf(payScreen).getNextStartedActivity();
        PayH5Activity activity = Robolectric.buildActivity(PayH5Activity.class, page).setup().get();

        // The web view must load the page for that order, e.g. an order with id 42 gives a URL
        // ending in /pay/42.
        assertTrue(shadowOf(activity.binding.payWeb).getLastLoadedUrl().endsWith("/pay/" + order.id));
        // getToken and getApiUrl are the values the page asks the bridge for; they must match the
        // signed-in user's token and the backend's address.
        assertEquals(user.accessToken, activity.getToken());
        assertEquals(Backend.start(), activity.getApiUrl());

        ResolveInfo upiApp = new ResolveInfo();
        upiApp.activityInfo = new ActivityInfo();
        upiApp.activityInfo.packageName = "in.example.upi";
        upiApp.activityInfo.name = "in.example.upi.PayActivity";
        upiApp.activityInfo.applicationInfo = new ApplicationInfo();
        upiApp.activityInfo.applicationInfo.packageName = "in.example.upi";
        upiApp.nonLocalizedLabel = "Example UPI";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), upiApp);
        // otherUpi shows the app chooser as a popup window; the test waits for the popup, then
        // taps its first and only row.
        activity.otherUpi();
        TestSession.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        DiamondsActivityTest.tapRow(popup.getContentView().findViewById(R.id.rv_upi), 0);

        // The chosen app receives an intent aimed at its package, carrying as its data the upiUri
        // extra from the pay page's intent.
        Intent upi = shadowOf(activity).getNextStartedActivity();
        assertEquals("in.example.upi", upi.getPackage());
        assertEquals(page.getStringExtra("upiUri"), upi.getDataString());
    }

    @Test
    public void webStoreSettingSendsTheVipScreenToIt() {
        State.User user = TestSession.signIn();
        PayState pay = Backend.state().area(PayState.class);
        // A non-null storeUrl makes the VIP screen hand off to the web store; the finally block
        // resets it so later tests get the normal VIP screen.
        pay.storeUrl = "https://store.example/vip";
        try {
            VipActivity vip = Robolectric.buildActivity(VipActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), VipActivity.class).putExtra("fromType", "3"))
                    .setup().get();
            // The VIP screen finishes itself after starting the web page, so isFinishing marks
            // that the redirect happened.
            TestSession.await(vip::isFinishing);

            Intent page = shadowOf(vip).getNextStartedActivity();
            assertEquals(PayH5Activity.class.getName(), page.getComponent().getClassName());
            // The weburl extra keeps the store's host and gains the signed-in user's access token
            // as the ut query parameter.
            Uri url = Uri.parse(page.getStringExtra("weburl"));
            assertEquals("store.example", url.getHost());
            assertEquals(user.accessToken, url.getQueryParameter("ut"));
        } finally {
            pay.storeUrl = null;
        }
    }
}
