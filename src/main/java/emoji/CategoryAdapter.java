package emoji;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.binding.EmojiPointItemBinding;
import ui.R;

/**
 * The strip of dots under the emoji pages, one per page; the shown page's dot is selected.
 */
public class CategoryAdapter extends BaseQuickAdapter<List<Integer>, BaseViewHolder> {

    public int selected;

    public CategoryAdapter(List<List<Integer>> pages) {
        super(R.layout.item_emoji_point, pages);
    }

    public void selectCategory(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, List<Integer> page) {
        EmojiPointItemBinding.bind(holder.itemView).iv.setSelected(holder.getBindingAdapterPosition() == selected);
    }
}
