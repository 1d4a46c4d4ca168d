/*
 * Shows each notification's HTML content with clickable links, plus its creation time; the list
 * passed to the constructor, which may be null, becomes the adapter's data.
 */
package app.ui.adapter;

import android.text.method.LinkMovementMethod;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base4.mine.activity.VipActivity;

import annotation.Nullable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.binding2.SystemNotifyItemBinding;

import app.common.HtmlUtil;

import app.model2.NotificationPage;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SystemNotifyAdapter extends BaseQuickAdapter<NotificationPage.Notification2, BaseViewHolder> {
    public SystemNotifyAdapter(@Nullable List<NotificationPage.Notification2> data) {
        super(R.layout.item_rv_system_notify, data);
    }
    @Override
    public void convert(BaseViewHolder holder, NotificationPage.Notification2 item) {
        SystemNotifyItemBinding binding = SystemNotifyItemBinding.bind(holder.itemView);
        // The listener acts only on a link whose url equals "vip" ignoring case, opening
        // VipActivity with "2"; any other link does nothing.
        binding.tvSystemContent.setText(HtmlUtil.htmlWithClickableLinks(item.content, new HtmlUtil.UrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                if ("vip".equalsIgnoreCase(url)) {
                    VipActivity.start(getContext(), "2");
                }
            }
        }));
        // Without LinkMovementMethod the TextView would not pass taps on to the clickable spans,
        // so the listener would never fire.
        binding.tvSystemContent.setMovementMethod(LinkMovementMethod.getInstance());

        // item.time is read as epoch milliseconds and printed in the device locale; for example 0
        // gives 1970-01-01 00:00:00 on a UTC device.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        binding.tvCreateTime.setText(sdf.format(new Date(item.time)));
    }
}
