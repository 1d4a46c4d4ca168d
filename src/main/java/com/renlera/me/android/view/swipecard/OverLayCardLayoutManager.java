package com.renlera.me.android.view.swipecard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cardstack.CardLayoutInit;

/**
 * Lays the last CardLayoutInit.visibleCount items of the adapter out as a stack of centred cards:
 * the last item, added last, is the top card (level 0), each level below is smaller and lower, and
 * the lowest card hides behind the one above it. StackCallback moves the levels while a card is
 * swiped.
 */
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        int first = Math.max(0, itemCount - CardLayoutInit.visibleCount);
        for (int position = first; position < itemCount; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            int level = itemCount - 1 - position;
            // The lowest card keeps the height and offset of the level above it, so only its width
            // shows.
            int yLevel = level < CardLayoutInit.visibleCount - 1 ? level : level - 1;
            view.setScaleX(1 - CardLayoutInit.scaleStep * level);
            view.setScaleY(1 - CardLayoutInit.scaleStep * yLevel);
            view.setTranslationY(CardLayoutInit.translationOffset * yLevel);
        }
    }
}
