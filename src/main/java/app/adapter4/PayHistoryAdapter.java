/*
 * Binds Fragment2 payment records into history rows showing the product name, a type-dependent
 * color and icon, the price with its currency, and a formatted purchase time.
 */
package app.adapter4;

import android.app.Activity;

import app.binding2.PayHistoryItemBinding;
import app.model2.Fragment2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;
import org.jetbrains.annotations.NotNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PayHistoryAdapter extends BaseQuickAdapter<Fragment2, BaseViewHolder> {

    public final Activity activity;

    public PayHistoryAdapter(Activity activity) {
        super(R.layout.item_rv_pay_history);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Fragment2 item) {
        PayHistoryItemBinding binding = PayHistoryItemBinding.bind(helper.itemView);
        binding.tvPayHistoryProductName.setText(item.productName);
        // Only type "1" gets the diamond color and icon; any other value, null included, falls
        // through to the VIP style.
        if ("1".equals(item.type)) {
            binding.tvPayHistoryProductName.setTextColor(getContext().getResources().getColor(R.color.color_ffc358));
            binding.ivPaymentHistoryIcon.setImageResource(R.mipmap.pay_history_diamond_icon);
        } else {
            binding.tvPayHistoryProductName.setTextColor(getContext().getResources().getColor(R.color.color_f9469b));
            binding.ivPaymentHistoryIcon.setImageResource(R.mipmap.pay_history_vip_icon);
        }
        // The currency and price are concatenated with no space between them.
        binding.tvPayPrice.setText(item.currency + item.price);
        // A new formatter is built on each bind in the device locale. item.time is read as epoch
        // milliseconds, which is what the Date constructor takes.
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault());
        binding.tvPayHistoryTime.setText(dateFormat.format(new Date(item.time)));
    }
}
