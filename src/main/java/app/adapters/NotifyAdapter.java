/*
 * Shows system notifications. Each Notification2's content is rendered as HTML with clickable
 * links, and its timestamp is shown as a date-time string. A link whose URL is "vip", in any
 * letter case, opens VipActivity; this listener does nothing for other URLs.
 */
package app.adapters;

import android.text.method.LinkMovementMethod;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.mine.activity.VipActivity;

import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.binding2.SystemNotifyItemBinding;
import app.common.HtmlUtil;
import app.model2.NotificationPage;

import com.chad.library.adapter.base.BaseQuickAdapter;

//Notifications List Adapter
public class NotifyAdapter extends BaseQuickAdapter<NotificationPage.Notification2, BaseViewHolder> {
    public NotifyAdapter(@Nullable List<NotificationPage.Notification2> data) {
        super(R.layout.item_rv_system_notify, data);
    }

    @Override
    public void convert(BaseViewHolder holder, NotificationPage.Notification2 item) {
        SystemNotifyItemBinding binding = SystemNotifyItemBinding.bind(holder.itemView);
        binding.tvSystemContent.setText(HtmlUtil.htmlWithClickableLinks(item.content, new HtmlUtil.UrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                if ("vip".equalsIgnoreCase(url)) {
                    VipActivity.start(getContext(), "2");
                }
            }
        }));
        // LinkMovementMethod lets the link spans in the text receive taps; without it the links
        // appear but clicks do nothing.
        binding.tvSystemContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A new formatter is built on each bind, using the device locale and the default time
        // zone.
        DateFormat formatted = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // timestamp is read as milliseconds since the epoch; for example, 0 shows as 1970-01-01
        // 00:00:00 when the default zone is UTC.
        binding.tvCreateTime.setText(formatted.format(new Date(item.timestamp)));

    }
}
