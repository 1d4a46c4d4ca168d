/*
 * Binds Detail rows of the diamond list from the item_rv_diamonds_act layout, showing host as the
 * amount text, a formatted price whose visibility follows item.views, and an optional license
 * label.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.HashMap;

import app.binding2.DiamondsItemBinding;

import app.model2.Detail;

import nullness.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class DiamondAdapter extends BaseQuickAdapter<Detail, BaseViewHolder> {
    /**
     * Shared by all instances and filled once by the static block, with keys 0 to 4 each mapped to
     * one of five diamond mipmaps.
     */
    public static HashMap<Integer, Integer> diamondIcons = new HashMap<>();

    static {
        diamondIcons.put(0, R.mipmap.diamond_one);
        diamondIcons.put(1, R.mipmap.diamond_two);
        diamondIcons.put(2, R.mipmap.diamond_three);
        diamondIcons.put(3, R.mipmap.diamond_four);
        diamondIcons.put(4, R.mipmap.diamond_five);
    }

    public DiamondAdapter() {
        super(R.layout.item_rv_diamonds_act);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Detail item) {
        DiamondsItemBinding binding = DiamondsItemBinding.bind(holder.itemView);
        binding.diamondsNumView.setText(item.host);
        // mimeType and source are joined into one string before formatting, so price_only receives
        // a single argument.
        binding.moneyView.setText(getContext().getString(R.string.price_only, item.mimeType + item.source));
        // A views value of 0 hides the price and null or 1 shows it; any other value, such as 2,
        // changes nothing, so the recycled row keeps its earlier visibility.
        if (item.views != null && item.views == 0) {
            binding.moneyView.setVisibility(View.GONE);
        } else if (item.views == null || item.views == 1) {
            binding.moneyView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(item.license)) {
            binding.offView.setVisibility(View.VISIBLE);
            binding.offView.setText(item.license);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so rows with and without a
            // license keep the same layout.
            binding.offView.setVisibility(View.INVISIBLE);
        }
        getItemPosition(item);
    }
}
