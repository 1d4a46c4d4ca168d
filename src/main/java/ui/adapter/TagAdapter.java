/*
 * Renders CommentTag items as labels in item_comment_tag and styles each one by its selected flag.
 * A selected tag gets the shape_bt_follow background with white text, and any other tag gets the
 * shape_c292c3d_c8 background with #a0a0a0 text.
 */
package ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import quickadapter.BaseQuickAdapter;

import app.binding2.CommentTagBinding;

import app.model2.CommentTag;

import annotation.NonNull;

public class TagAdapter extends BaseQuickAdapter<CommentTag, BaseViewHolder> {

    public TagAdapter() {
        super(R.layout.item_comment_tag);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, CommentTag item) {
        CommentTagBinding itemBinding = CommentTagBinding.bind(baseViewHolder.itemView);
        // Both branches set both background and text colour, because a reused view may still carry
        // the other state's style.
        if (item.selected) {
            itemBinding.labelText.setBackgroundResource(R.drawable.shape_bt_follow);
            itemBinding.labelText.setTextColor(Color.WHITE);
        } else {
            itemBinding.labelText.setBackgroundResource(R.drawable.shape_c292c3d_c8);
            itemBinding.labelText.setTextColor(Color.parseColor("#a0a0a0"));
        }
        itemBinding.labelText.setText(item.text);
    }
}
