/*
 * Lays out RecyclerView items as a wrapping flow of rows and scrolls them vertically.
 * onLayoutChildren measures each visible item and places items left to right until the next one
 * would pass the content width, then starts a new row. finishRow closes each row, may push its
 * cells' tops down, and stores it in rows. Item rectangles are kept in rectCache in content
 * coordinates, and fillRows attaches every cell shifted up by scrollOffset. scrollVerticallyBy
 * keeps scrollOffset between 0 and totalHeight minus the visible height, then calls fillRows
 * again, so both rely on the rows from the last layout.
 */
package com.renlera.me.android.base.base4.relation.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.math.MathUtil;

public class CommentFlagManager extends RecyclerView.LayoutManager {
    public static final String TAG = "CommentFlagManager";
    public final CommentFlagManager self = this;

    /*当前的滑动距离*/
    public int scrollOffset = 0;

    /*所有内容高度*/
    public int totalHeight = 0;
    public int viewWidth;
    public int viewHeight;

    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;

    public int contentWidth;

    /**
     * Row being filled during layout; finishRow moves it into rows and puts a fresh one in its
     * place, so cells are added here only until that row closes.
     */
    public FlowRow currentRow = new FlowRow();

    /**
     * Finished rows in top-to-bottom order, cleared at the start of every layout and read by
     * fillRows after layout and after each scroll.
     */
    public final List<FlowRow> rows = new ArrayList<>();

    //缓存每个item的位置信息 最后摆放的时候偏移一下就好
    public final SparseArray<Rect> rectCache = new SparseArray<>();

    public CommentFlagManager() {
        super();
        // Auto-measure lets a wrap_content RecyclerView take its size from this layout.
        setAutoMeasureEnabled(true);
    }

    /**
     * Measures, attaches and positions the cell of every stored row, not only the ones on screen,
     * at its cached rectangle moved up by scrollOffset; with offset 120, a cell cached at top 300
     * is laid out at top 180. Does nothing when there are no items or state.j() holds.
     */
    public final void fillRows(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.j() || getItemCount() == 0) {
            return;
        }

        final int childLeft = getPaddingLeft();
        final int childTop = getPaddingTop() + scrollOffset;
        final int childRight = getWidth() - getPaddingRight();
        final int childBottom = getHeight() - getPaddingBottom() + scrollOffset;
        Rect childRect = new Rect(childLeft, childTop, childRight, childBottom);

        for (int j = 0; j < rows.size(); j++) {
            FlowRow row = rows.get(j);

            float rowLineTop = row.lineTop;
            List<FlowCell> cells = row.cells;

            for (int i = 0; i < cells.size(); i++) {
                FlowCell cell = cells.get(i);
                View view = cell.view;
                measureChildWithMargins(view, 0, 0);
                addView(view);
                Rect rect = cell.rect;
                layoutDecoratedWithMargins(view,
                        rect.left,
                        rect.top - scrollOffset,
                        rect.right,
                        rect.bottom - scrollOffset);
            }
        }
    }

    /**
     * For each cell, compares its cached top with MathUtil.calculate(row height, cell height, 2,
     * row top); if the cached top is smaller, the rectangle moves down to that value, keeping left
     * and right, with bottom set to top plus the decorated height. Cells are looked up by
     * getPosition, which must match the loop index used as the cache key in onLayoutChildren. Call
     * it only once the row's lineHeight is final, since every new top depends on it.
     */
    public final void finishRow() {
        List<FlowCell> cells = currentRow.cells;
        for (int i = 0; i < cells.size(); i++) {
            FlowCell cell = cells.get(i);
            View view = cell.view;
            int position = getPosition(view);
            Rect childRect = rectCache.get(position);

            if (childRect.top < MathUtil.calculate(currentRow.lineHeight, cells.get(i).height, 2, currentRow.lineTop)) {
                Rect rect = rectCache.get(position);
                if (rect == null) {
                    rect = new Rect();
                }
                int left = rectCache.get(position).left;
                int top = (int) MathUtil.calculate(currentRow.lineHeight, cells.get(i).height, 2, currentRow.lineTop);
                int right = rectCache.get(position).right;
                int bottom = (int) (MathUtil.calculate(currentRow.lineHeight, cells.get(i).height, 2, currentRow.lineTop) + getDecoratedMeasuredHeight(view));
                rect.set(left, top, right, bottom);
                rectCache.put(position, rect);
                cell.setRect(rect);
                cells.set(i, cell);
            }
        }
        currentRow.cells = cells;
        rows.add(currentRow);
        currentRow = new FlowRow();
    }


    public int getContentWidth() {
        return self.getWidth() - self.getPaddingLeft() - self.getPaddingRight();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    public final int getContentHeight() {
        return self.getHeight() - self.getPaddingBottom() - self.getPaddingTop();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rebuilds everything: resets height, rows, cache and children, then measures items in adapter
     * order, tracking the width used in the current row and its tallest item. Example with content
     * width 300, left padding 10 and widths 120, 150, 80: the first item goes at left 10, the
     * second at 130 because 270 fits, and the third would make 350, so the row closes and it
     * starts a new row at left 10, one line height lower.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        totalHeight = 0;
        int lineTop = getPaddingTop();

        this.currentRow = new FlowRow();
        rows.clear();

        rectCache.clear();
        removeAllViews();

        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            return;
        }
        if (getChildCount() == 0 && state.j()) {
            return;
        }

        detachAndScrapAttachedViews(recycler);

        if (getChildCount() == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
            contentWidth = viewWidth - paddingLeft - paddingRight;
        }

        int cellWidthUse = 0;
        int lineHeight = 0;

        // measure all child to get their width and height
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.q(i, false);
            // Gone items take no space and get no cell; if the last item is gone, its row must be
            // closed and counted here, because continue skips the closing block at the end of the
            // loop.
            if (View.GONE == view.getVisibility()) {
                if (i == getItemCount() - 1) {
                    finishRow();
                    totalHeight += lineHeight;
                }
                continue;
            }
            measureChildWithMargins(view, 0, 0);
            final int childWidth = getDecoratedMeasuredWidth(view);
            final int childHeight = getDecoratedMeasuredHeight(view);
            if (cellWidthUse + childWidth <= contentWidth) {
                int childLeft = paddingLeft + cellWidthUse;

                Rect rect = rectCache.get(i);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(childLeft, lineTop, childLeft + childWidth, lineTop + childHeight);
                rectCache.put(i, rect);

                lineHeight = Math.max(lineHeight, childHeight);

                FlowCell flowCell = new FlowCell(childHeight, view, rect);
                currentRow.addCell(flowCell);

                currentRow.setLineTop(lineTop);
                currentRow.setLineHeight(lineHeight);
                cellWidthUse += childWidth;
            } else {
                // The current row closes before lineTop moves down, so finishRow still sees that
                // row's own top and height.
                finishRow();

                lineTop += lineHeight;
                totalHeight += lineHeight;

                int childLeft = paddingLeft;

                Rect rect = rectCache.get(i);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(childLeft, lineTop, childLeft + childWidth, lineTop + childHeight);
                rectCache.put(i, rect);

                FlowCell flowCell = new FlowCell(childHeight, view, rect);
                currentRow.addCell(flowCell);

                currentRow.setLineTop(lineTop);
                currentRow.setLineHeight(childHeight);
                lineHeight = childHeight;
                cellWidthUse = childWidth;
            }

            // finish last line
            if (i == getItemCount() - 1) {
                finishRow();
                totalHeight += lineHeight;
            }
        }
        totalHeight = Math.max(totalHeight, getContentHeight());
        // totalHeight was raised to at least the visible height, so this range is never negative;
        // after data shrinks to total 900 with visible 600, an old offset of 500 becomes 300.
        scrollOffset = Math.min(scrollOffset, totalHeight - getContentHeight());
        fillRows(recycler, state);
    }

    /**
     * Limits the move so scrollOffset stays between 0 and totalHeight minus the visible height,
     * shifts attached children by the opposite amount and returns the distance actually moved.
     * With total 1000, visible 600 and offset 350, dy 100 gives travel 50 and dy -400 gives -350.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        //实际要滑动的距离
        int travel = dy;
        //如果滑动到最顶部
        if (scrollOffset + dy < 0) {
            travel = -scrollOffset;
        } else if (scrollOffset + dy > totalHeight - getContentHeight()) { //如果滑动到最底部
            travel = totalHeight - getContentHeight() - scrollOffset;
        }

        //将竖直方向的偏移量+travel
        scrollOffset += travel;

        //平移容器内的item
        offsetChildrenVertical(-travel);
        fillRows(recycler, state);
        return travel;
    }

    public class FlowCell {
        public int height;
        public View view;
        public Rect rect;

        public FlowCell(int height, View view, Rect rect) {
            this.height = height;
            this.view = view;
            this.rect = rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }
    }

    public class FlowRow {
        public List<FlowCell> cells = new ArrayList<>();
        public float lineHeight;
        public float lineTop;

        public void addCell(FlowCell cell) {
            cells.add(cell);
        }

        public void setLineTop(float lineTop) {
            this.lineTop = lineTop;
        }

        public void setLineHeight(float lineHeight) {
            this.lineHeight = lineHeight;
        }
    }
}
