/*
 * Builds a heart-shaped path whenever the view's size changes and clips the image drawing to it.
 */
package com.renlera.me.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image cut to a heart: the two users' pictures on the match-success screen.
 */
public class HeartImageView extends AppCompatImageView {

    public final Path heart = new Path();

    public HeartImageView(Context context) {
        super(context);
    }

    public HeartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        heart.reset();
        heart.moveTo(w / 2f, h * 0.3f);
        // This is the left lobe, from the notch at 30% height to the bottom centre; control points
        // outside the view round it out. For a 200x200 view, that is (100,60) to (100,200).
        heart.cubicTo(w * 0.15f, -h * 0.05f, -w * 0.25f, h * 0.45f, w / 2f, h);
        heart.moveTo(w / 2f, h * 0.3f);
        heart.cubicTo(w * 0.85f, -h * 0.05f, w * 1.25f, h * 0.45f, w / 2f, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Before the first size change the path is empty and the image draws unclipped.
        if (!heart.isEmpty()) {
            canvas.clipPath(heart);
        }
        super.onDraw(canvas);
    }
}
