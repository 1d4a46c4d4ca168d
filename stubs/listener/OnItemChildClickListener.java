package listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import o5.f_2;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's
 * com.chad.library.adapter.base.listener.OnItemChildClickListener under the renamed package
 * listener: a is onItemChildClick, with the adapter as a BaseQuickAdapter.
 */
public interface OnItemChildClickListener extends w5.e_2 {

    /**
     * onItemChildClick.
     */
    void a(BaseQuickAdapter adapter, View view, int position);

    @Override
    default void a(f_2<?, ?> adapter, View view, int position) {
        a((BaseQuickAdapter) adapter, view, position);
    }
}
