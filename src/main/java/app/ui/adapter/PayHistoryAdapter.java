/*
 * Binds each Fragment2 payment record to a history row: product name, a color and icon chosen by
 * kind, the price, and a formatted time.
 */
package app.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.binding2.PayHistoryItemBinding;

import app.model2.Fragment2;

import nullness.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class PayHistoryAdapter extends BaseQuickAdapter<Fragment2, BaseViewHolder> {
    public final Activity activity;

    public PayHistoryAdapter(Activity activity) {
        super(R.layout.item_rv_pay_history);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Fragment2 item) {
        PayHistoryItemBinding binding = PayHistoryItemBinding.bind(holder.itemView);
        binding.tvPayHistoryProductName.setText(item.fragmentId);
        // Only the exact string "1" takes this branch; null or any other kind gets color_f9469b
        // and the VIP icon.
        if ("1".equals(item.kind)) {//钻石
            binding.tvPayHistoryProductName.setTextColor(getContext().getResources().getColor(R.color.color_ffc358));
            binding.ivPaymentHistoryIcon.setImageResource(R.mipmap.pay_history_diamond_icon);
        } else {
            binding.tvPayHistoryProductName.setTextColor(getContext().getResources().getColor(R.color.color_f9469b));
            binding.ivPaymentHistoryIcon.setImageResource(R.mipmap.pay_history_vip_icon);
        }
        // String concatenation turns a null text or title into the literal "null".
        binding.tvPayPrice.setText(item.text + item.title);
        // A new formatter is built for each bind and uses the device locale; item.length is read
        // as milliseconds since the epoch, so 0 becomes 01/01/1970 00:00 on a UTC device.
        DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault());
        binding.tvPayHistoryTime.setText(sdf.format(new Date(item.length)));
    }
}
