/*
 * A player control component that shows a thumbnail and a loading spinner and switches them as the
 * player reports play states. It also clips its own drawing to rounded corners in the same way as
 * the matching video view. A press followed by a release that stays within the system touch slop
 * is turned into a click. The player drives it through the IControlComponent callbacks, with
 * attach giving it the control wrapper.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;
import com.renlera.me.android.R;
import com.renlera.me.android.AppAttrs;

public class MatchVideoListItemView extends FrameLayout implements IControlComponent {
    /**
     * Stored by attach.
     */
    public ControlWrapper controlWrapper;

    public ImageView thumbView;
    public ProgressBar loadingView;

    /**
     * Scaled touch slop in pixels, the movement limit between press and release for a click.
     */
    public int touchSlop;
    /**
     * Press point from ACTION_DOWN, truncated to whole pixels.
     */
    public int touchDownX;
    public int touchDownY;

    /**
     * Zero disables clipping; it is set from attributes or through setCornner.
     */
    public int cornerRadius;

    /**
     * This constructor never calls initAttributes, so the radius stays 0 until setCornner is
     * called.
     */
    public MatchVideoListItemView(@NonNull Context context) {
        super(context);
        // Inflating with attachToRoot true makes the layout's views children of this frame, which
        // the following findViewById calls depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_match_controller, this, true);
        thumbView = findViewById(R.id.iv_thumb);
        loadingView = findViewById(R.id.pb_loading);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public MatchVideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_match_controller, this, true);
        thumbView = findViewById(R.id.iv_thumb);
        loadingView = findViewById(R.id.pb_loading);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initAttributes(context, attrs);
    }

    public MatchVideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_match_controller, this, true);
        thumbView = findViewById(R.id.iv_thumb);
        loadingView = findViewById(R.id.pb_loading);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initAttributes(context, attrs);
    }

    public void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.MiloVideoPlayer);
        cornerRadius=ta.getDimensionPixelSize(0,0);
        ta.recycle();
    }

    @Override
    public void setProgress(int duration, int position) {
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
     * 播放状态改变
     */
    @Override
    public void onPlayStateChanged(int playState) {
        // States not listed here leave both views as they are. PAUSED hides the spinner but does
        // not bring the thumbnail back.
        switch (playState) {
            case VideoView.STATE_PLAYING:
                L.e("STATE_PLAYING "+this.hashCode());
                thumbView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                L.e("STATE_PAUSED "+this.hashCode());
                loadingView.setVisibility(GONE);
                break;
            case VideoView.STATE_PREPARING:
                L.e("STATE_PREPARING "+this.hashCode());
                loadingView.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PREPARED:
                L.e("STATE_PREPARED "+this.hashCode());
                break;
            // On error the thumbnail covers the surface again and the spinner stops showing.
            case VideoView.STATE_ERROR:
                loadingView.setVisibility(GONE);
                thumbView.setVisibility(VISIBLE);
                L.e("STATE_ERROR "+this.hashCode());
                break;
            case VideoView.STATE_BUFFERING:
                L.e("STATE_BUFFERING "+this.hashCode());
                loadingView.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_BUFFERED:
                L.e("STATE_BUFFERED "+this.hashCode());
                break;
            // Idle shows both the thumbnail and the spinner.
            case VideoView.STATE_IDLE:
                L.e("STATE_IDLE "+this.hashCode());
                thumbView.setVisibility(VISIBLE);
                loadingView.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the measured size, so a change in size or radius
        // shows on the next frame.
        if(cornerRadius>0){
            Path path = new Path();
            RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                // Returning true on down is what makes this view receive the later move and up
                // events of the same gesture.
                return true;
            case MotionEvent.ACTION_UP:
                // a release close to the press point counts as a click
                int currentX = (int) event.getX();
                int currentY = (int) event.getY();
                // Both offsets must be strictly below the slop. With a slop of 16, a release 10 px
                // right and 3 px down clicks, but one 16 px right does not.
                if (Math.abs(currentX - touchDownX) < touchSlop && Math.abs(currentY - touchDownY) < touchSlop) {
                    performClick();
                }
                break;
        }
        // Returns false for up and every other action; only down is consumed.
        return false;
    }

    /**
     * Nothing is redrawn here, so the new radius shows on the next draw pass.
     */
    public void setCornner(int cornerRadius){
        this.cornerRadius=cornerRadius;
    }
}
