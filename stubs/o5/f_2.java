package o5;

import java.util.Collection;
import java.util.List;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's com.chad.library.adapter.base.BaseQuickAdapter under
 * the renamed name o5.f_2: a real BaseQuickAdapter whose renamed members hand on to the real ones.
 * Subclasses bind rows in I (convert).
 */
public abstract class f_2<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public f_2(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public f_2(int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * convert: binds one row.
     */
    protected abstract void I(VH holder, T item);

    @Override
    protected void convert(VH holder, T item) {
        I(holder, item);
    }

    /**
     * getContext: the RecyclerView's context.
     */
    public Context R() {
        return getContext();
    }

    /**
     * setOnItemClickListener.
     */
    public void a(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    /**
     * setOnItemChildClickListener.
     */
    public void g(OnItemChildClickListener listener) {
        setOnItemChildClickListener(listener);
    }

    /**
     * addChildClickViewIds: child views whose clicks go to the item child click listener.
     */
    public void r(int... viewIds) {
        addChildClickViewIds(viewIds);
    }

    /**
     * setList: replaces the rows (null clears them).
     */
    public void u1(Collection<? extends T> list) {
        setList(list);
    }

    /**
     * The data property's setter (Kotlin-internal in the library, so out of Java's reach): replaces
     * the rows with this list itself.
     */
    public void setData(List<T> data) {
        setNewInstance(data);
    }

    /**
     * addData: appends the rows.
     */
    public void w(Collection<? extends T> newData) {
        addData(newData);
    }

    /**
     * addData: inserts the rows at the position.
     */
    public void u(int position, Collection<? extends T> newData) {
        addData(position, newData);
    }

    /**
     * addData: appends one row.
     */
    public void v(T data) {
        addData(data);
    }

    /**
     * addData: inserts one row at the position.
     */
    public void t(int position, T data) {
        addData(position, data);
    }

    /**
     * setData: replaces the row at the index.
     */
    public void V0(int index, T data) {
        setData(index, data);
    }

    /**
     * remove: removes the row holding this item, if any.
     */
    public void J0(T data) {
        remove(data);
    }

    /**
     * getItemPosition: the index of the item among the rows, or -1.
     */
    public int k0(T item) {
        return getItemPosition(item);
    }

    /**
     * addHeaderView: adds a header above the rows; returns its index in the header layout.
     */
    public int k1(View view) {
        return addHeaderView(view);
    }

    /**
     * setEmptyView: the layout shown while there are no rows.
     */
    public void b1(int layoutResId) {
        setEmptyView(layoutResId);
    }

    /**
     * getViewByPosition: the child view of the row at the position, or null if not laid out.
     */
    public View u0(int position, int viewId) {
        return getViewByPosition(position, viewId);
    }
}
