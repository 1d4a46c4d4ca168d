/*
 * Fills each diamond-package row from a Detail: host becomes the diamond count text, mimeType and
 * source become a localized price, and a non-empty license shows as a badge. The views field
 * decides whether the price shows. A static map pairs indexes 0 to 4 with five diamond icon
 * images.
 */
package app.adapters;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.HashMap;

import app.binding2.DiamondsItemBinding;
import app.model2.Detail;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

//Page my Diamond List Adapter
public class DiamondListAdapter extends BaseQuickAdapter<Detail, BaseViewHolder> {


    public DiamondListAdapter() {
        super(R.layout.item_rv_diamonds_act);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Detail item) {
        DiamondsItemBinding binding = DiamondsItemBinding.bind(holder.itemView);
        binding.diamondsNumView.setText(item.host);
        // mimeType and source are joined with + first, and the result is the single argument to
        // the price_only format string.
        binding.moneyView.setText(getContext().getString(R.string.price_only, item.mimeType + item.source));
        // A views value of 0 hides the price, and null or 1 shows it; any other value leaves
        // whatever visibility the recycled row already had.
        if (item.views != null && item.views == 0) {
            binding.moneyView.setVisibility(View.GONE);
        } else if (null == item.views || item.views == 1) {
            binding.moneyView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.license)) {
            binding.offView.setVisibility(View.VISIBLE);
            binding.offView.setText(item.license);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so rows with and without a
            // license keep the same layout.
            binding.offView.setVisibility(View.INVISIBLE);
        }

        getItemPosition(item);
    }

    /**
     * Maps indexes 0 to 4 to diamond icon resources; it is filled once in the static block below.
     */
    public static HashMap<Integer, Integer> diamondIcons = new HashMap<>();

    static {
        diamondIcons.put(0, R.mipmap.diamond_one);
        diamondIcons.put(1, R.mipmap.diamond_two);
        diamondIcons.put(2, R.mipmap.diamond_three);
        diamondIcons.put(3, R.mipmap.diamond_four);
        diamondIcons.put(4, R.mipmap.diamond_five);
    }

}
