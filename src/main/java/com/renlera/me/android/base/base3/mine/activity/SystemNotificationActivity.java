/*
 * Shows the system notifications in a single list. It asks the presenter for page 1 with up to 50
 * items, with no further paging. The page state view shows loading, empty or error, and its retry
 * click repeats the same request.
 */
package com.renlera.me.android.base.base3.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import navigation.ActivityNavigator;

import app.adapter8.SystemNotifyAdapter;
import app.binding2.SystemNotificationBinding;
import app.model2.NotificationPage;
import app.presenter.SystemNotificationContract;
import app.presenter.SystemNotificationPresenter;
import app.request.Dimensions;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.util.List;

public class SystemNotificationActivity extends BaseMvpActivity<SystemNotificationBinding, SystemNotificationContract.Presenter> implements SystemNotificationContract.View2, View.OnClickListener {
    public static void start(Context context) {
        ActivityNavigator.start(context,SystemNotificationActivity.class);
    }

    @Override
    public SystemNotificationBinding createBinding() {
        return SystemNotificationBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void afterInitView() {
        // The presenter is constructed before the request below is sent through it.
        new SystemNotificationPresenter(this);
        pageStateView.showLoading();
        Dimensions dimensions = new Dimensions();
        // Only the first 50 notifications are ever requested, both here and on retry.
        dimensions.page = 1;
        dimensions.pageSize = 50;
        presenter.getSystemNotifications(dimensions);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.ivBack.setOnClickListener(this);
        // 初始化状态视图
        pageStateView.attach(binding.rvSystemNotification);
        pageStateView.setOnClickRefreshListener(this::loadNotifications);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }


    @Override
    public void onNotificationsFailed(int index, String errorMsg) {
        pageStateView.showError();
    }

    private void loadNotifications() {
        pageStateView.showLoading();

        Dimensions dimensions = new Dimensions();
        dimensions.page = 1;
        dimensions.pageSize = 50;
        presenter.getSystemNotifications(dimensions);
    }

    /**
     * Each successful load sets a new layout manager and adapter, replacing the whole list. A null
     * or empty list shows the empty state instead.
     */
    @Override
    public void onNotificationsLoaded(List<NotificationPage.Notification2> list) {
        if (list != null && list.size() > 0) {
            binding.rvSystemNotification.setLayoutManager(new LinearLayoutManager(this));
            SystemNotifyAdapter mAdapter = new SystemNotifyAdapter(list);
            binding.rvSystemNotification.setAdapter(mAdapter);
            pageStateView.showContent();
        } else {
            pageStateView.showEmpty();
        }

    }
}
