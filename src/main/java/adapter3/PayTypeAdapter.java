/*
 * Lists payment methods from Milestone records. Each row has an icon loaded from item.description
 * and a selected or unselected mark. selectedPosition, starting at 0, is the single selection.
 * setSelectedPosition moves it and redraws all rows, and getSelectedItem reads the item at that
 * position.
 */
package adapter3;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.binding2.PayTypeItemBinding;

import mg.GlideImageLoader;

import app.model2.Milestone;

public class PayTypeAdapter extends BaseQuickAdapter<Milestone, BaseViewHolder> {

    public final Activity activity;
    public int selectedPosition = 0;

    public PayTypeAdapter(Activity activity) {
        super(R.layout.item_paytype);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Milestone item) {
        PayTypeItemBinding binding = PayTypeItemBinding.bind(holder.itemView);
        GlideImageLoader.loadPlainRoundedActivity(activity, item.description, binding.iconImage,
                R.mipmap.icon_pay_placeholder, R.mipmap.icon_pay_placeholder);
        int itemPosition = getItemPosition(item);
        if (itemPosition == selectedPosition) {
            binding.selectImage.setImageResource(R.mipmap.icon_pay_selected);
        } else {
            binding.selectImage.setImageResource(R.mipmap.icon_pay_unselected);
        }
    }

    /**
     * Returns null when the position is not below the data size; for example, empty data with
     * position 0 gives null. Callers must keep the position non-negative.
     */
    public Milestone getSelectedItem() {
        if (selectedPosition < getData().size()) {
            return getItem(selectedPosition);
        }
        return null;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full refresh is used so the previously marked row also redraws with the unselected
        // icon.
        notifyDataSetChanged();
    }

}
