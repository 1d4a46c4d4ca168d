/*
 * Binds Detail items into diamond-package rows. The host fills the count text, a price built from
 * mimeType and source fills the money text, and the license text appears on an optional label. The
 * views flag decides whether the price is shown at all.
 */
package app.adapter4;

import android.text.TextUtils;
import android.view.View;

import app.binding2.DiamondsItemBinding;
import app.model2.Detail;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class DiamondAdapter extends BaseQuickAdapter<Detail, BaseViewHolder> {
    /**
     * Maps indexes 0 to 4 to the five diamond drawables and is filled once when the class loads; a
     * lookup with any other key returns null.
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
    public void convert(@NotNull BaseViewHolder helper, Detail item) {
        DiamondsItemBinding binding = DiamondsItemBinding.bind(helper.itemView);
        binding.diamondsNumView.setText(item.host);
        // mimeType and source are joined with no separator before going into the price_only
        // format, so "US$" and "9.99" become "US$9.99".
        binding.moneyView.setText(getContext().getString(R.string.price_only, item.mimeType + item.source));

        // views 0 hides the price; null or any other value shows it.
        if (item.views != null && item.views.intValue() == 0) {
            binding.moneyView.setVisibility(View.GONE);
        } else {
            binding.moneyView.setVisibility(View.VISIBLE);
        }

        // An empty or null license hides the label with INVISIBLE rather than GONE, so it keeps
        // its space and the row layout does not shift between items.
        if (!TextUtils.isEmpty(item.license)) {
            binding.offView.setVisibility(View.VISIBLE);
            binding.offView.setText(item.license);
        } else {
            binding.offView.setVisibility(View.INVISIBLE);
        }
        getItemPosition(item);
    }

}
