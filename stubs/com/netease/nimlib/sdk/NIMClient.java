/**
 * Stand-in for the NetEase IM SDK (no usable version is served): the SDK entry point. The process has one
 * SDK instance ({@link ImClient}) with one current account; its work is done by the in-memory {@link ImServer}.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.app.AppForegroundWatcherCompat;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    private static final ImClient CLIENT = new ImClient();
    private static Context application;

    /**
     * Starts the SDK: files go under the app's storage, and a non-null autoLogin logs that account in
     * (the outcome reaches the online-status observers).
     */
    public static void init(Context context, LoginInfo autoLogin, SDKOptions options) {
        Context app = context.getApplicationContext();
        if (app != application) {
            // A new Application is a new process for the SDK (under Robolectric, each test has one): nothing
            // of the previous one's login or observers is left.
            application = app;
            ImServer.logout(CLIENT);
            CLIENT.clearObservers();
        }
        ImServer.attach(app);
        AppForegroundWatcherCompat.watch(app);
        if (autoLogin != null) {
            CLIENT.getService(AuthService.class).login(autoLogin);
        }
    }

    /** Works before and after init. */
    public static <T> T getService(Class<T> clazz) {
        return CLIENT.getService(clazz);
    }

    static ImClient client() {
        return CLIENT;
    }
}
