package w5;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import o5.f_2;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's
 * com.chad.library.adapter.base.listener.OnItemClickListener under the renamed name w5.g_2: I1 is
 * onItemClick and gets the adapter as an o5.f_2 (it is set through f_2.a).
 */
public interface g_2 extends OnItemClickListener {

    /**
     * onItemClick.
     */
    void I1(f_2<?, ?> adapter, View view, int position);

    @Override
    default void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        I1((f_2<?, ?>) adapter, view, position);
    }
}
