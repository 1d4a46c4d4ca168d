/*
 * Lays out RecyclerView children in wrapped rows, like words in a paragraph, and scrolls them
 * vertically. onLayoutChildren measures each visible item and places it to the right of the
 * previous one in the current Line. When the next width would pass the available width, it starts
 * a new Line, and finishLine may move items down within their row before storing it in lines. Each
 * item's rectangle is kept in itemRects by adapter position, in content coordinates that ignore
 * scrolling. fillItems attaches the views shifted up by scrollOffset, which scrollVerticallyBy
 * keeps between zero and contentHeight minus the visible height.
 */
package com.renlera.me.android.base.base1.relation.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import math.MathUtil;

public class CommentFlagManager extends RecyclerView.LayoutManager {

    public static final String TAG = "CommentFlagManager";

    /**
     * Self reference; getAvailableHeight and getAvailableWidth read size and padding through it.
     */
    public final CommentFlagManager manager = this;
    public int scrollOffset = 0;//竖直滚动的偏移量
    //内容高度
    public int contentHeight = 0;
    /**
     * Row being filled during layout; finishLine moves it into lines and replaces it with a fresh
     * one.
     */
    public Line currentLine = new Line();
    /**
     * Rows completed in the last layout pass, top to bottom; fillItems walks them in this order.
     */
    public final List<Line> lines = new ArrayList<>();
    //每个ItemView的位置信息,与rv一一对应
    public final SparseArray<Rect> itemRects = new SparseArray<>();

    public int viewportWidth;       // 视口宽度
    public int viewportHeight;      // 视口高度

    public int paddingLeft;         // 左内间距
    public int paddingRight;        // 右内间距
    public int paddingTop;          // 顶部内间距
    public int availableWidth;                 // 可用宽度

    public CommentFlagManager() {
        // Lets RecyclerView measure itself through this manager's layout, so a wrap_content
        // RecyclerView can size itself to its children.
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All layout state is rebuilt from scratch on each pass, so rows from an earlier item set
        // never carry over.
        contentHeight = 0;
        int top = getPaddingTop();
        currentLine = new Line();
        lines.clear();
        itemRects.clear();
        removeAllViews();
        // With no items, attached views are dropped and scrolling is reset, so a later non-empty
        // list starts at the top.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            return;
        }
        // A pre-layout with nothing attached has no old positions to record, so it is skipped.
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);
        // Viewport size and padding are cached only when no child is attached; availableWidth is
        // the row width limit used below.
        if (getChildCount() == 0) {
            viewportWidth = getWidth();
            viewportHeight = getHeight();
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
            availableWidth = viewportWidth - paddingLeft - paddingRight;
        }
        int totalWidth = 0;
        int height = 0;

        // Example with availableWidth 300 and widths 120, 120, 100: the first two fit at offsets 0
        // and 120, giving totalWidth 240; 240 + 100 exceeds 300, so the third starts a new row at
        // the left padding, one row height lower.
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            // A GONE item takes no space; when it is the last item, the open row must still be
            // finished and its height counted, because the check at the loop's end is skipped.
            if (View.GONE == view.getVisibility()) {
                if (i == getItemCount() - 1) {
                    finishLine();
                    contentHeight = contentHeight + height;
                }
                continue;
            }
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height1 = getDecoratedMeasuredHeight(view);
            // Equality still fits, so a row can fill availableWidth exactly.
            if (totalWidth + width <= availableWidth) {
                int newLeft = totalWidth + paddingLeft;
                Rect rect = itemRects.get(i);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(newLeft, top, newLeft + width, top + height1);
                itemRects.put(i, rect);
                totalWidth += width;
                // Row height is the tallest item so far; it becomes the step down to the next
                // row's top.
                height = Math.max(height, height1);
                currentLine.addItem(new Item(height1, view, rect));
                currentLine.setTop(top);
                currentLine.setHeight(height);
            } else {
                // The full row is closed before top moves, so finishLine sees that row's own top
                // and height.
                finishLine();
                top += height;
                contentHeight = contentHeight + height;
                // The overflowing item opens the new row, so its size seeds the running width and
                // height.
                height = height1;
                totalWidth = width;
                int newLeft = paddingLeft;
                Rect rect = itemRects.get(i);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(newLeft, top, newLeft + width, top + height);
                itemRects.put(i, rect);
                currentLine.addItem(new Item(height1, view, rect));
                currentLine.setTop(top);
                currentLine.setHeight(height1);
            }

            // The last row is never closed by an overflow, so it is closed here and its height
            // added.
            if (i == getItemCount() - 1) {
                finishLine();
                contentHeight = contentHeight + height;
            }

        }

        // Content is at least as tall as the visible area, so the scroll range of contentHeight
        // minus available height is never negative.
        contentHeight = Math.max(contentHeight, getAvailableHeight());
        fillItems(recycler, state);
    }

    /**
     * 结束当前行
     */
    public final void finishLine() {
        List<Item> currentList = currentLine.items;
        for (int i = 0; i < currentList.size(); i++) {
            Item item = currentList.get(i);
            View child = item.view;
            // The item's adapter position comes from its view and is used to find its rectangle in
            // itemRects.
            int position = getPosition(child);
            float top = itemRects.get(position).top;
            // When the item's top is above the value MathUtil.calculateOffset returns for the row
            // height, item height, 2 and row top, the rectangle is moved to start at that value,
            // keeping its left, its right and its measured height.
            if (top < MathUtil.calculateOffset(currentLine.height,
                    currentList.get(i).height,
                    2, currentLine.top)) {
                Rect rect = itemRects.get(position);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(itemRects.get(position).left,
                        (int) MathUtil.calculateOffset(currentLine.height,
                                currentList.get(i).height,
                                2, currentLine.top),
                        itemRects.get(position).right,
                        (int) (MathUtil.calculateOffset(currentLine.height,
                                currentList.get(i).height,
                                2, currentLine.top) + getDecoratedMeasuredHeight(child)));
                itemRects.put(position, rect);
                // The rectangle taken from itemRects is changed in place, so the Item and
                // itemRects keep pointing at the same bounds.
                item.setRect(rect);
                currentList.set(i, item);
            }
        }
        currentLine.items = currentList;
        lines.add(currentLine);
        currentLine = new Line();
    }


    public final void fillItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Pre-layout passes attach nothing.
        if (state.isPreLayout()) {
            return;
        }
        if (getItemCount() == 0) {
            return;
        }
        Rect displayRect = new Rect(
                getPaddingLeft(),
                getPaddingTop() + scrollOffset,
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom() + scrollOffset);
        // Every item of every row is measured, added and laid out, whether or not it lies inside
        // the viewport.
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            float top = line.top;
            List<Item> items = line.items;
            for (int j = 0; j < items.size(); j++) {
                Item item = items.get(j);
                View child = item.view;
                measureChildWithMargins(child, 0, 0);
                addView(child);
                Rect rect = items.get(j).rect;
                // Rectangles hold content coordinates, so subtracting scrollOffset gives the
                // on-screen position; with an offset of 200, an item whose top is 250 is placed at
                // 50.
                layoutDecoratedWithMargins(
                        child,
                        rect.left,
                        rect.top - scrollOffset,
                        rect.right,
                        rect.bottom - scrollOffset);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // dy is clamped so the offset stays between 0 and contentHeight minus the available
        // height. Example: contentHeight 1000, available height 600, offset 350 and dy 100 give dy
        // 50 and a new offset of 400.
        if (scrollOffset + dy < 0) {
            dy = -scrollOffset;
        } else if (scrollOffset + dy > contentHeight - getAvailableHeight()) {
            dy = contentHeight - getAvailableHeight() - scrollOffset;
        }
        scrollOffset += dy;
        // Children move opposite to the scroll; the clamped dy is returned so RecyclerView knows
        // how much scrolling was consumed.
        offsetChildrenVertical(-dy);
        fillItems(recycler, state);
        return dy;
    }

    /**
     * 可用高度
     */
    public final int getAvailableHeight() {

        return manager.getHeight() - manager.getPaddingBottom()
                - manager.getPaddingTop();
    }

    /**
     * 可用宽度
     */
    public int getAvailableWidth() {
        return manager.getWidth() - manager.getPaddingLeft()
                - manager.getPaddingRight();
    }

    /**
     * 获取内容高度
     *
     * @return int
     */
    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * One row: its items from left to right, its top in content coordinates and the height of its
     * tallest item.
     */
    public class Line {
        public List<Item> items = new ArrayList<>();
        public float height;
        public float top;


        public void addItem(Item item) {
            this.items.add(item);
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public void setTop(float top) {
            this.top = top;
        }
    }

    /**
     * One placed view, with its decorated measured height and its rectangle in content
     * coordinates.
     */
    public class Item {
        public int height;
        public View view;
        public Rect rect;


        public Item(int itemHeight, View view, Rect itemRect) {
            this.height = itemHeight;
            this.view = view;
            this.rect = itemRect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }
    }
}
