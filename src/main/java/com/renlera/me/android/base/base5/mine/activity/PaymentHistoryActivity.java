/*
 * Shows the user's payment history as a paged list of 20 items per request. It supports
 * pull-to-refresh, load-more, a retry button on the page-state view, and a reload when a
 * VipRechargeEvent arrives. pageNumber holds the next page to request: every refresh path resets
 * it to 1, load-more sends it unchanged, and showPaymentHistory advances it only after a non-empty
 * page. Page 1 replaces the adapter's list and later pages append to it, which keeps the list and
 * pageNumber in step.
 */
package com.renlera.me.android.base.base5.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import adapter.PayHistoryAdapter;

import app.core.MembershipManager;

import app.binding2.PaymentHistoryBinding;

import app.model3.VipRechargeEvent;

import java.util.List;

import app.model2.Fragment2;

import navigation.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.presenter3.PaymentHistoryContract;
import app.presenter3.PaymentHistoryPresenterImpl;

import app.request.ViewStats;

public class PaymentHistoryActivity extends BaseMvpActivity<PaymentHistoryBinding, PaymentHistoryContract.PaymentHistoryPresenter> implements PaymentHistoryContract.PaymentHistoryView {
    public PayHistoryAdapter orderAdapter;
    /**
     * The next page to request. Trace: page 1 returns items, so pageNumber becomes 2. Load-more
     * then asks for 2, appends the results and moves pageNumber to 3.
     */
    public int pageNumber = 1;

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public PaymentHistoryBinding createBinding() {
        return PaymentHistoryBinding.inflate(getLayoutInflater());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        // Posted by PayH5Activity when it closes. The list reloads from page 1 behind a loading
        // state.
        pageStateView.showLoading();
        ViewStats viewStats = new ViewStats();
        pageNumber = 1;
        viewStats.page = pageNumber;
        viewStats.pageSize = 20;
        presenter.loadPaymentHistory(viewStats);
    }

    @Override
    public void afterInitView() {
        // The instance is not kept here, yet presenter is used in the next lines, and nothing else
        // in this class assigns it.
        new PaymentHistoryPresenterImpl(this);
        ViewStats viewStats = new ViewStats();
        pageNumber = 1;
        viewStats.page = pageNumber;
        viewStats.pageSize = 20;
        presenter.loadPaymentHistory(viewStats);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Needed for getVipEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initRecyclerView();
        initRefresh();
        binding.backButton.setOnClickListener((view) -> finish());
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout miloRefreshLayout) {
                ViewStats viewStats = new ViewStats();
                // No reset here: the request uses the pageNumber that showPaymentHistory advanced
                // after the last non-empty page.
                viewStats.page = pageNumber;
                viewStats.pageSize = 20;
                presenter.loadPaymentHistory(viewStats);
            }

            @Override
            public void onRefresh(MiloRefreshLayout miloRefreshLayout) {
                ViewStats viewStats = new ViewStats();
                pageNumber = 1;
                viewStats.page = pageNumber;
                viewStats.pageSize = 20;
                presenter.loadPaymentHistory(viewStats);
            }
        });
    }

    @Override
    public void onPaymentsFailed() {
        // The error view is shown for a failure on any page, including a failed load-more, and
        // pageNumber is left unchanged.
        pageStateView.showError();
        binding.refreshLayout.stopRefreshAnimation();
        binding.refreshLayout.autoLoadMore();
    }

    @Override
    public void showPaymentHistory(List<Fragment2> fragment2s) {
        // Both animations are stopped before the result is checked, so they end whether the page
        // is empty or not.
        binding.refreshLayout.stopRefreshAnimation();
        binding.refreshLayout.autoLoadMore();
        // An empty page 1 shows the empty view. An empty later page keeps the current list and
        // does not advance pageNumber, so the next load-more asks for the same page again.
        if (fragment2s == null || fragment2s.size() == 0) {
            if (pageNumber == 1) {
                pageStateView.showEmpty();
            }
            return;
        }
        pageStateView.showContent();
        if (pageNumber == 1) {
            orderAdapter.setList(fragment2s);
        } else {
            orderAdapter.addData(fragment2s);
        }
        // Advances only after a page has been shown, so a failed or empty response never skips a
        // page.
        pageNumber++;
    }

    public final void initRefresh() {
        // The page-state view covers the list and shows loading until the first response arrives;
        // its retry button reloads page 1.
        pageStateView.bind(binding.historyList);
        pageStateView.showLoading();
        pageStateView.setOnClickRefreshListener(this::refreshFirstPage);
    }

    private void refreshFirstPage() {
        pageStateView.showLoading();
        ViewStats viewStats = new ViewStats();
        pageNumber = 1;
        viewStats.page = pageNumber;
        viewStats.pageSize = 20;
        presenter.loadPaymentHistory(viewStats);
    }

    public final void initRecyclerView() {
        binding.historyList.setLayoutManager(new LinearLayoutManager(this));

        orderAdapter = new PayHistoryAdapter(this);
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

            }
        });
        binding.historyList.setAdapter(orderAdapter);
    }

    public static void start(Context context) {
        ActivityNavigator.launch(context, PaymentHistoryActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests that were tagged with this activity's toString value.
        MembershipManager.getInstance().cancelRequests(this.toString());
        EventBus.getDefault().unregister(this);
    }
}
