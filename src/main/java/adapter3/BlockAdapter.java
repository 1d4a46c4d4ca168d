/*
 * Binds a list of Address records to rows of the item_rv_block_act layout. Each row loads a
 * portrait from item.zip through GlideImageLoader, using the held Activity, and shows item.city as
 * the nickname text.
 */
package adapter3;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.binding2.ItemRvBlockActBinding;

import mg.GlideImageLoader;

import app.model2.Address;

public class BlockAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {

    /**
     * Handed to every image load in convert. It is the only state the adapter keeps beyond the
     * list data.
     */
    public final Activity activity;

    public BlockAdapter(Activity activity) {
        super(R.layout.item_rv_block_act);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Address item) {
        // The binding is rebuilt from the recycled item view on each bind. The same placeholder
        // drawable is passed for both drawable arguments of the load.
        ItemRvBlockActBinding binding = ItemRvBlockActBinding.bind(holder.itemView);
        GlideImageLoader.loadCrossFadeActivity(activity,
                item.zip,
                binding.visitorHeaderIcon,
                R.mipmap.rank_portrait_placeholder,
                R.mipmap.rank_portrait_placeholder);
        binding.blockNicknameText.setText(item.city);
    }
}
