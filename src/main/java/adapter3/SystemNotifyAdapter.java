/*
 * Renders system notification rows, each with HTML content containing clickable links and a
 * creation time. Link taps come back through an HtmlUtil listener. Only a url equal to "vip",
 * ignoring case, opens VipActivity with from type "2"; other urls do nothing here.
 */
package adapter3;

import android.text.method.LinkMovementMethod;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base7.mine.activity.VipActivity;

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
    public void convert(BaseViewHolder holder, NotificationPage.Notification2 item) {
        SystemNotifyItemBinding binding = SystemNotifyItemBinding.bind(holder.itemView);
        binding.tvSystemContent.setText(HtmlUtil.htmlWithClickableLinks(item.content, new HtmlUtil.UrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                if("vip".equalsIgnoreCase(url)){
                    VipActivity.startWithFromType(getContext(), "2");
                }
            }
        }));
        // Without LinkMovementMethod, the link spans from HtmlUtil would display but would not
        // respond to taps.
        binding.tvSystemContent.setMovementMethod(LinkMovementMethod.getInstance());
        // time is read as epoch milliseconds. For example, 1000 shows 1970-01-01 00:00:01 when the
        // device zone is UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd "
                + "HH:mm:ss",
                Locale.getDefault());
        binding.tvCreateTime.setText(sdf.format(new Date(item.time)));
    }

}
