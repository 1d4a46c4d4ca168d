package com.renlera.me.android.video.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlera.me.android.AppAttrs;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * The app's video player view (DKPlayer's BaseVideoView): clips to rounded corners when a radius
 * is set, and can fit the video to a target size chosen by the caller (a card's crop of the
 * video), applied when the video first plays.
 */
public class MiloVideoView<P extends AbstractPlayer> extends BaseVideoView<P> {

    public int cornerRadius;
    /** The size the video is shown at once it plays; 0 keeps the view's own size. */
    public int targetWidth;
    public int targetHeight;

    public MiloVideoView(@NonNull Context context) {
        super(context);
    }

    public MiloVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiloVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.MiloVideoPlayer);
        cornerRadius = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    /** The corner radius in pixels; takes effect on the next draw. */
    public void setCornner(int cornner) {
        cornerRadius = cornner;
        invalidate();
    }

    /** Back to the idle state, ready for a new URL. */
    public void reset() {
        release();
    }

    /** Shows the video at the target size, centred and cropped by this view. */
    public void onFirstPlay() {
        if (targetWidth > 0 && targetHeight > 0 && mPlayerContainer != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(targetWidth, targetHeight, Gravity.CENTER);
            mPlayerContainer.setLayoutParams(params);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }
}
