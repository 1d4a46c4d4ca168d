/*
 * Binds gift Link items into rows, each with a count text built from item.rel with an "x" prefix
 * and a rounded image loaded from item.href, scoped to the given activity.
 */
package personal;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.GiftItemBinding;

import app.model2.Link;

import app.adapter.TextViewAppender;

import mg.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class GiftAdapter extends BaseQuickAdapter<Link, BaseViewHolder> {

    private final Activity activity;

    public GiftAdapter(Activity activity) {
        super(R.layout.item_personal_gift);
        this.activity = activity;
    }

    @Override
    protected void convert(@tq.NotNull BaseViewHolder holder, Link item) {
        GiftItemBinding binding = GiftItemBinding.bind(holder.itemView);

        // A fresh builder seeded with "x" on each bind, so counts do not build up across rows.
        TextViewAppender.appendToView(new StringBuilder("x"),
                item.rel, binding.countText);

        // The same placeholder serves for loading and for error.
        GlideImageLoader.loadPlainRoundedActivity(activity, item.href, binding.giftImage
                , R.mipmap.personal_gift_placeholder, R.mipmap.personal_gift_placeholder
        );
    }
}
