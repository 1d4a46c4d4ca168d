/*
 * Posts a periodic request while the app is in use. startTimer runs requestUpdate immediately and
 * then every 60,000 ms on the Timer's thread. requestUpdate sends submitFollow with an AgeBody of
 * 60, but only when an access token exists and MessageNotifier reports the app in the foreground.
 * Responses are ignored.
 */
package app.common;

import android.text.TextUtils;

import java.util.Timer;
import java.util.TimerTask;

import app.account2.UserSession;
import app.api10.PayApiRepository;
import app.net3.ApiCallback;
import app.model2.ApiResponse;
import app.notify.MessageNotifier;
import app.request.AgeBody;

public class PeriodicTaskScheduler {
    public static PeriodicTaskScheduler instance;

    public static PeriodicTaskScheduler getInstance() {
        if(instance == null) instance = new PeriodicTaskScheduler();
        return instance;
    }

    public Timer timer;
    public TimerTask timerTask;


    /**
     * Each call creates a fresh Timer and overwrites both stored references, so cancelTimer stops
     * only the most recent one.
     */
    public void startTimer() {
        this.timer = new Timer();
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                requestUpdate();
            }
        };
        this.timer.schedule(this.timerTask, 0, 60 * 1000);
    }

    /**
     * A cancelled Timer cannot be rescheduled; startTimer builds a new one, so the timer can be
     * started again after this.
     */
    public void cancelTimer() {
        if(timer != null) timer.cancel();
        if(timerTask != null) timerTask.cancel();
    }

    public final void requestUpdate() {
        // Skips the call when logged out or while the app is in the background.
        if(TextUtils.isEmpty(UserSession.getInstance().getAccessToken())) return;
        if(!MessageNotifier.getInstance().isInForeground()) return;
        PayApiRepository.getInstance().getApi().submitFollow(new AgeBody(60)).subscribe(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
