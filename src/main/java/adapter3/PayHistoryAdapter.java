/*
 * Shows payment history rows from Fragment2 records. Each row has a product name, plus an icon and
 * name color chosen by the kind field. It also shows a price joined from text and title, and a
 * time formatted with the device's default locale.
 */
package adapter3;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import app.binding2.PayHistoryItemBinding;

import app.model2.Fragment2;

public class PayHistoryAdapter extends BaseQuickAdapter<Fragment2, BaseViewHolder> {

    public final Activity activity;

    public PayHistoryAdapter(Activity activity) {
        super(R.layout.item_rv_pay_history);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Fragment2 item) {
        PayHistoryItemBinding binding = PayHistoryItemBinding.bind(holder.itemView);
        binding.tvPayHistoryProductName.setText(item.id);

        // Only kind "1" gets the diamond color and icon. Every other value, null included, takes
        // the VIP styling. Calling equals on the literal means a null kind does not throw.
        if ("1".equals(item.kind)) {//钻石
            binding.tvPayHistoryProductName.setTextColor(
                    getContext().getResources().getColor(R.color.color_ffc358));
            binding.ivPaymentHistoryIcon.setImageResource(R.mipmap.pay_history_diamond_icon);
        } else {
            binding.tvPayHistoryProductName.setTextColor(
                    getContext().getResources().getColor(R.color.color_f9469b));
            binding.ivPaymentHistoryIcon.setImageResource(R.mipmap.pay_history_vip_icon);
        }

        binding.tvPayPrice.setText(item.text + item.title);
        // A new formatter is made on each bind, and length is read as epoch milliseconds. For
        // example, 0 prints 01/01/1970 00:00 when the device zone is UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy "
                + "HH:mm",
                Locale.getDefault());
        binding.tvPayHistoryTime.setText(sdf.format(new Date(item.length)));
    }

}
