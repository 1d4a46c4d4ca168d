/*
 * A list-item video control layer that inflates a thumbnail, a loading spinner and a play button,
 * and shows or hides them as the attached ControlWrapper reports play states. Taps are found in
 * onTouchEvent by comparing the down and up positions against the system touch slop. performClick
 * then reaches the click listener, which calls togglePlay on the wrapper. A corner radius, read
 * from styled attributes or set later, clips every child to a rounded rectangle while drawing.
 * Until attach has run, clicks do nothing.
 */
package com.renlera.me.android.base.base3.video.util;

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
import com.dueeeke.videoplayer.util.L;
import com.renlera.me.android.AppAttrs;
import com.renlera.me.android.R;

import annotation.NonNull;
import annotation.Nullable;

/**
 * 视频列表条目的播放控制器
 */
public class VideoListItemView extends FrameLayout implements IControlComponent {

    /**
     * Set only by attach and null before it, which is why the click listener checks it.
     */
    public ControlWrapper controlWrapper;
    public ImageView thumbView;
    public ProgressBar loadingView;
    public ImageView playButton;
    /**
     * Scaled system distance in pixels; moving this far or more on either axis between down and up
     * means the touch is not a click.
     */
    public int touchSlop;
    /**
     * Position of the last ACTION_DOWN, truncated to whole pixels, compared against the ACTION_UP
     * position.
     */
    public int touchDownX;
    public int touchDownY;

    /**
     * Clip radius in pixels; 0 or less turns clipping off in dispatchDraw.
     */
    public int cornerRadius;

    public VideoListItemView(@NonNull Context context) {
        this(context, null);
    }

    public VideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated children become children of this FrameLayout and
        // the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_item_controller, this, true);
        thumbView = findViewById(R.id.iv_thumb);
        playButton = findViewById(R.id.play_btn);
        loadingView = findViewById(R.id.pb_loading);
        // Reached through performClick from onTouchEvent once a tap stays inside the slop.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null)
                    controlWrapper.togglePlay();
            }
        });
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initAttributes(context,attrs);
    }

    public void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Only index 0 of the styleable is read, with a default of 0, so leaving the attribute out
        // keeps square corners; recycle hands the array back.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.MiloVideoPlayer);
        cornerRadius = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The clip is set before super draws the children, so the thumbnail and the video below it
        // are both rounded; for example, radius 16 on a 320x180 view clips to a 320x180 rounded
        // rectangle.
        if (cornerRadius > 0) {
            Path path = new Path();
            RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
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
        // Each case touches only the views it names, and the rest keep their previous visibility:
        // PAUSED after PLAYING leaves the thumbnail hidden. Any state not listed changes nothing.
        switch (playState) {
            case 0:
                L.e("STATE_IDLE " + hashCode());
                thumbView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                L.e("STATE_PLAYING " + hashCode());
                thumbView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                break;
            case 4:
                L.e("STATE_PAUSED " + hashCode());
                loadingView.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                break;
            case 6:
                L.e("STATE_BUFFERING " + hashCode());
                loadingView.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                break;
            case 7:
                L.e("STATE_BUFFERED " + hashCode());
                loadingView.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                break;
            case -1:
                loadingView.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                thumbView.setVisibility(View.VISIBLE);
                L.e("STATE_ERROR " + hashCode());
                break;
            case 1:
                L.e("STATE_PREPARING " + hashCode());
                loadingView.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                break;
            // Only the play button is hidden; the spinner shown during PREPARING stays until
            // PLAYING or BUFFERED hides it.
            case 2:
                L.e("STATE_PREPARED " + hashCode());
                playButton.setVisibility(View.GONE);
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
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                // Returning true claims the gesture, so the matching ACTION_UP is delivered here.
                return true;
            case MotionEvent.ACTION_UP:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // a release within the touch slop counts as a click
                if (Math.abs(x - touchDownX) < touchSlop && Math.abs(y - touchDownY) < touchSlop) {
                    performClick();
                }
                break;
        }
        // Moves, the up event and any other action all return false after their handling.
        return false;
    }

    /**
     * The new radius is used on the next dispatchDraw pass.
     */
    public void setCornner(int radius){
        this.cornerRadius = radius;
    }
}
