/*
 * Fills each payment-history row from a Fragment2. The product name comes from fragmentId, and the
 * kind field picks diamond or VIP colouring and icon. The price line joins text and title, and
 * length is shown as the purchase time.
 */
package app.adapters;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.binding2.PayHistoryItemBinding;
import app.model2.Fragment2;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

//Pay History Adapter
public class PayHistoryAdapter extends BaseQuickAdapter<Fragment2, BaseViewHolder> {

    public final Activity activity;

    public PayHistoryAdapter(Activity activity) {
        super(R.layout.item_rv_pay_history);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Fragment2 item) {
        PayHistoryItemBinding binding = PayHistoryItemBinding.bind(holder.itemView);
        binding.tvPayHistoryProductName.setText(item.fragmentId);
        // Only kind "1" gets the diamond colour and icon; any other value, null included, gets the
        // VIP style.
        if ("1".equals(item.kind)) {
            binding.tvPayHistoryProductName.setTextColor(getContext().getResources().getColor(R.color.color_ffc358));
            binding.ivPaymentHistoryIcon.setImageResource(R.mipmap.pay_history_diamond_icon);
        } else {
            binding.tvPayHistoryProductName.setTextColor(getContext().getResources().getColor(R.color.color_f9469b));
            binding.ivPaymentHistoryIcon.setImageResource(R.mipmap.pay_history_vip_icon);
        }
        // text and title are concatenated with nothing between them.
        binding.tvPayPrice.setText(item.text + item.title);
        DateFormat formatted = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault());
        // length is read as epoch milliseconds and shown as month/day/year with 24-hour time; for
        // example, 0 shows as 01/01/1970 00:00 in UTC.
        binding.tvPayHistoryTime.setText(formatted.format(new Date(item.length)));
    }
}
