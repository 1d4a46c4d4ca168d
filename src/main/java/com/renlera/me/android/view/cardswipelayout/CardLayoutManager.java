package com.renlera.me.android.view.cardswipelayout;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the first items of the adapter out as a stack of centred cards, position 0 on top; the cards
 * below are drawn smaller and lower. Touching the top card starts its swipe on the given
 * ItemTouchHelper.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Cards shown at once.
     */
    public static final int MAX_SHOW_COUNT = 3;
    /**
     * Each card below the top one is this much smaller.
     */
    public static final float SCALE_STEP = 0.05f;
    /**
     * Each card below the top one is this many dp lower.
     */
    public static final int TRANSLATION_STEP = 15;

    public final RecyclerView recyclerView;
    public final ItemTouchHelper itemTouchHelper;

    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper) {
        this.recyclerView = recyclerView;
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = Math.min(getItemCount(), MAX_SHOW_COUNT);
        float step = TRANSLATION_STEP * recyclerView.getResources().getDisplayMetrics().density;
        // The lowest card is added first so that position 0, added last, is drawn on top.
        for (int position = count - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            view.setScaleX(1 - SCALE_STEP * position);
            view.setScaleY(1 - SCALE_STEP * position);
            view.setTranslationY(step * position);
            view.setRotation(0f);
            if (position == 0) {
                view.setOnTouchListener((v, event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        itemTouchHelper.startSwipe(recyclerView.getChildViewHolder(v));
                    }
                    return false;
                });
            } else {
                view.setOnTouchListener(null);
            }
        }
    }
}
