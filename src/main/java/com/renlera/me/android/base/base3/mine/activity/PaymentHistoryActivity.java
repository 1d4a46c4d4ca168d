/*
 * Shows the user's payment history as a paged list with pull-to-refresh and load-more. Each
 * request asks the presenter for pages of 20 entries, and pageIndex is both the page to request
 * next and the flag for "first page". A VipRechargeEvent, which PayH5Activity posts when it
 * closes, reloads from page 1. The page state view covers loading, empty and error, and its retry
 * click also reloads from page 1.
 */
package com.renlera.me.android.base.base3.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import navigation.ActivityNavigator;

import app.adapter8.PayHistoryAdapter;
import app.binding2.PaymentHistoryBinding;
import app.core.MembershipManager;
import app.model2.Fragment2;
import app.model3.VipRechargeEvent;
import presenters.PaymentHistoryContract;
import presenters.PaymentHistoryPresenter;
import app.request.ViewStats;

import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import androidx.annotation.NonNull;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class PaymentHistoryActivity extends BaseMvpActivity<PaymentHistoryBinding, PaymentHistoryContract.Presenter>
        implements PaymentHistoryContract.View {
    public PayHistoryAdapter historyAdapter;

    /**
     * Moves forward only in onHistoryLoaded and only when a page has entries. It is reset to 1 by
     * refresh, retry, the first load and the recharge event.
     */
    public int pageIndex = 1;

    public static void start(Context context) {
        ActivityNavigator.start(context,PaymentHistoryActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initRecyclerView();
        setupEmptyView();
        binding.backButton.setOnClickListener(this::onBackClick);

        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout refreshLayout) {
                ViewStats stats = new ViewStats();
                stats.page = pageIndex;
                stats.pageSize = 20;
                presenter.getPaymentHistory(stats);
            }

            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                ViewStats stats = new ViewStats();
                pageIndex = 1;
                stats.page = pageIndex;
                stats.pageSize = 20;
                presenter.getPaymentHistory(stats);
            }
        });
    }

    @Override
    public void afterInitView() {
        // The presenter is constructed before the first request in the next lines uses it.
        new PaymentHistoryPresenter(this);

        ViewStats stats = new ViewStats();
        pageIndex = 1;
        stats.page = pageIndex;
        stats.pageSize = 20;
        presenter.getPaymentHistory(stats);
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    public final void initRecyclerView() {
        binding.historyList.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new PayHistoryAdapter(this);
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {

            }
        });
        binding.historyList.setAdapter(historyAdapter);
    }

    public final void setupEmptyView() {
        // The page state view wraps the list and starts in loading until the first result or
        // failure arrives.
        pageStateView.attach(binding.historyList);
        pageStateView.showLoading();
        pageStateView.setOnClickRefreshListener(this::loadFirstPage);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public PaymentHistoryBinding createBinding() {
        return PaymentHistoryBinding.inflate(getLayoutInflater());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent vipRechargeEvent) {
        pageStateView.showLoading();

        ViewStats stats = new ViewStats();
        pageIndex = 1;
        stats.page = pageIndex;
        stats.pageSize = 20;
        presenter.getPaymentHistory(stats);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending membership requests tagged with this activity's toString are cancelled.
        MembershipManager.getInstance().cancelRequests(this.toString());
        EventBus.getDefault().unregister(this);
    }

    private void loadFirstPage() {
        pageStateView.showLoading();

        ViewStats stats = new ViewStats();
        pageIndex = 1;
        stats.page = pageIndex;
        stats.pageSize = 20;
        presenter.getPaymentHistory(stats);
    }

    @Override
    public void onHistoryFailed() {
        // Shows the error state even when a later page fails, which hides any entries already
        // loaded.
        pageStateView.showError();
        binding.refreshLayout.stopRefreshAnimation();
        binding.refreshLayout.autoLoadMore();
    }


    @Override
    public void onHistoryLoaded(List<Fragment2> entertainmentList) {
        binding.refreshLayout.stopRefreshAnimation();
        binding.refreshLayout.autoLoadMore();
        if (entertainmentList == null || entertainmentList.size() == 0) {
            // The empty state is shown only for page 1, because an empty later page just means
            // there is no more data.
            if (pageIndex == 1) {
                pageStateView.showEmpty();
            }
        } else {
            pageStateView.showContent();
            if (pageIndex == 1) {
                historyAdapter.setList(entertainmentList);
            } else {
                historyAdapter.addData(entertainmentList);
            }
            pageIndex++;
        }
    }
}
