/*
 * Shows the list-item overlay for a video player: a thumbnail, a play button and a loading spinner
 * whose visibility follows the player's play state. The player hands in a ControlWrapper through
 * attach, and a tap on the view toggles playback through it. onTouchEvent turns a short, nearly
 * still touch into performClick, which fires the click listener set in each constructor.
 * dispatchDraw can clip everything drawn, children included, to a rounded rectangle whose radius
 * comes from XML attributes or setCornner.
 */
package com.renlera.me.android.base.base6.video.util;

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

public class VideoListItemView extends FrameLayout implements IControlComponent {

    public ImageView thumbView;
    public ImageView playButton;
    public ProgressBar loadingBar;
    /**
     * Null until attach is called; the click listener checks it, so taps before attaching do
     * nothing.
     */
    public ControlWrapper controlWrapper;
    /**
     * Touch-down coordinates kept between ACTION_DOWN and ACTION_UP, and the scaled distance below
     * which a gesture still counts as a tap.
     */
    public int downX, downY, touchSlop;
    /**
     * Corner radius in pixels for the clip in dispatchDraw; 0 or less draws square corners.
     */
    public int cornner;

    /**
     * Reads no attributes, so the corner radius stays 0 unless setCornner is called.
     */
    public VideoListItemView(@NonNull Context context) {
        super(context);
        // Inflates with this as parent and attaches the result, so the child views can be found
        // right after.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_item_controller, this, true);
        thumbView = findViewById(R.ViewIds.iv_thumb);
        playButton = findViewById(R.ViewIds.play_btn);
        loadingBar = findViewById(R.ViewIds.pb_loading);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null)
                    controlWrapper.togglePlay();
            }
        });
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public VideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_item_controller, this, true);
        thumbView = findViewById(R.ViewIds.iv_thumb);
        playButton = findViewById(R.ViewIds.play_btn);
        loadingBar = findViewById(R.ViewIds.pb_loading);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null)
                    controlWrapper.togglePlay();
            }
        });
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Runs after inflation; only the constructors that receive an AttributeSet read the corner
        // radius.
        applyAttributes(context, attrs);
    }

    public VideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_item_controller, this, true);
        thumbView = findViewById(R.ViewIds.iv_thumb);
        playButton = findViewById(R.ViewIds.play_btn);
        loadingBar = findViewById(R.ViewIds.pb_loading);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null)
                    controlWrapper.togglePlay();
            }
        });
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        applyAttributes(context, attrs);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Reads index 0 of the styleable as a pixel dimension, defaulting to 0 when absent; recycle
     * releases the TypedArray, so it must not be used afterwards.
     */
    public void applyAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.MiloVideoPlayer);
        cornner = attributes.getDimensionPixelSize(0, 0);
        attributes.recycle();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Clipping happens before super.dispatchDraw so the thumbnail and other children are cut
        // to the rounded shape. The path is rebuilt from the measured size on every draw: for
        // example, a 300x200 view with radius 16 is clipped to a 300x200 rectangle with 16px
        // rounded corners.
        if(cornner>0) {
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), cornner, cornner, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    /**
     * Shows the thumbnail and spinner while idle, hides the play button during preparing and
     * buffering, and hides all three once playing. The play button comes back on pause or error,
     * and states not listed here leave visibility unchanged.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE: {
                // Each log entry includes hashCode so entries from different list items can be
                // told apart.
                L.e("STATE_IDLE " + hashCode());
                thumbView.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.VISIBLE);
            }
                break;
            case VideoView.STATE_PREPARING: {
                L.e("STATE_PREPARING " + hashCode());
                loadingBar.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
            }
                break;
            case VideoView.STATE_PREPARED: {
                L.e("STATE_PREPARED " + hashCode());
                playButton.setVisibility(View.GONE);
            }
                break;
            case VideoView.STATE_PLAYING: {
                L.e("STATE_PLAYING " + hashCode());
                thumbView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
            }
                break;
            case VideoView.STATE_PAUSED: {
                L.e("STATE_PAUSED " + hashCode());
                loadingBar.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            }
                break;
            case VideoView.STATE_BUFFERING: {
                L.e("STATE_BUFFERING " + hashCode());
                loadingBar.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
            }
                break;
            case VideoView.STATE_BUFFERED: {
                L.e("STATE_BUFFERED " + hashCode());
                playButton.setVisibility(View.GONE);
            }
                break;
            // On error the thumbnail is shown again, so the item falls back to its idle look with
            // a play button.
            case VideoView.STATE_ERROR: {
                loadingBar.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                thumbView.setVisibility(View.VISIBLE);
                L.e("STATE_ERROR " + hashCode());
            }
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
     * Returning true for ACTION_DOWN is what lets this view receive the ACTION_UP of the same
     * gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int lastX = (int) event.getX();
                int lastY = (int) event.getY();
                // A tap needs both axes to move less than touchSlop. With touchSlop 24 and a touch
                // down at (100,100), an up at (110,95) moves 10 and 5, so performClick runs; an up
                // at (130,100) moves 30 and does not.
                if (Math.abs(lastX - downX) < touchSlop && Math.abs(lastY - downY) < touchSlop) {
                    performClick();
                }
                break;
        }
        return false;
    }

    /**
     * Does not invalidate, so the new radius appears on the next redraw.
     */
    public void setCornner(int cornner) {
        this.cornner = cornner;
    }
}
