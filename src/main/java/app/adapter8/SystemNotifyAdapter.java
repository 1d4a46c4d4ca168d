/*
 * Shows system notifications as HTML text with tappable links and a creation timestamp. Tapping a
 * link whose key is "vip" opens the VIP screen.
 */
package app.adapter8;

import android.text.method.LinkMovementMethod;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base3.mine.activity.VipActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.binding2.SystemNotifyItemBinding;

import app.common.HtmlUtil;

import app.model2.NotificationPage;

public class SystemNotifyAdapter extends BaseQuickAdapter<NotificationPage.Notification2, BaseViewHolder> {

    public SystemNotifyAdapter(@Nullable List<NotificationPage.Notification2> data) {
        super(R.layout.item_rv_system_notify, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, NotificationPage.Notification2 item) {
        SystemNotifyItemBinding binding = SystemNotifyItemBinding.bind(baseViewHolder.itemView);

        // The listener ignores every key except "vip", matched without regard to case, which
        // starts VipActivity with the argument "2".
        CharSequence charSequence = HtmlUtil.htmlWithClickableLinks(item.content, new HtmlUtil.UrlClickListener() {
            @Override
            public void onUrlClick(String urlKey) {
                if ("vip".equalsIgnoreCase(urlKey)) {
                    VipActivity.start(getContext(), "2");
                }
            }
        });
        binding.tvSystemContent.setText(charSequence);
        // LinkMovementMethod is what lets taps reach the clickable spans in the converted text;
        // without it the links render but do not respond.
        binding.tvSystemContent.setMovementMethod(LinkMovementMethod.getInstance());

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // createTime is read as milliseconds since the epoch and shown in the device's default
        // time zone.
        binding.tvCreateTime.setText(formatter.format(new Date(item.createTime)));
    }
}
