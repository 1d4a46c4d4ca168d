/*
 * Renders diamond packages: the amount text, a price built from two item fields, and an optional
 * label. The views field controls whether the price shows, and license controls the label.
 */
package app.ui.list;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.HashMap;

import app.binding2.DiamondsItemBinding;
import app.model2.Detail;
import com.chad.library.adapter.base.BaseQuickAdapter;
import androidx.annotation.NonNull;

public class DiamondsAdapter extends BaseQuickAdapter<Detail, BaseViewHolder> {
    public static HashMap<Integer, Integer> resourceMap = new HashMap<Integer, Integer>();


    public DiamondsAdapter() {
        super(R.layout.item_rv_diamonds_act);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Detail item) {
        DiamondsItemBinding binding = DiamondsItemBinding.bind(helper.itemView);
        binding.diamondsNumView.setText(item.host);
        // mimeType and source are joined into one string and passed to the price_only resource;
        // for example "$" and "4.99" become "$4.99" inside that pattern.
        binding.moneyView.setText(getContext().getString(R.string.price_only, item.mimeType + item.source));

        // A views value of 0 hides the price but keeps its space. Null or 1 shows the price, and
        // any other value leaves the visibility the recycled row already had.
        if (item.views != null && item.views==0){
            binding.moneyView.setVisibility(View.INVISIBLE);
        }else {
           if (item.views == null || item.views ==1){
               binding.moneyView.setVisibility(View.VISIBLE);
           }
        }

        // A null or empty license hides the label but keeps its space.
        if (!TextUtils.isEmpty(item.license)){
            binding.offView.setVisibility(View.VISIBLE);
            binding.offView.setText(item.license);
        }else{
            binding.offView.setVisibility(View.INVISIBLE);
        }


    }


}
