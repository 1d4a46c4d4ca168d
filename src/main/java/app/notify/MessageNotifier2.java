/*
 * Turns an incoming chat message into either a system notification or an in-app banner, depending
 * on the inherited inForeground flag that showMessage checks. In the background,
 * showSystemNotification gets a builder from createForegroundBuilder and fills a RemoteViews
 * layout chosen from the theme background. It posts the notification from a Glide callback once
 * the portrait loads or fails. In the foreground, alerts are muted unless the current activity is
 * excluded. A status check with a callback then decides whether showInAppView adds a banner to the
 * activity's content frame, throttled by lastNotifyTime and MIN_INTERVAL_MS. Banners leave after
 * DISMISS_DELAY_MS through mainHandler, or on tap through NotificationClickListener.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import kj.AlertMuter;
import app.core.AppRuntime;
import kj.ColorUtils;

import app.im.VipCallback;
import app.im.SystemMessageModule;

import app.binding.FloatNotificationBinding;

import app.common.StatusBarUtils;

import androidx.core.app.NotificationCompat;

import ui.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public abstract class MessageNotifier2 extends BaseNotificationManager {
    /**
     * Banner lifetime in milliseconds before the delayed removal scheduled in showInAppView runs.
     */
    public static final int DISMISS_DELAY_MS = 5000;
    /**
     * Used as the id of the channel createForegroundBuilder registers, which gets MSG_CHANNEL_ID
     * as its visible name and APP_LABEL as its description.
     */
    public static String CALL_CHANNEL_ID = "FindU_Call_Channel";
    public static String MSG_CHANNEL_ID = "FindU_Msg_Channel";
    public static String APP_LABEL = "FindU";

    /**
     * Activity classes on which no banner is shown, matched by exact class, so subclasses do not
     * match. Apart from TalkActivity, a match also stops muteAlertsIfForeground from muting.
     */
    public List<Class<?>> excludedActivities = new ArrayList<>();
    public Class<?> targetActivity;
    /**
     * Bound to the main looper, so both the timed dismissal and the click-triggered removal touch
     * views on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Time in ms of the last message that reached the throttle check; starting at 0 lets the first
     * message pass it.
     */
    public long lastNotifyTime = 0L;
    /**
     * Minimum gap in ms between banners, measured from the previous message that reached the check
     * rather than the previous banner shown.
     */
    public static final int MIN_INTERVAL_MS = 15000;

    /**
     * Id and name of the channel createBuilder registers, at default importance.
     */
    public static String LEGACY_MSG_CHANNEL_ID = "msg_notification_008_findu";
    public static String LEGACY_MSG_CHANNEL_NAME = "in_message_008_findu";
    public static String MSG_CHANNEL_DESCRIPTION = "Message";


    @Override
    public NotificationCompat.Builder createBuilder(PendingIntent pendingIntent, String title, String text, String tickerText, int number, boolean isPlaysound, boolean isVibrator) {
        // Channels exist only from API 26. Registering an existing id again does not change its
        // importance, so editing IMPORTANCE_DEFAULT only affects installs that have not created
        // the channel yet.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(LEGACY_MSG_CHANNEL_ID, LEGACY_MSG_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(MSG_CHANNEL_DESCRIPTION);
            if (this.notificationManager != null) {
                this.notificationManager.createNotificationChannel(channel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.application, LEGACY_MSG_CHANNEL_ID);
        // number is passed to setSmallIcon, so callers must pass a drawable resource id.
        builder.setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setTicker(tickerText)
                .setSmallIcon(number);

        // Lights are always requested and the other two flags are ORed in; for example isVibrator
        // true and isPlaysound false gives LIGHTS|VIBRATE. From API 26 the channel settings decide
        // instead.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (isVibrator) defaults |= Notification.DEFAULT_VIBRATE;
        if (isPlaysound) defaults |= Notification.DEFAULT_SOUND;
        builder.setDefaults(defaults);

        return builder;
    }

    /**
     * Uses the high-importance channel with vibration, lights and the default notification sound.
     * Below API 26, setDefaults(-1), which is Notification.DEFAULT_ALL, requests the same.
     */
    @Override
    public NotificationCompat.Builder createForegroundBuilder(PendingIntent pendingIntent, String title, String text, String tickerText, int number, boolean isVibrator, boolean isPlaysound) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CALL_CHANNEL_ID, MSG_CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(APP_LABEL);
            channel.enableVibration(true);  // 设置是否启用震动
            channel.enableLights(true);  // 设置是否启用LED灯光
            Uri tone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            channel.setSound(tone, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            if (this.notificationManager != null) {
                this.notificationManager.createNotificationChannel(channel);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.application, CALL_CHANNEL_ID);
        builder.setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setDefaults(-1)
                .setContentIntent(pendingIntent)
                .setTicker(tickerText)
                .setSmallIcon(number);
        return builder;
    }

    @Override
    public void showMessage(final IMMessage message, final String title, final String content, final File portrait) {
        // In the background the message becomes a system notification. In the foreground alerts
        // are muted and an in-app banner may follow.
        if (!this.inForeground) {
            showSystemNotification(message, title, content, portrait);
        } else {
            // Muting happens before the status check, so it also applies when the check later
            // blocks the banner or onFailed fires.
            muteAlertsIfForeground();
            // A fresh random UUID goes with each check. Only a result of 1 stops the banner; any
            // other value continues to the throttle.
            SystemMessageModule.ContactStore.getInstance().checkVip(UUID.randomUUID().toString(), MessageNotifier2.class.getSimpleName(), new VipCallback() {
                @Override
                public void onResult(int mediaStatus) {
                    // Returns before lastNotifyTime is updated, so such messages do not restart
                    // the throttle window.
                    if (mediaStatus == 1) return;

                    // 间隔内再次到达的消息不弹出，但仍刷新时间
                    long current = System.currentTimeMillis();
                    // Example: messages at 0, 5000 and 18000 ms. The first shows; the second is
                    // dropped but moves lastNotifyTime to 5000; the third has a gap of 13000,
                    // below 15000, so it is dropped too. A steady stream with gaps under 15 s
                    // shows only its first banner.
                    if (current - lastNotifyTime >= MIN_INTERVAL_MS) {
                        // These early returns skip the timestamp update below, so a message
                        // blocked by a missing, destroyed or excluded activity does not extend the
                        // quiet window.
                        if (currentActivity == null || currentActivity.isDestroyed()) return;

                        // 判断是否是要过滤的页面
                        for (Class<?> excludedActivity : excludedActivities) {
                            // TalkActivity is not skipped here as it is in muteAlertsIfForeground,
                            // so if it is listed it is muted but gets no banner.
                            if (excludedActivity == currentActivity.getClass()) return;
                        }

                        showInAppView(message, title, content, portrait);
                    }
                    lastNotifyTime = current;
                }

                @Override
                public void onFailed() {
                }
            });

        }

    }

    /**
     * Sets both mute flags on the AlertMuter singleton only when a live activity is showing and it
     * is not an excluded one; with no activity or a destroyed one, nothing changes.
     */
    public final void muteAlertsIfForeground() {
        if (currentActivity != null && !currentActivity.isDestroyed()) {
            for (Class<?> excludedActivity : excludedActivities) {
                // TalkActivity 不算作过滤页面
                if (excludedActivity == TalkActivity.class) continue;
                if (excludedActivity == currentActivity.getClass()) return;
            }
            AlertMuter.instance().setSoundMuted(true);
            AlertMuter.instance().setVibrationMuted(true);
        }
    }


    /**
     * Appends the classes; duplicates are kept and only make the match loops longer.
     */
    public void addExcludedActivities(Class<?>... activities) {
        List<Class<?>> actList = Arrays.asList(activities);
        excludedActivities.addAll(actList);
    }


    public void setTargetActivity(Class<?> targetActivity) {
        this.targetActivity = targetActivity;
    }


    public final void showSystemNotification(IMMessage message, String title, String content, File portrait) {
        // createIntent is inherited; the banner click builds its intent the same way.
        Intent intent = createIntent(message);

        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from API 23, and newer versions reject pending intents that
        // declare no mutability flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // NOTIFICATION_ID serves as the request code, so each posted notification gets its own
            // PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras of one with a matching code.
            pendingIntent = PendingIntent.getActivity(application, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(application, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The title doubles as ticker text, and the launcher mipmap is the small icon.
        NotificationCompat.Builder builder = createForegroundBuilder(pendingIntent, title, content, title, R.mipmap.app_launcher, true, true);
        // 设置紧急程度
        builder.setPriority(2);
        // 设置分类
        builder.setCategory("msg");
        builder.setAutoCancel(true);


        // 判断是黑色还是白色
        TypedArray a = AppRuntime.AppRuntimeHolder.getInstance().getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        int bgColor = a.getColor(0, Color.parseColor("#000000"));
        a.recycle();

        // A background similar to black selects the layout whose name ends in white; any other
        // background selects the one ending in black.
        final int layoutType = ColorUtils.isSimilarColor(Color.BLACK, bgColor) ? R.layout.layout_float_notification_in_app_white : R.layout.layout_float_notification_in_app_black;


        final RemoteViews views = new RemoteViews(this.application.getPackageName(), layoutType);
        views.setTextViewText(R.id.tv_float_title, title);
        views.setTextViewText(R.id.tv_float_content, content);


        // The portrait is center-cropped, rounded with a 16 dp radius and decoded at 80x80 px.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CenterCrop(),
                        new RoundedCorners(AppRuntime.AppRuntimeHolder.getInstance().dp2px(16.0F)));

        // 使用 Glide 加载头像
        com.bumptech.glide.Glide.with(AppRuntime.AppRuntimeHolder.getInstance().getContext())
                .asBitmap()
                .load(portrait)
                .apply(requestOptions)
                .override(80, 80)

                .into(new CustomTarget<Bitmap>() {


                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The notification is posted once the portrait bitmap arrives. If loading
                        // fails, it is posted without the portrait.
                        views.setImageViewBitmap(R.id.iv_float_portrait, resource);
                        builder.setContent(views);

                        // The id is incremented after posting so the next message creates a new
                        // notification instead of replacing this one; the pending intent above
                        // used the same pre-increment value.
                        Notification notification = builder.build();
                        notificationManager.notify(NOTIFICATION_ID, notification);
                        NOTIFICATION_ID += 1;

                    }

                    // The target keeps no reference to the bitmap, so there is nothing to clear.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Same post as onResourceReady minus the portrait, so a file that cannot
                        // be loaded still yields a notification with title and content.
                        builder.setContent(views);
                        notificationManager.notify(NOTIFICATION_ID, builder.build());
                        NOTIFICATION_ID += 1;
                    }
                });


    }


    // 展示App内部的相关View
    public final void showInAppView(final IMMessage message, String character, String content, File portrait) {
        // Banner creation is serialized on the inherited lock; the delayed removal runs later,
        // outside it.
        synchronized (lock) {
            LayoutInflater inflater = LayoutInflater.from(currentActivity);

            // android.R.id.content is the activity's content FrameLayout, so the banner overlays
            // the activity's own views.
            final FrameLayout layout = (FrameLayout) currentActivity.findViewById(android.R.id.content);

            // With attachToRoot false, the root still gets FrameLayout.LayoutParams generated by
            // the parent, which the cast below relies on.
            final FloatNotificationBinding binding = FloatNotificationBinding.inflate(inflater,
                    layout,
                    false);

            binding.tvFloatContent.setText(content);
            binding.tvFloatTitle.setText(character);

            com.bumptech.glide.Glide.with(AppRuntime.AppRuntimeHolder.getInstance().getContext())
                    .asBitmap()
                    .load(portrait)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(),
                                    new RoundedCorners(AppRuntime.AppRuntimeHolder.getInstance().dp2px(16.0F))))
                    .override(80, 80)
                    .into(binding.ivFloatPortrait);

            // 给根布局设置点击事件，移除自己，并跳转
            binding.rootView.setOnClickListener(new NotificationClickListener(this, message, layout, binding));

            // 添加自己到 找个相对顶部的位置
            layout.addView(binding.rootView);

            // 手动定位并展示，如果超过了状态栏范围，再手动往下移动
            // 获取root的位置
            final int[] location = new int[2];
            // A y of 0 means the content frame starts at the screen's top edge, under the status
            // bar, so the banner needs its own top margin.
            layout.getLocationOnScreen(location);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.rootView.getLayoutParams();
            // 1 is Gravity.CENTER_HORIZONTAL; with no vertical gravity, the banner sits at the top
            // of the frame.
            params.gravity = 1;

            // 如果获取到的数字为0
            if (location[1] == 0) {
                // If StatusBarUtils reports 0, 35 dp is used instead.
                int naturalTop = StatusBarUtils.getStatusBarHeight(currentActivity);
                if (naturalTop == 0) {
                    naturalTop = AppRuntime.AppRuntimeHolder.getInstance().dp2px(35.0F);
                }
                // Set only when y is 0; otherwise topMargin keeps the value the layout inflated
                // with.
                params.topMargin = naturalTop;
            }
            // 增加偏移量
            params.leftMargin = 20;
            params.rightMargin = 20;

            binding.rootView.setLayoutParams(params);


            // The runnable keeps the binding and frame alive until it runs. Failures to hide or
            // remove, such as after a click already removed the banner, are ignored.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        binding.rootView.setVisibility(View.GONE);
                        layout.removeView(binding.rootView);
                    } catch (Exception ignore) {
                    }
                }

            }, DISMISS_DELAY_MS);

        }
    }

}
