/*
 * Binds each blocked-list entry (an Address) to a row of item_rv_block_act: the avatar image is
 * loaded from the item's zip field, and the nickname text comes from its city field. The Activity
 * given at construction is passed to the image loader on every bind.
 */
package app.adapter8;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemRvBlockActBinding;

import mg.GlideImageLoader;

import app.model2.Address;

/**
 * 黑名单
 */
public class BlockListAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {
    public final Activity activity;

    public BlockListAdapter(Activity activity) {
        super(R.layout.item_rv_block_act);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Address item) {
        ItemRvBlockActBinding binding = ItemRvBlockActBinding.bind(baseViewHolder.itemView);
        GlideImageLoader.loadCrossFadeSwapActivity(activity, item.zip, binding.visitorHeaderIcon, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
        binding.blockNicknameText.setText(item.city);
    }
}
