/*
 * Video view that clips itself and its children to a rounded rectangle, then draws as its parent
 * class does; the corner radius comes from a layout attribute.
 */
package com.renlera.me.android.base.base7.video.util;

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
     * Corner radius in pixels; zero or less turns clipping off. Only the constructors that take
     * attributes set it, so a view built from code alone keeps 0.
     */
    public int cornerRadius;

    public MatchMiloVideoView(@NonNull Context context) {
        super(context);
    }

    public MatchMiloVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public MatchMiloVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * 处理圆角
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            Path path = new Path();
            // Uses the measured size, so the clip covers the whole view; for a 320x180 view with
            // radius 16, each corner is rounded by 16 pixels.
            RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());// 需要裁剪的区域
            path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);// 按照path裁剪画布
        }
        super.dispatchDraw(canvas);
    }

    public void initAttrs(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.MiloVideoPlayer);
        // Reads index 0 of the styleable as a pixel size and falls back to 0 when the attribute is
        // absent.
        cornerRadius = ta.getDimensionPixelSize(0, 0);
        ta.recycle();
    }
}
