package w5;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import o5.f_2;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's
 * com.chad.library.adapter.base.listener.OnItemChildClickListener under the renamed name w5.e_2: a
 * is onItemChildClick and gets the adapter as an o5.f_2 (it is set through f_2.g).
 */
public interface e_2 extends OnItemChildClickListener {

    /**
     * onItemChildClick.
     */
    void a(f_2<?, ?> adapter, View view, int position);

    @Override
    default void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        a((f_2<?, ?>) adapter, view, position);
    }
}
