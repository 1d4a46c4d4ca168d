/*
 * Wraps SmartRefreshLayout with renamed pass-through methods and one RefreshListener that receives
 * both pull-to-refresh and load-more events. setMiloRefreshListener registers lambdas that route
 * the base layout's callbacks to dispatchRefreshEvent and dispatchLoadMoreEvent. manualRefresh is
 * shared between the four-argument autoRefresh override and the refresh dispatch.
 */
package com.renlera.me.android.common.view;

import android.content.Context;
import android.util.AttributeSet;

import refresh.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 封装的上拉下拉刷新
 *
 */
public class MiloRefreshLayout extends SmartRefreshLayout {

    /**
     * Set by autoRefresh and passed to onRefreshComplete as the toast flag, then cleared after dispatch.
     */
    public boolean manualRefresh;

    public MiloRefreshLayout(Context context) {
        super(context);
    }

    public MiloRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void finishRefresh() {
        super.finishRefresh();
    }

    public void finishLoadMore() {
        super.finishLoadMore();
    }

    public void setHeaderHeight(int height) {
        super.setHeaderHeight(height);
    }

    public void autoLoadMore() {
        super.finishLoadMore();
    }

    public void autoRefresh() {
        autoRefresh(0);
    }

    public void resetLoadMore() {
        resetNoMoreData();
    }

    public void stopRefreshAnimation() {
        super.finishRefresh();
    }

    public void setAutoLoadMoreEnabled(boolean enabled) {
        finishRefresh(enabled);
    }

    public void resetFooterState() {
        finishLoadMore(0);
    }

    public boolean isLoadingData() {
        return isLoading();
    }

    public boolean isLoadMoreEnabled() {
        return isRefreshing();
    }

    public void setMiloLoadMoreEnabled(boolean enabled) {
        setEnableLoadMore(enabled);
    }

    public void setMiloNoMoreData(boolean noMoreData) {
        setNoMoreData(noMoreData);
    }

    public void setMiloRefreshEnabled(boolean enabled) {
        setEnableRefresh(enabled);
    }

    @Override
    public boolean autoRefresh(int delayed, int duration, float dragRate, boolean manual) {
        // The flag is set before delegating so that it is already true when the refresh callback
        // fires. It stays true until a refresh dispatch clears it, whatever the base call returns.
        manualRefresh = true;
        return super.autoRefresh(delayed, duration, dragRate, manual);
    }

    /**
     * Only onRefresh must be implemented; onRefreshComplete and onLoadMore do nothing by default.
     */
    public static abstract class RefreshListener {
        public abstract void onRefresh(MiloRefreshLayout miloLayout);

        public void onRefreshComplete(MiloRefreshLayout miloLayout, boolean toast) {}

        public void onLoadMore(MiloRefreshLayout miloLayout) {}
    }

    /**
     * onRefreshComplete runs in the same call, right after onRefresh returns. It therefore signals
     * that onRefresh has returned, not that any background loading has finished.
     */
    private void dispatchRefreshEvent(RefreshListener listener, RefreshLayout refreshLayout) {
        if (listener != null) {
            listener.onRefresh(this);
        }

        if (listener != null) {
            listener.onRefreshComplete(this, manualRefresh);
            // Clearing the flag after dispatch makes a later swipe-triggered refresh report false
            // unless autoRefresh runs again first.
            manualRefresh = false;
        }
    }

    private void dispatchLoadMoreEvent(RefreshListener listener, RefreshLayout refreshLayout) {
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /**
     * 设置刷新回调
     */
    public void setMiloRefreshListener(final RefreshListener listener) {
        // One listener serves both directions. A null listener still registers both handlers, but
        // each dispatch method then does nothing.
        final MiloRefreshLayout miloLayout = this;
        // 下拉刷新listener
        setOnRefreshListener(refreshLayout -> miloLayout.dispatchRefreshEvent(listener, refreshLayout));

        // 上拉加载listener
        setOnLoadMoreListener(refreshLayout -> miloLayout.dispatchLoadMoreEvent(listener, refreshLayout));
    }

}
