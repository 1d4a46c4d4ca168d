package listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import adapter.RecyclerAdapter;
import o5.f_2;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's
 * com.chad.library.adapter.base.listener.OnItemClickListener under the renamed package listener.
 * Its callers implement onItemClick either as I1 (with the adapter as a BaseQuickAdapter) or with the
 * adapter as an adapter.RecyclerAdapter; a click reaches both, and each caller overrides one.
 */
public interface OnItemClickListener extends w5.g_2 {

    @Override
    default void I1(f_2<?, ?> adapter, View view, int position) {
        I1((BaseQuickAdapter<?, ?>) adapter, view, position);
    }

    /**
     * onItemClick.
     */
    default void I1(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (adapter instanceof RecyclerAdapter) {
            onItemClick((RecyclerAdapter<?, ?>) adapter, view, position);
        }
    }

    /**
     * onItemClick, with the adapter as an adapter.RecyclerAdapter.
     */
    default void onItemClick(RecyclerAdapter<?, ?> adapter, View view, int position) {
    }
}
