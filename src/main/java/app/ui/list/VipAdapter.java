/*
 * Lists VIP plans with duration text, an optional discount label, a price and a description, and
 * highlights the plan at selectedPosition. The views field controls whether the price and
 * description show, and license controls the label. setSelectedPosition redraws every row so the
 * highlight moves.
 */
package app.ui.list;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.adapter.TextViewAppender;
import app.binding2.ItemVipBinding;
import app.model2.Detail;
import com.chad.library.adapter.base.BaseQuickAdapter;
import androidx.annotation.NonNull;

public class VipAdapter extends BaseQuickAdapter<Detail, BaseViewHolder> {
    /**
     * Starts at 0, so the first plan is highlighted before any selection is made.
     */
    public int selectedPosition = 0;

    public VipAdapter() {
        super(R.layout.item_vip);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Detail item) {
        ItemVipBinding vlkBinding = ItemVipBinding.bind(helper.itemView);
        vlkBinding.firstVipTimeText.setText(item.host);
        // A null or empty license removes the label from the layout entirely.
        if (!TextUtils.isEmpty(item.license)) {
            vlkBinding.discountLabel.setText(item.license);
            vlkBinding.discountLabel.setVisibility(View.VISIBLE);
        } else {
            vlkBinding.discountLabel.setVisibility(View.GONE);
        }
        // A views value of 0 hides the price and description. Null or 1 shows them, and any other
        // value leaves the visibility the recycled row already had.
        if (item.views != null && item.views == 0) {
            vlkBinding.vipMoneyText.setVisibility(View.GONE);
            vlkBinding.vipMonthlyText.setVisibility(View.GONE);
        } else {
            if (item.views == null || item.views == 1) {
                vlkBinding.vipMoneyText.setVisibility(View.VISIBLE);
                vlkBinding.vipMonthlyText.setVisibility(View.VISIBLE);
            }
        }

        // The price text starts with mimeType, and source is then added through TextViewAppender.
        TextViewAppender.appendToView(new StringBuilder().append(item.mimeType), item.source,
                vlkBinding.vipMoneyText);

        vlkBinding.vipMonthlyText.setText(item.description);

        // The selected row gets white price text on a colored background and the selected frame.
        // Other rows get black text, no background and the unselected frame. Both branches set all
        // three properties because rows are recycled.
        if (selectedPosition == getItemPosition(item)) {
            vlkBinding.vipMoneyText.setTextColor(getContext().getResources().getColor(R.color.white));
            vlkBinding.vipMoneyText.setBackgroundColor(getContext().getResources().getColor(R.color.color_ff4d16));

            vlkBinding.parentLayout.setBackgroundResource(R.drawable.shape_vip_item_selected);

        } else {
            vlkBinding.vipMoneyText.setTextColor(getContext().getResources().getColor(R.color.black));
            vlkBinding.vipMoneyText.setBackground(null);

            vlkBinding.parentLayout.setBackgroundResource(R.drawable.shape_vip_item_unselected);

        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed so the previously selected row also loses its highlight.
        notifyDataSetChanged();
    }
}
