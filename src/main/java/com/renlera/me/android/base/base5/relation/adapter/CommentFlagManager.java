/*
 * Lays adapter items out left to right in rows and scrolls them vertically. A new row starts
 * whenever the next item's decorated width would push the row past contentWidth. onLayoutChildren
 * measures every item, stores its rectangle in content coordinates in itemRects keyed by adapter
 * position, and groups the cells into Row objects. finishCurrentRow closes each row and may push a
 * cell's top down using MathUtil.centeredTop, and layoutVisibleRows then adds each cell's view at
 * its rectangle shifted up by scrollOffset. scrollVerticallyBy keeps scrollOffset between 0 and
 * totalHeight minus the usable height, and only onLayoutChildren computes totalHeight, so
 * scrolling relies on a prior layout pass.
 */
package com.renlera.me.android.base.base5.relation.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mathutil.MathUtil;

public class CommentFlagManager extends RecyclerView.LayoutManager {
    public static final String TAG = "CommentFlagManager";
    /**
     * Distance in pixels the content has been scrolled down; rectangles in itemRects are never
     * shifted by it, it is subtracted only when views are placed.
     */
    public int scrollOffset = 0;
    /**
     * Sum of all row heights, raised to at least the usable height so the scroll limit totalHeight
     * - getUsableHeight() is never negative.
     */
    public int totalHeight = 0;
    /**
     * Same object as this; getUsableWidth and getUsableHeight call through it.
     */
    public final CommentFlagManager self = this;
    public int viewWidth;
    public int viewHeight;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    /**
     * Row being filled during layout; finishCurrentRow appends it to rows and replaces it with a
     * fresh one.
     */
    public Row currentRow = new Row();
    public final List<Row> rows = new ArrayList<>();
    /**
     * Item rectangles keyed by adapter position, in content coordinates before scrolling; the
     * ItemCell objects refer to these same Rect instances.
     */
    public final SparseArray<Rect> itemRects = new SparseArray<>();
    public int contentWidth;

    public CommentFlagManager() {
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Everything is rebuilt on each layout pass, so rows, rectangles and heights from a
        // previous pass are not carried into this one.
        totalHeight = 0;
        //这个布局规则是:把每一个子view按照顺序,从左到右,从上到下开始排列
        int top = getPaddingTop(); //行的顶部坐标
        //初始化:行,列表
        currentRow = new Row();
        rows.clear();
        itemRects.clear();
        //将当前附加的View分离并移除,准备重新布局
        removeAllViews();
        // With an empty adapter the scroll range collapses: totalHeight equals the usable height,
        // so the maximum scroll is zero, and the offset is reset.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            totalHeight = getUsableHeight();
            return;
        }
        // When no children are attached and state.j() is true, nothing is measured or laid out.
        if (getChildCount() == 0 && state.j()) {
            return;
        }
        // Clear all attached views into the recycle bin
        detachAndScrapAttachedViews(recycler);
        // Caches size and paddings; contentWidth is the width each row may fill, e.g. a 1080 wide
        // view with 30 padding on each side gives 1020.
        if (getChildCount() == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
            contentWidth = (int) (viewWidth - paddingLeft - paddingRight);
        }
        int activeLineWidth = 0;
        int activeLineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.q(i, false);

            // Gone items take no space and are not measured; when the last item is gone, the open
            // row is still closed so its height is counted.
            if (View.GONE == view.getVisibility()) {
                if (i == getItemCount() - 1) {
                    finishCurrentRow();
                    totalHeight += activeLineHeight;
                }
                continue;
            }
            //获取每个子view大小
            measureChildWithMargins(view, 0, 0);

            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            //行总宽超过,换一行
            int widthSum = activeLineWidth + width;
            // A row takes items while their widths sum to at most contentWidth: with contentWidth
            // 300 and widths 120, 120, 100 the first two share a row (240) and the third (340)
            // starts a new one. An item wider than contentWidth on its own still lands in the else
            // branch, which closes a possibly empty row of zero height and places the item alone
            // at paddingLeft.
            if (widthSum <= contentWidth) {
                //当前行放得下,继续在当前行排列
                int left = activeLineWidth + paddingLeft;

                // The Rect is stored by position so finishCurrentRow can find it again through
                // getPosition of the cell's view.
                Rect rect = itemRects.get(i);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(left, top, left + width, top + height);
                itemRects.put(i, rect);

                //表明这个子view要占据的最大高度
                activeLineHeight = Math.max(activeLineHeight, height);

                ItemCell cell = new ItemCell(height, view, rect);
                currentRow.addCell(cell);
                // Row top and height are refreshed after every cell, so the row height ends up as
                // the tallest cell placed in it.
                currentRow.setTop(top);
                currentRow.setHeight(activeLineHeight);
                activeLineWidth = widthSum;
            } else {
                ///下一行
                //第一步:把之前的行保存并且计算位置'
                finishCurrentRow();

                //第二步:新的一行开始处理,这里是下一行或后续行的情况,所以没有activeLineHeight
                //活动行的top起始坐标需要增加,因为高度需要累加
                top += activeLineHeight;
                //需要把累加的高度进行存储,便于计算出可以滑动的极限
                totalHeight += activeLineHeight;

                // Width restarts so the wrapped item is placed at paddingLeft.
                activeLineWidth = 0;

                //activeLineHeight保存的是整行的高,这里初始化,才开始下一行,以免跟之前的数据重合了
                int left = activeLineWidth + paddingLeft;

                Rect rect = itemRects.get(i);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(left, top, left + width, top + height);
                itemRects.put(i, rect);


                //这是新增的一行的第一个,所以初始化
                activeLineHeight = height;
                //当前行已占用的宽度
                activeLineWidth = width;

                //向当前行添加子view
                ItemCell cell = new ItemCell(height, view, rect);
                currentRow.addCell(cell);
                currentRow.setTop(top);
                currentRow.setHeight(activeLineHeight);
            }
            //到数据的最后一个,手动保存行数据
            if (i == getItemCount() - 1) {
                // The last item never triggers a wrap, so its row is closed here and its height
                // added explicitly.
                finishCurrentRow();
                totalHeight += activeLineHeight;
            }
        }
        // Example: usable height 800 and rows of 300, 300 and 400 give totalHeight 1000, so
        // scrolling can reach 200; rows totalling 500 are raised to 800 and cannot scroll.
        totalHeight = Math.max(totalHeight, getUsableHeight());

        //手动摆放子view,从顶部开始
        layoutVisibleRows(recycler, state);
    }

    /**
     * Adds the view of each cell in every stored row and lays it out at its stored rectangle moved
     * up by scrollOffset; it runs after layout and after every scroll, and does nothing when
     * state.j() is true or the adapter is empty.
     */
    public final void layoutVisibleRows(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.j() || getItemCount() == 0) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop() + scrollOffset;
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom() + scrollOffset;
        //当view还没有布局时,获取一个虚拟区域,所有的子view全在里面
        Rect displayFrame = new Rect(left, top, right, bottom);
        for (int j = 0; j < rows.size(); j++) {
            Row row = rows.get(j);
            float lineTop = row.top;
            List<ItemCell> views = row.cells;
            for (int i = 0; i < views.size(); i++) {
                View scrap = views.get(i).view;
                measureChildWithMargins(scrap, 0/* 所有的item都平齐,无需使用间隔 */, 0);
                addView(scrap);
                ItemCell cell = views.get(i);
                Rect rect = cell.bounds;
                // Converts content coordinates to on-screen ones: a rect with top 500 at
                // scrollOffset 200 is placed at top 300.
                layoutDecoratedWithMargins(scrap, rect.left, rect.top - scrollOffset, rect.right, rect.bottom - scrollOffset);
            }
        }
    }

    /**
     * Closes currentRow. For each cell whose recorded top is less than MathUtil.centeredTop of the
     * row height, the cell height, 2.0f and the row top, the rectangle is moved to that top,
     * keeping the view's own decorated height, and is written to both itemRects and the cell. The
     * row is then appended to rows and currentRow is replaced so later cells go into a new row.
     */
    public final void finishCurrentRow() {
        List<ItemCell> itemCells = currentRow.cells;
        for (int i = 0; i < itemCells.size(); i++) {
            ItemCell itemCell = itemCells.get(i);
            View view = itemCell.view;
            // getPosition reads the adapter position from the view, which is the key the Rect was
            // stored under during layout.
            int position = getPosition(view);
            float top = itemRects.get(position).top;
            float currentRowTop = currentRow.top;
            if (top < MathUtil.centeredTop(currentRow.height, itemCells.get(i).height, 2.0f, currentRowTop)) {
                Rect rect = itemRects.get(position);
                if (rect == null)
                    rect = new Rect();
                rect.set(itemRects.get(position).left, (int) MathUtil.centeredTop(currentRow.height, itemCells.get(i).height, 2.0f, currentRowTop),
                        itemRects.get(position).right, (int) (MathUtil.centeredTop(currentRow.height, itemCells.get(i).height, 2.0f, currentRowTop) + getDecoratedMeasuredHeight(view)));
                itemRects.put(position, rect);
                itemCell.setBounds(rect);
                itemCells.set(i, itemCell);
            }
        }
        currentRow.cells = itemCells;
        rows.add(currentRow);

        currentRow = new Row();
    }

    /**
     * Width minus left and right padding, e.g. 1080 with 30 on each side gives 1020.
     */
    public int getUsableWidth() {
        return self.getWidth() - self.getPaddingLeft() - self.getPaddingRight();
    }

    /**
     * Height available for content; the scroll limits are measured against it.
     */
    public final int getUsableHeight() {
        return self.getHeight() - self.getPaddingBottom() - self.getPaddingTop();
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    /**
     * Clamps the requested distance so scrollOffset stays between 0 and totalHeight -
     * getUsableHeight(), and returns the distance actually consumed. Example with totalHeight
     * 1000, usable height 800 and scrollOffset 150: dy 100 gives travel 250, above 200, so only 50
     * is scrolled; dy -300 gives travel -150, so -150 is scrolled, back to the top.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        //需要把滑动的极限控制好
        int willScroll = dy;
        int travel = scrollOffset + willScroll;

        if (travel < 0) {
            willScroll = -scrollOffset; //限制滑动到头部之后，不再继续滑动
        } else if (travel > totalHeight - getUsableHeight()) {
            willScroll = totalHeight - getUsableHeight() - scrollOffset; //限制滑动到底部之后，不再继续滑动
        }

        //记录位移
        scrollOffset += willScroll;

        // Children move opposite to the scroll, so scrolling down by 50 moves them up 50 pixels.
        offsetChildrenVertical(-willScroll);
        //摆放子view
        layoutVisibleRows(recycler, state);
        return willScroll;
    }

    /**
     * One laid-out item: its view, its decorated measured height, and the bounds Rect stored in
     * itemRects for its position.
     */
    public class ItemCell {
        public View view;
        public Rect bounds;
        public int height;

        public ItemCell(int h, View v, Rect b) {
            height = h;
            view = v;
            bounds = b;
        }

        public void setBounds(Rect bounds) {
            this.bounds = bounds;
        }
    }

    /**
     * Cells of one row with the row's top coordinate and its height, which is the tallest cell's
     * height as set during layout.
     */
    public class Row {
        public float top, height;
        public List<ItemCell> cells = new ArrayList<>();

        public void addCell(ItemCell cell) {
            cells.add(cell);
        }

        public void setTop(float top) {
            this.top = top;
        }

        public void setHeight(float height) {
            this.height = height;
        }
    }
}
