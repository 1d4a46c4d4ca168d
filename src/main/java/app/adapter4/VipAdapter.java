/*
 * Binds Detail items into selectable VIP plan cards. The host fills the title, license fills an
 * optional discount label, the price comes from mimeType plus source, and description fills the
 * monthly text. The views flag decides whether the price texts appear, and selectedPosition
 * decides which card gets the highlighted styling.
 */
package app.adapter4;

import android.text.TextUtils;
import android.view.View;

import app.adapter.TextViewAppender;
import app.binding2.ItemVipBinding;
import app.model2.Detail;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;
import org.jetbrains.annotations.NotNull;

public class VipAdapter extends BaseQuickAdapter<Detail, BaseViewHolder> {
    /**
     * The index of the highlighted card in the data list; it starts on the first card.
     */
    public int selectedPosition = 0;

    public VipAdapter() {
        super(R.layout.item_vip);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Detail item) {
        ItemVipBinding binding = ItemVipBinding.bind(helper.itemView);
        binding.firstVipTimeText.setText(item.host);

        // A non-empty license shows the discount label, and an empty one removes it with GONE so
        // the label takes no space.
        if (!TextUtils.isEmpty(item.license)){
            binding.discountLabel.setText(item.license);
            binding.discountLabel.setVisibility(View.VISIBLE);
        }else {
            binding.discountLabel.setVisibility(View.GONE);
        }

        // A views value of 0 hides both price texts, while null or 1 shows them.
        if (item.views != null && item.views.intValue() == 0){
            binding.vipMoneyText.setVisibility(View.GONE);
            binding.vipMonthlyText.setVisibility(View.GONE);
        }else if (item.views == null || item.views.intValue() == 1){
            binding.vipMoneyText.setVisibility(View.VISIBLE);
            binding.vipMonthlyText.setVisibility(View.VISIBLE);
        }

        // mimeType starts the builder and TextViewAppender adds source before the result goes into
        // the price text.
        TextViewAppender.appendToView(new StringBuilder().append(item.mimeType), item.source, binding.vipMoneyText);
        binding.vipMonthlyText.setText(item.description);
        // The selected card gets white price text and the selected outer and inner backgrounds.
        // Every other card is reset to the unselected set, because rows are recycled.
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
     * Rebinds every card so the highlight moves at once.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
