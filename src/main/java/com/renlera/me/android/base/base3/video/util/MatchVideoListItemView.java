/*
 * A frame layout that serves as a player control component: it inflates a controller layout that
 * holds a thumbnail and a loading spinner, and switches their visibility as the play state
 * changes. Like the video view, it clips its children to a rounded rectangle whose radius comes
 * from a styleable attribute or from setCornner. It also turns a press and release with little
 * movement between them into a click by comparing the two touch points against the system touch
 * slop.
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

public class MatchVideoListItemView extends FrameLayout implements IControlComponent {

    public ControlWrapper controlWrapper;
    public ImageView thumbView;
    public ProgressBar loadingView;

    public int cornerRadius;
    /**
     * The system's scaled touch slop in pixels, used as the movement limit under which a press and
     * release count as a tap.
     */
    public int touchSlop;
    /**
     * Press position recorded on ACTION_DOWN, compared later with the release position.
     */
    public int lastTouchX;
    public int lastTouchY;

    /**
     * With no attribute set, no attributes are read, so cornerRadius stays 0 and nothing is
     * clipped until setCornner gives it a value.
     */
    public MatchVideoListItemView(@NonNull Context context) {
        super(context);
        // Inflating with attachToRoot set to true adds the layout's children to this frame, which
        // lets the findViewById calls that follow find the thumbnail and the spinner.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_match_controller, this, true);
        thumbView = findViewById(R.ViewIds.iv_thumb);
        loadingView = findViewById(R.ViewIds.pb_loading);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public MatchVideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_match_controller, this, true);
        thumbView = findViewById(R.ViewIds.iv_thumb);
        loadingView = findViewById(R.ViewIds.pb_loading);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        loadAttributes(context, attrs);
    }

    public MatchVideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_match_controller, this, true);
        thumbView = findViewById(R.ViewIds.iv_thumb);
        loadingView = findViewById(R.ViewIds.pb_loading);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        loadAttributes(context, attrs);
    }

    /**
     * Reads index 0 of the same styleable as the video view, so one layout attribute can round
     * both views; a missing attribute gives 0.
     */
    public void loadAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.MiloVideoPlayer);
        cornerRadius = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Clipping to the measured bounds before the children draw rounds the thumbnail and
        // spinner along with the video. A new Path is built on every draw.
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
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Idle and error show the thumbnail, playing hides both views, preparing and buffering
        // show the spinner, and paused hides only the spinner, leaving the thumbnail as it was.
        // Prepared, buffered and any value not listed leave visibility unchanged.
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
                break;
            case 4:
                L.e("STATE_PAUSED " + hashCode());
                loadingView.setVisibility(GONE);
                break;
            case 1:
                L.e("STATE_PREPARING " + hashCode());
                //准备中
                loadingView.setVisibility(VISIBLE);
                break;
            case 2:
                L.e("STATE_PREPARED " + hashCode());
                //准备ok
                break;
            case -1:
                loadingView.setVisibility(GONE);
                thumbView.setVisibility(VISIBLE);
                L.e("STATE_ERROR " + hashCode());
                //播放错误
                break;
            case 6:
                //缓冲中
                L.e("STATE_BUFFERING " + hashCode());
                loadingView.setVisibility(VISIBLE);
                break;
            case 7:
                L.e("STATE_BUFFERED " + hashCode());
                //缓冲ok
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

    // A release within the touch slop of the press point counts as a click.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) event.getX();
                lastTouchY = (int) event.getY();
                // Returning true for the press makes this view receive the rest of the gesture,
                // including the release checked below.
                return true;
            case MotionEvent.ACTION_UP:
                int currentX = (int) event.getX();
                int currentY = (int) event.getY();
                int offsetX = Math.abs(currentX - lastTouchX);
                int offsetY = Math.abs(currentY - lastTouchY);
                // Both offsets must be strictly below the slop. With a slop of 8 and a press at
                // (10,10), a release at (15,17) gives offsets 5 and 7 and clicks, while a release
                // at (18,10) gives an x offset of 8 and does not.
                if (offsetX < touchSlop && offsetY < touchSlop) {
                    performClick();
                }
                break;
        }
        // The release and every action other than the press end here and return false.
        return false;
    }

    /**
     * Stores the radius in pixels for the next dispatchDraw to use; nothing here requests a
     * redraw.
     */
    public void setCornner(int cornner) {
        this.cornerRadius = cornner;
    }
}
