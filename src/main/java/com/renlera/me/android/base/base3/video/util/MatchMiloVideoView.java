/*
 * A video view subclass that can clip everything it draws to a rounded rectangle. When it is built
 * with an attribute set, the radius is read from the first attribute of the MiloVideoPlayer
 * styleable, and dispatchDraw applies the clip before the parent draws its children.
 */
package com.renlera.me.android.base.base3.video.util;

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

    /**
     * Corner radius in pixels. Zero turns clipping off, and it stays zero when the attribute is
     * absent or when the one-argument constructor is used.
     */
    public int cornerRadius;

    public MatchMiloVideoView(@NonNull Context context) {
        super(context);
    }

    public MatchMiloVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public MatchMiloVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    public void loadAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.MiloVideoPlayer);
        cornerRadius = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The clip covers the measured size, so a radius of 12 on a 300 by 200 view rounds each
        // corner by 12 pixels. The clip has to be set before super.dispatchDraw so that the
        // children are drawn inside it.
        if (cornerRadius > 0) {
            Path path = new Path();
            RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }

        super.dispatchDraw(canvas);
    }
}
