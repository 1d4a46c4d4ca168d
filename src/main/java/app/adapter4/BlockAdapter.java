/*
 * Binds each Address into a row of the block list. The row's image view loads the URL in the
 * item's zip field through GlideImageLoader, using one placeholder for both loading and error. The
 * nickname text shows the item's city.
 */
package app.adapter4;

import android.app.Activity;

import app.binding2.ItemRvBlockActBinding;
import mg.GlideImageLoader;
import app.model2.Address;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;
import org.jetbrains.annotations.NotNull;

public class BlockAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {

    public final Activity activity;

    public BlockAdapter(Activity activity) {
        super(R.layout.item_rv_block_act);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Address item) {
        // A fresh binding wraps the recycled row view on every bind, so no view lookup is cached
        // between binds.
        ItemRvBlockActBinding binding = ItemRvBlockActBinding.bind(helper.itemView);
        GlideImageLoader.loadCrossFadeSwapActivity(activity, item.zip,
                binding.visitorHeaderIcon,
                R.mipmap.rank_portrait_placeholder,
                R.mipmap.rank_portrait_placeholder
        );
        binding.blockNicknameText.setText(item.city);
    }
}
