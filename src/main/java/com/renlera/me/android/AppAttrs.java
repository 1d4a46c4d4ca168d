package com.renlera.me.android;

/**
 * The app's own view attributes (res/values/attrs_main.xml), as the custom views read them with
 * obtainStyledAttributes: each array lists its attributes in declaration order, so index 0 is the
 * first one.
 */
public final class AppAttrs {

    private AppAttrs() {
    }

    public static final class Styleables {
        /** 0: the corner radius (dimension) that video views and their overlays clip to. */
        public static final int[] MiloVideoPlayer = R.styleable.MiloVideoPlayer;
        /** 0: the gif resource to play; 1: whether it starts paused. */
        public static final int[] BlinkGifView = R.styleable.BlinkGifView;

        private Styleables() {
        }
    }
}
