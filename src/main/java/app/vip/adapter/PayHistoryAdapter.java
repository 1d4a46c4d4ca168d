/*
 * Lists past payments. Each row shows the product name, an icon and text color chosen from the
 * kind field, the price, and the payment time. A kind equal to "1" selects the diamond icon and
 * color. Any other value, including null, gets the VIP style, because the comparison is called on
 * the literal.
 */
package app.vip.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.binding2.PayHistoryItemBinding;

import app.model2.Fragment2;

import org.jetbrains.annotations.NotNull;

public class PayHistoryAdapter extends BaseQuickAdapter<Fragment2, BaseViewHolder> {
    public final Activity activity;

    public PayHistoryAdapter(Activity activity) {
        super(R.layout.item_rv_pay_history);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Fragment2 model) {
        PayHistoryItemBinding binding = PayHistoryItemBinding.bind(holder.itemView);
        binding.tvPayHistoryProductName.setText(model.fragmentId);

        if ("1".equals(model.kind)){
            binding.tvPayHistoryProductName.setTextColor(getContext().getResources().getColor(R.color.color_ffc358));
            binding.ivPaymentHistoryIcon.setImageResource(R.mipmap.pay_history_diamond_icon);
        }else{
            binding.tvPayHistoryProductName.setTextColor(getContext().getResources().getColor(R.color.color_f9469b));
            binding.ivPaymentHistoryIcon.setImageResource(R.mipmap.pay_history_vip_icon);
        }

        // The price text is text followed directly by title, with no separator.
        binding.tvPayPrice.setText(model.text + model.title);
        // length is read as epoch milliseconds and shown as month/day/year with a 24-hour time, in
        // the device's default locale and time zone.
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault());
        binding.tvPayHistoryTime.setText(dateFormat.format(new Date(model.length)));
    }
}
