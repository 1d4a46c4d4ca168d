/*
 * Lists Milestone payment methods, each with an icon from its description and a selection mark.
 * selectedPosition holds the chosen row and starts at 0. setSelectedPosition rebinds all rows so
 * that only that row shows the selected image.
 */
package app.adapter8;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.PayTypeItemBinding;

import mg.GlideImageLoader;

import app.model2.Milestone;

public class PayTypeAdapter extends BaseQuickAdapter<Milestone, BaseViewHolder> {
    public int selectedPosition = 0;
    public final Activity activity;

    public PayTypeAdapter(Activity activity) {
        super(R.layout.item_paytype);
        this.activity = activity;
    }
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Milestone item) {
        PayTypeItemBinding binding = PayTypeItemBinding.bind(baseViewHolder.itemView);

        GlideImageLoader.loadPlainRoundedActivity(activity, item.description, binding.iconImage, R.mipmap.icon_pay_placeholder, R.mipmap.icon_pay_placeholder);

        int itemPosition = getItemPosition(item);
        if (itemPosition == selectedPosition) {
            binding.selectImage.setImageResource(R.mipmap.icon_pay_selected);
        } else {
            binding.selectImage.setImageResource(R.mipmap.icon_pay_unselected);
        }
    }

    public Milestone getSelectedItem() {
        // An index at or past the data size, such as 0 on an empty list, yields null rather than
        // an item.
        if (selectedPosition < getData().size()) {
            return getItem(selectedPosition);
        }
        return null;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinding every row is what moves the selected image off the previous row.
        notifyDataSetChanged();
    }
}
