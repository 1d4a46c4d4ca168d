/*
 * Renders Detail records as diamond package rows. Each row shows a count text and a price built
 * from two fields through the price_only string. It also shows an optional license label, and the
 * price view's visibility follows the views flag. A static map links indexes 0 to 4 to diamond
 * icon drawables and is filled once when the class loads.
 */
package adapter3;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import app.binding2.DiamondsItemBinding;

import app.model2.Detail;

public class DiamondAdapter extends BaseQuickAdapter<Detail, BaseViewHolder> {

    /**
     * Static and mutable, so every adapter instance shares it. Only keys 0 to 4 are present, so a
     * lookup for any other key returns null.
     */
    public static HashMap<Integer, Integer> diamondIcons;

    static {
        diamondIcons = new HashMap<>();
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
    public void convert(@NotNull BaseViewHolder holder, Detail item) {
        DiamondsItemBinding binding = DiamondsItemBinding.bind(holder.itemView);
        binding.diamondsNumView.setText(item.host);
        // mimeType and source are joined before formatting. For example, the values "A" and "B"
        // become the single format argument "AB".
        binding.moneyView.setText(getContext().getString(R.string.price_only, item.mimeType
                + item.source));
        // A views value of 0 hides the price, and null or 1 shows it. Any other value leaves the
        // visibility the recycled view last had.
        if (item.views != null && item.views == 0) {
            binding.moneyView.setVisibility(View.GONE);
        } else if (item.views == null || item.views == 1) {
            binding.moneyView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.license)) {
            binding.offView.setVisibility(View.VISIBLE);
            binding.offView.setText(item.license);
        } else {
            binding.offView.setVisibility(View.INVISIBLE);
        }
        int itemPosition = getItemPosition(item);
    }

}
