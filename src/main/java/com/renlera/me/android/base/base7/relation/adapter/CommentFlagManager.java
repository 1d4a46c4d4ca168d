/*
 * Lays out RecyclerView items as a wrapping flow of rows and scrolls them vertically.
 * onLayoutChildren measures every item in adapter order and places each one to the right of the
 * previous item until the next one would pass the content width, then starts a new row below.
 * commitLine closes each row and may lower its items, keeping the final frames in itemRects.
 * layoutLines then attaches the views at those frames shifted by scrollOffset, and
 * scrollVerticallyBy keeps scrollOffset within totalHeight. All fields are shared state that is
 * rebuilt on every layout pass.
 */
package com.renlera.me.android.base.base7.relation.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import math.MathUtil;

public class CommentFlagManager extends RecyclerView.LayoutManager {

    public final CommentFlagManager self = this;
    public static final String TAG = "CommentFlagManager";

    /**
     * Pixels the content has been scrolled. scrollVerticallyBy keeps it between 0 and totalHeight
     * minus availableHeight(), onLayoutChildren clamps it to that range, and it is reset to 0 when
     * the adapter is empty.
     */
    public int scrollOffset = 0;
    /**
     * Sum of row heights from the last layout, raised to at least availableHeight(), so the scroll
     * range computed from it never goes negative.
     */
    public int totalHeight = 0;
    public int viewWidth;
    public int viewHeight;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int contentWidth;

    /**
     * Row being filled during onLayoutChildren; commitLine moves it into lines and replaces it
     * with an empty one.
     */
    public FlowLine currentLine = new FlowLine();

    public final List<FlowLine> lines = new ArrayList<>();
    /**
     * Item frames in content coordinates, keyed by adapter position. The same Rect objects are
     * held by the FlowItems, so a change made in one place is seen in the other.
     */
    public final SparseArray<Rect> itemRects = new SparseArray<>();

    public CommentFlagManager() {
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        // Rows, frames and height are rebuilt from scratch on each pass, so nothing from an
        // earlier layout carries over.
        totalHeight = 0;
        int offsetTop = getPaddingTop();
        currentLine = new FlowLine();
        lines.clear();
        itemRects.clear();

        removeAllViews();

        // With no items, attached views are scrapped and the scroll position is reset, so a later
        // refill starts from the top.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            return;
        }

        if (getChildCount() == 0 && state.j()) {
            return;
        }

        detachAndScrapAttachedViews(recycler);

        // Size and padding are cached here and contentWidth is derived from them; for example,
        // width 1080 with 24 padding on each side gives 1032.
        if (getChildCount() == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
            contentWidth = viewWidth - paddingLeft - paddingRight;
        }


        int offsetLeft = 0;

        int lineMaxHeight = 0;

        // Every item is fetched and measured, not only the visible ones, because each row break
        // depends on all the widths before it.
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);

            // GONE views take no space and join no row.
            if (View.GONE == child.getVisibility()) {
                continue;
            }

            measureChildWithMargins(child, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(child);
            int childHeight = getDecoratedMeasuredHeight(child);
            int newOffsetLeft = offsetLeft + childWidth;

            // Wrap test: with contentWidth 300 and widths 120, 150 and 80, the second item ends at
            // 270 and stays on the row, while the third would end at 350 and so starts a new row.
            if (newOffsetLeft <= contentWidth) {
                int left = paddingLeft + offsetLeft;

                Rect frame = itemRects.get(i);
                if (frame == null) {
                    frame = new Rect();
                }

                offsetLeft = newOffsetLeft;

                frame.set(left, offsetTop, left + childWidth, offsetTop + childHeight);
                itemRects.put(i, frame);

                // The row's height grows to its tallest item so far.
                lineMaxHeight = Math.max(lineMaxHeight, childHeight);
                currentLine.addItem(new FlowItem(childHeight, child, frame));
                currentLine.setTop(offsetTop);
                currentLine.setHeight(lineMaxHeight);

            // 新起一行
            } else {
                // The finished row is committed before offsetTop advances by its height, so
                // commitLine still sees that row's own top and height. The new row's first item
                // then starts at the left padding.
                offsetLeft = 0;
                commitLine();
                offsetTop += lineMaxHeight;
                totalHeight = totalHeight + lineMaxHeight;
                lineMaxHeight = 0;
                int left = paddingLeft + offsetLeft;

                Rect frame = itemRects.get(i);
                if (frame == null) {
                    frame = new Rect();
                }
                frame.set(left, offsetTop, left + childWidth, offsetTop + childHeight);
                lineMaxHeight = childHeight;

                itemRects.put(i, frame);
                currentLine.addItem(new FlowItem(lineMaxHeight, child, frame));
                currentLine.setTop(offsetTop);
                currentLine.setHeight(childHeight);

                offsetLeft += childWidth;
            }

        }
        // The last row is never followed by a wrap, so it is committed here and its height is
        // added, also when the last item is GONE.
        commitLine();
        totalHeight = totalHeight + lineMaxHeight;

        // 增加完所有的 view 之后，如果其总高度小于 RecyclerView 的高度，则高度自适应
        totalHeight = Math.max(totalHeight, availableHeight());
        scrollOffset = Math.min(scrollOffset, totalHeight - availableHeight());
        // Frames are final at this point; views are attached and positioned against the current
        // scrollOffset.
        layoutLines(recycler, state);
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    // 对每一行进行 layout
    public final void layoutLines(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // No views are attached when state.j() returns true or the adapter is empty.
        if (state.j() || getItemCount() == 0) {
            return;
        }

        int left = getPaddingLeft();
        int top = getPaddingTop() + scrollOffset;
        int right = getWidth() - getPaddingRight();
        int bottom = (getHeight() - getPaddingBottom()) + scrollOffset;

        Rect displayFrame = new Rect(left, top, right, bottom);
        for (int i = 0; i < lines.size(); i++) {

            FlowLine line = lines.get(i);
            float offsetTop = line.top;

            List<FlowItem> items = line.items;

            for (int j = 0; j < items.size(); j++) {

                FlowItem item = items.get(j);
                View child = item.view;

                measureChildWithMargins(child, 0, 0);
                // Every item of every row is attached on each call, whether or not it is on
                // screen.
                addView(child);
                Rect frame = items.get(j).rect;

                // Stored frames are in content coordinates, and subtracting scrollOffset maps them
                // to the screen: a frame at top 900 with scrollOffset 400 is placed at 500.
                layoutDecoratedWithMargins(child, frame.left, frame.top - scrollOffset,
                        frame.right, frame.bottom - scrollOffset);
            }
        }


    }

    /**
     * Looks items up in itemRects by adapter position. It compares each item's top with
     * MathUtil.calculate of the row height, the item height, 2.0f and the row top. An item whose
     * top is smaller is moved down to that value, keeping its left, right and measured height, so
     * items only ever move down here.
     */
    public final void commitLine() {

        List<FlowItem> items = currentLine.items;
        for (int i = 0; i < items.size(); i++) {
            FlowItem flowItem = items.get(i);
            View child = flowItem.view;
            int position = getPosition(child);
            float top = itemRects.get(position).top;
            float target = MathUtil.calculate(currentLine.height, items.get(i).height, 2.0f, currentLine.top);
            if (top < target) {
                Rect rect = itemRects.get(position);
                if (rect == null) {
                    rect = new Rect();
                }
                int left = itemRects.get(position).left;
                int rectTop = (int) MathUtil.calculate(currentLine.height, items.get(i).height, 2.0f, currentLine.top);
                int right = itemRects.get(position).right;
                int bottom = (int) (MathUtil.calculate(currentLine.height, items.get(i).height, 2.0f, currentLine.top) + getDecoratedMeasuredHeight(child));
                rect.set(left, rectTop, right, bottom);
                itemRects.put(position, rect);

                flowItem.setRect(rect);
                items.set(i, flowItem);

            }
        }

        currentLine.items = items;

        // The row is kept for layoutLines, and a fresh row takes its place for the next item.
        lines.add(currentLine);
        currentLine = new FlowLine();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps the request to the scroll range. With totalHeight 1000, availableHeight 600 and
        // scrollOffset 350, dy 100 would reach 450, past the limit of 400, so travel becomes 50;
        // dy -500 would go below 0, so travel becomes -350.
        int travel = dy;
        //如果滑动到最顶部
        if (scrollOffset + dy < 0) {
            travel = -scrollOffset;
        } else if (scrollOffset + dy > totalHeight - availableHeight()) {//如果滑动到最底部
            travel = (totalHeight - availableHeight()) - scrollOffset;
        }
        scrollOffset += travel;
        // Attached children shift by the opposite of the travel, then layoutLines places every
        // item again against the new offset.
        offsetChildrenVertical(-travel);
        layoutLines(recycler, state);
        // RecyclerView treats the returned distance as what was actually scrolled, so a value
        // smaller than dy tells it an edge was reached.
        return travel;
    }

    public int availableWidth() {
        return self.getWidth() - self.getPaddingLeft() - self.getPaddingRight();
    }

    /**
     * Height inside the vertical padding; it sets both the scroll limit and the minimum
     * totalHeight.
     */
    public final int availableHeight() {
        return self.getHeight() - self.getPaddingBottom() - self.getPaddingTop();
    }

    /**
     * One row: top is its y in content coordinates and height is its tallest item, both updated as
     * items are added.
     */
    public class FlowLine {
        public float height;
        public float top;
        public List<FlowItem> items = new ArrayList<>();

        public void addItem(FlowItem item) {
            items.add(item);
        }

        public void setTop(float top) {
            this.top = top;
        }

        public void setHeight(float height) {
            this.height = height;
        }
    }

    /**
     * One placed item: its decorated measured height, its view and its frame.
     */
    public class FlowItem {
        public int height;
        public View view;
        public Rect rect;

        public FlowItem(int height, View view, Rect rect) {
            this.height = height;
            this.view = view;
            this.rect = rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }
    }

}
