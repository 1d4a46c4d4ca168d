/*
 * Lays out RecyclerView items in wrapped rows, left to right, and scrolls them vertically.
 * onLayoutChildren measures each visible item and fills a FlowLine until the next item would
 * overflow the usable width. It then calls commitLine, which adjusts item tops within that line
 * and appends it to lines. Each item's frame is kept in content coordinates in itemRects, and its
 * FlowItem holds that same Rect object. layoutLines places views by subtracting scrollOffset, and
 * scrollVerticallyBy clamps that offset before laying out again.
 */
package com.renlera.me.android.base.base2.relation.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import numbers.MathUtil;

/**
 * 功能：流式布局
 */
public class CommentFlagManager extends RecyclerView.LayoutManager {

	public static final String TAG = "CommentFlagManager";

	public final CommentFlagManager self = this;

	/**
	 * Pixels the content has been scrolled up; clamped on both sides in scrollVerticallyBy and
	 * from above in onLayoutChildren.
	 */
	public int scrollOffset = 0;
	/**
	 * Sum of committed line heights, raised to at least getUsableHeight at the end of
	 * onLayoutChildren.
	 */
	public int contentHeight = 0;
	// View的宽度
	public int viewWidth;
	// View的高度
	public int viewHeight;
	public int paddingTop;
	public int paddingLeft;
	public int paddingRight;
	// 可用于摆放的内容的宽度（viewWidth减去水平方向的padding）
	public int usableWidth;

	/**
	 * Committed rows from top to bottom, rebuilt from scratch on each layout pass.
	 */
	public final List<FlowLine> lines = new ArrayList<>();
	// KEY 是adapter的位置，VALUE是其对应在屏幕上的位置
	public final SparseArray<Rect> itemRects = new SparseArray<>();

	public CommentFlagManager() {
		setAutoMeasureEnabled(true);
	}

	/**
	 * The row being filled; commitLine appends it to lines and replaces it with an empty one.
	 */
	public FlowLine currentLine = new FlowLine();

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		contentHeight = 0;
		int offsetY = getPaddingTop();

		currentLine = new FlowLine();
		lines.clear();
		itemRects.clear();

		removeAllViews();
		// With no items, the scroll position returns to the top, so the next data set starts
		// unscrolled.
		if (getItemCount() == 0) {
			detachAndScrapAttachedViews(recycler);
			scrollOffset = 0;
			return;
		}
		if (getChildCount() == 0 && state.j()) {
			return;
		}

		detachAndScrapAttachedViews(recycler);

		// After removeAllViews above, the child count is zero here, so the cached size and padding
		// are refreshed on every pass that reaches this point.
		if (getChildCount() == 0) {
			viewWidth = getWidth();
			viewHeight = getHeight();
			paddingLeft = getPaddingLeft();
			paddingRight = getPaddingRight();
			paddingTop = getPaddingTop();
			usableWidth = viewWidth - paddingLeft - paddingRight;
		}

		int offsetX = 0;
		int maxChildHeight = 0;
		for (int i = 0; i < getItemCount(); i++) {
			final View view = recycler.getViewForPosition(i, false);
			if (View.GONE == view.getVisibility()) {
				continue;
			}
			// measure view and get its location
			// use getDecoratedMeasuredWith/Height to include margin space.
			measureChildWithMargins(view, 0, 0);
			int childWidth = getDecoratedMeasuredWidth(view);
			int childHeight = getDecoratedMeasuredHeight(view);

			// place the item in the current line if it still fits
			if (offsetX + childWidth <= usableWidth) {
				int offset = offsetX + paddingLeft;
				Rect frame = itemRects.get(i);
				if (frame == null) {
					frame = new Rect();
				}
				frame.set(offset, offsetY, offset + childWidth,
						offsetY + childHeight);
				itemRects.put(i, frame);
				offsetX += childWidth;
				maxChildHeight = Math.max(maxChildHeight, childHeight);
				FlowItem flowItem = new FlowItem(childHeight, view, frame);
				currentLine.addItem(flowItem);
				currentLine.setTop(offsetY);
				currentLine.setHeight(maxChildHeight);
			} else { // use a new line
				// The full line is committed and its height added to contentHeight before
				// maxChildHeight is reset, so the next line starts exactly below it.
				commitLine();
				offsetX = childWidth;
				offsetY += maxChildHeight;
				contentHeight += maxChildHeight;
				maxChildHeight = childHeight;
				int offset = paddingLeft;
				Rect frame = itemRects.get(i);
				if (frame == null) {
					frame = new Rect();
				}
				frame.set(offset, offsetY, offset + childWidth,
						offsetY + childHeight);
				itemRects.put(i, frame);
				FlowItem flowItem = new FlowItem(childHeight, view, frame);
				currentLine.addItem(flowItem);
				currentLine.setTop(offsetY);
				currentLine.setHeight(maxChildHeight);
			}

			// The last item closes its line and adds that line's height, leaving currentLine
			// empty.
			if (i == getItemCount() - 1) {
				commitLine();
				contentHeight += maxChildHeight;
			}
		}
		// A final line left open because the last item was hidden is committed here.
		if (!currentLine.items.isEmpty()) {
			commitLine();
			contentHeight += maxChildHeight;
		}
		// content height is at least the usable height
		contentHeight = Math.max(contentHeight, getUsableHeight());
		// Pulls the offset back when content shrank: contentHeight 800 with usable height 600 caps
		// it at 200. Because contentHeight is at least the usable height, the cap is never
		// negative.
		scrollOffset = Math.min(scrollOffset, contentHeight - getUsableHeight());
		layoutLines(recycler, state);
	}

	// 排版好，直接提交
	public final void layoutLines(RecyclerView.Recycler recycler, RecyclerView.State state) {

		if (state.j() || getItemCount() == 0) {
			return;
		}

		Rect displayFrame = new Rect(getPaddingLeft(), scrollOffset
				+ getPaddingTop(), getWidth() - getPaddingRight(),
				scrollOffset + getHeight() - getPaddingBottom());

		// Every view of every line is added, including those outside the visible area. Each frame
		// moves up by scrollOffset to turn content coordinates into positions inside the
		// RecyclerView.
		for (int i = 0; i < lines.size(); i++) {

			FlowLine flowLine = lines.get(i);
			float activeHeight = flowLine.top;
			List<FlowItem> flowItem = flowLine.items;
			for (int j = 0; j < flowItem.size(); j++) {
				View view = flowItem.get(j).view;
				measureChildWithMargins(view, 0, 0);
				addView(view);
				Rect frame = flowItem.get(j).rect;
				layoutDecoratedWithMargins(view, frame.left,
						frame.top - scrollOffset, frame.right, frame.bottom
								- scrollOffset);
			}
		}
	}

	/**
	 * 提交当前行，并校正行内item的位置
	 */
	public final void commitLine () {
		List<FlowItem> items = currentLine.items;
		for (int i = 0; i < items.size(); i++) {
			FlowItem flowItem = items.get(i);
			View view = flowItem.view;
			// The adapter position finds the item's frame in itemRects, the same Rect its FlowItem
			// holds.
			int position = getPosition(view);
			float top = itemRects.get(position).top;
			// The item only moves down, never up, to the value MathUtil.centerOffset returns for
			// the line height, item height, 2f and line top. Its left and right stay fixed, and
			// its bottom becomes that top plus its decorated height.
			float maxTop = MathUtil.centerOffset(currentLine.height, items.get(i).height, 2f, currentLine.top);
			// 每个布局的position都需要校正到对应的行内
			if (top < maxTop) {
				Rect frame = itemRects.get(position);
				if (frame == null) {
					frame = new Rect();
				}
				int left = itemRects.get(position).left;
				int t = (int) MathUtil.centerOffset(currentLine.height, items.get(i).height, 2f, currentLine.top);
				int right = itemRects.get(position).right;
				int bottom = (int) (MathUtil.centerOffset(currentLine.height, items.get(i).height, 2f, currentLine.top) + getDecoratedMeasuredHeight(view));
				frame.set(left, t, right,bottom);
				itemRects.put(position, frame);
				flowItem.setRect(frame);
				items.set(i, flowItem);
			}
		}
		currentLine.items = items;
		lines.add(currentLine);
		currentLine = new FlowLine();
	}

	/**
	 * Equals usableWidth, but is read from the current size and padding rather than from the
	 * cached fields.
	 */
	public int getContentWidth() {
		return self.getWidth()
				- self.getPaddingLeft() - self.getPaddingRight();
	}

	@Override
	public boolean canScrollVertically() {
		return true;
	}


	public int getContentHeight() {
		return contentHeight;
	}

	/**
	 * Used as the lower bound for contentHeight and to compute the maximum scroll.
	 */
	public final int getUsableHeight() {
		return self.getHeight() - self.getPaddingBottom()
				- self.getPaddingTop();
	}

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
		// Example with contentHeight 1000, usable height 600 and scrollOffset 350: dy 100 gives 50
		// (offset 400), and dy -500 gives -350 (offset 0). The returned value is the distance
		// actually scrolled.
		int result = dy;
		if (scrollOffset + dy < 0) { // 越过顶部后直接返回到顶部
			result = -scrollOffset;
		} else if (scrollOffset + dy > contentHeight - getUsableHeight()) {
			result = contentHeight - getUsableHeight() - scrollOffset;
		}
		scrollOffset += result;
		offsetChildrenVertical(-result);
		layoutLines(recycler, state);
		return result;
	}

	/**
	 * item容器
	 */
	public class FlowItem {
		/**
		 * Decorated height of the item, compared with the line height when commitLine adjusts the
		 * item's top.
		 */
		public int height;
		public View view;
		public Rect rect;

		public FlowItem (int h, View v, Rect r) {
			height = h;
			view = v;
			rect = r;
		}

		public void setRect(Rect r) {rect = r;}
	}

	/**
	 * 行view
	 */
	public class FlowLine {
		/**
		 * Top of the line in content coordinates and height of its tallest item; both are set
		 * again after each item is added.
		 */
		public float top;
		public float height;
		public List<FlowItem> items;
		public FlowLine () {
			items = new ArrayList<>();
		}

		public void addItem(FlowItem i) {
			items.add(i);
		}

		public void setTop(float t) {top = t;}

		public void setHeight(float h) {height = h;}
	}

}
