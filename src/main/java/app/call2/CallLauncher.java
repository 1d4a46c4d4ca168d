/*
 * Turns an incoming call message into an on-screen call. launchCall forwards to
 * launchStrategyCall, which plays a cached, downloading or streamed video through
 * RobotAutoPlayAVActivity. launchDelayedCall uses launchCallActivity to pick the robot video,
 * audio or video call screen, then schedules a dismiss event. Every launch first reports a QA
 * event when the message's remote extension carries nonzero strategyId and userId. If the call
 * manager says a call is already active, the launch backs off and re-posts the message on EventBus
 * one second later. The in-call flag set here is shared state that later launches read, and on
 * Android 10+ in the background a full-screen notification goes with the activity start.
 */
package app.call2;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.milero.michat.achat.ui.ui.RobotAVActivity;
import com.milero.michat.achat.ui.ui.RobotAutoPlayAVActivity;
import com.milero.michat.agoras.rtm.AgoraCallInstance;
import com.milero.michat.agoras.ui.AgoraAudioActivity;
import com.milero.michat.agoras.ui.AgoraVideoActivity;
import com.netease.nimlib.app.AppForegroundWatcherCompat;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.im.attachment.CallAttachment;
import app.im.attachment.CustomCallAttachment;

import event.CallDismissEvent;

import app.core.AppRuntime;
import bridge.AppBridge;

import lj.DeviceIdProvider;
import app.im.NetworkManager;

import org.greenrobot.eventbus.EventBus;

import call.CallModule;

import java.io.File;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class CallLauncher {

    /**
     * Entry point for custom call messages; it does exactly what launchStrategyCall does.
     */
    public static void launchCall(IMMessage imMessage, String fromAccount, String channelId) {
        launchStrategyCall(imMessage, fromAccount, channelId);
    }

    /**
     * delay is in seconds. The dismiss event for channelId is posted delay*1000 ms after the
     * screen is requested, so 15 gives 15000 ms. The task runs on the Timer's own thread, so the
     * event is posted from there and not from the caller's thread.
     */
    public static void launchDelayedCall(final IMMessage imMessage, final String fromAccount, final String channelType, final String channelId, int delay) {
        launchCallActivity(imMessage, fromAccount, channelType, channelId);
        // 定时关闭呼叫界面或取消通知
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CallDismissEvent(channelId));
            }
        }, delay * 1000);
    }

    public static void launchStrategyCall(final IMMessage imMessage, final String fromAccount, final String channelId) {
        Map<String, Object> remoteExtension = imMessage.getRemoteExtension();
        // The QA report needs both keys present and both values nonzero. A message with only one
        // key, or a zero in either value, is still launched but not reported.
        if (remoteExtension != null && remoteExtension.containsKey("strategyId") && remoteExtension.containsKey("userId")) {
            Integer strategyId = (Integer) remoteExtension.get("strategyId");
            Integer userId = (Integer) remoteExtension.get("userId");
            if (!(strategyId == 0 || userId == 0)) {
                AppBridge.Holder.getInstance().getNavigator().reportQaEvent(imMessage.getUuid(), "receive_cover_video", strategyId, userId);
            }
        }
        // A call is already active. Instead of stacking a second screen, the same message goes
        // back on the event bus one second later, and nothing else in this method runs.
        if (CallModule.CallManager.get().isInCall()) {
            // 延迟1秒后执行响应，使其在其它呼叫后
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    EventBus.getDefault().post(imMessage);
                }
            }, 1000);
            return;
        }

        // 呼叫活动
        final Intent intent = new Intent();
        // The millisecond clock and a random 0-999 are added as numbers before the suffix is
        // appended, so 5000 + 437 gives "5437custom_call". This id goes into the intent extras and
        // the notification text.
        final String requestId = System.currentTimeMillis() + new Random().nextInt(1000) + "custom_call";
        intent.putExtra("invent_requestId", requestId);
        intent.putExtra("invent_channelId", channelId);
        intent.putExtra("invent_fromAccountId", fromAccount);
        intent.putExtra("strategy", true);
        intent.putExtra("strategy_msg", imMessage);
        // SINGLE_TOP reuses an instance of the call screen that is already on top. NEW_TASK is
        // needed because the start comes from the application context, not from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        // 播放自定义文件
        CustomCallAttachment attachment = (CustomCallAttachment) imMessage.getAttachment();

        intent.setClass(AppRuntime.AppRuntimeHolder.getInstance().getContext(), RobotAutoPlayAVActivity.class);
        intent.putExtra("invent_call_received", true); // 是否是 接到的电话
        // The video is looked up under its video id in the SDK video directory, the same place
        // VideoCacheManager moves finished downloads to.
        File file = new File(NetworkManager.ChatSdkInitializer.getInstance().getApi().getVideoDir(), attachment.getVideoId());
        // The signed-in account is captured now so the listener can drop the launch if the user
        // switched accounts before the video was ready.
        String currentAccount = DeviceIdProvider.Session.get().getCurrentUser().getAccount();
        // RobotAutoPlayAVActivity calls this back with the prepared intent. It repeats the busy
        // check because time may have passed while the video was prepared, then marks the call
        // active before starting the screen.
        RobotAutoPlayAVActivity.onIntentListener onIntentListener = new RobotAutoPlayAVActivity.onIntentListener() {
            @Override
            public void onIntent(Intent receivedIntent) {
                if (!TextUtils.equals(currentAccount, DeviceIdProvider.Session.get().getCurrentUser().getAccount())) {
                    return;
                }
                if (CallModule.CallManager.get().isInCall()) {
                    // 延迟1秒后执行响应，使其在其它呼叫后
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(imMessage);
                        }
                    }, 1000);
                    return;
                }

                // The flag is set before the start so that any call arriving in the meantime takes
                // the busy path above.
                CallModule.CallManager.get().setInCall(true);
                // 适配Android10后台弹窗限制
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppForegroundWatcherCompat.isBackground()) {
                    // 后台时发出来电通知
                    if (!AgoraCallInstance.Holder.instance.isCalling()) {
                        // Android 10 and later restrict activity starts from the background. The
                        // notification uses this same intent as its full-screen intent and is
                        // skipped when the call instance reports a call already in progress. Its
                        // id 1025 equals the content PendingIntent request code in
                        // CallNotificationHelper.
                        Notification notification = CallNotificationHelper.buildCallNotification(intent, requestId, fromAccount, String.valueOf(ChannelType.VIDEO.getValue()), channelId);

                        // 获取NotificationManager对象
                        if (AgoraCallInstance.Holder.instance.getNotificationManager() != null) {
                            AgoraCallInstance.Holder.instance.getNotificationManager().notify(1025, notification);
                        }
                    }
                    // The activity start is attempted in both branches; in the background the
                    // notification gives the user a way into the call when the system does not
                    // show the screen.
                    AppRuntime.AppRuntimeHolder.getInstance().getContext().startActivity(intent);
                } else {
                    AppRuntime.AppRuntimeHolder.getInstance().getContext().startActivity(intent);
                }
                // 延迟2秒后执行响应，使其在其它呼叫后
                Timer timer = new Timer();
                // Two seconds after the start, the message itself is posted on EventBus, after the
                // call screen has been launched.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(imMessage);
                    }
                }, 2000);
                // 定时关闭呼叫界面或取消通知
                new Timer().schedule(new TimerTask() {
                    // The dismiss delay is twice the attachment duration, converted to
                    // milliseconds: a 15 s clip gets a CallDismissEvent after 30000 ms.
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new CallDismissEvent(channelId));
                    }
                }, attachment.getDuration()*1000*2);
            }
        };
        // A cached file plays locally. Otherwise the method waits for a download already in
        // flight, and if none is running the video streams from its URL.
        if (file.exists()) {
            RobotAutoPlayAVActivity.StartMeHasFile(fromAccount, intent, file.getAbsolutePath(), attachment.getDuration(), onIntentListener);
        } else {
            if (VideoCacheManager.getInstance().isDownloading(attachment.getVideoId())) {
                // A fresh object serves as the callback key, so this launch can remove its own
                // callback without touching others registered for the same video.
                final Object listener = new Object();
                VideoCacheManager.getInstance().addCallback(attachment.getVideoId(), listener, new VideoCacheManager.DownloadCallback() {
                    @Override
                    public void onDownSuccess() {
                        // 当下载完成时立即移除回调
                        VideoCacheManager.getInstance().removeCallback(attachment.getVideoId(), listener);
                        RobotAutoPlayAVActivity.StartMeHasFile(fromAccount, intent, file.getAbsolutePath(), attachment.getDuration(), onIntentListener);
                    }

                    @Override
                    public void onDownFail() {
                        // 当下载失败时立即移除回调
                        VideoCacheManager.getInstance().removeCallback(attachment.getVideoId(), listener);
                        // When the download fails, playback falls back to streaming from the URL.
                        RobotAutoPlayAVActivity.StartMeNoFile(fromAccount, intent, attachment.getVideoUrl(), attachment.getVideoId(), attachment.getDuration(), onIntentListener);
                    }
                });
            } else {
                RobotAutoPlayAVActivity.StartMeNoFile(fromAccount, intent, attachment.getVideoUrl(), attachment.getVideoId(), attachment.getDuration(), onIntentListener);
            }

        }

    }

    /**
     * Launches the screen for a CallAttachment message. A non-empty video URL selects
     * RobotAVActivity; otherwise the channel type string picks the audio or video screen. The QA
     * event name follows the same split, and an audio call without a video URL is not reported.
     */
    public static void launchCallActivity(final IMMessage imMessage, final String fromAccount, final String channelType, final String channelId) {
        CallAttachment attachment = (CallAttachment) imMessage.getAttachment();
        boolean hasCustomVideoFile = !TextUtils.isEmpty(attachment.getVideoUrl());
        Map<String, Object> remoteExtension = imMessage.getRemoteExtension();
        if (remoteExtension != null && remoteExtension.containsKey("strategyId") && remoteExtension.containsKey("userId")) {
            Integer strategyId = (Integer) remoteExtension.get("strategyId");
            Integer userId = (Integer) remoteExtension.get("userId");
            if (!(strategyId == 0 || userId == 0)) {
                if (hasCustomVideoFile) {
                    AppBridge.Holder.getInstance().getNavigator().reportQaEvent(imMessage.getUuid(), "receive_15S_video", strategyId, userId);
                } else {
                    if (TextUtils.equals(String.valueOf(ChannelType.VIDEO.getValue()), channelType)) {
                        AppBridge.Holder.getInstance().getNavigator().reportQaEvent(imMessage.getUuid(), "receive_normal_video", strategyId, userId);
                    }

                }
            }
        }
        if (CallModule.CallManager.get().isInCall()) {
            // 延迟1秒后执行响应，使其在其它呼叫后
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    EventBus.getDefault().post(imMessage);
                }
            }, 1000);
            return;
        }

        // 呼叫活动
        final Intent intent = new Intent();
        // Same numeric-sum id as in launchStrategyCall.
        final String requestId = System.currentTimeMillis() + new Random().nextInt(1000) + "custom_call";
        intent.putExtra("invent_requestId", requestId);
        intent.putExtra("invent_channelId", channelId);
        intent.putExtra("invent_fromAccountId", fromAccount);
        intent.putExtra("strategy", true);
        intent.putExtra("strategy_msg", imMessage);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        if (hasCustomVideoFile) {
            intent.setClass(AppRuntime.AppRuntimeHolder.getInstance().getContext(), RobotAVActivity.class);
        } else {
            if (TextUtils.equals(String.valueOf(ChannelType.AUDIO.getValue()), channelType)) {
                intent.setClass(AppRuntime.AppRuntimeHolder.getInstance().getContext(), AgoraAudioActivity.class);
            } else {
                intent.setClass(AppRuntime.AppRuntimeHolder.getInstance().getContext(), AgoraVideoActivity.class);
            }

        }

        intent.putExtra("invent_call_received", true);
        if (hasCustomVideoFile) {
            if (TextUtils.equals(String.valueOf(ChannelType.VIDEO.getValue()), channelType)) {

                // As in launchStrategyCall, the account is captured so that a callback arriving
                // after an account switch does nothing.
                String currentAccount = DeviceIdProvider.Session.get().getCurrentUser().getAccount();
                RobotAVActivity.StartMe(fromAccount, intent, attachment.getVideoUrl(), attachment.getContentDuration(), new RobotAVActivity.onIntentListener() {
                    @Override
                    public void onIntent(Intent receivedIntent) {
                        if (!TextUtils.equals(currentAccount, DeviceIdProvider.Session.get().getCurrentUser().getAccount())) {
                            return;
                        }
                        if (CallModule.CallManager.get().isInCall()) {
                            // 延迟1秒后执行响应，使其在其它呼叫后
                            Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(imMessage);
                                }
                            }, 1000);
                            return;
                        }

                        // Same order as the strategy path: busy check, in-call flag, optional
                        // background notification, start, then re-post after 2 s. No dismiss timer
                        // is set here; launchDelayedCall schedules that.
                        CallModule.CallManager.get().setInCall(true);
                        // 适配Android10后台弹窗限制
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppForegroundWatcherCompat.isBackground()) {
                            // 后台时发出来电通知
                            if (!AgoraCallInstance.Holder.instance.isCalling()) {
                                Notification notification = CallNotificationHelper.buildCallNotification(intent, requestId, fromAccount, channelType, channelId);

                                // 获取NotificationManager对象
                                if (AgoraCallInstance.Holder.instance.getNotificationManager() != null) {
                                    AgoraCallInstance.Holder.instance.getNotificationManager().notify(1025, notification);
                                }
                            }
                            AppRuntime.AppRuntimeHolder.getInstance().getContext().startActivity(intent);
                        } else {
                            AppRuntime.AppRuntimeHolder.getInstance().getContext().startActivity(intent);
                        }
                        // 延迟2秒后执行响应，使其在其它呼叫后
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(imMessage);
                            }
                        }, 2000);
                    }
                });


            }
        } else {

            // Without a video the screen starts at once, with the in-call flag set first so
            // concurrent messages take the busy path.
            CallModule.CallManager.get().setInCall(true);
            // 适配Android10后台弹窗限制
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppForegroundWatcherCompat.isBackground()) {
                // 后台时发出来电通知
                if (!AgoraCallInstance.Holder.instance.isCalling()) {
                    // channelType is passed through as received, whereas the strategy path always
                    // passes the video type.
                    Notification notification = CallNotificationHelper.buildCallNotification(intent, requestId, fromAccount, channelType, channelId);

                    // 获取NotificationManager对象
                    if (AgoraCallInstance.Holder.instance.getNotificationManager() != null) {
                        AgoraCallInstance.Holder.instance.getNotificationManager().notify(1025, notification);
                    }
                }
                AppRuntime.AppRuntimeHolder.getInstance().getContext().startActivity(intent);
            } else {
                AppRuntime.AppRuntimeHolder.getInstance().getContext().startActivity(intent);
            }
        }

    }
}
