/*
 * Acts as the player's control overlay for one video list item. It inflates a thumbnail, a play
 * button and a loading spinner, then shows or hides them as the attached player reports playback
 * states. Once attach supplies the control wrapper, a tap anywhere on the view toggles playback;
 * until then taps do nothing. onTouchEvent turns touches into clicks by comparing the down and up
 * points with the platform touch slop. An optional corner radius, read from layout attributes or
 * set later, clips all children to a rounded rectangle while drawing.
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
import com.dueeeke.videoplayer.util.L;
import com.renlera.me.android.R;
import com.renlera.me.android.AppAttrs;

import annotation.NonNull;
import annotation.Nullable;

public class VideoListItemView extends FrameLayout implements IControlComponent {

    public ImageView mThumb;
    public ImageView mPlayBtn;
    public ProgressBar mLoading;

    /**
     * Null until attach runs; the click listener checks for null, so taps before attachment are
     * ignored.
     */
    public ControlWrapper mControlWrapper;

    /**
     * Touch-down coordinates, truncated to whole pixels, kept so ACTION_UP can measure how far the
     * finger moved.
     */
    public int mPrevX;
    public int mPrevY;
    /**
     * Scaled touch slop for this display; moving this many pixels or more on either axis counts as
     * a drag, not a tap.
     */
    public int mTouchSlop;

    /**
     * Rounded-corner radius in pixels; zero or less turns clipping off in dispatchDraw.
     */
    public int cornerRadius;

    /**
     * Unlike the two attribute constructors, this one never calls parseAttributes, so cornerRadius
     * stays zero unless setCornner is called.
     */
    public VideoListItemView(@NonNull Context context) {
        super(context);
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // so the findViewById calls right after can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_item_controller, this, true);
        mThumb = findViewById(R.ViewIds.iv_thumb);
        mPlayBtn = findViewById(R.ViewIds.play_btn);
        mLoading = findViewById(R.ViewIds.pb_loading);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mControlWrapper != null) {
                    mControlWrapper.togglePlay();
                }
            }
        });
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public VideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_item_controller, this, true);
        mThumb = findViewById(R.ViewIds.iv_thumb);
        mPlayBtn = findViewById(R.ViewIds.play_btn);
        mLoading = findViewById(R.ViewIds.pb_loading);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mControlWrapper != null) {
                    mControlWrapper.togglePlay();
                }
            }
        });
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        parseAttributes(context, attrs);
    }

    public VideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_item_controller, this, true);
        mThumb = findViewById(R.ViewIds.iv_thumb);
        mPlayBtn = findViewById(R.ViewIds.play_btn);
        mLoading = findViewById(R.ViewIds.pb_loading);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mControlWrapper != null) {
                    mControlWrapper.togglePlay();
                }
            }
        });
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        parseAttributes(context, attrs);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    public void parseAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Reads through the MiloVideoPlayer styleable; with null attrs no value is found and the
        // default of 0 applies.
        TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.MiloVideoPlayer);
        // first attribute of the styleable: the corner radius
        cornerRadius = a.getDimensionPixelSize(0, 0);
        // Recycling hands the typed array back to the framework; it must not be read after this.
        a.recycle();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The clip path is rebuilt from the measured size on every draw; for example, a 300 by 200
        // view with radius 16 clips to a 300 by 200 rectangle with 16-pixel corner arcs.
        if (cornerRadius > 0) {
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
            // Clipping before super.dispatchDraw keeps every child, thumbnail included, inside the
            // rounded shape.
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Each case is the state named in its log line; any value without a case leaves all three
        // views as they were.
        switch (playState) {
            // Idle shows the thumbnail and spinner but leaves the play button as it was.
            case 0:
                L.e("STATE_IDLE " + hashCode());
                mThumb.setVisibility(VISIBLE);
                mLoading.setVisibility(VISIBLE);
                break;
            // Playing hides all three views, so only the video surface shows.
            case 3:
                L.e("STATE_PLAYING " + hashCode());
                mThumb.setVisibility(GONE);
                mLoading.setVisibility(GONE);
                mPlayBtn.setVisibility(GONE);
                break;
            // The thumbnail is not touched here, so after playing it stays hidden and the paused
            // frame shows under the play button.
            case 4:
                L.e("STATE_PAUSED " + hashCode());
                mLoading.setVisibility(GONE);
                mPlayBtn.setVisibility(VISIBLE);
                break;
            case 1:
                L.e("STATE_PREPARING " + hashCode());
                mLoading.setVisibility(VISIBLE);
                mPlayBtn.setVisibility(GONE);
                break;
            case 2:
                L.e("STATE_PREPARED " + hashCode());
                mPlayBtn.setVisibility(GONE);
                break;
            // Error brings back the thumbnail and play button and hides the spinner; a later tap
            // still goes through togglePlay.
            case -1:
                mLoading.setVisibility(GONE);
                mPlayBtn.setVisibility(VISIBLE);
                mThumb.setVisibility(VISIBLE);
                L.e("STATE_ERROR " + hashCode());
                break;
            case 6:
                L.e("STATE_BUFFERING " + hashCode());
                mLoading.setVisibility(VISIBLE);
                mPlayBtn.setVisibility(GONE);
                break;
            case 7:
                L.e("STATE_BUFFERED " + hashCode());
                mPlayBtn.setVisibility(GONE);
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
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = (int) event.getX();
                mPrevY = (int) event.getY();
                // Returning true on down claims the gesture, so the matching ACTION_UP is
                // delivered here.
                return true;
            case MotionEvent.ACTION_UP:
                int currentX = (int) event.getX();
                int currentY = (int) event.getY();
                // With a slop of 16, a down at (100,100) and an up at (110,94) move 10 and 6
                // pixels, both under 16, so it counts as a tap; an up at (120,100) moves 20 on x
                // and is ignored.
                if (Math.abs(currentX - mPrevX) < mTouchSlop
                        && Math.abs(currentY - mPrevY) < mTouchSlop) {
                    // performClick runs the listener set in the constructor, which toggles
                    // playback when a wrapper is attached.
                    performClick();
                }
                break;
        }
        return false;
    }

    /**
     * Sets the radius in pixels without invalidating, so the new clip appears on the next redraw.
     */
    public void setCornner(int corner) {
        cornerRadius = corner;
    }
}
