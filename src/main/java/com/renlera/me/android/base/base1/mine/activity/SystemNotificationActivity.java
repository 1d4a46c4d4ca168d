/*
 * Shows system notifications fetched in a single request for page 1 with up to 50 entries; there
 * is no paging. The page state view covers loading, empty and error, and its retry repeats the
 * same request.
 */
package com.renlera.me.android.base.base1.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.NotifyAdapter;
import app.binding2.SystemNotificationBinding;
import app.model2.NotificationPage;
import app.request.Dimensions;
import app.vip.presenter.NotificationContract;
import app.vip.presenter.NotificationPresenterImpl;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.util.List;

public class SystemNotificationActivity extends BaseMvpActivity<SystemNotificationBinding, NotificationContract.NotificationPresenter> implements NotificationContract.NotificationView, View.OnClickListener {

    public static void start(Context context) {
        ActivityNavigator.open(context, SystemNotificationActivity.class);
    }

    @Override
    public void afterInitView() {
        new NotificationPresenterImpl(this);
        // The loading view stays until showNotifications or onNotificationError replaces it.
        pageStateView.showLoading();
        Dimensions request = new Dimensions();
        request.pageNum = 1;
        request.pageSize = 50;
        presenter.loadNotifications(request);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.ivBack.setOnClickListener(this);
        // Attaches the state view to the list so that the loading, empty and error views take its
        // place.
        pageStateView.attachTo(binding.rvSystemNotification);
        pageStateView.setOnClickRefreshListener(this::loadNotifications);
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
    public void showNotifications(List<NotificationPage.Notification2> list) {
        // A null or empty list shows the empty view and leaves any earlier adapter in place.
        if (list == null || list.size() <= 0) {
            pageStateView.showEmpty();
            return;
        }
        // Each successful load installs a new layout manager and adapter, so a retry replaces the
        // list rather than adding to it.
        binding.rvSystemNotification.setLayoutManager(new LinearLayoutManager(this));
        NotifyAdapter notifyAdapter = new NotifyAdapter(list);
        binding.rvSystemNotification.setAdapter(notifyAdapter);
        pageStateView.showContent();
    }

    @Override
    public void onNotificationError(int code, String message) {
        // The code and message are not shown. The user only sees the error view with its retry.
        pageStateView.showError();
    }

    private void loadNotifications() {
        pageStateView.showLoading();
        Dimensions request = new Dimensions();
        request.pageNum = 1;
        request.pageSize = 50;
        // The same request as the first load: page 1 with a page size of 50.
        presenter.loadNotifications(request);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }
}
