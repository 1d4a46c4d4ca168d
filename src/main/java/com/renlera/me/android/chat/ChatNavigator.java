package com.renlera.me.android.chat;

import android.app.Activity;
import android.content.Context;

import com.renlera.me.android.home.activity.PersonalInfoActivity;
import com.renlera.me.android.mine.activity.DiamondsActivity;
import com.renlera.me.android.mine.activity.VipActivity;
import com.renlera.me.android.relation.activity.CommentUserActivity;
import com.milero.michat.agoras.ui.AgoraAudioActivity;
import com.milero.michat.agoras.ui.AgoraVideoActivity;

import analytics.AnalyticsTracker;
import bridge.Navigator;

/**
 * The app's side of the chat module's Navigator: its VIP, diamonds, profile and call rating screens
 * and its analytics.
 */
public class ChatNavigator implements Navigator {

    @Override
    public void openVip(Context context, String from) {
        VipActivity.startVip(context, from);
    }

    @Override
    public void setVipSource(String source) {
        AnalyticsTracker.getInstance().setPendingSource(source);
    }

    @Override
    public void openRecharge(Context context) {
        DiamondsActivity.start(context);
    }

    @Override
    public void openUserInfo(Context context, String userId, long id) {
        PersonalInfoActivity.start(context, userId, id);
    }

    /**
     * The block and report options are on the partner's profile page.
     */
    @Override
    public void openUserOptions(Context context, String userId) {
        PersonalInfoActivity.start(context, userId, 0);
    }

    @Override
    public void reportQaEvent(String uuid, String event, int strategyId, int userId) {
        AnalyticsTracker.getInstance().trackWithId(uuid, event, strategyId, userId);
    }

    @Override
    public void onEvent(String event) {
        AnalyticsTracker.getInstance().trackEvent(event);
    }

    /**
     * The IM account of the other side of the call that connected last: the user its rating page rates.
     */
    private String callPeer;

    @Override
    public void onCallConnected(Activity activity) {
        if (activity instanceof AgoraAudioActivity) {
            AgoraAudioActivity call = (AgoraAudioActivity) activity;
            callPeer = call.callReceived ? call.fromAccountId : call.callUser.imAccid;
            return;
        }
        AgoraVideoActivity call = (AgoraVideoActivity) activity;
        callPeer = call.callReceived ? call.fromAccountId : call.callUser.imAccid;
    }

    /**
     * The app's rating screen takes the chat module's page's place, for the peer of the call.
     */
    @Override
    public void register(Activity activity) {
        CommentUserActivity.start(activity, callPeer, 1);
        activity.finish();
    }
}
