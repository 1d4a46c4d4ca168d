/*
 * Draws a video view whose content is clipped to a rounded rectangle when cornerRadius is above
 * zero. The two constructors that take an AttributeSet read the radius from the MiloVideoPlayer
 * styleable once the superclass is built. The context-only constructor leaves it at 0, so no
 * clipping happens.
 */
package com.renlera.me.android.base.base4.video.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.renlera.me.android.AppAttrs;

import annotation.NonNull;
import annotation.Nullable;

public class MatchMiloVideoView<P extends AbstractPlayer> extends MiloVideoView<P> {

    public int cornerRadius;

    public MatchMiloVideoView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The clip is set before super.dispatchDraw, so every child drawn afterwards is cut to the
        // rounded shape; a radius of 0 or less skips the Path work.
        if (cornerRadius > 0) {
            Path path = new Path();
            RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            // 圆角的宽度和高度
            path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);

            canvas.clipPath(path);
        }

        super.dispatchDraw(canvas);
    }

    public void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.MiloVideoPlayer);
        // Index 0 is the first attribute of that styleable; when it is absent the result is 0,
        // which turns clipping off.
        cornerRadius = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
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
