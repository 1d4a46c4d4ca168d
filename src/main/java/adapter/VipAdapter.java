/*
 * Binds VIP plans: host is the duration text, license an optional discount label, and views
 * toggles the price and monthly texts. selectedIndex picks which row gets the selected colors and
 * backgrounds, and setSelectedIndex changes that row and rebinds all rows.
 */
package adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import androidx.annotation.NonNull;

import app.adapter.TextViewAppender;
import app.binding2.ItemVipBinding;
import app.model2.Detail;

public class VipAdapter extends BaseQuickAdapter<Detail, BaseViewHolder> {

    /**
     * 默认选择第一个
     */
    public int selectedIndex = 0;

    public VipAdapter() {
        super(R.layout.item_vip);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Detail item) {
        ItemVipBinding viewBinding = ItemVipBinding.bind(helper.itemView);

        viewBinding.firstVipTimeText.setText(item.host);
        // Null and "" both hide the label with GONE, collapsing its space.
        if (!TextUtils.isEmpty(item.license)) {
            viewBinding.discountLabel.setText(item.license);
            viewBinding.discountLabel.setVisibility(View.VISIBLE);
        } else {
            viewBinding.discountLabel.setVisibility(View.GONE);
        }

        // views is an Integer. Comparing it with 0 unboxes it, so null is ruled out first and
        // falls to the next branch. Values other than 0, 1 or null leave visibility
        // unchanged from the recycled row.
        if (null != item.views && 0 == item.views) {
            viewBinding.vipMoneyText.setVisibility(View.GONE);
            viewBinding.vipMonthlyText.setVisibility(View.GONE);
        } else if (1 == item.views || null == item.views) {
            viewBinding.vipMoneyText.setVisibility(View.VISIBLE);
            viewBinding.vipMonthlyText.setVisibility(View.VISIBLE);
        }

        // mimeType is appended to a fresh StringBuilder and handed, together with source and
        // vipMoneyText, to TextViewAppender for the price text.
        TextViewAppender.appendToView(new StringBuilder().append(item.mimeType), item.source, viewBinding.vipMoneyText);
        viewBinding.vipMonthlyText.setText(item.description);

        // Each branch sets the text color and both backgrounds, so a row that loses the selection
        // is fully restored when rebound. Position comes from getItemPosition(item), not from the
        // holder.
        if (selectedIndex == getItemPosition(item)) {
            viewBinding.vipMoneyText.setTextColor(getContext().getResources().getColor(R.color.white));

            viewBinding.parentLayout.setBackgroundResource(
                    R.drawable.shape_vip_item_bg_selected
            );
            viewBinding.priceLayout.setBackgroundResource(
                    R.drawable.shape_vip_item_bg_inner_selected
            );

        } else {
            viewBinding.vipMoneyText.setTextColor(getContext().getResources().getColor(R.color.m999999));

            viewBinding.parentLayout.setBackgroundResource(
                    R.drawable.shape_vip_item_bg_unselected
            );
            viewBinding.priceLayout.setBackgroundResource(
                    R.drawable.shape_vip_item_bg_inner_unselected
            );
        }
    }

    public void setSelectedIndex(int index) {
        // notifyDataSetChanged rebinds every row, which both clears the old selected row and marks
        // the new one; no bounds check is made on index.
        selectedIndex = index;
        notifyDataSetChanged();
    }
}
