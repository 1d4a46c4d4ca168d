/*
 * Shows system notifications as a single list of at most 50 items from page 1. afterInitView
 * creates the presenter and requests the list. The result replaces the page-state cover with
 * content, the empty state or the error state, and the retry action reruns the same request.
 */
package com.renlera.me.android.base.base6.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter4.SystemNotifyAdapter;
import app.binding2.SystemNotificationBinding;
import app.model2.NotificationPage;
import app.request.Dimensions;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.util.List;

import presenter2.NotificationContract;
import presenter2.NotificationPresenterImpl;

public class SystemNotificationActivity extends BaseMvpActivity<SystemNotificationBinding, NotificationContract.NotificationPresenter> implements View.OnClickListener, NotificationContract.NotificationView {

    public static void start(Context context) {
        ActivityNavigator.open(context, SystemNotificationActivity.class);
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public SystemNotificationBinding createBinding() {
        return SystemNotificationBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.ivBack.setOnClickListener(this);
        // Attached before the first load so its loading, empty and error states cover the list.
        pageStateView.attachTo(binding.rvSystemNotification);
        pageStateView.setOnClickRefreshListener(this::loadNotifications);
    }

    @Override
    public void afterInitView() {
        new NotificationPresenterImpl(this);
        loadNotifications();
    }

    /**
     * Always page 1 with size 50; no further pages are requested.
     */
    private void loadNotifications() {
        pageStateView.showLoading();
        Dimensions dimensions = new Dimensions();
        dimensions.page = 1;
        dimensions.pageSize = 50;
        presenter.loadNotifications(dimensions);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void showNotifications(List<NotificationPage.Notification2> data) {
        // A fresh layout manager and adapter are set on every non-empty result, replacing whatever
        // an earlier load left.
        if (data != null && data.size() > 0) {
            binding.rvSystemNotification.setLayoutManager(new LinearLayoutManager(this));
            SystemNotifyAdapter systemNotifyAdapter = new SystemNotifyAdapter(data);
            binding.rvSystemNotification.setAdapter(systemNotifyAdapter);
            pageStateView.showContent();
        } else {
            // Null and empty lists both show the empty state.
            pageStateView.showEmpty();
        }
    }

    @Override
    public void onNotificationError(int statusCode, String message) {
        // Status code and message are not shown; the error state offers the retry, which calls
        // loadNotifications.
        pageStateView.showError();
    }
}
