package com.renlera.me.android.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.library.flowlayout.FlowLayoutManager;

/**
 * A flow layout that follows the layout direction: in a right-to-left layout the rows fill from
 * the right edge.
 */
public class RtlFlowLayoutManager extends FlowLayoutManager {

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getDecoratedLeft(child);
            int right = getDecoratedRight(child);
            child.offsetLeftAndRight(getWidth() - right - left);
        }
    }
}
