package com.opensource.svgaplayer;

/**
 * Stand-in for SVGAPlayer's SVGACallback (the library is not served by any registry): the steps of
 * an animation playing in an SVGAImageView.
 */
public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
