/*
 * Shows system notifications as HTML text with clickable links, plus a creation time. A link whose
 * target equals "vip" in any letter case records "system_vip" as the pending analytics source and
 * then opens the VIP screen with "2". Other links do nothing here.
 */
package app.ui.list;

import android.text.method.LinkMovementMethod;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;
import com.renlera.me.android.mine.activity.VipActivity;

import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import analytics.AnalyticsTracker;
import app.binding2.SystemNotifyItemBinding;
import app.common.HtmlUtil;
import app.model2.NotificationPage;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SystemNotifyAdapter extends BaseQuickAdapter<NotificationPage.Notification2, BaseViewHolder> {
    /**
     * The list may be null; it is passed straight to the base class.
     */
    public SystemNotifyAdapter(@Nullable List<NotificationPage.Notification2> data) {
        super(R.layout.item_rv_system_notify, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NotificationPage.Notification2 item) {
        SystemNotifyItemBinding binding = SystemNotifyItemBinding.bind(helper.itemView);
        binding.tvSystemContent.setText( HtmlUtil.htmlWithClickableLinks(item.content,url->{
            if ("vip".equalsIgnoreCase(url)){
                // The source is stored first, and the screen is started afterward.
                AnalyticsTracker.Holder.INSTANCE.setPendingSource("system_vip");
                VipActivity.startVip(getContext(), "2");
            }
        }));
        // LinkMovementMethod makes the link spans respond to taps; without it the links are drawn
        // but taps do nothing.
        binding.tvSystemContent.setMovementMethod(LinkMovementMethod.getInstance());

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // createTime is read as epoch milliseconds and shown in the default locale and time zone.
        String dateString = dateFormat.format(new Date(item.createTime));
        binding.tvCreateTime.setText(dateString);


    }
}
