/*
 * Shows each Link as a gift tile: the count after an "x" prefix, plus an icon image loaded from
 * iconUrl.
 */
package app.adapter2;

import android.app.Activity;

import app.adapter.TextViewAppender;
import app.binding2.GiftItemBinding;
import app.model2.Link;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import mg.GlideImageLoader;
import org.jetbrains.annotations.NotNull;

public class PersonalGiftAdapter extends BaseQuickAdapter<Link, BaseViewHolder> {
    public final Activity activity;

    public PersonalGiftAdapter(Activity activity) {
        super(R.layout.item_personal_gift);

        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Link link) {
        // The binding is built again from itemView on every bind rather than kept in the holder.
        GiftItemBinding binding = GiftItemBinding.bind(holder.itemView);

        TextViewAppender.appendToView(
                new StringBuilder("x"),
                link.count,
                binding.countText
        );

        // Loads through the host activity, with the same mipmap passed for both drawable slots.
        GlideImageLoader.loadPlainRoundedActivity(
                activity,
                link.iconUrl,
                binding.giftImage,
                R.mipmap.personal_gift_placeholder,
                R.mipmap.personal_gift_placeholder
        );
    }
}
