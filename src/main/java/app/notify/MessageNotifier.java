/*
 * Singleton notifier that turns incoming chat messages into system notifications. Call init first
 * to obtain the NotificationManager, and call setTargetActivity before any intent is built.
 * observeMessages(true) then hooks a NewMessageObserver into NIM's receive stream, and that
 * observer calls onMessageReceived. That method trims the recorded ids to MAX_NOTIFICATIONS minus
 * one, then hands off to showMessage. showImageNotification posts with an image file as the large
 * icon.
 */
package app.notify;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.RequestBuilder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.core.AppRuntime;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import androidx.core.app.NotificationCompat;
import ui.R;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageNotifier extends MessageNotifier2 {

    @Override
    public void onMessageReceived(IMMessage message, String title, String detail, File file) {
        trimNotifications();
        showMessage(message, title, detail, file);
    }

    public static MessageNotifier getInstance() {
        return MessageNotifier.SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        public static MessageNotifier INSTANCE = new MessageNotifier();

        public static MessageNotifier getInstance() {
            return INSTANCE;
        }
    }

    public static final int MAX_NOTIFICATIONS = 15;
    public int notificationCount;
    /**
     * Ids of posted notifications in the order they were recorded, oldest first; trimming cancels
     * from the front.
     */
    public List<Integer> notificationIds = new ArrayList<>(MAX_NOTIFICATIONS);

    public MessageNotifier() {
        notificationCount = 0;

        lock = new Object();
    }

    /**
     * Must run before anything is posted, trimmed or cancelled, since each of those uses
     * notificationManager.
     */
    public void init(Application application) {
        this.application = application;
        notificationManager = (NotificationManager)
                application.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public Class<?> targetActivityClass;

    /**
     * When set, CallMessageObserver launches calls on every screen, ignoring its suppressed ones;
     * nothing in the app turns it on.
     */
    public boolean globalNotifyEnabled;

    public boolean isGlobalNotifyEnabled() {
        return globalNotifyEnabled;
    }

    public void setTargetActivity(Class<?> targetActivityClass) {
        this.targetActivityClass = targetActivityClass;
    }

    /**
     * 观察接收消息
     */
    public void observeMessages(boolean register) {
        // true registers messageObserver and false unregisters it; the same instance is passed
        // both times.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, register);
    }

    public NewMessageObserver messageObserver = new NewMessageObserver(this);

    /**
     * 清理过多通知
     */
    public final void trimNotifications() {
        // Example: with 15 ids recorded, i starts at 0 and one id is cancelled, leaving 14. With
        // 17 ids, i starts at 2 and the three oldest are cancelled, again leaving 14.
        if (notificationIds.size() >= MAX_NOTIFICATIONS) {
            Iterator<Integer> iterator = notificationIds.iterator();
            int i = notificationIds.size() - MAX_NOTIFICATIONS;
            while (iterator.hasNext() && i >= 0) {
                Integer id = iterator.next();
                notificationManager.cancel(id);
                iterator.remove();
                i--;
            }
        }
    }

    // Builds the notification with the sender's avatar from the file as large icon
    public final void showImageNotification(IMMessage message, String title, String detail, File file) {
        Intent intent = createIntent(message);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from API 23, so older releases pass FLAG_UPDATE_CURRENT
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Using the uuid hash as the request code gives each message its own PendingIntent.
            // With a shared code, FLAG_UPDATE_CURRENT would let a later message overwrite the
            // extras of an earlier notification's intent.
            pendingIntent = PendingIntent.getActivity(application, message.getUuid().hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(application, message.getUuid().hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // title fills both the message and content parameters and detail fills the ticker.
        final NotificationCompat.Builder builder = createBuilder(pendingIntent, title, detail,
                title, R.mipmap.app_launcher, true, true);
        // 0 equals PRIORITY_DEFAULT and "msg" equals the message category.
        builder.setPriority(0);
        builder.setCategory("msg");
        builder.setAutoCancel(true);
        ((RequestBuilder) com.bumptech.glide.Glide.with(AppRuntime.AppRuntimeHolder.getInstance().getContext())
                .asBitmap()
                .load(file)
                .apply(new RequestOptions()
                        .transform(new CenterCrop(),
                                new RoundedCorners(AppRuntime.AppRuntimeHolder.getInstance().dp2px(16.0F))))
                .override(80, 80))
                .into(new CustomTarget<Bitmap>() {
                    // Posting waits for the decoded 80x80 bitmap with a 16 dp corner; a failed load
                    // posts without it.
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // bitmap用于显示
                        builder.setLargeIcon(bitmap);
                        Notification notification = builder.build();
                        // Ids are assigned only when the image load finishes, so notifications are
                        // numbered in completion order, not arrival order.
                        notificationCount += 1;
                        notificationIds.add(notificationCount);
                        notificationManager.notify(notificationCount, notification);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        notificationCount += 1;
                        notificationIds.add(notificationCount);
                        notificationManager.notify(notificationCount, builder.build());
                    }
                });
    }

    /**
     * 取消所有通知
     */
    public void cancelAll() {
        // Cancels all of this app's notifications; notificationIds is not emptied, so later trims
        // still count and cancel those ids.
        notificationManager.cancelAll();
    }

    @Override
    public Intent createIntent(IMMessage message) {
        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(message);
        Intent intent = new Intent();
        intent.setClass(application, targetActivityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages);
        return intent;
    }
}
