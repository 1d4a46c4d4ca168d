/*
 * Binds each Address row of the block list: a loader call puts the image at item.zip into
 * visitorHeaderIcon, and item.city becomes the nickname text.
 */
package app.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemRvBlockActBinding;

import app.model2.Address;

import mg.GlideImageLoader;

import nullness.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class BlockAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {
    public final Activity activity;

    public BlockAdapter(Activity activity) {
        super(R.layout.item_rv_block_act);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Address item) {
        ItemRvBlockActBinding binding = ItemRvBlockActBinding.bind(holder.itemView);
        // The same placeholder resource is passed for both drawable arguments, and the Activity
        // given to the constructor serves as the load's context.
        GlideImageLoader.loadCrossFadeSwapActivity(activity, item.zip, binding.visitorHeaderIcon, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
        binding.blockNicknameText.setText(item.city);
    }
}
