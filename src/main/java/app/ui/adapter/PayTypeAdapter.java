/*
 * Lists Milestone payment types, each with an icon loaded from item.description and a selected or
 * unselected mark. selectedPosition holds the single chosen index, starting at 0, and
 * setSelectedPosition redraws every row so the mark moves.
 */
package app.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.PayTypeItemBinding;

import app.model2.Milestone;

import mg.GlideImageLoader;

import nullness.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class PayTypeAdapter extends BaseQuickAdapter<Milestone, BaseViewHolder> {
    public int selectedPosition = 0;
    public final Activity activity;

    public PayTypeAdapter(Activity activity) {
        super(R.layout.item_paytype);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Milestone item) {
        PayTypeItemBinding binding = PayTypeItemBinding.bind(holder.itemView);
        GlideImageLoader.loadPlainRoundedActivity(activity, item.description, binding.iconImage, R.mipmap.icon_pay_placeholder, R.mipmap.icon_pay_placeholder);
        // The row's position from getItemPosition is compared with selectedPosition to choose the selected or
        // unselected icon.
        if (getItemPosition(item) == selectedPosition) {
            binding.selectImage.setImageResource(R.mipmap.icon_pay_selected);
        } else {
            binding.selectImage.setImageResource(R.mipmap.icon_pay_unselected);
        }
    }
    /**
     * Returns null when selectedPosition is not below the data size, for example an empty list
     * with the default 0.
     */
    public Milestone getSelectedItem() {
        if (selectedPosition < getData().size()) {
            return getItem(selectedPosition);
        }
        return null;
    }
    /**
     * notifyDataSetChanged rebinds all rows, so the previous row loses its selected icon and the
     * new one gains it.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();

    }
}
