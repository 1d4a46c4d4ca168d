package com.renlera.me.android.base;

import android.app.Application;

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
    }
}
