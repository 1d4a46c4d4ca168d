package com.renlera.me.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import backend.Backend;
import backend.PayState;
import backend.State;

/** For the tests of the main screen's tabs: the screen a login ends on, and a tab of it opened by a tap. */
public final class MainScreen {

    private MainScreen() {
    }

    /**
     * The main screen as the login starts it (a user must be signed in), its permission request taken.
     * The messages tab's banner loops without end, so frames are held (ShadowChoreographer.setPaused)
     * and run only as the clock moves: 100 ms of them here, for the first layout.
     */
    public static MainActivity open() {
        ShadowChoreographer.setPaused(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        return activity;
    }

    /** Taps the tab's button and returns the page it shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(MainActivity activity, int tabId) {
        activity.findViewById(tabId).performClick();
        TestSession.await(() -> activity.fragments.get(activity.viewPager.getCurrentItem()).isResumed());
        return (T) activity.fragments.get(activity.viewPager.getCurrentItem());
    }

    /** The user buys 30 days of VIP (paid in the store). */
    public static void makeVip(State.User user) {
        PayState pay = Backend.state().area(PayState.class);
        pay.pay(pay.newOrder(user, pay.product("vip_30"), pay.channel("googlepay")), "purchase-of-the-main-screen-test:" + user.id);
    }
}
