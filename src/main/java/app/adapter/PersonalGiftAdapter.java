/*
 * Shows each Link as a gift: a rounded image loaded from href and a count text built from rel.
 */
package app.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.binding2.GiftItemBinding;
import mg.GlideImageLoader;
import app.model2.Link;

public class PersonalGiftAdapter extends BaseQuickAdapter<Link, BaseViewHolder> {
    
    public final Activity activity;
    
    public PersonalGiftAdapter(Activity activity) {
        super(R.layout.item_personal_gift);
        this.activity = activity;
    }
    
    @Override
    public void convert(@NotNull BaseViewHolder holder, Link reference2) {
        final GiftItemBinding binding = GiftItemBinding.bind(holder.itemView);
        
        // Produces "x" plus rel, so a rel of "3" shows "x3"; a null rel appends the word null.
        TextViewAppender.appendToView(new StringBuilder("x"), reference2.rel, binding.countText);
        
        // The image loads in the activity's scope, with the same placeholder while loading and on
        // error.
        GlideImageLoader.loadPlainRoundedActivity(activity, reference2.href, binding.image,
                R.mipmap.personal_gift_placeholder, R.mipmap.personal_gift_placeholder);
    }
}
