package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the RangeSeekBar library's view (com.jaygoo.widget; not served by any registry): a
 * horizontal track from 0 to 100 with two thumbs. Dragging a thumb moves its value (never past
 * the other thumb) and reports the range to the OnRangeChangedListener; setProgress sets both
 * values from code.
 */
public class RangeSeekBar extends View {
    private static final float MIN = 0f;
    private static final float MAX = 100f;

    private final SeekBar leftSeekBar = new SeekBar();
    private final SeekBar rightSeekBar = new SeekBar();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeChangedListener listener;
    private SeekBar touched;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftSeekBar.progress = MIN;
        rightSeekBar.progress = MAX;
        trackPaint.setColor(0xFFDDDDDD);
        rangePaint.setColor(0xFFFF4F7E);
        thumbPaint.setColor(0xFFFFFFFF);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStrokeWidth(4 * density);
        rangePaint.setStrokeWidth(4 * density);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float leftValue, float rightValue) {
        float left = clamp(Math.min(leftValue, rightValue));
        float right = clamp(Math.max(leftValue, rightValue));
        leftSeekBar.progress = left;
        rightSeekBar.progress = right;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius() * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(trackStart(), y, trackEnd(), y, trackPaint);
        float leftX = toX(leftSeekBar.progress);
        float rightX = toX(rightSeekBar.progress);
        canvas.drawLine(leftX, y, rightX, y, rangePaint);
        canvas.drawCircle(leftX, y, thumbRadius(), rangePaint);
        canvas.drawCircle(rightX, y, thumbRadius(), rangePaint);
        canvas.drawCircle(leftX, y, thumbRadius() * 0.6f, thumbPaint);
        canvas.drawCircle(rightX, y, thumbRadius() * 0.6f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float leftDistance = Math.abs(event.getX() - toX(leftSeekBar.progress));
                float rightDistance = Math.abs(event.getX() - toX(rightSeekBar.progress));
                // Equal distances (thumbs on top of each other) pick the one that can still move
                // towards the touch.
                if (leftDistance == rightDistance) {
                    touched = event.getX() < toX(leftSeekBar.progress) ? leftSeekBar : rightSeekBar;
                } else {
                    touched = leftDistance < rightDistance ? leftSeekBar : rightSeekBar;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touched == leftSeekBar);
                }
                moveTouched(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touched != null) {
                    moveTouched(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touched != null) {
                    moveTouched(event.getX());
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, touched == leftSeekBar);
                    }
                    touched = null;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTouched(float x) {
        float value = toValue(x);
        if (touched == leftSeekBar) {
            value = Math.min(value, rightSeekBar.progress);
        } else {
            value = Math.max(value, leftSeekBar.progress);
        }
        if (value == touched.progress) {
            return;
        }
        touched.progress = value;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.progress, rightSeekBar.progress, true);
        }
    }

    private float thumbRadius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float toX(float value) {
        return trackStart() + (value - MIN) / (MAX - MIN) * Math.max(0f, trackEnd() - trackStart());
    }

    private float toValue(float x) {
        float width = trackEnd() - trackStart();
        if (width <= 0) {
            return MIN;
        }
        return clamp(MIN + (x - trackStart()) / width * (MAX - MIN));
    }

    private static float clamp(float value) {
        return Math.max(MIN, Math.min(MAX, value));
    }
}
