/*
 * Lists payment methods with one selected row. Each Milestone row loads its icon from description,
 * and the row whose data index equals selectedIndex shows the selected mark. Callers change the
 * choice with setSelectedIndex and read it back with getSelectedItem.
 */
package app.adapters;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.PayTypeItemBinding;
import app.model2.Milestone;

import mg.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

//Page Pay Type Adapter
public class PayTypeAdapter extends BaseQuickAdapter<Milestone, BaseViewHolder> {
    public final Activity activity;

    /**
     * This is an index into the adapter data; starting at 0 preselects the first method.
     */
    public int selectedIndex = 0;

    public PayTypeAdapter(Activity activity) {
        super(R.layout.item_paytype);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Milestone item) {
        PayTypeItemBinding binding = PayTypeItemBinding.bind(holder.itemView);
        GlideImageLoader.loadPlainRoundedActivity(activity, item.description, binding.iconImage, R.mipmap.icon_pay_placeholder, R.mipmap.icon_pay_placeholder);
        if (getItemPosition(item) == selectedIndex) {
            binding.selectImage.setImageResource(R.mipmap.icon_pay_selected);
        } else {
            binding.selectImage.setImageResource(R.mipmap.icon_pay_unselected);
        }
    }

    public Milestone getSelectedItem() {
        // For example, with three methods, an index of 3 or more returns null instead of reading
        // past the list, and an empty list also returns null.
        if (selectedIndex < getData().size()) {
            return getItem(selectedIndex);
        }
        return null;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // The whole list is redrawn so that both the old and the new selected rows update their
        // marks.
        notifyDataSetChanged();
    }
}
