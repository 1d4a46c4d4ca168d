/*
 * Shows system notifications as rows of HTML content with tappable links and a creation timestamp.
 * A link whose target is "vip" opens the VIP screen from the adapter's context.
 */
package app.adapter4;

import android.text.method.LinkMovementMethod;

import androidx.annotation.Nullable;

import app.binding2.SystemNotifyItemBinding;
import app.common.HtmlUtil;
import app.model2.NotificationPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base6.mine.activity.VipActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SystemNotifyAdapter extends BaseQuickAdapter<NotificationPage.Notification2, BaseViewHolder> {

    public SystemNotifyAdapter(@Nullable List<NotificationPage.Notification2> data) {
        super(R.layout.item_rv_system_notify, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NotificationPage.Notification2 item) {
        SystemNotifyItemBinding binding = SystemNotifyItemBinding.bind(helper.itemView);
        // HtmlUtil turns the content into text with clickable spans. The listener reacts only to
        // the target "vip", compared without case, and starts VipActivity with "2"; other links do
        // nothing here.
        binding.tvSystemContent.setText(HtmlUtil.htmlWithClickableLinks(item.content, new HtmlUtil.UrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                if ("vip".equalsIgnoreCase(url)) {
                    VipActivity.start(getContext(), "2");
                }
            }
        }));
        // Without LinkMovementMethod, the clickable spans in the text would not respond to taps.
        binding.tvSystemContent.setMovementMethod(LinkMovementMethod.getInstance());
        // createTime is read as epoch milliseconds and shown in year-month-day order in the device
        // locale.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        binding.tvCreateTime.setText(dateFormat.format(new Date(item.createTime)));
    }
}
