/*
 * Binds payment records: fragmentId is the product name, kind picks the icon and name color, the
 * price is text followed by title, and length is formatted as a date-time.
 */
package adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import androidx.annotation.NonNull;

import app.binding2.PayHistoryItemBinding;
import app.model2.Fragment2;

public class PayHistoryAdapter extends BaseQuickAdapter<Fragment2, BaseViewHolder> {

    public final Activity activity;

    public PayHistoryAdapter(Activity activity) {
        super(R.layout.item_rv_pay_history);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Fragment2 item) {
        PayHistoryItemBinding viewBinding = PayHistoryItemBinding.bind(helper.itemView);

        viewBinding.tvPayHistoryProductName.setText(item.fragmentId);
        // Constant-first equals means a null kind falls to the else branch, like any value other
        // than "1".
        if ("1".equals(item.kind)) {
            viewBinding.tvPayHistoryProductName.setTextColor(
                    getContext().getResources().getColor(R.color.color_ffc358)
            );
            viewBinding.ivPaymentHistoryIcon.setImageResource(R.mipmap.pay_history_diamond_icon);

        } else {
            viewBinding.tvPayHistoryProductName.setTextColor(
                    getContext().getResources().getColor(R.color.color_f9469b)
            );
            viewBinding.ivPaymentHistoryIcon.setImageResource(R.mipmap.pay_history_vip_icon);
        }

        // Plain string concatenation, with no separator between the two fields.
        viewBinding.tvPayPrice.setText(item.text + item.title);
        // Uses the device default locale and time zone, with a new formatter per bind. length is
        // read as epoch milliseconds, so 0 prints as 01/01/1970 00:00 in a UTC zone.
        DateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault());
        String date = format.format(new Date(item.length));
        viewBinding.tvPayHistoryTime.setText(date);
    }
}
