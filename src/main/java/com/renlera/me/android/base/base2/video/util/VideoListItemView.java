/*
 * Lays out a video list item's controls (thumbnail, play button, loading spinner) over the player
 * and shows or hides them as the play state changes. After attach, the view holds the
 * ControlWrapper, and a tap toggles play through it. onTouchEvent turns a short down-up gesture
 * into performClick. The click listener set in the constructors then calls togglePlay.
 * dispatchDraw clips the children to a rounded rectangle when cornerRadius is positive. The radius
 * comes from the XML attribute in the attribute-set constructors, or from setCornner.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.L;
import com.renlera.me.android.R;
import com.renlera.me.android.AppAttrs;

/**
 * 视频列表中基础底层控制器
 */

public class VideoListItemView extends FrameLayout implements IControlComponent {

    /**
     * Set by attach and null before it; the click listener checks for null, so a tap before attach
     * does nothing.
     */
    public ControlWrapper controlWrapper;

    public ImageView thumbView;
    public ImageView playButton;
    public ProgressBar loadingView;
    /**
     * Touch-down coordinates, kept until the matching ACTION_UP to measure how far the finger
     * moved.
     */
    public int downX;
    public int downY;
    /**
     * Clip radius in pixels; 0 or less turns clipping off. This constructor never calls
     * initAttributes, so the value stays 0 unless setCornner changes it.
     */
    public int cornerRadius;
    /**
     * Platform's scaled touch slop, the largest movement per axis that still counts as a tap.
     */
    public int touchSlop;

    public VideoListItemView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_item_controller, this, true);
        thumbView = findViewById(R.id.iv_thumb);
        playButton = findViewById(R.id.play_btn);
        loadingView = findViewById(R.id.pb_loading);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public VideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both the two-argument XML constructor and this one end up here.
     */
    public VideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_item_controller, this, true);
        thumbView = findViewById(R.id.iv_thumb);
        playButton = findViewById(R.id.play_btn);
        loadingView = findViewById(R.id.pb_loading);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Must run after super so the styled attributes resolve against this view's context and
        // theme.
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

    /**
     * Reads index 0 of the styleable as a pixel dimension. If the attribute is absent, the default
     * 0 leaves corners unclipped. The TypedArray is recycled right after the single read.
     */
    public void initAttributes(@NonNull Context context, @Nullable AttributeSet attr) {
        TypedArray typedArray = context.obtainStyledAttributes(attr, AppAttrs.Styleables.MiloVideoPlayer);
        this.cornerRadius = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // States are matched by their numbers, named in the log text. Each case changes only the
        // views it names, so the others keep their last visibility. For example, state 4 (paused)
        // hides the spinner and shows the play button but leaves the thumbnail as it was. Values
        // with no case change nothing.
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
            case 1:
                L.e("STATE_PREPARING " + hashCode());
                loadingView.setVisibility(VISIBLE);
                playButton.setVisibility(GONE);
                break;
            case 2:
                L.e("STATE_PREPARED " + hashCode());
                playButton.setVisibility(GONE);
                break;
            case 6:
                L.e("STATE_BUFFERING " + hashCode());
                loadingView.setVisibility(VISIBLE);
                playButton.setVisibility(GONE);
                break;
            case 7:
                L.e("STATE_BUFFERED " + hashCode());
                playButton.setVisibility(GONE);
                break;
            // On error the thumbnail and play button come back so the item looks playable again.
            case -1:
                loadingView.setVisibility(GONE);
                playButton.setVisibility(VISIBLE);
                thumbView.setVisibility(VISIBLE);
                L.e("STATE_ERROR " + hashCode());
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        //播放器状态发生变化
    }

    @Override
    public void setProgress(int duration, int position) {
        //设置进度
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // Returning true on down lets this view receive the later move and up events of
                // the gesture.
                return true;
            case MotionEvent.ACTION_UP:
                // 按下与抬起的位移都小于 touchSlop 时视为点击
                int deltaX = (int) ev.getX() - downX;
                int deltaY = (int) ev.getY() - downY;
                // Example: with touchSlop 24, down at (100,100) and up at (110,95) gives deltas 10
                // and -5, both under 24, so it is a tap. The resulting click runs the listener,
                // which toggles play.
                if (Math.abs(deltaX) < touchSlop && Math.abs(deltaY) < touchSlop) {
                    performClick();
                }
                break;
        }
        return false;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // 用于实现自定义圆角弧度
        if (cornerRadius > 0) {
            Path path = new Path();
            // Uses the measured size, so the clip matches the last layout pass; with radius 16
            // each corner is rounded by 16 pixels.
            path.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        // Clipping is applied before the children are drawn, so the thumbnail and the player
        // surface are both cut by it.
        super.dispatchDraw(canvas);
    }

    /**
     * Sets the radius without invalidating, so the new value shows on the next draw.
     */
    public void setCornner(int cornner) {
        this.cornerRadius = cornner;
    }
}
