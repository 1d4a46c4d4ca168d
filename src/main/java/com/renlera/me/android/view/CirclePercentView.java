/*
 * A ring whose filled arc grows from the top. setData starts an animator from 0 to the target
 * share of the ring, and each animation frame stores the share in fraction and redraws. onDraw
 * paints the full track first and then the progress arc of 360 times fraction degrees. Detaching
 * from the window cancels any running animation.
 */
package com.renlera.me.android.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top: the connecting progress around the avatar of the
 * match popup.
 */
public class CirclePercentView extends View {

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    /** The filled share of the ring, 0..1. */
    public float fraction;
    public ValueAnimator animator;

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 4dp converted to pixels; at density 3 it is 12px.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#4DFFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.parseColor("#FF4F8B"));
    }

    /**
     * Animates the ring from empty to percent of max over duration ms; listener hears the
     * animation's start and end.
     */
    public void setData(int percent, int max, long duration, Animator.AnimatorListener listener) {
        if (animator != null) {
            // A previous run is cancelled so that two animators do not both write fraction.
            // Cancelling a running animator also reports its end to that run's listener.
            animator.cancel();
        }
        // For example, percent 30 of max 120 gives 0.25, a 90 degree arc. A max of zero or less
        // gives 0, and values over max are capped at a full ring.
        float target = max <= 0 ? 0f : Math.min(1f, percent / (float) max);
        // Each call restarts from an empty ring, not from the current fraction.
        animator = ValueAnimator.ofFloat(0f, target);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Stops frames from updating a view that is no longer shown.
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the stroke is not cut at the edges. A 12px stroke in a 100px
        // view gives bounds of 6..94.
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // An angle of -90 is the top, since 0 degrees points right, and a positive sweep runs
        // clockwise.
        canvas.drawArc(bounds, -90, 360 * fraction, false, progressPaint);
    }
}
