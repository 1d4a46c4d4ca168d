/*
 * Shows system notifications as a single list of up to 50 entries fetched from the presenter.
 * afterInitView sends the first request with the loading view showing. The presenter answers
 * through showNotifications or showLoadError. A null or empty list and any error both leave the
 * empty state on screen. Its retry action repeats the same page-1 request.
 */
package com.renlera.me.android.base.base7.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import adapter3.SystemNotifyAdapter;

import app.binding2.SystemNotificationBinding;
import app.model2.NotificationPage;
import app.payment.SystemNotificationContract.SystemNotificationPresenterApi;
import app.payment.SystemNotificationContract.SystemNotificationView;
import app.payment.SystemNotificationPresenter;
import app.request.Dimensions;

import java.util.List;

public class SystemNotificationActivity extends BaseMvpActivity<SystemNotificationBinding, SystemNotificationPresenterApi> implements SystemNotificationView, View.OnClickListener {

    public static void start(Context context) {
        ActivityNavigator.navigate(context, SystemNotificationActivity.class);
    }

    @Override
    public void afterInitView() {
        // Created before the request below is sent, since that request goes through presenter.
        new SystemNotificationPresenter(this);
        pageStateView.showLoading();
        Dimensions param = new Dimensions();
        param.page = 1;
        // Only page 1 is ever requested, so at most 50 notifications are shown and there is no
        // paging.
        param.pageSize = 50;
        presenter.loadNotifications(param);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.ivBack.setOnClickListener(this);
        // Binds the loading, empty and content states to the list, so they replace it while
        // active.
        pageStateView.bindView(binding.rvSystemNotification);
        pageStateView.setOnClickRefreshListener(() -> {
            loadNotifications();
        });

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
    public void showLoadError(int type, String msg) {
        // Error type and message are ignored; a failure looks the same as having no notifications,
        // and the retry action can reload.
        pageStateView.hideLoading();
        pageStateView.showEmpty();
    }

    private void loadNotifications() {
        pageStateView.showLoading();
        Dimensions param = new Dimensions();
        param.page = 1;
        param.pageSize = 50;
        presenter.loadNotifications(param);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }

    }

    @Override
    public void showNotifications(List<NotificationPage.Notification2> model) {
        if (model != null && model.size() > 0) {
            // A new layout manager and adapter are set on every result, which replaces the whole
            // list rather than appending.
            binding.rvSystemNotification.setLayoutManager(new LinearLayoutManager(this));
            SystemNotifyAdapter adapter = new SystemNotifyAdapter(model);
            binding.rvSystemNotification.setAdapter(adapter);
            pageStateView.showContent();
        } else {
            pageStateView.showEmpty();
        }
    }

}
