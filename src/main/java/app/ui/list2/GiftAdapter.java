/*
 * Binds Link items as gift cells: a count label built from rel and a rounded gift image loaded
 * from href. Loads are tied to the activity given to the constructor.
 */
package app.ui.list2;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.model2.Link;

import app.binding2.GiftItemBinding;

import app.adapter.TextViewAppender;

import mg.GlideImageLoader;

public class GiftAdapter extends BaseQuickAdapter<Link, BaseViewHolder> {

    public final Activity activity;

    public GiftAdapter(Activity activity) {
        super(R.layout.item_personal_gift);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Link item) {
        GiftItemBinding binding = GiftItemBinding.bind(helper.itemView);
        // A fresh builder starting with "x" is passed with item.rel, so the count text is built on
        // that prefix for this row only.
        TextViewAppender.appendToView(new StringBuilder("x"), item.rel, binding.countText);
        GlideImageLoader.loadPlainRoundedActivity(activity, item.href, binding.giftImage, R.mipmap.personal_gift_placeholder, R.mipmap.personal_gift_placeholder);
    }
}
