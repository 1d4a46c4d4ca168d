package refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout's com.scwang.smart.refresh.layout.SmartRefreshLayout as the
 * app's subclass of it (MiloRefreshLayout) sees it: MiloRefreshLayout declares again, with other
 * return types or another meaning, members the library has (void finishRefresh(), void
 * finishLoadMore(), void autoLoadMore() that ends a load-more, void autoRefresh()), so it cannot
 * extend the library's class. This one declares the library members the app calls, under their
 * names, with those return types, and loadMore for the library's autoLoadMore, which the subclass
 * hides. It is a view holding one real SmartRefreshLayout, which gets its children, attributes
 * and every call: the pulling, header, footer and states are the library's. The refresh and
 * load-more listeners are the library's and are set on the real layout, so they get that layout as
 * their RefreshLayout.
 */
public class SmartRefreshLayout extends ViewGroup {

    private final Layout layout;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layout = new Layout(context, attrs, this);
        // The attributes went to both views: the id stays here, background and padding there.
        layout.setId(View.NO_ID);
        setBackground(null);
        setPadding(0, 0, 0, 0);
        super.addView(layout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        layout.addView(child, index, params);
    }

    /** The real layout sorts the children it got into content, header and footer when inflated. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        layout.finishInflate();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return layout.generateLayoutParams(attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        layout.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(layout.getMeasuredWidthAndState(), layout.getMeasuredHeightAndState());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layout.layout(0, 0, right - left, bottom - top);
    }

    public void finishRefresh() {
        layout.finishRefresh();
    }

    public void finishRefresh(boolean success) {
        layout.finishRefresh(success);
    }

    public void finishLoadMore() {
        layout.finishLoadMore();
    }

    public void finishLoadMore(int delayed) {
        layout.finishLoadMore(delayed);
    }

    public void finishLoadMore(boolean success) {
        layout.finishLoadMore(success);
    }

    public boolean isRefreshing() {
        return layout.isRefreshing();
    }

    public boolean isLoading() {
        return layout.isLoading();
    }

    public RefreshState getState() {
        return layout.getState();
    }

    /** In dp. */
    public void setHeaderHeight(float heightDp) {
        layout.setHeaderHeight(heightDp);
    }

    public void resetNoMoreData() {
        layout.resetNoMoreData();
    }

    public void setEnableLoadMore(boolean enabled) {
        layout.setEnableLoadMore(enabled);
    }

    public void setEnableRefresh(boolean enabled) {
        layout.setEnableRefresh(enabled);
    }

    public void setNoMoreData(boolean noMoreData) {
        layout.setNoMoreData(noMoreData);
    }

    public boolean autoRefresh(int delayed) {
        return layout.autoRefresh(delayed);
    }

    /** autoLoadMore: starts loading more as if pulled up. */
    public boolean loadMore() {
        return layout.autoLoadMore();
    }

    /**
     * Every automatic refresh of the library goes through it, so subclasses can override it.
     */
    public boolean autoRefresh(int delayed, int duration, float dragRate, boolean animationOnly) {
        return layout.autoRefreshDirectly(delayed, duration, dragRate, animationOnly);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        layout.setOnRefreshListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        layout.setOnLoadMoreListener(listener);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        layout.setOnRefreshLoadMoreListener(listener);
    }

    /**
     * The real layout; its automatic refreshes go through autoRefresh of the view holding it.
     */
    private static final class Layout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {

        private final SmartRefreshLayout holder;

        Layout(Context context, AttributeSet attrs, SmartRefreshLayout holder) {
            super(context, attrs);
            this.holder = holder;
        }

        @Override
        public boolean autoRefresh(int delayed, int duration, float dragRate, boolean animationOnly) {
            return holder.autoRefresh(delayed, duration, dragRate, animationOnly);
        }

        void finishInflate() {
            onFinishInflate();
        }

        boolean autoRefreshDirectly(int delayed, int duration, float dragRate, boolean animationOnly) {
            return super.autoRefresh(delayed, duration, dragRate, animationOnly);
        }
    }
}
