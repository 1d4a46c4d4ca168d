/*
 * Binds CommentTag items to labels whose look depends on the selected flag; the label text is
 * always the tag name.
 */
package app.ui.adapter2;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.binding2.CommentTagBinding;
import app.model2.CommentTag;

import org.jetbrains.annotations.NotNull;

public class TagAdapter extends BaseQuickAdapter<CommentTag, BaseViewHolder> {
    public TagAdapter() {
        super(R.layout.item_comment_tag);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, CommentTag item) {
        CommentTagBinding binding = CommentTagBinding.bind(baseViewHolder.itemView);
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // previous tag's style: selected tags get the follow-style background with white text,
        // others a dark background with grey text.
        if (item.selected) {
            binding.labelText.setBackgroundResource(R.drawable.shape_bt_follow);
            binding.labelText.setTextColor(Color.WHITE);
        } else {
            binding.labelText.setBackgroundResource(R.drawable.shape_c292c3d_c8);
            binding.labelText.setTextColor(Color.parseColor("#a0a0a0"));
        }
        binding.labelText.setText(item.name);
    }
}
