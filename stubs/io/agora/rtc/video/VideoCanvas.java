package io.agora.rtc.video;

import android.view.View;

/**
 * Stand-in for the Agora RTC SDK's VideoCanvas (the real engine needs native libraries that do not
 * load here): the view a user's video is rendered in.
 */
public class VideoCanvas {
    /** Fill the view, cropping the video. */
    public static final int RENDER_MODE_HIDDEN = 1;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
