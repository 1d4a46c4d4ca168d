/*
 * Lists VIP plans as selectable cards. Each bind fills the plan title, an optional discount label,
 * the price and a monthly description. It then styles the card as selected or unselected by
 * comparing the card's position with selectedIndex. setSelectedIndex stores the new choice and
 * rebinds every card, so both the old and the new selection restyle.
 */
package app.vip.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.adapter.TextViewAppender;

import app.binding2.ItemVipBinding;

import app.model2.Detail;

import org.jetbrains.annotations.NotNull;

public class VipAdapter extends BaseQuickAdapter<Detail, BaseViewHolder> {
    /**
     * Position of the highlighted plan. It starts at 0, so the first plan is selected until
     * another index is set.
     */
    public int selectedIndex = 0;

    public VipAdapter() {
        super(R.layout.item_vip);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Detail model) {
        ItemVipBinding binding = ItemVipBinding.bind(holder.itemView);

        binding.firstVipTimeText.setText(model.host);

        // GONE is used here, so a card without a discount collapses the label's space entirely.
        if (!TextUtils.isEmpty(model.license)){
            binding.discountLabel.setText(model.license);
            binding.discountLabel.setVisibility(View.VISIBLE);
        }else {
            binding.discountLabel.setVisibility(View.GONE);
        }

        // views of 0 hides both the price and the monthly text, while null or 1 shows them. null
        // is tested first so the comparison never unboxes a null value.
        if (model.views != null && model.views == 0) {
            binding.vipMoneyText.setVisibility(View.GONE);
            binding.vipMonthlyText.setVisibility(View.GONE);
        } else if (model.views == null || model.views == 1) {
            binding.vipMoneyText.setVisibility(View.VISIBLE);
            binding.vipMonthlyText.setVisibility(View.VISIBLE);
        }

        // mimeType is put into a StringBuilder, which is passed with source and vipMoneyText to
        // TextViewAppender.
        TextViewAppender.appendToView(new StringBuilder().append(model.mimeType),
                model.source, binding.vipMoneyText);

        binding.vipMonthlyText.setText(model.description);
        // The selected card gets white price text and the selected outer and inner backgrounds,
        // and all others get grey text and the unselected ones. Both are set on every bind, so
        // recycled cards never keep an earlier style.
        if (selectedIndex == getItemPosition(model)) {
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
        notifyDataSetChanged();
    }
}
