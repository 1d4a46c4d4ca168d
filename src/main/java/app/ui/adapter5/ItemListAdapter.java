/*
 * Generic RecyclerView adapter base. Subclasses supply a layout id and a holder for each view
 * type. This class owns the item list, binds items by position and routes each row click from its
 * holder to one adapter-level listener. setItems and appendItems change the list and notify
 * RecyclerView. releaseVisibleHolders gives attached holders a chance to free resources.
 */
package app.ui.adapter5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T> extends RecyclerView.Adapter<ItemViewHolder<T>> {

    /**
     * The adapter owns this list; setters copy into it rather than keeping the caller's list.
     */
    public List<T> items = new ArrayList<T>();
    public AdapterItemClickListener clickListener = null;
    public ItemViewHolder<T> currentHolder;

    public static void releaseVisibleHolders(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // Walks only the attached children, from last to first, and calls release on each
        // ItemViewHolder; recycled off-screen holders are not reached.
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            View view = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(view);
            if (childViewHolder != null && childViewHolder instanceof ItemViewHolder) {
                ((ItemViewHolder) childViewHolder).release();
            }
        }
    }

    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建视图
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(viewType), parent, false);
        // 创建ViewHolder
        currentHolder = createViewHolder(view, viewType);
        // Each holder captures its own viewType, so a click reports the type the holder was
        // created with; the size check drops clicks once the list is empty.
        currentHolder.setListener(new ItemViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (clickListener != null && items.size() > 0) {
                    clickListener.onItemClick(view, viewType, items.get(position), position);
                }
            }
        });
        return currentHolder;
    }

    public void appendItems(List<T> list) {
        if (list != null) {
            // Size is read before adding, so 3 existing items plus 2 new ones notify the range (3,
            // 2).
            int lastPosition = this.items.size();
            this.items.addAll(list);
            notifyItemRangeInserted(lastPosition, list.size());
        }
    }

    public void setItems(List<T> items) {
        // A null list is ignored; otherwise the contents are replaced and every row is redrawn.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setClickListener(AdapterItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * 创建一个ViewHolder
     *
     * @param view     视图对象
     * @param viewType 视图类型
     * @return
     */
    public abstract ItemViewHolder<T> createViewHolder(View view, int viewType);

    /**
     * 返回某一类型条目布局ID资源
     *
     * @return
     */
    public abstract int getLayoutResId(int viewType);

    @Override
    public void onBindViewHolder(ItemViewHolder<T> holder, int position) {
        T item = items.get(position);
        holder.bind(item, position);
    }

    public interface AdapterItemClickListener<T> {
        void onItemClick(View view, int viewType, T data, int position);
    }
}
