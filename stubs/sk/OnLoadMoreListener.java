package sk;

import pk.f_2;

/**
 * Stand-in for SmartRefreshLayout's com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
 * under the renamed package sk: q1 is onLoadMore and gets the layout as a pk.f_2.
 */
public interface OnLoadMoreListener {

    /**
     * onLoadMore.
     */
    void q1(f_2 refreshLayout);
}
