/*
 * A video view that can clip everything it draws to a rounded rectangle the size of its measured
 * bounds. The radius comes from the first attribute of the MiloVideoPlayer styleable and is read
 * right after the superclass constructor runs. The context-only constructor never reads
 * attributes, so its radius stays 0 and nothing is clipped.
 */
package com.renlera.me.android.base.base5.video.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.AbstractPlayer;

import androidx.annotation.NonNull;
import g.Nullable;

public class MatchMiloVideoView<P extends AbstractPlayer> extends MiloVideoView<P> {

    public int cornerRadius;

    public MatchMiloVideoView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The clip is applied only for a positive radius, so a radius of 0 or below draws without
        // clipping.
        if (cornerRadius > 0) {
            Path path = new Path();
            RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    public void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, com.renlera.me.android.AppAttrs.Styleables.MiloVideoPlayer);
        // Index 0 is the first attribute of the styleable, returned in pixels, with 0 when the
        // attribute is not set.
        cornerRadius = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    public MatchMiloVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public MatchMiloVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }
}
