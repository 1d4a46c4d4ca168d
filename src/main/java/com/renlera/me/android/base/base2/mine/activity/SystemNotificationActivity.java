/*
 * Shows system notifications fetched in a single request for page 1 with up to 50 items, with no
 * paging or pull-to-refresh. loadNotifications puts the page-state view into loading and asks the
 * presenter. The result fills the list, or shows the empty state, or shows the error state, whose
 * refresh tap reruns the same request.
 */
package com.renlera.me.android.base.base2.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.util.List;

import app.request.Dimensions;

import app.binding2.SystemNotificationBinding;

import app.model2.NotificationPage;

import app.vip.adapter.SystemNotifyAdapter;

import app.presenter6.SystemNotificationContract;
import app.presenter6.SystemNotificationPresenter;

/**
 * 系统通知 Activity
 */
public class SystemNotificationActivity extends BaseMvpActivity<SystemNotificationBinding, SystemNotificationContract.Presenter>
        implements SystemNotificationContract.View2, View.OnClickListener {
    public static void start(Context context) {
        ActivityNavigator.start(context, SystemNotificationActivity.class);
    }

    @Override
    public SystemNotificationBinding createBinding() {
        return SystemNotificationBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        binding.ivBack.setOnClickListener(this);

        pageStateView.bindContentView(binding.rvSystemNotification);
        // The page-state view's refresh tap reruns the same single-page request.
        pageStateView.setOnClickRefreshListener(this::loadNotifications);
    }

    @Override
    public void showNotifications(List<NotificationPage.Notification2> notifications) {
        if (notifications != null && notifications.size() > 0) {
            // Each successful load installs a new layout manager and an adapter built on the
            // returned list, replacing any earlier one.
            binding.rvSystemNotification.setLayoutManager(new LinearLayoutManager(this));
            SystemNotifyAdapter adapter = new SystemNotifyAdapter(notifications);
            binding.rvSystemNotification.setAdapter(adapter);
            pageStateView.showContent();
        } else {
            // A null or empty result shows the empty state instead of a list.
            pageStateView.showEmpty();
        }
    }

    @Override
    public void onNotificationFailed(int errcode, String errmsg) {
        pageStateView.showError();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void afterInitView() {
        // The presenter is built before the first load, which loadNotifications calls through it.
        new SystemNotificationPresenter(this);
        loadNotifications();
    }

    private void loadNotifications() {
        pageStateView.showLoading();
        Dimensions requestData = new Dimensions();
        // Only the first 50 notifications are ever requested.
        requestData.page = 1;
        requestData.pageSize = 50;
        presenter.loadNotifications(requestData);
    }
}
