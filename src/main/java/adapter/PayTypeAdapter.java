/*
 * Lists payment methods, each with an icon loaded from description and a selected or unselected
 * marker. selectedIndex holds the one chosen row and starts at 0, and getSelectedItem returns that
 * row's item.
 */
package adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import androidx.annotation.NonNull;

import app.binding2.PayTypeItemBinding;
import mg.GlideImageLoader;
import app.model2.Milestone;

public class PayTypeAdapter extends BaseQuickAdapter<Milestone, BaseViewHolder> {

    public int selectedIndex = 0;
    public final Activity activity;

    public PayTypeAdapter(Activity activity) {
        super(R.layout.item_paytype);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Milestone item) {
        PayTypeItemBinding viewBinding = PayTypeItemBinding.bind(helper.itemView);

        GlideImageLoader.loadPlainRoundedActivity(
                activity,
                item.description,
                viewBinding.iconImage,
                R.mipmap.icon_pay_placeholder,
                R.mipmap.icon_pay_placeholder
        );

        // Both branches set the marker image, so recycled rows never keep a stale selection.
        if (getItemPosition(item) == selectedIndex) {
            viewBinding.selectImage.setImageResource(R.mipmap.icon_pay_selected);
        } else {
            viewBinding.selectImage.setImageResource(R.mipmap.icon_pay_unselected);
        }
    }

    public Milestone getSelectedItem() {
        // Only the upper bound is checked: an empty list or an index past the end gives null,
        // while a negative index still reaches getItem.
        if (selectedIndex < getData().size()) {
            return getItem(selectedIndex);
        } else {
            return null;
        }
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Rebinds every row, since both the old and the new selected rows need a new marker.
        notifyDataSetChanged();
    }
}
