/*
 * Shows system notifications, each with HTML content turned into clickable text and a creation
 * time. The list given to the constructor goes straight to the base adapter as its data.
 */
package app.vip.adapter;

import android.text.method.LinkMovementMethod;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base2.mine.activity.VipActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.binding2.SystemNotifyItemBinding;

import app.common.HtmlUtil;

import app.model2.NotificationPage;

public class SystemNotifyAdapter extends BaseQuickAdapter<NotificationPage.Notification2, BaseViewHolder> {
    public SystemNotifyAdapter(@Nullable List<NotificationPage.Notification2> list) {
        super(R.layout.item_rv_system_notify, list);
    }

    @Override
    public void convert(BaseViewHolder holder, NotificationPage.Notification2 notification) {
        SystemNotifyItemBinding binding = SystemNotifyItemBinding.bind(holder.itemView);
        // Link taps reach this listener. Only a url equal to "vip", ignoring case, does anything
        // here: it opens the VIP screen with the argument "2". For every other url the listener
        // does nothing.
        binding.tvSystemContent.setText(HtmlUtil.htmlWithClickableLinks(notification.content, new HtmlUtil.UrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                if ("vip".equalsIgnoreCase(url)){
                    VipActivity.start(getContext(), "2");
                }
            }
        }));
        // Without LinkMovementMethod the TextView does not pass taps on to the link spans, so the
        // links would not respond.
        binding.tvSystemContent.setMovementMethod(LinkMovementMethod.getInstance());
        // createTime is read as epoch milliseconds and shown as year-month-day with a 24-hour time
        // including seconds, in the default locale.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        binding.tvCreateTime.setText(dateFormat.format(new Date(notification.createTime)));
    }
}
