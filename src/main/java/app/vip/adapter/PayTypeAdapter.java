/*
 * Lists payment methods with a single-choice marker. selectedIndex holds the chosen position.
 * convert marks the row whose position matches it, setSelectedIndex changes it and rebinds every
 * row, and getSelectedItem reads the matching item back.
 */
package app.vip.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.List;

import app.binding2.PayTypeItemBinding;

import app.model2.Milestone;

import mg.GlideImageLoader;

import org.jetbrains.annotations.NotNull;

public class PayTypeAdapter extends BaseQuickAdapter<Milestone, BaseViewHolder> {
    public final Activity activity;
    /**
     * Starts at 0, so the first payment method is marked until another index is set.
     */
    public int selectedIndex = 0;

    public PayTypeAdapter(Activity activity) {
        super(R.layout.item_paytype);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Milestone payType) {
        PayTypeItemBinding binding = PayTypeItemBinding.bind(holder.itemView);
        GlideImageLoader.loadPlainRoundedActivity(
                activity,
                payType.description,
                binding.iconImage,
                R.mipmap.icon_pay_placeholder,
                R.mipmap.icon_pay_placeholder
        );

        if (getItemPosition(payType) == selectedIndex){
            binding.selectImage.setImageResource(R.mipmap.icon_pay_selected);
        }else{
            binding.selectImage.setImageResource(R.mipmap.icon_pay_unselected);
        }
    }

    public Milestone getSelectedItem() {
        List<Milestone> list = getData();

        // Keeps the lookup within the loaded data. For an empty list with index 0, the method
        // returns null instead of reading a missing item.
        if (selectedIndex < list.size()){
            return getItem(selectedIndex);
        }else{
            return null;
        }
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // A full refresh is used because two rows change their marker: the one that was selected
        // and the new one.
        notifyDataSetChanged();
    }
}
