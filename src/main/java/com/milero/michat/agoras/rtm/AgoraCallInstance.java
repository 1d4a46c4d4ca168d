package com.milero.michat.agoras.rtm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.call.CallStartRequest;
import app.call2.CallNotificationHelper;

import calling.IncomingCallNotifier;

import com.milero.michat.agoras.ui.AgoraAudioActivity;
import com.milero.michat.agoras.ui.AgoraVideoActivity;
import com.netease.nimlib.app.AppForegroundWatcherCompat;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;

import util.JsonUtil;

import rtc.RtcEventListener;

/**
 * The callee side of real calls: once attached (AgoraRTCCallImpl.initRtcEngine), every invite the
 * signalling delivers opens the audio or video call screen in its incoming mode, and while the app
 * is in the background it also posts the incoming-call notification.
 */
public class AgoraCallInstance {

    public static class Holder {
        public static final AgoraCallInstance instance = new AgoraCallInstance();
    }

    public static class AgoraCallHolder {
        public static final AgoraCallInstance INSTANCE = Holder.instance;

        /** State shared by the call screens for the call on screen. */
        public static class AgoraCallManager {
            /** Set once the user granted the overlay permission asked for by the minimise button. */
            public static volatile boolean smallScreenEnabled;

            public static void reset() {
                smallScreenEnabled = false;
            }

            public static void setSmallScreenEnabled(boolean enabled) {
                smallScreenEnabled = enabled;
            }
        }
    }

    private Context context;
    private NotificationManager notificationManager;

    private final RtcEventListener inviteListener = new RtcEventListener() {
        @Override
        public void onInvited(InvitedEvent event) {
            showIncomingCall(event);
        }
    };

    public void attach(Context context) {
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        AgoraRTCCallImpl.getInstance().addCallListener(inviteListener);
    }

    /** Whether a real call is ringing or connected. */
    public boolean isCalling() {
        return AgoraRTCCallImpl.callStatus != AgoraRTCCallImpl.STATUS_IDLE;
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    /** Opens the call screen with the invite, as a tap on the invite's push notification would. */
    public final void showIncomingCall(InvitedEvent event) {
        CallStartRequest request = JsonUtil.fromJson(event.getCustomInfo(), CallStartRequest.class);
        ChannelType type = event.getChannelBaseInfo().getType();
        String channelId = event.getChannelBaseInfo().getChannelId();
        Intent intent = new Intent(context, type == ChannelType.AUDIO ? AgoraAudioActivity.class : AgoraVideoActivity.class);
        intent.putExtra("invent_channelId", channelId);
        intent.putExtra("invent_fromAccountId", event.getFromAccountId());
        intent.putExtra("invent_requestId", event.getRequestId());
        intent.putExtra("invent_call_received", true);
        intent.putExtra("rtc_channel_name", request.channelName);
        intent.putExtra("invent_from_raccid", request.rAccId);
        intent.putExtra("other_side_user_id", request.callerUserId);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (AppForegroundWatcherCompat.isBackground() && notificationManager != null) {
            Notification notification = CallNotificationHelper.buildCallNotification(intent, event.getRequestId(),
                    event.getFromAccountId(), String.valueOf(type.getValue()), channelId);
            notificationManager.notify(IncomingCallNotifier.NOTIFICATION_ID, notification);
        }
        context.startActivity(intent);
    }
}
