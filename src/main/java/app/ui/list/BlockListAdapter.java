/*
 * Binds each Address entry to a row that shows a portrait image and a name. The Activity passed to
 * the constructor is kept for the image loads.
 */
package app.ui.list;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemRvBlockActBinding;
import mg.GlideImageLoader;
import app.model2.Address;
import com.chad.library.adapter.base.BaseQuickAdapter;
import androidx.annotation.NonNull;

/**
 * 黑名单列表
 */
public class BlockListAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {
    public final Activity activity;

    public BlockListAdapter(Activity activity) {
        super(R.layout.item_rv_block_act);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Address item) {
        // A binding over the recycled row view is created on every call, so nothing from a
        // previously bound item is cached here.
        ItemRvBlockActBinding binding = ItemRvBlockActBinding.bind(helper.itemView);
        // item.zip is passed as the image source and item.city is shown as the name. The same
        // placeholder covers both loading and failure.
        GlideImageLoader.loadCrossFadeSwapActivity(activity, item.zip, binding.ivVisitorHeader,
                R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
        binding.tvBlockNickname.setText(item.city);
    }


}
