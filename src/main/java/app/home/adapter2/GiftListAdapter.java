/*
 * Binds each Link to a gift tile. model.href is the image, loaded rounded with the activity as
 * scope. model.rel is handed to TextViewAppender, together with a builder seeded with "x", for the
 * count label.
 */
package app.home.adapter2;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.adapter.TextViewAppender;
import app.binding2.GiftItemBinding;
import mg.GlideImageLoader;
import app.model2.Link;

public class GiftListAdapter extends BaseQuickAdapter<Link, BaseViewHolder> {
    public final Activity activity;

    public GiftListAdapter(Activity activity) {
        super(R.layout.item_personal_gift);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Link model) {
        // The binding is rebuilt from itemView on every bind, so its view lookups repeat for each
        // call.
        GiftItemBinding binding = GiftItemBinding.bind(holder.itemView);
        TextViewAppender.appendToView(new StringBuilder("x"), model.rel, binding.tvNum);
        GlideImageLoader.loadPlainRoundedActivity(activity, model.href, binding.ivGift,
                R.mipmap.personal_gift_placeholder, R.mipmap.personal_gift_placeholder);
    }
}
