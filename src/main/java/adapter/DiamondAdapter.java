/*
 * Binds Detail items to diamond rows: host becomes the count text, a formatted price fills
 * moneyView, views decides whether that price shows, and license drives an optional label. The
 * static diamondIcons map is shared by all instances.
 */
package adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.HashMap;

import androidx.annotation.NonNull;

import app.binding2.DiamondsItemBinding;
import app.model2.Detail;

public class DiamondAdapter extends BaseQuickAdapter<Detail, BaseViewHolder> {

    /**
     * Static and mutable, filled once when the class loads; keys 0 to 4 map to five icon
     * resources, and get on any other key returns null.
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
    public void convert(@NonNull BaseViewHolder helper, Detail item) {
        DiamondsItemBinding viewBinding = DiamondsItemBinding.bind(helper.itemView);

        viewBinding.diamondsNumView.setText(item.host);
        // The expression item.mimeType + item.source is evaluated first and passed as the single
        // format argument of price_only.
        viewBinding.moneyView.setText(
                getContext().getString(R.string.price_only, item.mimeType + item.source)
        );

        // views is an Integer. It is checked for null before the equality check at 0 unboxes it,
        // so a null views reaches the null branch below. Any other value leaves visibility as the
        // recycled row had it.
        if (item.views != null && item.views == 0) {
            viewBinding.moneyView.setVisibility(View.GONE);
        } else if (item.views == 1 || null == item.views) {
            viewBinding.moneyView.setVisibility(View.VISIBLE);
        }

        // TextUtils.isEmpty treats null and "" alike, so either hides the label; INVISIBLE keeps
        // its space in the layout, unlike GONE.
        if (!TextUtils.isEmpty(item.license)) {
            viewBinding.offView.setVisibility(View.VISIBLE);
            viewBinding.offView.setText(item.license);
        } else {
            viewBinding.offView.setVisibility(View.INVISIBLE);
        }

        getItemPosition(item);
    }
}
