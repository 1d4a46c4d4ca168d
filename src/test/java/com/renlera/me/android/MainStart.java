package com.renlera.me.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.renlera.me.android.chat.NimManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * The main screen as a start of the app with a saved session opens it: the screen first, then the IM
 * SDK's login with the saved account (App.onCreate hands it to NIMClient.init), whose LOGINED (the end
 * of the login's data sync) makes the screen start the message and call observers. TestSession.signIn()
 * must have run. Screens the main screen opened on its own (e.g. the permission request) are taken off the
 * started list. Frames are held as MainScreen.open holds them (the messages tab's banner loops without end).
 */
public final class MainStart {

    private MainStart() {
    }

    public static ActivityController<MainActivity> open() {
        NIMClient.getService(AuthService.class).logout();
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSession.awaitImSync(() -> NIMClient.getService(AuthService.class).login(NimManager.getLoginInfo()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        return main;
    }
}
