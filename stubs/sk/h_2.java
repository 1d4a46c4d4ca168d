package sk;

/**
 * Stand-in for SmartRefreshLayout's
 * com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener under the renamed name sk.h_2:
 * d1 is onRefresh and q1 onLoadMore (set through refresh.SmartRefreshLayout).
 */
public interface h_2 extends OnRefreshListener, OnLoadMoreListener {
}
