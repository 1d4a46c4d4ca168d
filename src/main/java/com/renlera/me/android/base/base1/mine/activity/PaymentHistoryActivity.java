/*
 * Lists the user's payment history in pages of 20, with pull-to-refresh, load-more and a page
 * state view for the loading, empty and error states. pageIndex is the page the next load-more
 * asks for. Every first-page request resets it to 1, and it moves forward only when a page comes
 * back with items. A VipRechargeEvent, which PayH5Activity posts when it closes, reloads the first
 * page.
 */
package com.renlera.me.android.base.base1.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.PayHistoryAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import app.core.MembershipManager;

import app.binding2.PaymentHistoryBinding;

import app.model3.VipRechargeEvent;

import java.util.List;

import app.model2.Fragment2;

import navigation.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.vip.presenter.PaymentContract;
import app.vip.presenter.PaymentPresenterImpl;

import app.request.ViewStats;

/**
 * 支付历史
 */
public class PaymentHistoryActivity extends BaseMvpActivity<PaymentHistoryBinding, PaymentContract.PaymentPresenter> implements PaymentContract.PaymentView {
    /**
     * The next page to request, not the last one received. showPaymentHistory also uses it to
     * choose between replacing and appending.
     */
    public int pageIndex = 1;
    public PayHistoryAdapter historyAdapter;

    public static void start(Context context) {
        ActivityNavigator.open(context, PaymentHistoryActivity.class);
    }

    @Override
    public void afterInitView() {
        // Requests go through the inherited presenter field, and each call builds a fresh
        // ViewStats.
        new PaymentPresenterImpl(this);
        ViewStats request = new ViewStats();
        pageIndex = 1;
        request.pageNum = pageIndex;
        request.pageSize = 20;
        presenter.loadPaymentHistory(request);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initAdapter();
        initEmptyView();
        binding.backButton.setOnClickListener(v -> finish());
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout miloRefreshLayout) {
                ViewStats request = new ViewStats();
                // Not incremented here, because showPaymentHistory already advanced it. After page
                // 1 returns items it is 2, so this asks for page 2.
                request.pageNum = pageIndex;
                request.pageSize = 20;
                presenter.loadPaymentHistory(request);
            }

            @Override
            public void onRefresh(MiloRefreshLayout miloRefreshLayout) {
                ViewStats request = new ViewStats();
                // Reset before the request so the response replaces the list instead of appending
                // to it.
                pageIndex = 1;
                request.pageNum = pageIndex;
                request.pageSize = 20;
                presenter.loadPaymentHistory(request);
            }
        });
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void onPaymentError() {
        // pageIndex is left unchanged, so a later load-more asks for the same page.
        pageStateView.showError();
        binding.refreshLayout.stopRefreshAnimation();
        binding.refreshLayout.autoLoadMore();
    }

    public final void initEmptyView() {
        pageStateView.attachTo(binding.historyList);
        pageStateView.showLoading();
        // The error view's retry reloads from page 1.
        pageStateView.setOnClickRefreshListener(this::loadFirstPage);
    }

    public final void initAdapter() {
        binding.historyList.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new PayHistoryAdapter(this);
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });
        binding.historyList.setAdapter(historyAdapter);
    }

    @Override
    public PaymentHistoryBinding createBinding() {
        return PaymentHistoryBinding.inflate(getLayoutInflater());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent vipRechargeEvent) {
        // Triggered when PayH5Activity closes, so a completed payment appears without a manual
        // refresh.
        pageStateView.showLoading();
        ViewStats request = new ViewStats();
        pageIndex = 1;
        request.pageNum = pageIndex;
        request.pageSize = 20;
        presenter.loadPaymentHistory(request);
    }


    private void loadFirstPage() {
        pageStateView.showLoading();
        ViewStats request = new ViewStats();
        pageIndex = 1;
        request.pageNum = pageIndex;
        request.pageSize = 20;
        presenter.loadPaymentHistory(request);
    }

    @Override
    public void showPaymentHistory(List<Fragment2> list) {
        binding.refreshLayout.stopRefreshAnimation();
        binding.refreshLayout.autoLoadMore();
        // An empty answer on page 1 shows the empty view. On a later page nothing changes and
        // pageIndex stays put, so the next load-more asks for that page again.
        if (list == null || list.size() == 0) {
            if (pageIndex == 1) {
                pageStateView.showEmpty();
            }
            return;
        }
        pageStateView.showContent();
        if (pageIndex == 1) {
            // Page 1 replaces the adapter contents, and later pages are appended.
            historyAdapter.setList(list);
        } else {
            historyAdapter.addData(list);
        }
        // For example, page 1 with 20 items sets it to 2, and page 2 with 5 items then sets it to
        // 3.
        pageIndex++;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes this activity's toString() as the key to cancelRequests, then drops the bus
        // registration made in initData.
        MembershipManager.getInstance().cancelRequests(PaymentHistoryActivity.this.toString());
        EventBus.getDefault().unregister(this);
    }
}
