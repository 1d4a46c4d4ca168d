/*
 * Binds each Fragment2 purchase record to a payment-history row: product name, a kind-dependent
 * color and icon, a price string and a formatted time.
 */
package app.adapter8;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.binding2.PayHistoryItemBinding;

import app.model2.Fragment2;

public class PayHistoryAdapter extends BaseQuickAdapter<Fragment2, BaseViewHolder> {

    public final Activity activity;

    public PayHistoryAdapter(Activity activity) {
        super(R.layout.item_rv_pay_history);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Fragment2 item) {
        PayHistoryItemBinding binding = PayHistoryItemBinding.bind(baseViewHolder.itemView);

        binding.tvPayHistoryProductName.setText(item.fragmentId);
        // Only the string "1" selects the gold color and diamond icon; any other kind, including
        // null, falls to the VIP styling.
        if ("1".equals(item.kind)){
            binding.tvPayHistoryProductName.setTextColor(getContext().getResources().getColor(R.color.color_ffc358));
            binding.ivPaymentHistoryIcon.setImageResource(R.mipmap.pay_history_diamond_icon);
        }else{
            binding.tvPayHistoryProductName.setTextColor(getContext().getResources().getColor(R.color.color_f9469b));
            binding.ivPaymentHistoryIcon.setImageResource(R.mipmap.pay_history_vip_icon);
        }

        StringBuilder stringBuilder=new StringBuilder();
        // text and title are appended with no separator between them.
        stringBuilder.append(item.text).append(item.title);
        binding.tvPayPrice.setText(stringBuilder.toString());

        // A new formatter is built on each bind, using the device locale and default time zone.
        // length is read as milliseconds since the epoch, so 0 would show the epoch instant in
        // local time.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault());
        binding.tvPayHistoryTime.setText(formatter.format(new Date(item.length)));
    }
}
