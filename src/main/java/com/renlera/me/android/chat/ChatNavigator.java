package com.renlera.me.android.chat;

import android.app.Activity;
import android.content.Context;

import com.renlera.me.android.home.activity.PersonalInfoActivity;
import com.renlera.me.android.mine.activity.DiamondsActivity;
import com.renlera.me.android.mine.activity.VipActivity;

import analytics.AnalyticsTracker;
import bridge.Navigator;

/**
 * The app's side of the chat module's Navigator: its VIP, diamonds and profile screens and its
 * analytics.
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
     * The app takes no action of its own when a call connects.
     */
    @Override
    public void onCallConnected(Activity activity) {
    }
}
