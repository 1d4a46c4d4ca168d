/*
 * Binds Link items into gift cells of item_personal_gift. Each cell gets a count text built from
 * an "x" prefix and item.rel, and a rounded image loaded from item.href through the held activity.
 */
package app.list.adapter2;

import android.app.Activity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.adapter.TextViewAppender;
import app.binding2.GiftItemBinding;
import app.model2.Link;
import mg.GlideImageLoader;

public class GiftAdapter extends BaseQuickAdapter<Link, BaseViewHolder> {

    public final Activity activity;

    public GiftAdapter(Activity activity) {
        super(R.layout.item_personal_gift);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Link item) {
        // The view binding is rebuilt from the item view on every bind rather than kept in the
        // holder.
        GiftItemBinding binding = GiftItemBinding.bind(holder.itemView);

        TextView count = binding.count;
        // Passes "x" as the starting text and item.rel as the value for the count view.
        TextViewAppender.appendToView(new StringBuilder("x"), item.rel, count);
        GlideImageLoader.loadPlainRoundedActivity(activity, item.href, binding.image, R.mipmap.personal_gift_placeholder, R.mipmap.personal_gift_placeholder);
    }
}
