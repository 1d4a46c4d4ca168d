/*
 * A vertical picker that draws its items as rows around a highlighted middle row and moves them
 * with the finger's drag. On release, the drag is rounded to whole rows and clamped to the item
 * range, and the offset is cleared. When the resulting index differs from the current one, it is
 * stored and passed to the listener. setItems and setSelectedIndex change the state directly and
 * only trigger a redraw.
 */
package com.renlera.me.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import wheel.WheelItem;

/**
 * Vertical picker: the items scroll under a dragging finger and the one that comes to rest in the
 * middle row is selected. Only a selection the user makes is reported to the listener;
 * setSelectedIndex moves the wheel silently.
 */
public class WheelView extends View {

    /**
     * Told of each new selection the user makes by scrolling the wheel.
     */
    public interface OnWheelSelectedListener {
        void onItemSelected(Context context, int index, WheelView wheel);
    }

    /**
     * The view's height is split into this many rows. For example, a 500px view gets 100px rows,
     * with the middle row spanning 200..300.
     */
    public static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This starts as an empty array so that drawing and the index clamps work before setItems is
     * called.
     */
    private WheelItem[] items = new WheelItem[0];
    private int selectedIndex;
    /**
     * How far the finger has dragged the wheel up since it went down, in pixels.
     */
    private float dragOffset;
    /**
     * The Y of ACTION_DOWN; dragOffset is measured from it throughout the gesture.
     */
    private float downY;
    private OnWheelSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public void setItems(WheelItem[] items) {
        this.items = items;
        // Replacing the items resets the selection to the first one without telling the listener.
        selectedIndex = 0;
        invalidate();
    }

    public void setSelectedIndex(int index) {
        // The index is clamped to the items. With three items, 7 becomes 2 and -1 becomes 0; with
        // no items, it becomes 0.
        selectedIndex = Math.max(0, Math.min(items.length - 1, index));
        invalidate();
    }

    public void setOnSelectedListener(OnWheelSelectedListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(0x228E77D8);
        canvas.drawRect(0, centerY - row / 2, getWidth(), centerY + row / 2, paint);
        for (int i = 0; i < items.length; i++) {
            // With the selected index at 2, row 100, center 250 and offset 30, item 4 lands at 250
            // + 200 - 30 = 420.
            float y = centerY + (i - selectedIndex) * row - dragOffset;
            // Rows more than one row beyond either edge are skipped.
            if (Math.abs(y - centerY) <= centerY + row) {
                paint.setColor(i == selectedIndex ? 0xFF333333 : 0xFF9E9E9E);
                // Shifts the baseline by half of ascent plus descent so the text is centred
                // vertically on y.
                canvas.drawText(items[i].label, getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Keeps scrolling parents from taking over the gesture once it starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // This is positive when the finger moves up, which shows later items.
                dragOffset = downY - event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With 100px rows, a 160px drag moves 2 rows and a 40px drag moves none. The
                // height check avoids dividing by zero before layout.
                int index = selectedIndex + (rowHeight() > 0 ? Math.round(dragOffset / rowHeight()) : 0);
                index = Math.max(0, Math.min(items.length - 1, index));
                dragOffset = 0;
                // The listener hears only an actual change of index.
                if (index != selectedIndex) {
                    selectedIndex = index;
                    if (listener != null) {
                        listener.onItemSelected(getContext(), index, this);
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        // Every event is consumed, so the view keeps the whole gesture.
        return true;
    }
}
