/*
 * Binds each Address to a block-list row, loading the image whose source is item.zip into the
 * header icon through the held Activity and showing item.city as the nickname.
 */
package adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import androidx.annotation.NonNull;

import app.binding2.ItemRvBlockActBinding;
import mg.GlideImageLoader;
import app.model2.Address;

public class BlockAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {

    /**
     * Context handed to GlideImageLoader on every bind; set once in the constructor and never
     * replaced.
     */
    public final Activity activity;

    public BlockAdapter(Activity activity) {
        super(R.layout.item_rv_block_act);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Address item) {
        ItemRvBlockActBinding viewBinding = ItemRvBlockActBinding.bind(helper.itemView);

        // The same placeholder resource is passed for both drawable arguments.
        GlideImageLoader.loadCrossFadeSwapActivity(
                activity,
                item.zip,
                viewBinding.visitorHeaderIcon,
                R.mipmap.rank_portrait_placeholder,
                R.mipmap.rank_portrait_placeholder
        );

        viewBinding.blockNicknameText.setText(item.city);
    }
}
