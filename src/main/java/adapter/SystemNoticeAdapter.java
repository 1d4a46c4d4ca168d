/*
 * Shows system notifications: HTML content becomes text with clickable links, a link whose url is
 * "vip" opens VipActivity, and timestamp is printed as a date-time.
 */
package adapter;

import android.text.method.LinkMovementMethod;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base5.mine.activity.VipActivity;

import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.binding2.SystemNotifyItemBinding;
import app.common.HtmlUtil;
import app.model2.NotificationPage;

public class SystemNoticeAdapter extends BaseQuickAdapter<NotificationPage.Notification2, BaseViewHolder> {

    public SystemNoticeAdapter(@Nullable List<NotificationPage.Notification2> data) {
        super(R.layout.item_rv_system_notify, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NotificationPage.Notification2 item) {
        SystemNotifyItemBinding viewBinding = SystemNotifyItemBinding.bind(helper.itemView);

        CharSequence htmlContent = HtmlUtil.htmlWithClickableLinks(
                item.content,
                new HtmlUtil.UrlClickListener() {
                    @Override
                    public void onUrlClick(String url) {
                        // Case-insensitive match on the whole url, so "VIP" also opens VipActivity
                        // with "2"; any other url does nothing in this listener.
                        if ("vip".equalsIgnoreCase(url)) {
                            VipActivity.start(getContext(),  "2");
                        }
                    }
                }
        );

        viewBinding.tvSystemContent.setText(htmlContent);
        // Without LinkMovementMethod the TextView does not pass taps to the link spans, so the
        // links would not respond.
        viewBinding.tvSystemContent.setMovementMethod(LinkMovementMethod.getInstance());

        // Epoch milliseconds in the device default zone; for example, 0 gives 1970-01-01 00:00:00
        // in UTC.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String date = format.format(new Date(item.timestamp));
        viewBinding.tvCreateTime.setText(date);
    }
}
