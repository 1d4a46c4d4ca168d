/*
 * Draws each CommentTag as one label in the item_comment_tag row, binding the row view again on
 * every call. Tags whose followed flag is set get the follow background and white text, and all
 * other tags get a second background and gray #a0a0a0 text.
 */
package adapter2;

import android.graphics.Color;

import annotation.NonNull;

import app.binding2.CommentTagBinding;
import app.model2.CommentTag;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

public class CommentTagAdapter extends BaseQuickAdapter<CommentTag, BaseViewHolder> {

    public CommentTagAdapter() {
        super(R.layout.item_comment_tag);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseVH, CommentTag item) {
        CommentTagBinding bd = CommentTagBinding.bind(baseVH.itemView);
        // Both branches set the background and the text color. A recycled row would otherwise keep
        // the styling of the tag it showed before.
        if (item.followed) {
            bd.labelText.setBackgroundResource(R.drawable.shape_bt_follow);
            bd.labelText.setTextColor(Color.WHITE);
        } else {
            bd.labelText.setBackgroundResource(R.drawable.shape_c292c3d_c8);
            bd.labelText.setTextColor(Color.parseColor("#a0a0a0"));
        }
        bd.labelText.setText(item.label);
    }
}
