package sk;

import pk.f_2;

/**
 * Stand-in for SmartRefreshLayout's com.scwang.smart.refresh.layout.listener.OnRefreshListener under
 * the renamed package sk: d1 is onRefresh and gets the layout as a pk.f_2.
 */
public interface OnRefreshListener {

    /**
     * onRefresh.
     */
    void d1(f_2 refreshLayout);
}
