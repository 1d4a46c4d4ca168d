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
     * Set by A and passed to onRefreshComplete as the toast flag, then cleared after dispatch.
     */
    public boolean manualRefresh;

    public MiloRefreshLayout(Context context) {
        super(context);
    }

    public MiloRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void finishRefresh() {
        S();
    }

    public void finishLoadMore() {
        m0();
    }

    public void setHeaderHeight(int height) {
        W(height);
    }

    public void autoLoadMore() {
        c();
    }

    public void autoRefresh() {
        I(0);
    }

    public void resetLoadMore() {
        k0();
    }

    public void stopRefreshAnimation() {
        b();
    }

    public void setAutoLoadMoreEnabled(boolean enabled) {
        b0(enabled);
    }

    public void resetFooterState() {
        i0(0);
    }

    public boolean isLoadingData() {
        return isLoading();
    }

    public boolean isLoadMoreEnabled() {
        return g0();
    }

    public void setMiloLoadMoreEnabled(boolean enabled) {
        U(enabled);
    }

    public void setMiloNoMoreData(boolean noMoreData) {
        a(noMoreData);
    }

    public void setMiloRefreshEnabled(boolean enabled) {
        o0(enabled);
    }

    @Override
    public boolean A(int delayed, int duration, float dragRate, boolean manual) {
        // Set on every call, whatever the manual argument is.
        manualRefresh = true;
        return super.A(delayed, duration, dragRate, manual);
    }

    /**
     * Only onRefresh must be implemented; the other callbacks default to doing nothing.
     */
    public static abstract class RefreshListener {
        public abstract void onRefresh(MiloRefreshLayout miloLayout);

        public void onRefreshComplete(MiloRefreshLayout miloLayout, boolean toast) {}

        public void onLoadMore(MiloRefreshLayout miloLayout) {}
    }

    /**
     * onRefreshComplete runs straight after onRefresh returns, in the same call, not when the
     * refresh actually finishes. The refreshLayout argument is not used.
     */
    private void dispatchRefreshEvent(RefreshListener listener, RefreshLayout refreshLayout) {
        if (listener != null) {
            listener.onRefresh(this);
        }

        if (listener != null) {
            listener.onRefreshComplete(this, manualRefresh);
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
        // A single listener handles both pull-down refresh and pull-up load-more.
        final MiloRefreshLayout miloLayout = this;
        // 下拉刷新listener
        z(refreshLayout -> miloLayout.dispatchRefreshEvent(listener, refreshLayout));

        // 上拉加载listener
        d0(refreshLayout -> miloLayout.dispatchLoadMoreEvent(listener, refreshLayout));
    }

}
