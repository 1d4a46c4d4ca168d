/*
 * Shows each Link as a gift tile, with its rel value feeding the count label and its href loaded
 * as a rounded image through the activity, using one placeholder for loading and failure.
 */
package app.adapter6;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.adapter.TextViewAppender;
import app.binding2.GiftItemBinding;
import app.model2.Link;
import mg.GlideImageLoader;
import org.jetbrains.annotations.NotNull;

public class PersonalGiftAdapter extends BaseQuickAdapter<Link, BaseViewHolder> {
    /**
     * Activity used as the Glide context for every image load.
     */
    public final Activity activity;

    public PersonalGiftAdapter(Activity activity) {
        super(R.layout.item_personal_gift);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, Link link) {
        GiftItemBinding binding = GiftItemBinding.bind(baseViewHolder.itemView);
        TextViewAppender.appendToView(new StringBuilder("x"), link.rel, binding.countText);
        GlideImageLoader.loadPlainRoundedActivity(activity, link.href, binding.giftImage, R.mipmap.personal_gift_placeholder,
                R.mipmap.personal_gift_placeholder);
    }
}
