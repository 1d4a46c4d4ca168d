/*
 * A control overlay for a list video player that shows a thumbnail and a loading spinner from an
 * inflated layout. It switches them on and off as the play state changes and clips its drawing to
 * rounded corners. A tap that stays within the touch slop becomes a click. attach stores the
 * ControlWrapper the player passes in, and the visibility, player-state, progress and lock
 * callbacks do nothing. Every constructor inflates the layout and looks up both views, and only
 * the attribute-taking constructors read the corner radius.
 */
package com.renlera.me.android.base.base2.video.util;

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

public class MatchVideoListItemView extends FrameLayout implements IControlComponent {

    public ProgressBar progressBar;
    public ControlWrapper controlWrapper;
    public ImageView thumbView;

    /**
     * The scaled touch slop for this device, in pixels; onTouchEvent uses it as the largest
     * movement that still counts as a tap.
     */
    public int touchSlop;
    /**
     * Press position saved on ACTION_DOWN and compared with the release position on ACTION_UP.
     */
    public int lastTouchX;
    public int lastTouchY;

    /**
     * Corner radius in pixels, set from attributes or setCornner; any value of 0 or below turns
     * clipping off.
     */
    public int cornerRadius;

    /**
     * This constructor skips loadAttributes, so the radius stays 0 until setCornner is called.
     */
    public MatchVideoListItemView(@NonNull Context context) {
        super(context);

        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // which is why findViewById on this view finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_match_controller, this, true);
        thumbView = findViewById(R.ViewIds.iv_thumb);
        progressBar = findViewById(R.ViewIds.pb_loading);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Reads index 0 of the styleable as pixels, defaulting to 0, then recycles the TypedArray.
     */
    public void loadAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.MiloVideoPlayer);
        cornerRadius = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }

    public MatchVideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_match_controller, this, true);
        thumbView = findViewById(R.ViewIds.iv_thumb);
        progressBar = findViewById(R.ViewIds.pb_loading);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        loadAttributes(context, attrs);
    }

    public MatchVideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_match_controller, this, true);
        thumbView = findViewById(R.ViewIds.iv_thumb);
        progressBar = findViewById(R.ViewIds.pb_loading);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        loadAttributes(context, attrs);
    }

    /**
     * dispatchDraw reads the new radius on the next draw pass.
     */
    public void setCornner(int cornner) {
        cornerRadius = cornner;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Clip the content to a rounded rectangle when a corner radius is set
        if (cornerRadius > 0) {
            Path path = new Path();
            // The clip uses the measured size, so a 300x200 view with a radius of 16 gets 16-pixel
            // rounded corners.
            RectF rectF = new RectF(0,0,getMeasuredWidth(),getMeasuredHeight());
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
        // The thumbnail is shown for idle and error and hidden for playing. The spinner is shown
        // for idle, preparing and buffering and hidden for playing, paused and error. Prepared and
        // buffered only log. Any state not listed leaves both views unchanged.
        switch (playState) {
            case VideoView.STATE_IDLE:
                L.e("STATE_IDLE " + hashCode());
                thumbView.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYING:
                L.e("STATE_PLAYING " + hashCode());
                thumbView.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                break;
            // Pausing hides only the spinner and leaves the thumbnail in whatever state it was in.
            case VideoView.STATE_PAUSED:
                L.e("STATE_PAUSED " + hashCode());
                progressBar.setVisibility(GONE);
                break;
            case VideoView.STATE_ERROR:
                progressBar.setVisibility(GONE);
                thumbView.setVisibility(VISIBLE);
                L.e("STATE_ERROR " + hashCode());
                break;
            case VideoView.STATE_PREPARING:
                L.e("STATE_PREPARING " + hashCode());
                progressBar.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PREPARED:
                L.e("STATE_PREPARED " + hashCode());
                break;
            case VideoView.STATE_BUFFERING:
                L.e("STATE_BUFFERING " + hashCode());
                progressBar.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_BUFFERED:
                L.e("STATE_BUFFERED " + hashCode());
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
        // A release within the touch slop of the press counts as a click
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) event.getX();
                lastTouchY = (int) event.getY();
                // Returning true claims the gesture, so this view receives the matching ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Both distances must be strictly less than the slop. With a slop of 24 and a
                // press at (100,100), a release at (110,90) gives 10 and 10, which is a click. A
                // release at (130,100) gives 30, which is not a click.
                if (Math.abs(x - lastTouchX) < touchSlop && Math.abs(y - lastTouchY) < touchSlop) {
                    performClick();
                }
                break;
        }
        // Up events, even clicked ones, and move, cancel and any other actions all report false
        // here.
        return false;
    }
}
