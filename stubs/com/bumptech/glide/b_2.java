package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

/**
 * Stand-in for Glide's entry class (com.bumptech.glide.Glide) under the obfuscated name b_2 that
 * some callers use: E/G/H are Glide.with for a context, a fragment and an activity. Every call is
 * handed on to the real Glide 4.16.0.
 */
public final class b_2 {

    private b_2() {
    }

    @NonNull
    public static Requests E(@NonNull Context context) {
        return new Requests(Glide.with(context));
    }

    @NonNull
    public static Requests G(@NonNull Fragment fragment) {
        return new Requests(Glide.with(fragment));
    }

    @NonNull
    public static Requests H(@NonNull FragmentActivity activity) {
        return new Requests(Glide.with(activity));
    }

    @NonNull
    public static Requests H(@NonNull Activity activity) {
        return new Requests(Glide.with(activity));
    }

    /**
     * Glide's RequestManager as the obfuscated callers see it: u() is asBitmap(), w() is
     * downloadOnly(), q(url) and e(file) are load.
     */
    public static final class Requests {
        private final RequestManager manager;

        Requests(RequestManager manager) {
            this.manager = manager;
        }

        @NonNull
        public l_2<Bitmap> u() {
            return new l_2<>(manager.asBitmap());
        }

        @NonNull
        public l_2<File> w() {
            return new l_2<>(manager.downloadOnly());
        }

        @NonNull
        public l_2<android.graphics.drawable.Drawable> q(String url) {
            return new l_2<>(manager.load(url));
        }

        @NonNull
        public l_2<android.graphics.drawable.Drawable> e(File file) {
            return new l_2<>(manager.load(file));
        }
    }
}
