/*
 * Overlay control for a list video item that shows a thumbnail and a loading spinner, shows or
 * hides them as the player reports play states, turns a short tap into a click, and clips drawing
 * to rounded corners. Each constructor first inflates the layout and reads the touch slop through
 * init; the constructors that take attributes then read the corner radius. The player hands over
 * its control wrapper through attach and then drives onPlayStateChanged.
 */
package com.renlera.me.android.base.base7.video.util;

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

public class MatchVideoListItemView extends FrameLayout implements IControlComponent {

    public ControlWrapper controlWrapper;

    public int downX;
    public int downY;
    /**
     * System touch slop in pixels, the largest finger drift still counted as a tap.
     */
    public int touchSlop;
    public int cornerRadius;

    public ImageView thumbView;
    public ProgressBar loadingView;

    public MatchVideoListItemView(@NonNull Context context) {
        // No attributes are given here, so cornerRadius stays 0 until setCornner is called.
        super(context);
        init();
    }

    public MatchVideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttrs(context, attrs);
    }

    public MatchVideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttrs(context, attrs);
    }

    public void initAttrs(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.MiloVideoPlayer);
        cornerRadius = ta.getDimensionPixelSize(0, 0);
        ta.recycle();
    }

    private void init() {
        // Attaches the inflated layout to this view, so the findViewById calls below can find its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_match_controller, this, true);

        thumbView = findViewById(R.ViewIds.iv_thumb);
        loadingView = findViewById(R.ViewIds.pb_loading);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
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
        // Codes not listed here, such as 5, change neither view; preparing and buffering only show
        // the spinner and leave the thumbnail as it was.
        switch (playState) {
            case 0:
                L.e("STATE_IDLE " + hashCode());
                thumbView.setVisibility(VISIBLE);
                loadingView.setVisibility(VISIBLE);
                break;
            case 1:
                L.e("STATE_PREPARING " + hashCode());
                loadingView.setVisibility(VISIBLE);
                break;
            case 2:
                L.e("STATE_PREPARED " + hashCode());
                break;
            case 3:
                L.e("STATE_PLAYING " + hashCode());
                // Playback has started, so both overlays are hidden and the video shows through.
                thumbView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                break;
            case 4:
                L.e("STATE_PAUSED " + hashCode());
                loadingView.setVisibility(GONE);
                break;
            case 6:
                L.e("STATE_BUFFERING " + hashCode());
                loadingView.setVisibility(VISIBLE);
                break;
            case 7:
                L.e("STATE_BUFFERED " + hashCode());
                break;
            // On error the thumbnail comes back and the spinner is hidden.
            case -1:
                loadingView.setVisibility(GONE);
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
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Consuming the down event keeps the rest of the gesture coming to this view, so
                // the up event below arrives.
                return true;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                // A tap needs movement under touchSlop on both axes: with slop 8, down at (100,50)
                // and up at (105,52) give 5 and 2, a click; up at (110,50) gives 10, no click.
                if (Math.abs(upX - downX) < touchSlop
                        && Math.abs(upY - downY) < touchSlop) {
                    performClick();
                }
                break;
        }
        // Every event except down returns false, including an up that triggered a click.
        return false;
    }

    /**
     * 处理圆角
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // The rounded path is applied before the children draw, so the thumbnail and spinner are
        // cut at the corners too.
        if (cornerRadius > 0) {
            Path path = new Path();
            RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());// 需要裁剪的区域
            path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);// 按照path裁剪画布
        }
        super.dispatchDraw(canvas);
    }

    /**
     * 设置圆角
     */
    public void setCornner(int corner) {
        // Takes effect on the next draw pass; nothing here requests a redraw.
        this.cornerRadius = corner;
    }
}
