package adapter;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's com.chad.library.adapter.base.BaseQuickAdapter under
 * the invented name adapter.RecyclerAdapter that some item listeners receive the adapter as. It adds
 * nothing; the renamed adapters (o5.f_2 and its subclasses) extend it, so every one of them is one.
 */
public abstract class RecyclerAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public RecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
