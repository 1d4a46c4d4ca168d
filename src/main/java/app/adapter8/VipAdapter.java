/*
 * Binds Detail items to VIP plan cards showing a duration, an optional discount label, a price and
 * a description, and highlights the card whose position equals selectedIndex. setSelectedIndex
 * stores the new index and rebinds every card so the highlight moves.
 */
package app.adapter8;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemVipBinding;

import app.adapter.TextViewAppender;

import app.model2.Detail;

public class VipAdapter extends BaseQuickAdapter<Detail, BaseViewHolder> {
    public int selectedIndex = 0;

    public VipAdapter() {
        super(R.layout.item_vip);
    }

    public void setSelectedIndex(int index){
        selectedIndex = index;
        notifyDataSetChanged();
    }
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Detail item) {
        ItemVipBinding binding = ItemVipBinding.bind(baseViewHolder.itemView);

        binding.firstVipTimeText.setText(item.host);//月份
        if (!TextUtils.isEmpty(item.license)){
            binding.discountLabel.setText(item.license);//标签
            binding.discountLabel.setVisibility(View.VISIBLE);
        }else {
            binding.discountLabel.setVisibility(View.GONE);
        }

        // views of 0 hides both price and description, and null or 1 shows them. Any other value
        // leaves their visibility as the previous bind of this view set it.
        if (item.views != null && item.views == 0){
            binding.vipMoneyText.setVisibility(View.GONE);
            binding.vipMonthlyText.setVisibility(View.GONE);
        }else {
            if (item.views == null || item.views == 1){
                binding.vipMoneyText.setVisibility(View.VISIBLE);
                binding.vipMonthlyText.setVisibility(View.VISIBLE);
            }
        }


        // The price view gets mimeType and source through TextViewAppender even when it is hidden.
        TextViewAppender.appendToView(new StringBuilder().append(item.mimeType), item.source, binding.vipMoneyText);
        binding.vipMonthlyText.setText(item.description);//描述

        // Both branches set the text color and both backgrounds, so a recycled card drops its old
        // highlight.
        if (selectedIndex == getItemPosition(item)) {
            binding.vipMoneyText.setTextColor(getContext().getResources().getColor(R.color.white));
            binding.parentLayout.setBackgroundResource(R.drawable.shape_vip_item_bg_selected);
            binding.priceLayout.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_selected);
        }else {
            binding.vipMoneyText.setTextColor(getContext().getResources().getColor(R.color.m999999));

            binding.parentLayout.setBackgroundResource(R.drawable.shape_vip_item_bg_unselected);
            binding.priceLayout.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_unselected);
        }
    }
}
