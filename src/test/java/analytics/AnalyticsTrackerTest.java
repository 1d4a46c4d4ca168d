/*
 * Drives the real UI under Robolectric against a local backend. It opens the VIP page from the
 * Mine tab and checks that the analytics event this sends carries the entry's source and the
 * signed-in user's id.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.mine2.MineFragment;
import backend.AnalyticsState;
import backend.Backend;
import backend.State;
import com.renlera.me.android.MainActivity;
import com.renlera.me.android.MainScreen;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;
import com.renlera.me.android.mine.activity.VipActivity;
import tracking.EventRequest;

/** Analytics: an event the app tracks on a user's path reaches the server's analytics endpoint. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The Mine tab's member entry opens the VIP page, which reports the visit with the entry as its source. */
    @Test
    public void vipPageFromTheMineTabIsReportedWithItsSource() {
        State.User me = TestSession.signIn();
        AnalyticsState analytics = Backend.state().area(AnalyticsState.class);
        MainActivity main = MainScreen.open();
        MineFragment mine = MainScreen.tab(main, R.id.tab_mine);
        // Events already recorded during sign-in or while the main screen opened are counted here
        // and skipped below, so only events caused by this click are matched.
        int before = analytics.events.size();

        mine.binding.llMember.performClick();
        Intent next = TestSession.awaitNextScreen(main);
        // Under Robolectric the click only records the intent, so the VIP activity is built from
        // that intent by hand.
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<VipActivity> vip = Robolectric.buildActivity(VipActivity.class, next).setup();
        // The report is sent asynchronously, so the test waits until a page_to_VIP event appears
        // among the new events before it reads one.
        TestSession.await(() -> analytics.events.stream().skip(before).anyMatch(e -> "page_to_VIP".equals(e.metrics.eventName)));

        EventRequest event = analytics.events.stream().skip(before)
                .filter(e -> "page_to_VIP".equals(e.metrics.eventName)).findFirst().get();
        assertEquals("mine_vip", event.metrics.source1);
        assertEquals(me.id, event.metrics.userId);
        vip.pause().stop().destroy();
    }
}
