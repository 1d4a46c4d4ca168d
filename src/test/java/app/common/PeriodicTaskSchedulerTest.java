package app.common;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renlera.me.android.MainActivity;
import com.renlera.me.android.MainScreen;
import com.renlera.me.android.TestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import app.notify.MessageNotifier;
import backend.Backend;
import backend.PresenceState;
import backend.State;

/**
 * The heartbeat the app's start schedules every 60 s: it reports the minute online while a screen of
 * the app is shown, and nothing while the app is in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodicTaskSchedulerTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void reportsTheMinuteOnlyWhileTheAppIsShown() throws Exception {
        State.User me = TestSession.signIn();
        PresenceState presence = Backend.state().area(PresenceState.class);
        // The notifier's count of started screens is one per process and outlives each test's app.
        MessageNotifier.getInstance().startedActivityCount = 0;
        // The messages tab's banner loops without end: frames are held, as MainScreen.open holds them.
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        main.pause().stop();
        PeriodicTaskScheduler.getInstance().timerTask.run();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(presence.onlineSeconds.get(me.id));

        main.restart().resume();
        PeriodicTaskScheduler.getInstance().timerTask.run();
        TestSession.await(() -> presence.onlineSeconds.get(me.id) != null);
        assertTrue(presence.onlineSeconds.get(me.id) >= 60);
    }
}
