/*
 * A FrameLayout control component that shows a thumbnail and a loading indicator over a video and
 * shows or hides them as the play state changes. The player hands it a ControlWrapper through
 * attach and then sends state callbacks, of which only onPlayStateChanged does anything. Every
 * constructor inflates the layout, finds both child views and reads the touch slop. The
 * constructors that take attributes also read a corner radius, and setCornner can set it later.
 * dispatchDraw clips to that radius, and onTouchEvent turns a press and a nearby release into a
 * click.
 */
package com.renlera.me.android.base.base5.video.util;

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

import androidx.annotation.NonNull;
import g.Nullable;

public class MatchVideoListItemView extends FrameLayout implements IControlComponent {

    /**
     * Stored by attach; none of the code here reads it.
     */
    public ControlWrapper controlWrapper;

    public ImageView thumbView;
    public ProgressBar loadingView;

    /**
     * The pixel distance, already scaled for screen density, that a finger may move between press
     * and release and still count as a click.
     */
    public int touchSlop;

    /**
     * The press position from ACTION_DOWN, truncated to whole pixels and compared against the
     * release position on ACTION_UP.
     */
    public int downX;
    public int downY;
    /**
     * A value of 0 or below turns clipping off; it is set from attributes or by setCornner.
     */
    public int cornerRadius;

    public MatchVideoListItemView(@NonNull Context context) {
        super(context);
        // Passing true attaches the inflated views as children of this view, so the findViewById
        // lookups that follow can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_match_controller, this, true);
        thumbView = findViewById(R.ViewIds.iv_thumb);
        loadingView = findViewById(R.ViewIds.pb_loading);

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    public void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Reads the first attribute of the styleable in pixels, with 0 when it is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.MiloVideoPlayer);
        cornerRadius = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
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
        // The component is itself the view the player shows.
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Going from IDLE to PREPARING to PLAYING shows both views, keeps the loading indicator
        // visible, then hides both. PAUSED hides only the loading indicator and leaves the
        // thumbnail as it was. PREPARED and BUFFERED only log, and any other state is ignored.
        switch (playState) {
            case VideoView.STATE_IDLE:
                loadingView.setVisibility(VISIBLE);
                thumbView.setVisibility(VISIBLE);
                L.e("STATE_IDLE " + hashCode());
                break;
            case VideoView.STATE_PLAYING:
                loadingView.setVisibility(GONE);
                thumbView.setVisibility(GONE);
                L.e("STATE_PLAYING " + hashCode());
                break;
            case VideoView.STATE_PAUSED:
                loadingView.setVisibility(GONE);
                L.e("STATE_PAUSED " + hashCode());
                break;
            case VideoView.STATE_PREPARED:
                L.e("STATE_PREPARED " + hashCode());
                break;
            case VideoView.STATE_ERROR:
                loadingView.setVisibility(GONE);
                thumbView.setVisibility(VISIBLE);
                L.e("STATE_ERROR " + hashCode());
                break;
            case VideoView.STATE_PREPARING:
                L.e("STATE_PREPARING " + hashCode());
                loadingView.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_BUFFERING:
                L.e("STATE_BUFFERING " + hashCode());
                loadingView.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_BUFFERED:
                L.e("STATE_BUFFERED " + hashCode());
                break;
            default:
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
     * Sets the radius that dispatchDraw uses the next time this view draws.
     */
    public void setCornner(int corner) {
        cornerRadius = corner;
    }

    // A release within the touch slop of the press counts as a click
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both the horizontal and vertical distance must be strictly below touchSlop. With a slop
        // of 8, a release 5 pixels right and 3 down is a click, while 8 pixels right is not.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Returning true claims the gesture, so this view also receives the later
                // ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                if (Math.abs(upX - downX) < touchSlop && Math.abs(upY - downY) < touchSlop) {
                    performClick();
                }
                break;
        }
        // ACTION_UP and every other action return false whether or not a click was performed.
        return false;
    }




    public MatchVideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_match_controller, this, true);
        thumbView = findViewById(R.ViewIds.iv_thumb);
        loadingView = findViewById(R.ViewIds.pb_loading);

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        // The radius is read only after inflation; the context-only constructor skips this step,
        // so its radius stays 0.
        initAttributes(context, attrs);
    }

    public MatchVideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_match_controller, this, true);
        thumbView = findViewById(R.ViewIds.iv_thumb);
        loadingView = findViewById(R.ViewIds.pb_loading);

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        // Matches the two-argument constructor, with defStyleAttr passed only to the superclass.
        initAttributes(context, attrs);
    }
}
