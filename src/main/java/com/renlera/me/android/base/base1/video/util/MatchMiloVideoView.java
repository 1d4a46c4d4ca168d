/*
 * Draws a video view clipped to a rounded rectangle whenever a positive corner radius has been
 * read from the MiloVideoPlayer styleable. The two constructors that take attributes read the
 * radius after the superclass is set up. The context-only constructor leaves it at zero, so
 * nothing is clipped.
 */
package com.renlera.me.android.base.base1.video.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import com.renlera.me.android.AppAttrs;
import com.renlera.me.android.video.util.MiloVideoView;

public class MatchMiloVideoView<P extends AbstractPlayer> extends MiloVideoView<P> {

    /**
     * Radius in pixels; zero or less turns clipping off.
     */
    public int cornerRadius;


    public MatchMiloVideoView(@NonNull Context context) {
        super(context);
    }

    public MatchMiloVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public MatchMiloVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The clip is set before the superclass draws the children, so the player surface and any
        // overlays are all cut to the same rounded outline.
        if(cornerRadius>0){
            Path path = new Path();
            RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    public void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.MiloVideoPlayer);
        // Reads the first attribute of the styleable with a default of 0, so a layout that omits
        // it gets square corners.
        cornerRadius=ta.getDimensionPixelSize(0,0);
        ta.recycle();
    }
}
