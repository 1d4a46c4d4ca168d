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
 * app's subclass of it (MiloRefreshLayout) sees it: with the renamed members it calls (S, b, c...)
 * beside those it calls by the library's names, and free of the library members that the subclass
 * declares again with other return types (void finishRefresh() and the like). So it is a view
 * holding one real SmartRefreshLayout, which gets its children, attributes and every call: the
 * pulling, header, footer and states are the library's. Where a renamed member's meaning is unsure,
 * it follows what the callers do with it (b and c end a refresh and a load-more once data arrived).
 * The refresh and load-more listeners are the library's and are set on the real layout, so they get
 * that layout as their RefreshLayout.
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

    /** finishRefresh. */
    public void S() {
        layout.finishRefresh();
    }

    /** finishRefresh: callers end the refresh animation with it once data arrived. */
    public void b() {
        layout.finishRefresh();
    }

    /** finishRefresh(success): callers end a failed refresh with false. */
    public void b0(boolean success) {
        layout.finishRefresh(success);
    }

    /** finishLoadMore. */
    public void m0() {
        layout.finishLoadMore();
    }

    /** finishLoadMore: callers end the load-more animation with it once data arrived. */
    public void c() {
        layout.finishLoadMore();
    }

    /** finishLoadMore(delayed). */
    public void i0(int delayed) {
        layout.finishLoadMore(delayed);
    }

    public void finishLoadMore(boolean success) {
        layout.finishLoadMore(success);
    }

    /** isRefreshing: callers test it before ending the refresh. */
    public boolean g0() {
        return layout.isRefreshing();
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

    /** setHeaderHeight, in dp. */
    public void W(int heightDp) {
        layout.setHeaderHeight(heightDp);
    }

    /** resetNoMoreData. */
    public void k0() {
        layout.resetNoMoreData();
    }

    /** setEnableLoadMore. */
    public void U(boolean enabled) {
        layout.setEnableLoadMore(enabled);
    }

    public void setEnableLoadMore(boolean enabled) {
        layout.setEnableLoadMore(enabled);
    }

    /** setEnableRefresh. */
    public void o0(boolean enabled) {
        layout.setEnableRefresh(enabled);
    }

    /** setNoMoreData. */
    public void a(boolean noMoreData) {
        layout.setNoMoreData(noMoreData);
    }

    /** autoRefresh(delayed). */
    public void I(int delayed) {
        layout.autoRefresh(delayed);
    }

    /** autoLoadMore: starts loading more as if pulled up. */
    public boolean loadMore() {
        return layout.autoLoadMore();
    }

    /**
     * autoRefresh(delayed, duration, dragRate, animationOnly); every automatic refresh of the
     * library goes through it, so subclasses can override it.
     */
    public boolean A(int delayed, int duration, float dragRate, boolean animationOnly) {
        return layout.autoRefreshDirectly(delayed, duration, dragRate, animationOnly);
    }

    /** setOnRefreshListener. */
    public void z(OnRefreshListener listener) {
        setOnRefreshListener(listener);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        layout.setOnRefreshListener(listener);
    }

    /** setOnLoadMoreListener. */
    public void d0(OnLoadMoreListener listener) {
        layout.setOnLoadMoreListener(listener);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        layout.setOnRefreshLoadMoreListener(listener);
    }

    /**
     * The real layout; its automatic refreshes go through A of the view holding it.
     */
    private static final class Layout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {

        private final SmartRefreshLayout holder;

        Layout(Context context, AttributeSet attrs, SmartRefreshLayout holder) {
            super(context, attrs);
            this.holder = holder;
        }

        @Override
        public boolean autoRefresh(int delayed, int duration, float dragRate, boolean animationOnly) {
            return holder.A(delayed, duration, dragRate, animationOnly);
        }

        void finishInflate() {
            onFinishInflate();
        }

        boolean autoRefreshDirectly(int delayed, int duration, float dragRate, boolean animationOnly) {
            return super.autoRefresh(delayed, duration, dragRate, animationOnly);
        }
    }
}
