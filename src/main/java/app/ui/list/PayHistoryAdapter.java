/*
 * Shows past purchases: the product name, an icon and text color chosen by kind, the price text
 * and the purchase time. A kind of "1" selects the diamond style; any other value, including null,
 * selects the VIP style.
 */
package app.ui.list;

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
import androidx.annotation.NonNull;

public class PayHistoryAdapter extends BaseQuickAdapter<Fragment2, BaseViewHolder> {

    public final Activity activity;

    public PayHistoryAdapter(Activity activity) {
        super(R.layout.item_rv_pay_history);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Fragment2 item) {
        PayHistoryItemBinding binding = PayHistoryItemBinding.bind(helper.itemView);

        binding.tvPayHistoryProductName.setText(item.fragmentId);

        // Calling equals on the constant means a null kind does not throw and falls into the VIP
        // branch.
        if ("1".equals(item.kind)) {
            //钻石
            binding.tvPayHistoryProductName.setTextColor(getContext().getResources().getColor(R.color.color_ffc358));
            binding.ivPaymentHistoryIcon.setImageResource(R.mipmap.pay_history_diamond_icon);
        } else {
            //VIP
            binding.tvPayHistoryProductName.setTextColor(getContext().getResources().getColor(R.color.color_f9469b));
            binding.ivPaymentHistoryIcon.setImageResource(R.mipmap.pay_history_vip_icon);
        }

        // The price is text followed directly by title, with no separator.
        binding.tvPayPrice.setText(item.text+item.title);

        // The pattern is applied with the default locale and time zone, so the same timestamp can
        // show a different hour on another device.
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault());
        // length is read as epoch milliseconds.
        String dateString = dateFormat.format(new Date(item.length));
        binding.tvPayHistoryTime.setText(dateString);
    }


}
