/*
 * Lists payment methods with an icon and a selection mark and tracks a single selected position.
 * setSelectedPosition stores the index and redraws every row. getSelectedItem returns the item at
 * that index, or null when the index is at or past the end of the data.
 */
package app.ui.list;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.PayTypeItemBinding;
import mg.GlideImageLoader;
import app.model2.Milestone;
import com.chad.library.adapter.base.BaseQuickAdapter;
import androidx.annotation.NonNull;

/* 支付类型 */
public class PayTypeAdapter extends BaseQuickAdapter<Milestone, BaseViewHolder> {

    public final Activity activity;
    /**
     * Starts at 0, so the first payment method is preselected.
     */
    public int selectedPosition = 0;

    public PayTypeAdapter(Activity activity) {
        super(R.layout.item_paytype);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Milestone item) {
        PayTypeItemBinding binding = PayTypeItemBinding.bind(holder.itemView);

        GlideImageLoader.loadPlainRoundedActivity(activity, item.description, binding.ivPayIcon,
                R.mipmap.icon_pay_placeholder, R.mipmap.icon_pay_placeholder);

        // Only the row whose position equals selectedPosition gets the selected icon; every other
        // row gets the unselected icon.
        if (getItemPosition(item) == selectedPosition) {

            binding.ivPaySelect.setImageResource(R.mipmap.icon_pay_selected);
        } else {
            binding.ivPaySelect.setImageResource(R.mipmap.icon_pay_unselected);
        }

    }

    public Milestone getSelectedItem() {
        // With empty data, any index of 0 or more returns null.
        if (selectedPosition < getData().size()) {
            return getItem(selectedPosition);
        }
        return null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh rebinds both the old and the new selected rows so their icons swap.
        notifyDataSetChanged();
    }
}
