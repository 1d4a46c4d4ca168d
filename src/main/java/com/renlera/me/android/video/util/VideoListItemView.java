/*
 * Provides the overlay drawn over a list-item video: a thumbnail, a play button and a loading
 * spinner, inflated from a layout into this FrameLayout. A click toggles play through the
 * ControlWrapper passed to attach. onTouchEvent turns a touch into a click only when the finger
 * stays inside the touch slop. The player reports play states to onPlayStateChanged, which shows
 * or hides the three children for each state it handles. When cornerRadius is above zero,
 * dispatchDraw clips every child to a rounded rectangle.
 */
package com.renlera.me.android.video.util;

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

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.util.L;
import com.renlera.me.android.AppAttrs;
import com.renlera.me.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VideoListItemView extends FrameLayout implements IControlComponent {

    public ImageView thumbView;

    public ImageView playButton;

    public ProgressBar loadingView;

    /**
     * Null until attach is called, so clicks before that do nothing.
     */
    public ControlWrapper controlWrapper;

    /**
     * Touch-down position in view coordinates, kept so ACTION_UP can measure how far the finger
     * moved.
     */
    public int downX;

    public int downY;

    /**
     * Movement on each axis must stay below this many pixels, scaled for screen density, for a
     * touch to count as a tap.
     */
    public int touchSlop;

    /**
     * Clip radius in pixels for dispatchDraw, set from the layout attribute or from setCornner.
     */
    public int cornerRadius;


    /**
     * Used when the view is created from code. It never reads attributes, so cornerRadius stays 0
     * and nothing is clipped until setCornner is called.
     */
    public VideoListItemView(@NonNull Context context) {
        super(context);
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_item_controller, this, true);
        thumbView = (ImageView) findViewById(R.id.iv_thumb);
        playButton = (ImageView) findViewById(R.id.play_btn);
        loadingView = (ProgressBar) findViewById(R.id.pb_loading);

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

    public VideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_item_controller, this, true);
        thumbView = (ImageView) findViewById(R.id.iv_thumb);
        playButton = (ImageView) findViewById(R.id.play_btn);
        loadingView = (ProgressBar) findViewById(R.id.pb_loading);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // Attributes are read only on this constructor path, after the children exist.
        initAttributes(context, attrs);
    }

    public void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Index 0 is read as the corner radius in pixels, defaulting to 0, which means no
        // clipping.
        TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.MiloVideoPlayer);
        cornerRadius = a.getDimensionPixelSize(0, 0);
        // The TypedArray goes back to the pool here and must not be read afterwards.
        a.recycle();
    }

    /**
     * Example: a 200x100 view with radius 16 is clipped to a 200x100 rectangle with 16-pixel
     * rounded corners. The clip is set before super.dispatchDraw so that it covers every child. A
     * new Path is built on every draw from the measured size.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // clip the children to rounded corners
        if (cornerRadius > 0) {
            Path path = new Path();
            RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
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

    /**
     * States not matched below leave the views as they are, so the result depends on the state
     * before. After STATE_PLAYING hides the thumbnail, STATE_PAUSED shows only the play button
     * over the video frame. Each branch logs with hashCode so that items in a list can be told
     * apart.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case 0:
                L.e("STATE_IDLE " + hashCode());
                thumbView.setVisibility(VISIBLE);
                loadingView.setVisibility(VISIBLE);
                break;
            case 3:
                L.e("STATE_PLAYING " + hashCode());
                thumbView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                playButton.setVisibility(GONE);
                break;
            case 4:
                L.e("STATE_PAUSED " + hashCode());
                loadingView.setVisibility(GONE);
                playButton.setVisibility(VISIBLE);
                break;
            case 2:
                L.e("STATE_PREPARED " + hashCode());
                playButton.setVisibility(GONE);
                break;
            case -1:
                loadingView.setVisibility(GONE);
                playButton.setVisibility(VISIBLE);
                thumbView.setVisibility(VISIBLE);
                L.e("STATE_ERROR " + hashCode());
                break;
            case 1:
                L.e("STATE_PREPARING " + hashCode());
                loadingView.setVisibility(VISIBLE);
                playButton.setVisibility(GONE);
                break;
            case 6:
                L.e("STATE_BUFFERING " + hashCode());
                loadingView.setVisibility(VISIBLE);
                playButton.setVisibility(GONE);
                break;
            case 7:
                L.e("STATE_BUFFERED " + hashCode());
                loadingView.setVisibility(GONE);
                playButton.setVisibility(GONE);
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
     * Returning true on ACTION_DOWN is what makes the view receive the matching ACTION_UP. Every
     * other event returns false. Example with a slop of 8: down at (100,100) and up at (105,103)
     * gives distances 5 and 3, both below 8, so performClick runs the click listener. An up at
     * (110,100) gives 10, so there is no click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // treat a short touch that stays within the touch slop as a click
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                if (Math.abs(upX - downX) < touchSlop && Math.abs(upY - downY) < touchSlop) {
                    performClick();
                }
                break;
        }
        return false;
    }

    /**
     * Only stores the radius. Nothing here triggers a redraw, so the change shows on the next
     * dispatchDraw.
     */
    public void setCornner (int cornner) {
        cornerRadius = cornner;
    }
}
