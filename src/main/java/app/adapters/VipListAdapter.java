/*
 * Shows VIP plans with one highlighted choice. Each Detail fills a row: host is the plan period,
 * license is an optional discount label, mimeType and source form the price, and description is
 * the monthly text. views controls whether the price texts show. selectedIndex, changed through
 * setSelectedIndex, picks the row drawn in selected colours.
 */
package app.adapters;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.adapter.TextViewAppender;
import app.binding2.ItemVipBinding;
import app.model2.Detail;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

//VIP List Adapter
public class VipListAdapter extends BaseQuickAdapter<Detail, BaseViewHolder> {
    /**
     * Data index of the highlighted plan; it defaults to 0, so the first plan starts selected.
     */
    public int selectedIndex = 0;

    public VipListAdapter() {
        super(R.layout.item_vip);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Detail item) {
        ItemVipBinding binding = ItemVipBinding.bind(holder.itemView);
        binding.firstVipTimeText.setText(item.host);
        if (!TextUtils.isEmpty(item.license)) {
            binding.discountLabel.setText(item.license);
            binding.discountLabel.setVisibility(View.VISIBLE);
        } else {
            binding.discountLabel.setVisibility(View.GONE);
        }
        // A views value of 0 hides both price texts, and null or 1 shows them; any other value
        // keeps whatever visibility the recycled row had.
        if (item.views != null && item.views == 0) {
            binding.vipMoneyText.setVisibility(View.GONE);
            binding.vipMonthlyText.setVisibility(View.GONE);
        } else if (null == item.views || item.views == 1) {
            binding.vipMoneyText.setVisibility(View.VISIBLE);
            binding.vipMonthlyText.setVisibility(View.VISIBLE);
        }
        // mimeType goes into a new builder and is handed to TextViewAppender along with source and
        // the target view, and TextViewAppender writes the price text.
        TextViewAppender.appendToView(new StringBuilder().append(item.mimeType),
                item.source, binding.vipMoneyText);
        binding.vipMonthlyText.setText(item.description);

        // Text colour and both backgrounds are set in each branch, so a recycled row never keeps
        // the look of the other state.
        if (selectedIndex == getItemPosition(item)) {
            binding.vipMoneyText.setTextColor(getContext().getResources().getColor(R.color.white));
            binding.parentLayout.setBackgroundResource(R.drawable.shape_vip_item_bg_selected);
            binding.priceLayout.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_selected);
        } else {
            binding.vipMoneyText.setTextColor(getContext().getResources().getColor(R.color.m999999));
            binding.parentLayout.setBackgroundResource(R.drawable.shape_vip_item_bg_unselected);
            binding.priceLayout.setBackgroundResource(R.drawable.shape_vip_item_bg_inner_unselected);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // A full refresh is needed so the previously selected row is redrawn as unselected.
        notifyDataSetChanged();
    }
}
