/*
 * Binds each CommentTag to an item_comment_tag row, picking background and text colour from its
 * selected flag.
 */
package app.adapter7;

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
    public void convert(@NotNull BaseViewHolder holder, CommentTag item) {
        CommentTagBinding binding = CommentTagBinding.bind(holder.itemView);
        // Setting both style properties in each branch stops a reused view from carrying over the
        // previous tag's styling.
        if (item.selected) {
            binding.labelText.setBackgroundResource(R.drawable.shape_bt_follow);
            binding.labelText.setTextColor(Color.WHITE);
        } else {
            binding.labelText.setBackgroundResource(R.drawable.shape_c292c3d_c8);
            binding.labelText.setTextColor(Color.parseColor("#a0a0a0"));
        }
        binding.labelText.setText(item.text);
    }
}
