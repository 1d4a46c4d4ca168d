/*
 * Shows system notifications from a single request for page 1 with up to 50 items, with no further
 * paging. afterInitView creates the presenter and sends the first request. initData binds the
 * page-state view to the list and points its retry button at loadNotifications. The two presenter
 * callbacks switch the page-state view between content, empty and error.
 */
package com.renlera.me.android.base.base5.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import adapter.SystemNoticeAdapter;

import app.binding2.SystemNotificationBinding;

import java.util.List;

import app.model2.NotificationPage;

import navigation.ActivityNavigator;

import app.presenter3.SystemNotificationContract;
import app.presenter3.SystemNotificationPresenterImpl;

import app.request.Dimensions;

public class SystemNotificationActivity extends BaseMvpActivity<SystemNotificationBinding, SystemNotificationContract.SystemNotificationPresenter> implements SystemNotificationContract.SystemNotificationView, View.OnClickListener {
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the back button's id is acted on.
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onNotificationFailed(int errCode, String errMsg) {
        // The code and message are not shown; the retry button calls loadNotifications.
        pageStateView.showError();
    }

    /**
     * The retry path sends the same page-1, 50-item request that afterInitView sends.
     */
    private void loadNotifications() {
        pageStateView.showLoading();
        Dimensions dimensions = new Dimensions();
        dimensions.page = 1;
        dimensions.pageSize = 50;
        presenter.loadNotifications(dimensions);
    }

    public static void start(Context context) {
        ActivityNavigator.launch(context, SystemNotificationActivity.class);
    }

    @Override
    public SystemNotificationBinding createBinding() {
        return SystemNotificationBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        // The instance is not kept here, yet presenter is used in the lines below, and nothing
        // else in this class assigns it.
        new SystemNotificationPresenterImpl(this);
        pageStateView.showLoading();
        Dimensions dimensions = new Dimensions();
        dimensions.page = 1;
        dimensions.pageSize = 50;
        presenter.loadNotifications(dimensions);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.ivBack.setOnClickListener(this);
        pageStateView.bind(binding.rvSystemNotification);
        pageStateView.setOnClickRefreshListener(this::loadNotifications);
    }

    @Override
    public void showNotifications(List<NotificationPage.Notification2> notifications) {
        // Null or empty shows the empty view. Otherwise a new layout manager and adapter are set
        // each time, so a retry replaces the earlier list rather than adding to it.
        if (notifications != null && notifications.size() > 0) {
            binding.rvSystemNotification.setLayoutManager(new LinearLayoutManager(this));
            SystemNoticeAdapter adapter = new SystemNoticeAdapter(notifications);
            binding.rvSystemNotification.setAdapter(adapter);
            pageStateView.showContent();
        } else {
            pageStateView.showEmpty();
        }
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }
}
