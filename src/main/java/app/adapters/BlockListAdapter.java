/*
 * Binds each Address to a blocked-list row: the row's header icon is loaded from the item's zip
 * value through GlideImageLoader, and the nickname text comes from the item's city.
 */
package app.adapters;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemRvBlockActBinding;
import app.model2.Address;

import mg.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

//Page Block List Adapter
public class BlockListAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {
    /**
     * Passed to GlideImageLoader for every image load in this adapter; it is set once in the
     * constructor.
     */
    public final Activity activity;

    public BlockListAdapter(Activity activity) {
        super(R.layout.item_rv_block_act);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Address item) {
        ItemRvBlockActBinding binding = ItemRvBlockActBinding.bind(holder.itemView);
        // Both placeholder arguments use the same resource, so the row shows the portrait
        // placeholder whichever of the two the loader applies.
        GlideImageLoader.loadCrossFadeSwapActivity(activity,
                item.zip, binding.visitorHeaderIcon, R.mipmap.rank_portrait_placeholder,
                R.mipmap.rank_portrait_placeholder);
        binding.blockNicknameText.setText(item.city);
    }
}
