package o5;

import android.view.ViewGroup;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's com.chad.library.adapter.base.BaseDelegateMultiAdapter
 * under the renamed name o5.b_2: F1 is setMultiTypeDelegate, E1 getMultiTypeDelegate. It is an
 * o5.f_2, so its callers also get the renamed adapter members; like the real one it takes each row's
 * view type and layout from the delegate.
 */
public abstract class b_2<T, VH extends BaseViewHolder> extends f_2<T, VH> {

    private BaseMultiTypeDelegate<T> multiTypeDelegate;

    public b_2() {
        super(0);
    }

    /**
     * setMultiTypeDelegate.
     */
    public void F1(BaseMultiTypeDelegate<T> multiTypeDelegate) {
        this.multiTypeDelegate = multiTypeDelegate;
    }

    /**
     * getMultiTypeDelegate.
     */
    public BaseMultiTypeDelegate<T> E1() {
        return multiTypeDelegate;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return delegate().getItemType(getData(), position);
    }

    @Override
    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, delegate().getLayoutId(viewType));
    }

    private BaseMultiTypeDelegate<T> delegate() {
        if (multiTypeDelegate == null) {
            throw new IllegalStateException("Please use setMultiTypeDelegate first!");
        }
        return multiTypeDelegate;
    }
}
