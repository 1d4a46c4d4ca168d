/*
 * Shows message cards with a relative time, an icon, HTML title and content, and a details link.
 * Each part is hidden when its source field is empty. Tapping details passes the item's url to
 * PayUrlOpener, with the external flag true only when type equals "external". formatRelativeTime
 * labels times less than one day old as today, up to two days old as yesterday, and anything older
 * with a full date.
 */
package app.ui.list;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import app.common.PayUrlOpener;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.binding2.TeamItemBinding;
import app.common.HtmlUtil;
import mg.GlideImageLoader;
import app.model2.FragmentHomeBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class TeamAdapter extends BaseQuickAdapter<FragmentHomeBinding, BaseViewHolder> {


    public TeamAdapter() {
        super(R.layout.item_team);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FragmentHomeBinding item) {
        TeamItemBinding binding = TeamItemBinding.bind(holder.itemView);

        // time is taken as epoch milliseconds.
        holder.setText(R.id.tv_time, formatRelativeTime(getContext(), item.time));

        // The TOP corner type with 15 rounds only the top corners.
        GlideImageLoader.loadRoundedCornersView(binding.msgIconView, item.icon, 15, RoundedCornersTransformation.CornerType.TOP, -1, -1);

        // Links in the title and content get empty handlers, so tapping them has no effect here.
        binding.titleText.setText(HtmlUtil.htmlWithClickableLinks(item.title, url -> {
        }));
        binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.contentText.setText(HtmlUtil.htmlWithClickableLinks(item.content, url -> {
        }));
        binding.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // The listener captures the current item; rebinding a recycled row replaces it.
        binding.viewDetailsText.setOnClickListener(view -> onActionClick(item, view));
        binding.viewDetailsText.setText(item.viewDetails);

        // Visibility is set both ways on every bind so recycled rows do not keep an earlier state.
        // The details view follows url, not the viewDetails text.
        binding.msgIconView.setVisibility(TextUtils.isEmpty(item.icon) ? View.GONE : View.VISIBLE);
        binding.titleText.setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
        binding.contentText.setVisibility(TextUtils.isEmpty(item.content) ? View.GONE : View.VISIBLE);
        binding.viewDetailsText.setVisibility(TextUtils.isEmpty(item.url) ? View.GONE : View.VISIBLE);

    }

    public static String formatDate(String fmt, long time) {
        // 根据时间戳创建时间，并且格式化
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        Date notificationDate = new Date(time);
        return sdf.format(notificationDate);
    }

    public static String formatRelativeTime(Context context, long timestamp) {
        // 获取当前时间的时间戳
        long currentTime = new Date().getTime();

        // 当前时间与给定时间戳之间的毫秒数差
        long differenceInMillis = currentTime - timestamp;

        // 一天的毫秒数常量
        long oneDayInMillis = 24 * 60 * 60 * 1000;

        // 判断时间差是否小于一天
        if (differenceInMillis < oneDayInMillis) {
            return context.getString(R.string.Today_time, formatDate("HH:mm", timestamp));
        } else if (differenceInMillis <= 2 * oneDayInMillis) {
            return context.getString(R.string.Yesterday_time, formatDate("HH:mm", timestamp));
        } else {
            return formatDate("yyyy-MM-dd HH:mm", timestamp);
        }
    }


    private void onActionClick(FragmentHomeBinding team, View v) {
        String url = team.url;
        String source = team.type;

        // TextUtils.equals accepts null, so a null type gives false.
        PayUrlOpener.openPayUrl(getContext(), url, TextUtils.equals("external", source));
    }
}
