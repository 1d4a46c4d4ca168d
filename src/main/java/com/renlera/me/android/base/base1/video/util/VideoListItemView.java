/*
 * Overlay control component for a video player that shows a cover image, a loading spinner and a
 * play button, and switches their visibility as playback state callbacks arrive. The player hands
 * it a ControlWrapper through attach(), and taps recognised in onTouchEvent become performClick,
 * which asks that wrapper to toggle playback. An optional corner radius, read from XML attributes
 * or set with setCornner, clips every child to a rounded rectangle in dispatchDraw.
 */
package com.renlera.me.android.base.base1.video.util;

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
import com.renlera.me.android.R;
import com.renlera.me.android.AppAttrs;

import annotation.NonNull;
import annotation.Nullable;

/**
 * 不必关注这个类，用于显示封面图与加载圈
 */
public class VideoListItemView extends FrameLayout implements IControlComponent {

    /**
     * Set only by attach(); it is null until then, so the click listeners check it before calling
     * togglePlay.
     */
    public ControlWrapper controlWrapper;

    public ImageView thumbView;
    public ImageView playButton;
    public ProgressBar loadingView;

    // 圆角大小
    public int cornerRadius;

    /**
     * Scaled system distance in pixels; a press whose release point moves less than this on both
     * axes counts as a tap.
     */
    public int touchSlop;
    /**
     * Press coordinates truncated to int, kept from ACTION_DOWN until the matching ACTION_UP.
     */
    public int touchDownX;
    public int touchDownY;

    /**
     * Inflates the layout straight into this view (attachToRoot true) and then looks up the three
     * children; this constructor reads no attributes, so cornerRadius stays 0 unless setCornner is
     * called.
     */
    public VideoListItemView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_item_controller, this, true);
        thumbView = findViewById(R.ViewIds.iv_thumb);
        playButton = findViewById(R.ViewIds.play_btn);
        loadingView = findViewById(R.ViewIds.pb_loading);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Same setup as the code-only constructor, followed by reading the corner radius from the XML
     * attributes.
     */
    public VideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_item_controller, this, true);
        thumbView = findViewById(R.ViewIds.iv_thumb);
        playButton = findViewById(R.ViewIds.play_btn);
        loadingView = findViewById(R.ViewIds.pb_loading);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initAttributes(context, attrs);
    }

    public VideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_item_controller, this, true);
        thumbView = findViewById(R.ViewIds.iv_thumb);
        playButton = findViewById(R.ViewIds.play_btn);
        loadingView = findViewById(R.ViewIds.pb_loading);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initAttributes(context, attrs);
    }

    /**
     * Reads styleable index 0 as a pixel size, defaulting to 0, which turns clipping off; the
     * TypedArray is recycled as soon as the value is read.
     */
    public void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.MiloVideoPlayer);
        cornerRadius = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    /**
     * Only stores the radius and does not invalidate, so the new clip appears on the next draw.
     */
    public void setCornner(int radius) {
        this.cornerRadius = radius;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The clip is applied before super.dispatchDraw so the children are drawn inside it; for
        // example, a 200x100 view with radius 16 clips to the rectangle 0,0,200,100 with 16px
        // rounded corners, and a radius of 0 or less skips clipping.
        if (cornerRadius > 0) {
            Path path = new Path();
            RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // IDLE shows the cover and spinner but leaves the play button as it was, and PREPARED and
        // BUFFERED only hide the play button. Only PLAYING hides the cover, ERROR brings it back
        // with the play button, and states not listed here are ignored.
        switch (playState) {
            case VideoView.STATE_IDLE:
                L.e("STATE_IDLE " + hashCode());
                thumbView.setVisibility(VISIBLE);
                loadingView.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PREPARING:
                L.e("STATE_PREPARING " + hashCode());
                loadingView.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                break;
            case VideoView.STATE_PREPARED:
                L.e("STATE_PREPARED " + hashCode());
                playButton.setVisibility(View.GONE);
                break;
            case VideoView.STATE_PLAYING:
                L.e("STATE_PLAYING " + hashCode());
                thumbView.setVisibility(GONE);
                loadingView.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                break;
            case VideoView.STATE_PAUSED:
                L.e("STATE_PAUSED " + hashCode());
                loadingView.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                break;
            case VideoView.STATE_BUFFERING:
                L.e("STATE_BUFFERING " + hashCode());
                loadingView.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                break;
            case VideoView.STATE_BUFFERED:
                L.e("STATE_BUFFERED " + hashCode());
                playButton.setVisibility(View.GONE);
                break;
            case VideoView.STATE_ERROR:
                loadingView.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                thumbView.setVisibility(VISIBLE);
                L.e("STATE_ERROR " + hashCode());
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

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true on ACTION_DOWN makes this view receive the rest of the gesture; every
        // other action returns false.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) ev.getX();
                touchDownY = (int) ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                final int upX = (int) ev.getX();
                final int upY = (int) ev.getY();
                // Both comparisons are strict: with a slop of 24 and a press at (100,100), a
                // release at (110,120) clicks, but a release at (124,100) does not.
                if (Math.abs(upX - touchDownX) < touchSlop && Math.abs(upY - touchDownY)< touchSlop) {
                    performClick();
                }
                break;
        }
        return false;
    }
}
