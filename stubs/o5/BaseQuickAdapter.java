package o5;

import java.util.List;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's com.chad.library.adapter.base.BaseQuickAdapter under
 * the renamed package o5, where subclasses bind rows in convert (its real name). It is an o5.f_2,
 * so it also has the renamed members callers use on it.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends f_2<T, VH> {

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void I(VH holder, T item) {
        convert(holder, item);
    }

    @Override
    protected abstract void convert(VH holder, T item);
}
