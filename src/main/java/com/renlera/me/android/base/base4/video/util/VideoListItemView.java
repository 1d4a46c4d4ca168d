/*
 * Serves as an overlay for a video list item: it shows a thumbnail, a play button and a loading
 * spinner over the video, and onPlayStateChanged switches which of them are visible as the player
 * reports play states. The player hands it a ControlWrapper through attach, and a tap on the view
 * calls togglePlay on that wrapper. onTouchEvent recognises taps by keeping the down position and
 * turning an up event into performClick only when it lands within the touch slop; performClick
 * fires the click listener set in each constructor. An optional corner radius, read from XML or
 * set in code, clips everything drawn inside the view to a rounded rectangle.
 */
package com.renlera.me.android.base.base4.video.util;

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
import com.renlera.me.android.AppAttrs;
import com.renlera.me.android.R;

public class VideoListItemView extends FrameLayout implements IControlComponent {

    /**
     * Null until attach is called; the click listener checks for null, so a tap before attach does
     * nothing.
     */
    public ControlWrapper mControlWrapper;
    public ImageView mThumb;
    public ImageView mStart;
    public ProgressBar mLoading;

    /**
     * 触摸停止事件的最大触摸距离
     */
    public int mTouchSlop;

    /**
     * Position of the last ACTION_DOWN in view coordinates; onTouchEvent measures the ACTION_UP
     * position against it.
     */
    public int mDownX;
    public int mDownY;

    /**
     * This constructor reads no XML attributes, so cornerRadius stays 0 and nothing is clipped
     * unless setCornner is called.
     */
    public VideoListItemView(@NonNull Context context) {
        super(context);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_item_controller, this, true);

        mThumb = findViewById(R.id.iv_thumb);
        mStart = findViewById(R.id.play_btn);
        mLoading = findViewById(R.id.pb_loading);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlWrapper != null)
                    mControlWrapper.togglePlay();
            }
        });
        // The slop is scaled to the screen density, so the tap tolerance in onTouchEvent covers
        // the same physical distance on every device.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Corner radius in pixels for the clip in dispatchDraw; a value of 0 or less turns clipping
     * off.
     */
    public int cornerRadius;

    public VideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_item_controller, this, true);

        mThumb = findViewById(R.id.iv_thumb);
        mStart = findViewById(R.id.play_btn);
        mLoading = findViewById(R.id.pb_loading);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlWrapper != null)
                    mControlWrapper.togglePlay();
            }
        });
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        readAttributes(context, attrs);
    }

    public VideoListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_item_controller, this, true);

        mThumb = findViewById(R.id.iv_thumb);
        mStart = findViewById(R.id.play_btn);
        mLoading = findViewById(R.id.pb_loading);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlWrapper != null)
                    mControlWrapper.togglePlay();
            }
        });
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        readAttributes(context, attrs);
    }


    /**
     * Index 0 of the styleable array is read as a pixel dimension; when attrs is null or the
     * attribute is absent, the default of 0 applies and the corners stay square.
     */
    public void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.MiloVideoPlayer);
        cornerRadius = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The clip is set before super.dispatchDraw, so the thumbnail, button and spinner all draw
        // inside the rounded shape; a measured size of 300x200 with radius 16 gives a 300x200
        // outline with 16 px corners.
        if (cornerRadius > 0) {
            Path path = new Path();
            RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Only stores the value, which takes effect on the next draw; nothing here triggers a redraw.
     */
    public void setCornner(int cornner) {
        cornerRadius = cornner;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Each branch touches only the views it names, so any other view keeps the visibility an
        // earlier state left; unmatched states fall to default and change nothing.
        switch (playState) {
            case 0:
                L.e("STATE_IDLE " + hashCode());
                mThumb.setVisibility(VISIBLE);
                mLoading.setVisibility(VISIBLE);
                break;
            case 1:
                L.e("STATE_PREPARING " + hashCode());
                mLoading.setVisibility(VISIBLE);
                mStart.setVisibility(GONE);
                break;
            case 3:
                L.e("STATE_PLAYING " + hashCode());
                mThumb.setVisibility(GONE);
                mLoading.setVisibility(GONE);
                mStart.setVisibility(GONE);
                break;
            case 4:
                L.e("STATE_PAUSED " + hashCode());
                mLoading.setVisibility(GONE);
                mStart.setVisibility(VISIBLE);
                break;
            // On error the spinner is hidden and the thumbnail and play button are shown again.
            case -1:
                mLoading.setVisibility(GONE);
                mStart.setVisibility(VISIBLE);
                mThumb.setVisibility(VISIBLE);
                L.e("STATE_ERROR " + hashCode());
                break;
            case 6:
                L.e("STATE_BUFFERING " + hashCode());
                mLoading.setVisibility(VISIBLE);
                mStart.setVisibility(GONE);
                break;
            case 7:
                L.e("STATE_BUFFERED " + hashCode());
                // The loading indicator is hidden once buffering has finished.
                mLoading.setVisibility(GONE);
                mStart.setVisibility(GONE);
                break;
            // Only the play button is hidden here; the thumbnail and spinner keep the visibility
            // the preparing state gave them until playback starts.
            case 2:
                L.e("STATE_PREPARED " + hashCode());
                mStart.setVisibility(GONE);
                break;
            default:
                break;
        }
    }


    /**
     * This method and the three empty ones after it mean the overlay ignores player mode,
     * progress, controller visibility and lock changes.
     */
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
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            // Returning true on down is what makes the framework deliver the following move and up
            // events to this view.
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Both axes must stay strictly under the slop: with a slop of 8, down at (100,200)
                // and up at (105,203) gives offsets of 5 and 3 and clicks, while up at (120,200)
                // gives 20 and counts as a drag.
                if (Math.abs(x - mDownX) < mTouchSlop && Math.abs(y - mDownY) < mTouchSlop) {
                    performClick();
                }
                break;
        }
        return false;
    }
}
