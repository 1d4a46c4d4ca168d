package com.renlera.me.android.base;

import android.app.Application;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.renlera.me.android.chat.NimManager;

import app.common.AdvertisingIdFetcher;

/**
 * The application: holds the process-wide instance and starts what the screens rely on.
 */
public class App extends Application {

    public static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The saved IM login, if any, logs in again as the SDK starts.
        NIMClient.init(this, NimManager.getLoginInfo(), new SDKOptions());
        // The device's advertising ID, sent with registration and sign-in, is read off the main thread.
        new AdvertisingIdFetcher(this).start();
    }
}
