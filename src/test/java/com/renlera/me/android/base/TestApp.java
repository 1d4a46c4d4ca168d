package com.renlera.me.android.base;

import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.shadows.ShadowChoreographer;

/**
 * The app as the tests start it (robolectric.properties). Play services reads the app's manifest
 * version once per process and keeps it. One test JVM starts the app many times, and Firebase's
 * worker threads can make that read between two tests, when no package is installed, which
 * leaves "missing" for every later Google sign-in. Reading it first, in the running app, keeps
 * the real value.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(this);
        // Frames run at once unless a test holds them (MainScreen); a hold must not outlive its test.
        ShadowChoreographer.setPaused(false);
        super.onCreate();
    }
}
