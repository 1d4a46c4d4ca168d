/*
 * Binds Detail rows of the VIP plan list: host as the time text, an optional discount label, a
 * price line built by TextViewAppender and a description line. selectedPosition marks one row with
 * white price text and the selected backgrounds, and setSelectedPosition changes it and rebinds
 * every row.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemVipBinding;

import app.model2.Detail;

import nullness.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.adapter.TextViewAppender;

public class VipAdapter extends BaseQuickAdapter<Detail, BaseViewHolder> {
    public int selectedPosition = 0;

    public VipAdapter() {
        super(R.layout.item_vip);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Detail item) {
        ItemVipBinding binding = ItemVipBinding.bind(holder.itemView);
        binding.firstVipTimeText.setText(item.host);
        // A null or empty license hides the label with GONE, which also removes its space.
        if (!TextUtils.isEmpty(item.license)) {
            binding.discountLabel.setText(item.license);
            binding.discountLabel.setVisibility(View.VISIBLE);
        } else {
            binding.discountLabel.setVisibility(View.GONE);
        }
        // A views value of 0 hides both price views and null or 1 shows them; another value, such
        // as 2, changes neither view, so the recycled row keeps its earlier visibility.
        if (item.views != null && item.views == 0) {
            binding.vipMoneyText.setVisibility(View.GONE);
            binding.vipMonthlyText.setVisibility(View.GONE);
        } else if (item.views == null || item.views == 1) {
            binding.vipMoneyText.setVisibility(View.VISIBLE);
            binding.vipMonthlyText.setVisibility(View.VISIBLE);
        }
        TextViewAppender.appendToView(new StringBuilder().append(item.mimeType), item.source, binding.vipMoneyText);
        binding.vipMonthlyText.setText(item.description);
        // Both branches set the text color and both backgrounds, so a recycled row never keeps
        // another row's selected look.
        if (selectedPosition == getItemPosition(item)) {
            binding.vipMoneyText.setTextColor(getContext().getResources().getColor(R.color.white));
            binding.parentLayout.setBackgroundResource(R.drawable.shape_vip_item_bg_selected);
            binding.priceLayout.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_selected);
        } else {
            binding.vipMoneyText.setTextColor(getContext().getResources().getColor(R.color.m999999));
            binding.parentLayout.setBackgroundResource(R.drawable.shape_vip_item_bg_unselected);
            binding.priceLayout.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_unselected);
        }
    }


    /**
     * Nothing redraws until notifyDataSetChanged, which rebinds all rows so both the old and the
     * new selection update.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
