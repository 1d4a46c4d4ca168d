/*
 * A video view that can clip everything it draws to a rounded rectangle. When it is inflated with
 * attributes, the corner radius comes from the MiloVideoPlayer styleable. Each draw pass checks
 * the radius again before drawing the children.
 */
package com.renlera.me.android.base.base2.video.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.AbstractPlayer;

import annotation.NonNull;
import annotation.Nullable;

public class MatchMiloVideoView<P extends AbstractPlayer> extends MiloVideoView<P>  {

    /**
     * Corner radius in pixels, used for both the x and y radius of every corner. Any value of 0 or
     * below turns clipping off.
     */
    public int cornerRadius;

    /**
     * This constructor does not call loadAttributes, so cornerRadius stays 0 unless it is assigned
     * directly.
     */
    public MatchMiloVideoView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Clip the content to a rounded rectangle when a corner radius is set
        if (cornerRadius > 0) {
            Path path = new Path();
            // The clip uses the measured size, so a 300x200 view with a radius of 16 gets 16-pixel
            // rounded corners.
            RectF rectF = new RectF(0,0,getMeasuredWidth(),getMeasuredHeight());
            path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    public void loadAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Reads index 0 of the styleable as pixels, defaulting to 0, which leaves drawing
        // unclipped. The TypedArray is recycled after reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.renlera.me.android.AppAttrs.Styleables.MiloVideoPlayer);
        cornerRadius = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }

    public MatchMiloVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Attributes are read only after the superclass constructor returns, so the radius is
        // still 0 during that constructor.
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public MatchMiloVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }
}
