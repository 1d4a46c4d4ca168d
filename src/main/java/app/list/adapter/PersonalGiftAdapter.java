/*
 * Shows gift rows, each with a count label and a gift image taken from the Link item. The base
 * adapter inflates item_personal_gift and calls convert for each row.
 */
package app.list.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.model2.Link;

import app.binding2.GiftItemBinding;

import app.adapter.TextViewAppender;

import mg.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class PersonalGiftAdapter extends BaseQuickAdapter<Link, BaseViewHolder> {

    public final Activity activity;

    public PersonalGiftAdapter(Activity activity) {
        super(R.layout.item_personal_gift);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Link item) {
        GiftItemBinding giftItemBinding = GiftItemBinding.bind(helper.itemView);

        // The builder starts with "x" and is passed item.rel, and the result goes into countText.
        TextViewAppender.appendAndSet(new StringBuilder("x"),item.rel,giftItemBinding.countText);
        // The image comes from item.href, with the same placeholder for both the loading and the
        // error slot.
        GlideImageLoader.loadGiftImage(activity,item.href,giftItemBinding.giftImage,R.mipmap.personal_gift_placeholder,R.mipmap.personal_gift_placeholder);

    }
}
