/*
 * Shows system notifications as a single list by requesting page 1 with a size of 50, with no
 * paging or load-more. Loads go through presenter.loadNotifications, and the presenter replies
 * with showNotifications or showNotificationError, which switch the page-state view between the
 * list, an empty image and a network error. The retry action calls loadNotifications, which
 * repeats the same first-page request.
 */
package com.renlera.me.android.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.config6.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import app.account3.NotificationContract;
import app.account3.NotificationPresenterImpl;
import app.binding2.SystemNotificationBinding;
import app.model2.NotificationPage;
import app.request.Dimensions;
import app.ui.list.SystemNotifyAdapter;

import java.util.List;

public class SystemNotificationActivity extends BaseMvpActivity<SystemNotificationBinding, NotificationContract.NotificationPresenter> implements
        NotificationContract.NotificationView, View.OnClickListener {

    public static void start(Context context) {
        ActivityNavigator.start(context, SystemNotificationActivity.class);
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void afterInitView() {
        new NotificationPresenterImpl(this);
        pageStateView.showLoading();
        Dimensions dimensions = new Dimensions();
        dimensions.page = 1;
        dimensions.size = 50;
        presenter.loadNotifications(dimensions);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.ivBack.setOnClickListener(this);
        // Registers the list as the view the state layout swaps out for its loading, empty and
        // error states.
        pageStateView.setHideableViews(binding.rvSystemNotification);
        pageStateView.setOnClickRefreshListener(this::loadNotifications);
    }

    private void loadNotifications() {
        pageStateView.showLoading();
        Dimensions dimensions = new Dimensions();
        dimensions.page = 1;
        dimensions.size = 50;
        presenter.loadNotifications(dimensions);
    }

    @Override
    public SystemNotificationBinding createBinding() {
        return SystemNotificationBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showNotificationError(int code, String msg) {
        pageStateView.showNetworkError();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void showNotifications(List<NotificationPage.Notification2> datas) {
        // Each successful load builds a new layout manager and adapter, so the previous list is
        // replaced rather than updated; null and empty results both show the empty image.
        if (datas != null && datas.size() > 0) {
            binding.rvSystemNotification.setLayoutManager(new LinearLayoutManager(this));
            SystemNotifyAdapter adapter = new SystemNotifyAdapter(datas);
            binding.rvSystemNotification.setAdapter(adapter);
            pageStateView.hide();
        } else {
            pageStateView.showEmptyWithImage(R.mipmap.system_notification_no_data);
        }
    }
}
