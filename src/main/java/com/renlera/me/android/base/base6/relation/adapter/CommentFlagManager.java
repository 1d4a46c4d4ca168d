/*
 * Lays out RecyclerView items in rows from left to right and scrolls them vertically. A new row
 * starts when the next item would pass the content width. onLayoutChildren measures every item,
 * gives each one a rectangle in content coordinates (kept in itemRects) and groups the items into
 * Line objects. finishLine closes each row by centering its shorter items within the row's tallest
 * height. layoutRows then adds every grouped view and places it shifted up by scrollOffset, and
 * scrollVerticallyBy clamps each step against totalHeight before calling it again. Rows,
 * rectangles and totalHeight are rebuilt on each layout pass, while scrollOffset carries over
 * unless the adapter is empty.
 */
package com.renlera.me.android.base.base6.relation.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * RecyclerView 基于标签布局的流式布局
 */
public class CommentFlagManager extends RecyclerView.LayoutManager {
    public static  final String TAG = "CommentFlagManager";
    /**
     * 一缓存的所有的子View的布局信息，以layoutposition为key
     */

    public final SparseArray<Rect> itemRects =new SparseArray<>();

    public final CommentFlagManager self =this;

    /**
     * Width available to a row: an item joins the current row only while the row's right edge
     * stays at or below this value.
     */
    public int contentWidth;

    /**
     * Snapshot of size and padding taken in onLayoutChildren; the left offset of each item and the
     * wrap limit are computed from these.
     */
    public int viewWidth;
    public int viewHeight;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;

    /**
     * 纵向滚动的偏移量
     */
    public int scrollOffset =0;
    /**
     * 因为rv总的height有时我们是不知道的，随着item的增多而增大
     */
    public int totalHeight =0;
    /**
     * The row being filled; finishLine moves it into lines and replaces it with an empty Line.
     */
    public  Line currentLine = new Line();
    public final List<Line> lines = new ArrayList<>();
    public CommentFlagManager() {

        setAutoMeasureEnabled(true);
    }
    /**
     * Content height inside the vertical padding; it is the lower bound for totalHeight and the
     * visible window when scrolling is clamped.
     */
    public final int getVerticalSpace() {
        return self.getHeight() - self.getPaddingBottom() - self.getPaddingTop();
    }

    public int getHorizontalSpace() {
        return self.getWidth() - self.getPaddingLeft() - self.getPaddingRight();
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
        // Each pass rebuilds rows and rectangles from position 0, so geometry from an earlier data
        // set does not survive.
        totalHeight=0;
        int top = getPaddingTop();
        currentLine = new Line();
        lines.clear();
        itemRects.clear();
        removeAllViews();
        //如果没有item，直接返回
        if (getItemCount() ==0) {
            // With an empty adapter the scroll offset is reset too, so a later refill starts at
            // the top.
            detachAndScrapAttachedViews(recycler);
            //重置滚动的偏移量为0
            scrollOffset =0;
            return;
        }
        //跳过preLayout，preLayout主要用于支持动画
        if (getChildCount() == 0 && state.isPreLayout()){
            return;
        }
        detachAndScrapAttachedViews(recycler);
        //初始化宽高等信息，包括左、上、右的padding
        if (getChildCount() == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();

            //有效内容宽度
            contentWidth = viewWidth - paddingLeft - paddingRight;
        }
        // 摆放的view在viewgroup里的宽高
        int cWidth = 0 ,cHeight =0;
        for (int i =0; i < getItemCount(); i++) {
            //查找缓存的view
            View view = recycler.getViewForPosition(i);

            //跳过GONE的View
            if (View.GONE == view.getVisibility()) {
                // A GONE item gets no rectangle, but if it is the last position the open row must
                // still be closed and its height counted, or the final row would never reach
                // lines.
                if(i == getItemCount()-1){
                    finishLine();
                    totalHeight = totalHeight + cHeight;
                }
                continue;
            }
            // 测量itemview，测量之后才能获得他的宽高，否则为测量之后getMeasure前会返回0
            measureChildWithMargins(view, 0, 0);

            // 测量完view之后立刻获取宽高，该view在viewgroup中的宽高
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);


            // 加上这个item之和的总宽度，实际就是itemrect里的右边值
            int w = cWidth + width;
            // 超过限定的宽度，换行显示
            if (w <= contentWidth) {
                // Fits on the current row: for example, contentWidth 300, cWidth 100 and width 150
                // give w 250, so the item goes at paddingLeft+100 and cWidth becomes 250.
                int left = cWidth + paddingLeft;

                Rect currentRect = itemRects.get(i);

                if(currentRect==null){
                    currentRect =new Rect();
                }

                currentRect.set(left, top, left + width, top + height);
                itemRects.put(i, currentRect);
                // 限定宽高赋值给cWidth, cHeight
                cWidth = w;
                cHeight = Math.max(cHeight, height);
                currentLine.addItem(new LineItem(height,view,currentRect));
                currentLine.setTop(top);
                // Line.bottom holds the row's tallest item height, not an absolute coordinate;
                // finishLine relies on this for centering.
                currentLine.setBottom(cHeight);
            } else {

                // Wrap case: the full row is centered and stored before top moves down by its
                // tallest height. A 120-wide item then starts the new row at paddingLeft with
                // cWidth 120, and cHeight begins from this item alone.
                finishLine();

                cWidth = 0;
                top = top + cHeight;
                totalHeight = totalHeight + cHeight;
                cHeight = height;
                int left = cWidth + paddingLeft;
                Rect currentRect = itemRects.get(i);
                if(currentRect==null){
                    currentRect =new Rect();
                }
                currentRect.set(left, top, left + width, top + height);
                // 计算子item相对rv的rect信息，存入itemRects
                itemRects.put(i, currentRect);

                cWidth = width;
                LineItem lineItem = new LineItem(height,view,currentRect);
                currentLine .addItem(lineItem);
                currentLine.setTop(top);
                currentLine.setBottom(cHeight);
            }

            // The last position closes the open row and adds its height, because no later item
            // will reach the wrap branch.
            if(i == getItemCount()-1){
                finishLine();
                totalHeight = totalHeight + cHeight;

            }
        }
        /**
         * 如果所有子View的高度和没有填满RecyclerView的高度，
         * 则将高度设置为RecyclerView的高度
         */
        totalHeight = Math.max(totalHeight, getVerticalSpace());
        layoutRows(recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        /**
         * 和LayoutManager的canScrollVertivally配合使用
         */

        if(scrollOffset +dy <0){
            // Keeps scrollOffset within 0 to totalHeight minus the visible height. For example,
            // totalHeight 1000, space 600, offset 350 and dy 100 clamp dy to 50, ending at 400.
            dy =-scrollOffset;
        }else if(scrollOffset +dy >totalHeight -getVerticalSpace()){
            dy =totalHeight -getVerticalSpace() -scrollOffset;
        }
        //摆放itemView
        scrollOffset +=dy;
        // Attached children are shifted first, then layoutRows places every view again at its
        // rectangle minus the new offset.
        offsetChildrenVertical(-dy);
        layoutRows(recycler, state);
        // Returning the clamped dy tells RecyclerView how much was consumed, which stops scrolling
        // at either edge.
        return dy;
    }

    public final void layoutRows(RecyclerView.Recycler recycler, RecyclerView.State state){
        //预布局或没有item时不摆放View
        if (state.isPreLayout()|| getItemCount()==0) {
            return;
        }
        Rect displayRect = new Rect(getPaddingLeft(), getPaddingTop() + scrollOffset,
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() + scrollOffset);
        for (int i =0; i < lines.size(); i++) {
            Line line = lines.get(i);
            float top2 = line.top;
            List<LineItem> items = line.items;
            for (int j =0; j <items.size(); j++) {
                View view = items.get(j).view;
                // 测量且布局摆放view
                measureChildWithMargins(view, 0, 0);
                addView(view);
                Rect frame  = items.get(j).rect;
                // Rectangles are in content coordinates, so subtracting scrollOffset turns them
                // into positions inside the RecyclerView.
                layoutDecoratedWithMargins(view,frame.left,frame.top - scrollOffset,
                        frame.right,frame.bottom-scrollOffset);
            }
        }


    }
    /**
     * Closes currentLine: each item whose top lies above the row's centered position is moved
     * down. For example, row top 20, tallest height 50 and an item 30 high at top 20 give top2 =
     * (50-30)/2+20 = 30, so its rect becomes 30 to 60.
     */
    public final void finishLine(){
        List<LineItem> items = currentLine.items;
        for(int j = 0; j<items.size(); j++){
            LineItem item = items.get(j);
            View view = item.view;

            int position = getPosition(view);
            float top = itemRects.get(position).top;
            float top2 = (currentLine.bottom-items.get(j).height)/2 + currentLine.top;

            if(top < top2){
                Rect frame = itemRects.get(position);
                if(frame==null){
                    frame =  new Rect();
                }
                // 影响itemview矩形left坐标值
                int left = itemRects.get(position).left;
                int top1 = (int)((currentLine.bottom-items.get(j).height)/2+currentLine.top);
                int right = itemRects.get(position).right;
                int bottom1 = (int)((currentLine.bottom-items.get(j).height)/2+currentLine.top + getDecoratedMeasuredHeight(view));
                frame.set(left, top1,right,bottom1);
                itemRects.put(position, frame);
                // The same Rect is updated in itemRects and in the LineItem, so layoutRows picks
                // up the centered position.
                item.setRect(frame);
                items.set(j, item);
            }
        }
        currentLine.items = items;
        lines.add(currentLine);
        currentLine = new Line();
    }

    /**
     * One row: top is its absolute top in content coordinates, bottom its tallest item height.
     */
    public class Line{

        public float top;
        public float bottom;
        public List<LineItem> items = new ArrayList<>();

        public void addItem(LineItem lineItem){
            this.items.add(lineItem);
        }
        public void setTop(float top){
            this.top = top;
        }
        public void setBottom(float bottom){
            this.bottom = bottom;
        }
    }

    /**
     * Pairs a view with its rectangle and the decorated height that finishLine uses for centering.
     */
    public class LineItem{
        public int height;
        public View view;
        public Rect rect;

        public LineItem(int height,View view,Rect rect){
            this.height = height;
            this.view = view;
            this.rect = rect;
        }

        public void setRect(Rect rect){
            this.rect = rect;
        }
    }
    public int getTotalHeight(){

        return totalHeight;
    }
}
