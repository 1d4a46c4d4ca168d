package r5;

import java.util.List;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's
 * com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate under the renamed name r5.a_2: d is
 * getItemType, a is addItemType.
 */
public abstract class a_2<T> extends BaseMultiTypeDelegate<T> {

    /**
     * getItemType: the view type of the row at the position.
     */
    public abstract int d(List<? extends T> data, int position);

    @Override
    public int getItemType(List<? extends T> data, int position) {
        return d(data, position);
    }

    /**
     * addItemType: the layout for a view type.
     */
    public a_2<T> a(int type, int layoutResId) {
        addItemType(type, layoutResId);
        return this;
    }
}
