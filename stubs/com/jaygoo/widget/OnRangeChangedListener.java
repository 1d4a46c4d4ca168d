package com.jaygoo.widget;

/**
 * Stand-in for RangeSeekBar's OnRangeChangedListener (the library is not served by any registry):
 * told when a thumb is grabbed, when the range changes and when the thumb is let go.
 */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
