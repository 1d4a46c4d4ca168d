/*
 * Shows one diamond package per row, filling a count, a formatted price and an optional label from
 * a Detail item. The price and the label are each set to visible or hidden on every bind. The
 * static diamondIcons map ties positions 0 to 4 to five icon resources, but convert never reads
 * it.
 */
package app.vip.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.HashMap;

import app.binding2.DiamondsItemBinding;

import app.model2.Detail;

import org.jetbrains.annotations.NotNull;

public class DiamondAdapter extends BaseQuickAdapter<Detail, BaseViewHolder> {
    /**
     * Shared by every instance and filled once, when the class loads.
     */
    public static HashMap<Integer,Integer> diamondIcons = new HashMap<>();

    static{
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
    public void convert(@NotNull BaseViewHolder holder, Detail model) {
        DiamondsItemBinding binding = DiamondsItemBinding.bind(holder.itemView);
        binding.diamondsNumView.setText(model.host);

        // mimeType and source are joined with + and the result is substituted into the price_only
        // string resource.
        binding.moneyView.setText(getContext().getString(R.string.price_only, model.mimeType + model.source));

        // The price is hidden only when views is 0. It is shown for any other value, including
        // null, so a recycled row never keeps an earlier visibility.
        if (model.views != null && model.views == 0){
            binding.moneyView.setVisibility(View.GONE);
        }else{
            binding.moneyView.setVisibility(View.VISIBLE);
        }

        // A row without license text makes the label INVISIBLE rather than GONE, so it keeps its
        // space and the row has the same layout as a labelled one. A non-empty license becomes the
        // label text.
        if (!TextUtils.isEmpty(model.license)){
            binding.offView.setVisibility(View.VISIBLE);
            binding.offView.setText(model.license);
        }else{
            binding.offView.setVisibility(View.INVISIBLE);
        }
    }
}
