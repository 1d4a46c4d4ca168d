/*
 * Lists the user's payment history in pages of 20, with pull-to-refresh and load-more. currentPage
 * holds the next page to request. Every fresh load resets it to 1, and each non-empty response
 * increments it, so page 1 replaces the list and later pages append. pageStateView covers the list
 * with loading, empty, error or content states, and its retry reloads page 1. A VipRechargeEvent,
 * posted when the web payment page closes, also reloads from page 1.
 */
package com.renlera.me.android.base.base6.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter4.PayHistoryAdapter;
import app.binding2.PaymentHistoryBinding;
import app.core.MembershipManager;
import app.model2.Fragment2;
import app.model3.VipRechargeEvent;
import app.request.ViewStats;

import navigation.ActivityNavigator;

import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import annotation.NonNull;

import java.util.List;

import quickadapter.BaseQuickAdapter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import presenter2.PaymentHistoryContract;
import presenter2.PaymentHistoryPresenterImpl;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class PaymentHistoryActivity extends BaseMvpActivity<PaymentHistoryBinding, PaymentHistoryContract.PaymentHistoryPresenter> implements PaymentHistoryContract.PaymentHistoryView {

    public PayHistoryAdapter paymentHistoryAdapter;
    /**
     * Next page to request; starts at 1 and only grows after a non-empty response.
     */
    public int currentPage = 1;


    public static void start(Context context) {
        ActivityNavigator.open(context, PaymentHistoryActivity.class);
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public PaymentHistoryBinding createBinding() {
        return PaymentHistoryBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so getVipEvent receives events while the
        // screen exists.
        EventBus.getDefault().register(this);
        initRecyclerView();
        initEmptyView();
        binding.backButton.setOnClickListener(v -> {
            finish();
        });
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout refreshLayout) {
                ViewStats viewStats = new ViewStats();
                // Requests currentPage as left by the last non-empty response; after page 1 has
                // loaded it is 2.
                viewStats.page = currentPage;
                viewStats.pageSize = 20;
                presenter.loadPaymentHistory(viewStats);
            }

            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                ViewStats viewStats = new ViewStats();
                // Reset before building the request so the response is treated as page 1 and
                // replaces the list.
                currentPage = 1;
                viewStats.page = currentPage;
                viewStats.pageSize = 20;
                presenter.loadPaymentHistory(viewStats);
            }
        });
    }


    @Override
    public void afterInitView() {
        // Created before the first request, which this method sends with page 1.
        new PaymentHistoryPresenterImpl(this);
        ViewStats viewStats = new ViewStats();
        currentPage = 1;
        viewStats.page = currentPage;
        viewStats.pageSize = 20;
        presenter.loadPaymentHistory(viewStats);
    }

    public final void initEmptyView() {
        pageStateView.attachTo(binding.historyList);
        // The loading state covers the list until the first response.
        pageStateView.showLoading();
        pageStateView.setOnClickRefreshListener(this::loadFirstPage);
    }

    private void loadFirstPage() {
        pageStateView.showLoading();
        ViewStats viewStats = new ViewStats();
        currentPage = 1;
        viewStats.page = currentPage;
        viewStats.pageSize = 20;
        presenter.loadPaymentHistory(viewStats);
    }

    public final void initRecyclerView() {
        binding.historyList.setLayoutManager(new LinearLayoutManager(this));

        paymentHistoryAdapter = new PayHistoryAdapter(this);
        paymentHistoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

            }
        });
        binding.historyList.setAdapter(paymentHistoryAdapter);
    }


    @Override
    public void showPaymentHistory(List<Fragment2> data) {
        // Both refresh and load-more animations end first, whatever the data.
        binding.refreshLayout.stopRefreshAnimation();
        binding.refreshLayout.autoLoadMore();

        // An empty page 1 shows the empty state. An empty later page leaves the list as it is and
        // currentPage unchanged, so the next load-more asks for the same page.
        if (data == null || data.size() == 0) {
            if (currentPage == 1) {
                pageStateView.showEmpty();
            }
        } else {
            pageStateView.showContent();
            if (currentPage == 1) {
                paymentHistoryAdapter.setList(data);
            } else {
                paymentHistoryAdapter.addData(data);
            }
            // Worked example: page 1 with 20 items sets the list and moves currentPage to 2; page
            // 2 with 5 items appends and moves it to 3.
            currentPage++;
        }
    }

    @Override
    public void onHistoryLoadFailed() {
        // Shows the error state whatever page failed; currentPage is unchanged.
        pageStateView.showError();
        binding.refreshLayout.stopRefreshAnimation();
        binding.refreshLayout.autoLoadMore();
    }

    /**
     * Fired from PayH5Activity.onDestroy, so returning from a payment reloads page 1 behind a
     * loading state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent vipRechargeEvent) {
        pageStateView.showLoading();
        ViewStats viewStats = new ViewStats();
        currentPage = 1;
        viewStats.page = currentPage;
        viewStats.pageSize = 20;
        presenter.loadPaymentHistory(viewStats);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any MembershipManager request tagged with this activity's toString.
        MembershipManager.getInstance().cancelRequest(this.toString());
        EventBus.getDefault().unregister(this);
    }
}
