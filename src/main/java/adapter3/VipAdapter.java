/*
 * Renders VIP plans from Detail records. Each row shows a duration text, an optional discount
 * label, price and monthly texts whose visibility follows the views flag, and selected or
 * unselected backgrounds. selectedPosition starts at 0 and is compared with each item's looked-up
 * position. setSelectedPosition moves it and redraws every row.
 */
package adapter3;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.adapter.TextViewAppender;

import app.binding2.ItemVipBinding;

import app.model2.Detail;

public class VipAdapter extends BaseQuickAdapter<Detail, BaseViewHolder> {

    public int selectedPosition = 0;

    public VipAdapter() {
        super(R.layout.item_vip);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Detail item) {
        ItemVipBinding binding = ItemVipBinding.bind(holder.itemView);
        binding.firstVipTimeText.setText(item.host);
        // A null or empty license hides the label with GONE, so the row takes no space for it.
        if (!TextUtils.isEmpty(item.license)) {
            binding.discountLabel.setText(item.license);
            binding.discountLabel.setVisibility(View.VISIBLE);
        } else {
            binding.discountLabel.setVisibility(View.GONE);
        }
        // This follows the same rule as the diamond rows. A value of 0 hides both texts, null or 1
        // shows them, and other values keep the recycled state.
        if (item.views != null && item.views == 0) {
            binding.vipMoneyText.setVisibility(View.GONE);
            binding.vipMonthlyText.setVisibility(View.GONE);
        } else if (item.views == null || item.views == 1) {
            binding.vipMoneyText.setVisibility(View.VISIBLE);
            binding.vipMonthlyText.setVisibility(View.VISIBLE);
        }
        // TextViewAppender builds the price from mimeType and source and writes it into
        // vipMoneyText.
        TextViewAppender.
                appendToView(new StringBuilder().append(item.mimeType),
                        item.source, binding.vipMoneyText);
        binding.vipMonthlyText.setText(item.description);
        int itemPosition = getItemPosition(item);
        // Text color and both backgrounds are set in each branch, so a recycled row drops the
        // selected look when it is no longer selected.
        if (selectedPosition == itemPosition) {
            binding.vipMoneyText.setTextColor(
                    getContext().getResources().getColor(R.color.white));
            binding.parentLayout.setBackgroundResource(
                    R.drawable.shape_vip_item_bg_selected);
            binding.priceLayout.setBackgroundResource(
                    R.drawable.shape_vip_item_bg_inner_selected);

        } else {
            binding.vipMoneyText.setTextColor(
                    getContext().getResources().getColor(R.color.m999999));
            binding.parentLayout.setBackgroundResource(
                    R.drawable.shape_vip_item_bg_unselected);
            binding.priceLayout.setBackgroundResource(
                    R.drawable.shape_vip_item_bg_inner_unselected);
        }
    }

    /**
     * 设置选中的位置
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

}
