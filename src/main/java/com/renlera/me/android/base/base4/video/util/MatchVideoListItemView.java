/*
 * Overlays a list-item video with a thumbnail and a loading spinner taken from an inflated layout.
 * The player's ControlWrapper drives it through onPlayStateChanged, which shows or hides those two
 * views for each play state. Drawing is clipped to a rounded rectangle the same way as the video
 * view. Raw touches become clicks only when the finger moves less than the platform touch slop
 * between down and up, so each constructor sets touchSlop before any touch can arrive.
 */
package com.renlera.me.android.base.base4.video.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.L;
import com.renlera.me.android.AppAttrs;
import com.renlera.me.android.R;

import annotation.NonNull;
import annotation.Nullable;

public class MatchVideoListItemView extends FrameLayout implements IControlComponent {

    /**
     * Stored by attach; nothing else in this class reads it.
     */
    public ControlWrapper controlWrapper;

    public ImageView thumbView;
    public ProgressBar loadingBar;
    public int cornerRadius;

    public MatchVideoListItemView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_match_controller, this, true);
        thumbView = findViewById(R.ViewIds.iv_thumb);
        loadingBar = findViewById(R.ViewIds.pb_loading);
        // The scaled touch slop is the pixel distance the platform counts as a tap rather than a
        // drag, and onTouchEvent compares against it.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.MiloVideoPlayer);
        cornerRadius = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }

    public MatchVideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_match_controller, this, true);
        thumbView = findViewById(R.ViewIds.iv_thumb);
        loadingBar = findViewById(R.ViewIds.pb_loading);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Runs after inflation and only sets the corner radius; the context-only constructor skips
        // it, so there the radius stays 0 unless setCornner is called.
        initAttributes(context, attrs);
    }

    public MatchVideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_match_controller, this, true);
        thumbView = findViewById(R.ViewIds.iv_thumb);
        loadingBar = findViewById(R.ViewIds.pb_loading);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initAttributes(context, attrs);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Idle shows both views, and error shows the thumbnail and hides the spinner. Playing
        // hides both, and paused hides only the spinner, leaving the thumbnail as it was.
        // Preparing and buffering show the spinner, while prepared and buffered change nothing.
        // Any other state has no effect.
        switch (playState) {
            case VideoView.STATE_IDLE:
                L.e("STATE_IDLE " + this.hashCode());

                thumbView.setVisibility(VISIBLE);
                loadingBar.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYING:
                L.e("STATE_PLAYING " + this.hashCode());

                thumbView.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                L.e("STATE_PAUSED " + this.hashCode());

                loadingBar.setVisibility(GONE);
                break;
            case VideoView.STATE_PREPARING:
                L.e("STATE_PREPARING "+this.hashCode());

                loadingBar.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PREPARED:
                L.e("STATE_PREPARED "+this.hashCode());
                break;
            case VideoView.STATE_ERROR:
                loadingBar.setVisibility(GONE);
                thumbView.setVisibility(VISIBLE);

                L.e("STATE_ERROR "+this.hashCode());

                break;
            case VideoView.STATE_BUFFERING:
                L.e("STATE_BUFFERING "+this.hashCode());

                loadingBar.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_BUFFERED:
                L.e("STATE_BUFFERED "+this.hashCode());

                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    /**
     * Takes the radius in pixels; it applies on the next dispatchDraw, and this method does not
     * request a redraw itself.
     */
    public void setCornner(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // A new Path and RectF are built from the measured size on every draw, so the clip follows
        // size changes.
        if (cornerRadius > 0) {
            Path path = new Path();
            RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            // 圆角的宽度和高度
            path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);

            canvas.clipPath(path);
        }

        super.dispatchDraw(canvas);
    }

    /**
     * Coordinates of the last down event, truncated to whole pixels.
     */
    public int touchDownX;
    public int touchDownY;
    public int touchSlop;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Returning true on down is what lets this view receive the matching up event of the
            // gesture.
            case MotionEvent.ACTION_DOWN:
                //记录按下的位置
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // Example: with a slop of 16, a down at (100,100) and an up at (110,95) give
                // deltas 10 and -5, both under 16, so performClick runs; an up at (120,100) gives
                // 20 and counts as a drag.
                int deltaX = (int) event.getX() - touchDownX;
                int deltaY = (int) event.getY() - touchDownY;
                //判断滑动距离是否小于触摸阈值
                if (Math.abs(deltaX) < touchSlop
                        && Math.abs(deltaY) < touchSlop) {
                    performClick();
                }
                break;
        }
        // Move, cancel and up all end here with false; a click is reported only through
        // performClick.
        return false;
    }
}
