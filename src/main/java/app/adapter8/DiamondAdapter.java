/*
 * Binds Detail items to diamond package rows, each showing an amount, a formatted price and an
 * optional discount label.
 */
package app.adapter8;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.HashMap;

import app.binding2.DiamondsItemBinding;

import app.model2.Detail;

public class DiamondAdapter extends BaseQuickAdapter<Detail, BaseViewHolder> {
    /**
     * Maps indices 0 to 4 to the five diamond icon resources. It is filled once by the static
     * block when the class loads and is shared by all instances.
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
    public void convert(@NonNull BaseViewHolder baseViewHolder, Detail item) {
        DiamondsItemBinding binding = DiamondsItemBinding.bind(baseViewHolder.itemView);

        binding.diamondsNumView.setText(item.host);
        // mimeType and source are combined with + into the single argument of the price_only
        // format string. The visibility below is set on every bind, so a recycled row never keeps
        // the previous row's price state.
        binding.moneyView.setText(getContext().getString(R.string.price_only, item.mimeType + item.source));
        // views 0 hides the price; null or any other value shows it.
        if (item.views != null && item.views == 0){
            binding.moneyView.setVisibility(View.GONE);
        }else {
            binding.moneyView.setVisibility(View.VISIBLE);
        }

        // An empty or null license hides the label with INVISIBLE, which keeps its space in the
        // layout, unlike GONE.
        if (!TextUtils.isEmpty(item.license)) {
            binding.offView.setVisibility(View.VISIBLE);
            binding.offView.setText(item.license);
        } else {
            binding.offView.setVisibility(View.INVISIBLE);
        }

        getItemPosition(item);


    }



}
