/*
 * Binds CommentTag items to rows of the item_comment_tag layout and styles each label by whether
 * the tag is selected.
 */
package app.ui3;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.CommentTagBinding;

import app.model2.CommentTag;

import org.jetbrains.annotations.NotNull;

public class CommentTagAdapter extends BaseQuickAdapter<CommentTag, BaseViewHolder> {
    public CommentTagAdapter() {
        super(R.layout.item_comment_tag);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CommentTag item) {
        // The binding is rebuilt from the holder's item view on every convert call; none is cached
        // per row.
        CommentTagBinding binding = CommentTagBinding.bind(helper.itemView);
        // Both branches set background and text color, because RecyclerView reuses row views and a
        // selected style would otherwise carry over into an unselected row.
        if (item.selected) {
            binding.labelText.setBackgroundResource(R.drawable.shape_bt_follow);
            binding.labelText.setTextColor(Color.WHITE);
        } else {
            binding.labelText.setBackgroundResource(R.drawable.shape_c292c3d_c8);
            // The unselected color is parsed from its hex string on every bind.
            binding.labelText.setTextColor(Color.parseColor("#a0a0a0"));
        }
        binding.labelText.setText(item.text);
    }
}
