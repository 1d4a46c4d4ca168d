/*
 * Drives the membership cache through the real main screen against the in-process backend. Each
 * test signs in, clears the cached membership and builds MainActivity so that its start fetches a
 * fresh value. It then changes state and runs refreshTask by hand instead of waiting for its
 * schedule. One test checks that a purchase made after the start reaches the cache on the next
 * refresh. The other is registered on the default EventBus and checks that a cached VIP the
 * backend no longer confirms produces exactly one VipRechargeEvent.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renlera.me.android.MainActivity;
import com.renlera.me.android.MainScreen;
import com.renlera.me.android.TestSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import app.model2.Timestamp;
import app.model3.VipRechargeEvent;
import backend.Backend;
import backend.PayState;
import backend.State;

/**
 * The VIP state the main screen fetches at its start and refreshes every five minutes; a VIP
 * that lapses is announced with a VipRechargeEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipManagerTest {

    /**
     * Filled by onVipRecharge. JUnit makes a new instance for each test, so the list starts empty
     * in every test.
     */
    private final List<VipRechargeEvent> events = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The messages tab's banner loops without end: frames are held, as MainScreen.open holds them. */
    @Before
    public void holdFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @Subscribe
    public void onVipRecharge(VipRechargeEvent event) {
        events.add(event);
    }

    @After
    public void stop() {
        // The manager is a singleton that outlives each test, so its scheduled refresh is stopped
        // here and cannot run into the next test.
        MembershipManager.getInstance().stopRefresh();
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void theRefreshPicksUpAPurchaseMadeSinceTheStart() {
        State.User me = TestSession.signIn();
        // Clearing first makes the not-null await below wait for this screen's own start-up fetch,
        // not a value left by an earlier test.
        MembershipManager.getInstance().clearCachedMembership();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSession.await(() -> MembershipManager.getCachedMembership() != null);
        // A freshly signed-in user has bought nothing, so the start-up fetch caches a disabled
        // membership.
        assertFalse(MembershipManager.getCachedMembership().enabled);

        PayState pay = Backend.state().area(PayState.class);
        // The order is paid after the start-up fetch, so only a later refresh can see it.
        pay.pay(pay.newOrder(me, pay.product("vip_30"), pay.channel("googlepay")), "purchase-before-the-refresh");
        // Runs the refresh at once instead of after the schedule's delay. The await below covers
        // an answer that arrives asynchronously.
        MembershipManager.getInstance().refreshTask.run();
        TestSession.await(() -> MembershipManager.getCachedMembership().enabled);
        // Beyond the enabled flag, the cached expiry must equal the backend's vipUntil for this
        // user.
        assertEquals(pay.vipUntil(me.id), MembershipManager.getCachedMembership().millis);
    }

    @Test
    public void onlyALapsedVipPostsTheRechargeEvent() {
        TestSession.signIn();
        EventBus.getDefault().register(this);
        MembershipManager.getInstance().clearCachedMembership();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSession.await(() -> MembershipManager.getCachedMembership() != null);
        // The start-up fetch for a user who never was VIP posts no recharge event.
        assertTrue(events.isEmpty());

        Timestamp vip = new Timestamp();
        vip.enabled = true;
        // Puts a VIP into the cache while the backend holds none, so the next refresh sees it
        // lapse from enabled to disabled.
        MembershipManager.setCachedMembership(vip);
        MembershipManager.getInstance().refreshTask.run();
        TestSession.await(() -> !MembershipManager.getCachedMembership().enabled);
        // Exactly one event: the lapse is announced once, not once per observer or per field.
        assertEquals(1, events.size());
    }
}
