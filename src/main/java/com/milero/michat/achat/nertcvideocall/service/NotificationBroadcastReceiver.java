/*
 * Turns the dismissal of a call notification into a rejection of the call invite. onReceive copies
 * the invite identifiers from the intent extras into the public fields. For the
 * "notification_cancelled" action, sendCancelInvite reads them back to build the invite
 * parameters.
 */
package com.milero.michat.achat.nertcvideocall.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.call.CallStartRequest;

import com.milero.michat.agoras.rtm.AgoraRTCCallImpl;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;

import util.JsonUtil;

/**
 * 广播接收器
 * <p> 用于接收Notification的广播事件
 */

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    /**
     * Each onReceive overwrites these, so they hold the last broadcast's values, or null where an
     * extra was absent.
     */
    public String requestId;
    public String channelId;
    public String fromAccountId;
    public String fromRaccId;

    /**
     * 发送取消接听邀请
     */
    public final void sendCancelInvite() {
        // 调用拒绝邀请接口
        AgoraRTCCallImpl impl = AgoraRTCCallImpl.getInstance();

        // Nothing is sent unless all three identifiers are present; fromRaccId is not checked
        // because it only goes into the custom info.
        if (!TextUtils.isEmpty(requestId)
                && !TextUtils.isEmpty(channelId)
                && !TextUtils.isEmpty(fromAccountId)) {
            InviteParamBuilder builder = new InviteParamBuilder(channelId, fromAccountId, requestId);
            builder.customInfo(JsonUtil.toJson(new CallStartRequest(fromRaccId)));
            impl.rejectInvite2(builder, true, null);
        }

    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        requestId = intent.getStringExtra("invent_requestId");
        channelId = intent.getStringExtra("invent_channelId");
        fromAccountId = intent.getStringExtra("invent_fromAccountId");
        fromRaccId = intent.getStringExtra("invent_from_raccid");

        if (action.equals("notification_cancelled")) {
            // 通知被取消
            sendCancelInvite();
        }
    }
}
