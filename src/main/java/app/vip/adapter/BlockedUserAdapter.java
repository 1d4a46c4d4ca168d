/*
 * Renders each blocked-user row. It binds the row view, loads the portrait from the item's zip
 * field into the header icon with a cross-fade, and writes the city field as the nickname text.
 * One placeholder serves both while loading and on error.
 */
package app.vip.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemRvBlockActBinding;

import app.model2.Address;

import mg.GlideImageLoader;

import org.jetbrains.annotations.NotNull;

public class BlockedUserAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {
    /**
     * The hosting Activity, handed to the image loader on every bind so each portrait request runs
     * against this screen.
     */
    public final Activity activity;
    public BlockedUserAdapter(Activity activity) {
        super(R.layout.item_rv_block_act);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Address model) {
        ItemRvBlockActBinding binding = ItemRvBlockActBinding.bind(holder.itemView);
        GlideImageLoader.loadCrossFadeSwapActivity(
                activity,
                model.zip,
                binding.visitorHeaderIcon,
                R.mipmap.rank_portrait_placeholder,
                R.mipmap.rank_portrait_placeholder
        );
        binding.blockNicknameText.setText(model.city);
    }
}
