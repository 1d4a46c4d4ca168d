/*
 * Binds comment tags into rows of item_comment_tag, styling each label by whether its tag is
 * selected.
 */
package app.adapter3;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import quickadapter.BaseQuickAdapter;

import app.binding2.CommentTagBinding;

import app.model2.CommentTag;

import annotations.NonNull;

public class CommentTagAdapter extends BaseQuickAdapter<CommentTag, BaseViewHolder> {

    public CommentTagAdapter() {
        super(R.layout.item_comment_tag);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, CommentTag commentTag) {
        // The binding is rebuilt from the recycled item view on each bind instead of being cached
        // on the holder.
        CommentTagBinding binding = CommentTagBinding.bind(baseViewHolder.itemView);
        // Both branches set the background and the text color, so a recycled row never keeps the
        // style of the tag it showed before.
        if (commentTag.selected) {
            binding.labelText.setBackgroundResource(R.drawable.shape_bt_follow);
            binding.labelText.setTextColor(Color.WHITE);
        } else {
            binding.labelText.setBackgroundResource(R.drawable.shape_c292c3d_c8);
            binding.labelText.setTextColor(Color.parseColor("#a0a0a0"));
        }
        binding.labelText.setText(commentTag.name);
    }
}
