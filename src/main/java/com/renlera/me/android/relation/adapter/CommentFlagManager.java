/*
 * Lays out RecyclerView items as wrapping rows, left to right, and scrolls them vertically.
 * onLayoutChildren measures every visible item and adds it to the current Line until the next one
 * would overflow the available width. finishLine then centres the shorter items in that row and
 * stores it, and itemRects (keyed by adapter position) and lines hold the result. layoutLines
 * attaches every stored view at its rect moved up by scrollOffset. scrollVerticallyBy clamps the
 * offset to the content height and calls layoutLines again, so all items stay attached instead of
 * being recycled off screen.
 */
package com.renlera.me.android.relation.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommentFlagManager extends RecyclerView.LayoutManager {
    public static final String TAG = "CommentFlagManager";

    public int width, height;
    public int scrollOffset = 0; // 当前滚动偏移
    /**
     * Sum of the row heights, not counting paddings; after layout it is raised to at least
     * getAvailableHeight(), so the scroll range totalHeight - getAvailableHeight() is never
     * negative.
     */
    public int totalHeight = 0;  // 总高度
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;

    // 记录每个item的位置信息
    public final SparseArray<Rect> itemRects = new SparseArray<>();
    /**
     * Row being filled; finishLine stores it in lines and replaces it with a fresh Line.
     */
    public Line currentLine;
    /**
     * Completed rows in top-to-bottom order, rebuilt on each onLayoutChildren and walked by
     * layoutLines.
     */
    public final List<Line> lines;
    /**
     * Width inside the left and right padding, the limit a row's items may reach before wrapping.
     */
    public int availableWidth;

    public CommentFlagManager() {
        currentLine = new Line();
        lines = new ArrayList<>();
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Items without their own layout params get WRAP_CONTENT for both sizes, so their measured
        // width decides where rows wrap.
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        totalHeight = 0;
        int offsetX = 0;
        int offsetY = 0;

        int lineHeight = 0;
        // Every pass starts from nothing: rows, rects and attached views are discarded and rebuilt
        // from position 0.
        currentLine = new Line();
        lines.clear();
        itemRects.clear();
        removeAllViews();

        // With no items the scroll position is reset, so a later non-empty list starts at the top.
        if(getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            return;
        }

        // A pre-layout before anything was laid out has nothing to animate, so the pass is
        // skipped.
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }

        detachAndScrapAttachedViews(recycler);

        // removeAllViews and the scrap call leave no attached child, so the sizes and paddings are
        // re-read on each pass that gets here.
        if (getChildCount() == 0) {
            width = getWidth();
            height = getHeight();
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();

            availableWidth = width - paddingLeft - paddingRight;
        }
        offsetY = paddingTop;

        // Every item is fetched and measured, not only those on screen, because the full height is
        // needed for the scroll range.
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);

            // GONE items take no space and get no rect; they are never added to a row or attached.
            if (child.getVisibility() == View.GONE) continue;

            measureChildWithMargins(child, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(child);
            int childHeight = getDecoratedMeasuredHeight(child);

            // Wrap when the item would cross the right edge. With availableWidth 300 and widths
            // 120, 120, 120, the third item finds offsetX 240, and 240 + 120 = 360 > 300, so it
            // starts the next row. A first item wider than the row also lands here with offsetX 0;
            // lineHeight is then 0, so it stays at the top and an empty row is stored before it.
            if (offsetX + childWidth > availableWidth) {
                finishLine();

                offsetX = 0;
                // The new row starts below the previous one by that row's tallest height; heights
                // 40 and 60 move offsetY from paddingTop to paddingTop + 60.
                offsetY += lineHeight;
                totalHeight += lineHeight;

                Rect rect2 = itemRects.get(i);
                if (rect2 == null) {
                    rect2 = new Rect();
                }
                rect2.set(paddingLeft, offsetY, paddingLeft + childWidth, offsetY + childHeight);
                itemRects.put(i, rect2);

                currentLine.addItem(new LayoutItem(childHeight, child, rect2));
                currentLine.setTop(offsetY);
                currentLine.setHeight(childHeight);

                // The row height restarts at the first item's height and grows in the else branch
                // as taller items join.
                lineHeight = childHeight;
            } else {
                // Same row: the item sits to the right of the previous ones, and the row height
                // becomes the tallest item so far.
                Rect rect = itemRects.get(i);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(paddingLeft + offsetX, offsetY, paddingLeft + offsetX + childWidth, offsetY + childHeight);
                itemRects.put(i, rect);

                lineHeight = Math.max(lineHeight, childHeight);
                currentLine.addItem(new LayoutItem(childHeight, child, rect));
                currentLine.setTop(offsetY);
                currentLine.setHeight(lineHeight);
            }

            offsetX += childWidth;
        }
        // The last line has no next item to force a wrap, so it is closed here, also when the last
        // item is GONE.
        finishLine();
        // The last row's height is not added inside the loop, so it is added here; for rows of 60
        // and 40 the total is 100.
        totalHeight += lineHeight;

        // Content shorter than the view counts as exactly filling it, so the scroll limit here and
        // in scrollVerticallyBy is 0 rather than negative.
        totalHeight = Math.max(totalHeight, getAvailableHeight());
        // Keeps an earlier scroll position in range when the content got shorter: offset 500 with
        // totalHeight 1000 and a 600 view becomes 400.
        scrollOffset = Math.min(scrollOffset, totalHeight - getAvailableHeight());
        layoutLines(recycler, state);
    }

    /**
     * Attaches and places every view stored in lines; the rects must already have been computed by
     * onLayoutChildren.
     */
    public final void layoutLines(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout() || getItemCount() == 0) {
            return;
        }

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop() + scrollOffset;
        int paddingRight = getWidth() - getPaddingRight();
        int paddingBottom = getHeight() - getPaddingBottom() + scrollOffset;
        Rect paddingRect = new Rect(paddingLeft, paddingTop, paddingRight, paddingBottom);

        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);

            float height = line.top;
            List<LayoutItem> items = line.items;
            for (int j = 0; j < items.size(); j++) {
                View view = items.get(j).view;
                // Each view is measured again, added, and placed at its stored rect moved up by
                // scrollOffset, so content scrolled past the top lies above the view.
                measureChildWithMargins(view, 0, 0);
                addView(view);
                layoutDecoratedWithMargins(view, items.get(j).rect.left, items.get(j).rect.top - scrollOffset, items.get(j).rect.right, items.get(j).rect.bottom - scrollOffset);
            }
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // travel is clamped to the range from -scrollOffset to totalHeight - getAvailableHeight()
        // - scrollOffset. With totalHeight 1000, a 600 view, scrollOffset 350 and dy 100 it
        // becomes 50, and returning less than dy reports that the edge was reached.
        int travel = dy;

        if (scrollOffset + travel < 0) {
            travel = -scrollOffset;
        } else if (scrollOffset + travel > totalHeight - getAvailableHeight()) {
            travel = totalHeight - getAvailableHeight() - scrollOffset;
        }

        scrollOffset += travel;
        // Children move opposite to the scroll, then layoutLines places every view again from its
        // rect and the new offset.
        offsetChildrenVertical(-travel);

        layoutLines(recycler, state);
        return travel;
    }

    public final CommentFlagManager self = this;

    public int getTotalHeight() {
        return this.totalHeight;
    }

    /**
     * Visible height inside the top and bottom padding, the window that totalHeight is scrolled
     * against.
     */
    public final int getAvailableHeight() {
        return self.getHeight() - self.getPaddingBottom() - self.getPaddingTop();
    }

    /**
     * Computed from the view's current size, unlike the availableWidth field, which is cached
     * during layout.
     */
    public int getAvailableWidth() {
        return self.getWidth() - self.getPaddingLeft() - self.getPaddingRight();
    }

    /**
     * One row: its top, its height (the tallest item) and its items from left to right, filled by
     * onLayoutChildren.
     */
    public class Line {
        Line () {
            this.items = new ArrayList<>();
        }

        public float top, height;
        public List<LayoutItem> items;

        public void addItem(LayoutItem item){
            items.add(item);
        }

        public void setTop(float top){
            this.top=top;
        }

        public void setHeight(float h){
            this.height=h;
        }
    }

    // Moves items that sit above the vertical centre of the current line down to it, then stores the line.
    public final void finishLine() {
        List<LayoutItem> items = currentLine.items;
        for (int i = 0; i < items.size(); i++) {
            LayoutItem item = items.get(i);
            View view = item.view;
            // Positions key itemRects, and onLayoutChildren stores each rect before adding its
            // item, so the lookup below finds it.
            int position = getPosition(view);

            float itemTop = itemRects.get(position).top;
            // Centred top = (row height - item height) / 2 + row top. With row top 0 and height
            // 60, a 40-high item gets 10 and the 60-high one gets 0, so only the shorter one
            // moves.
            float newTop = (currentLine.height - items.get(i).height) / 2f + currentLine.top;

            // Items only move down; one already at or below its centred top keeps its rect.
            if (itemTop < newTop) {
                Rect rect2 = itemRects.get(position);
                if (rect2 == null) {
                    rect2 = new Rect();
                }
                // The cast truncates, so a 41-high item in a 60 row gets top 9 from 9.5. Left and
                // right are kept, and the bottom adds the view's decorated measured height.
                rect2.set(
                        itemRects.get(position).left,
                        (int) ((currentLine.height - items.get(i).height) / 2f + currentLine.top),
                        itemRects.get(position).right,
                        (int) ((currentLine.height - items.get(i).height) / 2f + currentLine.top + getDecoratedMeasuredHeight(view))
                );
                itemRects.put(position, rect2);
                item.setRect(rect2);
                items.set(i, item);
            }
        }
        currentLine.items = items;
        lines.add(currentLine);
        currentLine = new Line();
    }

    /**
     * Pairs a view with its decorated measured height and its rect in content coordinates, before
     * scrollOffset is subtracted.
     */
    public class LayoutItem {
        public int height;
        public View view;
        public Rect rect;

        public LayoutItem(int height, View view, Rect rect) {
            this.height = height;
            this.view = view;
            this.rect = rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }
    }
}
