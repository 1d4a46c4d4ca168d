/*
 * Lists the available pay types, each with an icon, and marks one of them as selected by its
 * index. setSelectedPosition changes the index and redraws the rows, and getSelectedItem reads
 * back the item at that index.
 */
package app.adapter4;

import android.app.Activity;

import app.binding2.PayTypeItemBinding;
import mg.GlideImageLoader;
import app.model2.Milestone;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;
import org.jetbrains.annotations.NotNull;

public class PayTypeAdapter extends BaseQuickAdapter<Milestone, BaseViewHolder> {
    public final Activity activity;
    /**
     * This is an index into the data list, not an item id; it starts on the first entry.
     */
    public int selectedPosition = 0;

    public PayTypeAdapter(Activity activity) {
        super(R.layout.item_paytype);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Milestone item) {
        PayTypeItemBinding binding = PayTypeItemBinding.bind(helper.itemView);
        GlideImageLoader.loadPlainRoundedActivity(activity, item.description,
                binding.iconImage,
                R.mipmap.icon_pay_placeholder,
                R.mipmap.icon_pay_placeholder
        );
        // Every row sets one of the two images, so a recycled row never keeps a stale selection
        // mark.
        if (getItemPosition(item) == selectedPosition) {
            binding.selectImage.setImageResource(R.mipmap.icon_pay_selected);
        } else {
            binding.selectImage.setImageResource(R.mipmap.icon_pay_unselected);
        }
    }

    /**
     * Returns null when the index is past the end of the list; for example, an empty list with
     * index 0 gives null.
     */
    public Milestone getSelectedItem() {
        if (selectedPosition < getData().size()) {
            return getItem(selectedPosition);
        }
        return null;
    }

    /**
     * Rebinds every row so both the old and the new selection redraw.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
