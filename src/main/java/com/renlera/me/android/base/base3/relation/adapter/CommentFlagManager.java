/*
 * Lays RecyclerView items out left to right in rows that wrap when the next item would overflow
 * the content width, and scrolls them vertically. onLayoutChildren measures every adapter item,
 * gives each a rectangle in content coordinates, groups them into Line objects through finishLine
 * and sums the row heights into totalHeight. layoutLines then adds every stored view and places it
 * at its rectangle shifted up by scrollOffset. scrollVerticallyBy clamps each request to the
 * scroll range, updates scrollOffset and lays the rows out again.
 */
package com.renlera.me.android.base.base3.relation.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import calc.MathUtil;

public class CommentFlagManager extends RecyclerView.LayoutManager {
    public static final String TAG = "CommentFlagManager";
    public final CommentFlagManager self = this;
    
    /**
     * Distance scrolled down in pixels, held between 0 and totalHeight minus getUsableHeight();
     * onLayoutChildren keeps it and resets it only when the adapter is empty.
     */
    public int scrollOffset = 0;
    /**
     * Sum of row heights from the last layout pass, raised to at least getUsableHeight() so the
     * upper scroll limit is never negative.
     */
    public int totalHeight = 0;
    /**
     * Row being filled during onLayoutChildren; finishLine appends it to lines and replaces it.
     */
    public Line currentLine = new Line();
    public final List<Line> lines = new ArrayList<>();
    /**
     * Item rectangles in content coordinates keyed by adapter position; each Item.rect is the same
     * Rect object, so a change made through one is seen through the other.
     */
    public final SparseArray<Rect> itemRects = new SparseArray<>();
    
    public int viewWidth;
    public int viewHeight;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int contentWidth;

    public CommentFlagManager() {
        // 开启自动测量
        setAutoMeasureEnabled(true);
    }

    /**
     * Adds and lays out every view of every stored row, visible or not, and returns early when
     * state.j() is true or the adapter is empty. A rect with top 500 under scrollOffset 200 is
     * placed at 300.
     */
    public final void layoutLines(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 如果是pre layout，直接跳过。
        if (state.j()) {
            return;
        }
        if (getItemCount() == 0) {
            return;
        }
        int left = getPaddingLeft();
        //起始布局位置由scrollOffset影响
        int top = getPaddingTop() + scrollOffset;
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom() + scrollOffset;
        //设定actualPadding
        Rect actualPadding = new Rect(left, top, right, bottom);
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i); //逐行布局该行中的item
            float baseTop = line.top;
            List<Item> items = line.items;
            for (int j = 0; j < items.size(); j++) {
                View view = items.get(j).view;
                measureChildWithMargins(view, 0, 0);
                addView(view);
                //计算layout子view，并根据scrollOffset偏移
                Rect frame = items.get(j).rect;
                layoutDecoratedWithMargins(view, frame.left, frame.top - scrollOffset, frame.right, frame.bottom - scrollOffset);
            }
        }
    }

    /**
     * For each item whose stored top is smaller than what MathUtil.centerTop returns for the line
     * height, item height, 2 and line top, the shared Rect is moved to that top with the view's
     * decorated height, keeping left and right. The line is then stored, so it must run after the
     * row's top and height are set.
     */
    public final void finishLine() {
        List<Item> items = currentLine.items; //重置该行各个item位置
        for (int j = 0; j < items.size(); j++) {
            Item item = items.get(j);
            View view = item.view;
            int itemPosition = getPosition(view);
            float center = itemRects.get(itemPosition).top;
            if (center < MathUtil.centerTop(currentLine.height, items.get(j).height, 2, currentLine.top)) {
                Rect frame = itemRects.get(itemPosition);
                if (null == frame) {
                    frame = new Rect();
                }
                frame.set((int) itemRects.get(itemPosition).left, (int) MathUtil.centerTop(currentLine.height, items.get(j).height, 2, currentLine.top), (int) itemRects.get(itemPosition).right, (int) (MathUtil.centerTop(currentLine.height, items.get(j).height, 2, currentLine.top) + getDecoratedMeasuredHeight(view)));
                itemRects.put(itemPosition, frame);
                item.setRect(frame);
                items.set(j, item);
            }
        }
        //存储每行的实例至集合中
        currentLine.items = items;
        lines.add(currentLine);
        //新建行实例
        currentLine = new Line();
    }

    public int getUsableWidth() {
        return self.getWidth() - self.getPaddingLeft() - self.getPaddingRight();
    }


    @Override
    public boolean canScrollVertically() {
        return true;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    /**
     * Height between top and bottom padding; it is the floor for totalHeight and the window size
     * in the scroll clamp.
     */
    public final int getUsableHeight() {
        return self.getHeight() - self.getPaddingBottom() - self.getPaddingTop();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Rebuilds everything on each call: rows, rectangles and views are cleared, every position is
     * fetched and measured in order, and layoutLines places the result. offsetY is the current
     * row's top, starting at the top padding.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        totalHeight = 0;                                                          //重置总高度
        int offsetY = getPaddingTop();                                            //第一行从顶部开始
        currentLine = new Line();                                                 //新建行实例
        lines.clear();                                                            //清空行集合
        itemRects.clear();                                                        //清空item坐标
        removeAllViews();                                                         //移除所有View
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            return;
        }                                                               //跳过preLayout，preLayout主要用于支持动画
        if (getChildCount() == 0 && state.j()) {
            return;
        }                                                               //将当前在屏的View回收(detach)并放入scrap
        detachAndScrapAttachedViews(recycler);                                    //初始化区域
        if (getChildCount() == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
            contentWidth = viewWidth - paddingLeft - paddingRight;
        }

// 当前行的宽和高
        int lineWidth = 0;
        int lineHeight = 0;

        // With contentWidth 300 and widths 120, 120, 100: the first two sit at paddingLeft plus 0
        // and 120; 240 plus 100 exceeds 300, so the third closes the row, offsetY grows by that
        // row's tallest height and the third starts at paddingLeft. An item wider than
        // contentWidth wraps even from an empty row, storing an empty Line first.
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            //忽略GONE的Itemview
            if (View.GONE == view.getVisibility()) {
                // A GONE view takes no space; as the last position it closes a non-empty row here,
                // because continue skips the final-item check below.
                if (i == getItemCount() - 1 && !currentLine.items.isEmpty()) {
                    finishLine();
                    totalHeight += lineHeight;
                }
                continue;
            }
            //测量的Itemview 更新lp
            measureChildWithMargins(view, 0, 0);
            //itemview的宽
            int width = getDecoratedMeasuredWidth(view);
            //itemview的高
            int height = getDecoratedMeasuredHeight(view);
            //累加一行中itemview的宽
            if (lineWidth + width <= contentWidth) {
                // 如果当前行能排的下当前children
                int left = paddingLeft + lineWidth;
                Rect frame = itemRects.get(i);
                if (frame == null) {
                    frame = new Rect();
                }
                frame.set(left, offsetY, left + width, offsetY + height);
                itemRects.put(i, frame);
                //叠加行内宽度
                lineWidth += width;
                // Top and height are reset for every item so the line is current whenever
                // finishLine runs.
                lineHeight = Math.max(lineHeight, height);
                //添加至item集合
                currentLine.addItem(new Item(height, view, frame));
                //重置行row位置
                currentLine.setTop(offsetY);
                currentLine.setHeight(lineHeight);
            } else {
                //达到换行条件
                //完成当前行的布局
                finishLine();
                //累加高度
                offsetY += lineHeight;
                // totalHeight counts closed rows only; the open row is added when the last
                // position is reached.
                totalHeight += lineHeight;
                // 视图需要回归最左侧
                int left = paddingLeft;
                Rect frame = itemRects.get(i);
                if (frame == null) {
                    frame = new Rect();
                }
                frame.set(left, offsetY, left + width, offsetY + height);
                //存储item坐标
                itemRects.put(i, frame);
                //新行的宽高从当前item开始
                lineWidth = width;
                lineHeight = height;
                currentLine.addItem(new Item(height, view, frame));
                currentLine.setTop(offsetY);
                currentLine.setHeight(lineHeight);
            }
            if (i == getItemCount() - 1) {
                //数据源的最后一行也要执行finishLine
                finishLine();
                totalHeight += lineHeight;
            }
        }
        // 如果所有子Item的高度和没有填满RecyclerView的高度，则将高度设置为RecyclerView的高度
        totalHeight = Math.max(totalHeight, getUsableHeight());
        // 布局所有行
        layoutLines(recycler, state);
    }



    /**
     * Returns the distance actually scrolled. With totalHeight 1000, usable height 600 and
     * scrollOffset 350, dy 100 would reach 450, past the limit 400, so 50 is scrolled; from
     * scrollOffset 100, dy -150 becomes -100.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 修正后的实际滚动距离
        int offsetY = dy;
        // 如果移动到最上方
        if (scrollOffset + dy < 0) {
            offsetY = -scrollOffset;
        } else if (scrollOffset + dy > totalHeight - getUsableHeight()) {
            // 如果移动到最底部
            offsetY = totalHeight - getUsableHeight() - scrollOffset;
        }
        //累加实际滑动距离
        scrollOffset += offsetY;
        //滑动View
        offsetChildrenVertical(-offsetY);
        // 重新布局
        layoutLines(recycler, state);
        return offsetY;
    }
    public class Item {
        public int height;
        public View view;
        public Rect rect;

        public Item(int height, View view, Rect rect) {
            this.height = height;
            this.view = view;
            this.rect = rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

    }
    /**
     * One row: its items in order, its top in content coordinates and the height of its tallest
     * item.
     */
    public class Line {
        public List<Item> items = new ArrayList<>();
        public float height;
        public float top;

        public Line() {
        }

        public void addItem(Item item) {
            items.add(item);
        }

        public void setTop(float top) {
            this.top = top;
        }

        public void setHeight(float height) {
            this.height = height;
        }

    }
}
