/*
 * Builds the incoming-call notification that is posted when a call screen must start while the app
 * is in the background. buildCallNotification wraps the caller's intent as both the tap action and
 * the full-screen intent, and attaches a delete intent from createCancelIntent. Its base builder
 * comes from createChannelBuilder, which on Android 8+ registers a high-importance channel first.
 * The notification manager comes from the call instance holder, so when that returns null no
 * channel is created.
 */
package app.call2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.milero.michat.achat.nertcvideocall.service.NotificationBroadcastReceiver;
import com.milero.michat.agoras.rtm.AgoraCallInstance;

import app.core.AppRuntime;

import app.common2.AppContext;

import androidx.core.app.NotificationCompat;

import ui.R;

public class CallNotificationHelper {

    /**
     * Broadcast sent when the user dismisses the call notification. Request code 0 is shared, so a
     * later call's cancel intent replaces the extras of an earlier one. FLAG_IMMUTABLE is only available
     * from API 23.
     */
    public static PendingIntent createCancelIntent(String requestId, String fromAccount, String channelType, String channelId) {
        // The receiver gets the same request id, channel id and caller extras as the call screen,
        // so the dismissal can be matched to that call.
        Intent receiver = new Intent(AppRuntime.AppRuntimeHolder.getInstance().getContext(), NotificationBroadcastReceiver.class);
        receiver.setAction("notification_cancelled");
        receiver.putExtra("invent_requestId", requestId);
        receiver.putExtra("invent_channelId", channelId);
        receiver.putExtra("invent_fromAccountId", fromAccount);

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                PendingIntent.getBroadcast(AppRuntime.AppRuntimeHolder.getInstance().getContext(), 0, receiver, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
                PendingIntent.getBroadcast(AppRuntime.AppRuntimeHolder.getInstance().getContext(), 0, receiver, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 构建来电通知的Notification对象
     *
     * @param intent    点击通知后启动的Intent
     * @param requestId 请求ID
     * @return Notification对象
     */
    public static Notification buildCallNotification(Intent intent,
                                                     String requestId, String fromAccount, String channelType, String channelId) {
        // Request code 1025 with FLAG_UPDATE_CURRENT means each new call's intent overwrites the
        // extras of the pending intent from the previous call.
        final int mNotificationInCallId = 1025;
        PendingIntent contentIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            contentIntent = PendingIntent.getActivity(AppRuntime.AppRuntimeHolder.getInstance().getContext(), mNotificationInCallId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(AppRuntime.AppRuntimeHolder.getInstance().getContext(), mNotificationInCallId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        String lab = AppContext.getString3(R.string.new_call);
        // The request id prefixes both text and ticker: id "5437custom_call" gives
        // "5437custom_call:" followed by the net_call string.
        String sub = requestId + ":" + AppContext.getString3(R.string.net_call);
        String ticker = requestId + " " + lab;
        NotificationCompat.Builder builder = createChannelBuilder(contentIntent, lab, sub, ticker, R.mipmap.app_launcher, true, true);
        builder.setPriority(2);
        builder.setCategory("call");
        // The same contentIntent serves as the full-screen intent, which the system can launch
        // directly for a high-priority call notification.
        builder.setFullScreenIntent(contentIntent, true);
        builder.setAutoCancel(true);

        builder.setDeleteIntent(createCancelIntent(requestId, fromAccount, channelType, channelId));
        // A custom RemoteViews built from layout_call replaces the default content view.
        builder.setContent(new RemoteViews(AppRuntime.AppRuntimeHolder.getInstance().getContext().getPackageName(), R.layout.layout_call));
        return builder.build();
    }

    /**
     * 创建常规通道通知栏builder
     *
     * @param pendingIntent 点击后响应事件
     * @param lab           标签
     * @param sub           副标签
     * @param ticker        顶部滚动显示的内容
     * @param iconResId     图标
     * @return 通知栏builder
     */
    public static NotificationCompat.Builder createChannelBuilder(PendingIntent pendingIntent, String lab
            , String sub, String ticker, int iconResId, boolean isOngoing, boolean isPriority) {
        String channelId = "milo_channel_id_02";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android keeps a channel's user settings when a channel with an existing id is
            // created again, so this step runs on every build.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "app_call_channel"
                    , NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("");
            // 获取NotificationManager对象
            if (AgoraCallInstance.Holder.instance.getNotificationManager() != null) {
                AgoraCallInstance.Holder.instance.getNotificationManager().createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppRuntime.AppRuntimeHolder.getInstance().getContext(), channelId);
        builder.setContentTitle(lab) // 设置标签
                .setContentText(sub) // 设置子标签
                .setAutoCancel(true)
                .setContentIntent(pendingIntent) // 点击后，跳转
                .setTicker(ticker) // 设置系统弹窗文字的样式
                .setSmallIcon(iconResId); // 设置小图标
        // defaults starts at 4, becomes 6 with isPriority and gains bit 1 with isOngoing;
        // buildCallNotification passes both as true, which gives 7.
        int defaults = 4;
        if (isPriority) defaults = 6;
        defaults = isOngoing ? defaults | 1 : defaults;
        builder.setDefaults(defaults);
        return builder;
    }

}
