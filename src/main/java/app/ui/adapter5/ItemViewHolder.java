/*
 * Base row holder that registers itself as the click handler for its whole item view. It forwards
 * each click, with the holder's adapter position, to the listener the adapter installs. Subclasses
 * implement bind and may override release.
 */
package app.ui.adapter5;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final String tag;

    public ItemClickListener listener = null;

    public ItemViewHolder(View itemView) {
        super(itemView);
        this.tag = getClass().getSimpleName();
        itemView.setOnClickListener(this);
    }

    public abstract void bind(T item, int position);

    /**
     * Does nothing by default; ItemListAdapter.releaseVisibleHolders calls it for attached rows.
     */
    public void release() {
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, getPosition());
        }
    }

    /**
     * 条目点击回调接口
     */
    public interface ItemClickListener {

        /**
         * 点击当前条目
         *
         * @param view
         * @param position 当前条目位置
         */
        void onItemClick(View view, int position);
    }
}
