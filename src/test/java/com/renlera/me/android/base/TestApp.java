package com.renlera.me.android.base;

import com.google.android.gms.common.GooglePlayServicesUtilLight;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;
import payment.PaymentManager;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app as the tests start it (robolectric.properties). Play services reads the app's manifest
 * version once per process and keeps it. One test JVM starts the app many times, and Firebase's
 * worker threads can make that read between two tests, when no package is installed, which
 * leaves "missing" for every later Google sign-in. Reading it first, in the running app, keeps
 * the real value.
 */
public class TestApp extends App implements TestLifecycleApplication {

    /** The app's Rx tasks running now (its requests run on Rx's threads). */
    private static final AtomicInteger RUNNING = new AtomicInteger();

    static {
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            RUNNING.incrementAndGet();
            try {
                task.run();
            } finally {
                RUNNING.decrementAndGet();
            }
        });
    }

    @Override
    public void onCreate() {
        GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(this);
        // Frames run at once unless a test holds them (MainScreen); a hold must not outlive its test.
        ShadowChoreographer.setPaused(false);
        // Robolectric's media player plays no file: every video is taken as a 10 s clip (the match tab
        // plays its card's video whenever a candidate has one, on any test's main screen).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /**
     * A request still running when its test ends would post its answer into the next test, to a screen
     * that is gone there: the test ends once the app's requests are done (2 s at most). Pay screens a
     * test left open still observe the process-wide payment results, so the next test starts a new
     * result session, as a new process would.
     */
    @Override
    public void afterTest(Method method) {
        long end = System.currentTimeMillis() + 2000;
        while (RUNNING.get() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
        PaymentManager.Instance.get().init();
    }
}
