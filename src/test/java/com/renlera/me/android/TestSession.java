package com.renlera.me.android;

import androidx.recyclerview.widget.RecyclerView;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.account2.UserSession;
import app.im.helper.IMLoginHelper;
import app.model2.ApiResponse;
import app.model2.Settings;
import app.net3.ApiCallback;
import app.request.LoginResult;
import backend.Backend;
import backend.State;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import network.stats.StatsApiClient;

/**
 * Shared by the tests: a signed-in user made the way the password login makes one (the server's
 * answer saved in UserSession after the IM login), and a wait that runs the main looper.
 */
public final class TestSession {

    private TestSession() {
    }

    /** A new account on the backend stand-in, signed in; Backend.start() must have run. */
    public static State.User signIn() {
        State.User user = Backend.state().newUser();
        user.password = "pw-" + user.account;
        Settings[] settings = new Settings[1];
        StatsApiClient.getInstance().queryStats(new LoginResult(user.account, user.password))
                .subscribeWith(new ApiCallback<ApiResponse<Settings>>() {
                    @Override
                    public void onSuccess(ApiResponse<Settings> response) {
                        settings[0] = response.data;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        throw new AssertionError("login refused: " + code + " " + msg);
                    }
                });
        await(() -> settings[0] != null);
        boolean[] imDone = new boolean[1];
        awaitImSync(() -> IMLoginHelper.login(settings[0].detail.token, settings[0].summary, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo info) {
                imDone[0] = true;
            }

            @Override
            public void onFailed(int code) {
                throw new AssertionError("IM login refused: " + code);
            }

            @Override
            public void onException(Throwable e) {
                throw new AssertionError(e);
            }
        }));
        await(() -> imDone[0]);
        UserSession.getInstance().saveLoginInfoMaybeClearPassword(settings[0]);
        return user;
    }

    /**
     * Runs the IM login and the main looper until the SDK reports the login's data synced (LOGINED), which
     * it does after the login's callback.
     */
    public static void awaitImSync(Runnable login) {
        boolean[] synced = new boolean[1];
        Observer<StatusCode> status = code -> synced[0] |= code == StatusCode.LOGINED;
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(status, true);
        login.run();
        await(() -> synced[0]);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(status, false);
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // 20 ms pass each turn: while frames are held (MainScreen), a pending frame holds back the
            // looper's other messages, and banners, animations and delayed posts run as time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Runs the main looper until the activity starts another screen, and returns that screen's intent. */
    public static Intent awaitNextScreen(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The list's row at the position, the list laid out 1000 by 2000 pixels (it has no window to size it). */
    public static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drag over the view, from its middle, up by dy pixels (down for a negative dy). */
    public static void dragUp(View view, float dy) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y - dy, 0));
    }

    /**
     * The gallery picker ignores a tap within 600 ms of the last one it took. That time is kept across
     * the tests while each test's clock starts anew, so it is cleared and a second passes.
     */
    public static void pickerReady() {
        try {
            java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
