/*
 * Paged list of the user's payment records, fetched 20 per request. pageIndex holds the next page
 * to request. First load, pull-to-refresh, tapping the error view and a VipRechargeEvent all reset
 * it to 1, while load-more sends its current value. showPaymentHistory advances it only when a
 * page arrives with items, replacing the adapter data for page 1 and appending for later pages.
 * The presenter is created in afterInitView, after initData has registered for events and set up
 * the list and loading state.
 */
package com.renlera.me.android.base.base2.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import navigation.ActivityNavigator;

import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import androidx.annotation.NonNull;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.request.ViewStats;

import app.binding2.PaymentHistoryBinding;

import app.model2.Fragment2;

import app.model3.VipRechargeEvent;

import app.vip.adapter.PayHistoryAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.presenter6.PaymentHistoryContract;
import app.presenter6.PaymentHistoryPresenter;

import app.core.MembershipManager;

/**
 * 支付记录列表 Activity
 */
public class PaymentHistoryActivity extends BaseMvpActivity<PaymentHistoryBinding, PaymentHistoryContract.Presenter>
        implements PaymentHistoryContract.View2  {

    public PayHistoryAdapter historyAdapter;
    /**
     * Next page to request. For example, a first load of 20 records calls setList and sets it to
     * 2; load-more asks for page 2, appends and sets it to 3; an empty page 3 leaves it at 3.
     */
    public int pageIndex = 1;

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    public static void start(Context context) {
        ActivityNavigator.start(context, PaymentHistoryActivity.class);
    }

    @Override
    public PaymentHistoryBinding createBinding() {
        return PaymentHistoryBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initRecycler();
        initLoadingView();

        binding.backButton.setOnClickListener(v -> finish());
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout view) {
                // Load-more sends pageIndex unchanged, because the last non-empty result already
                // advanced it.
                ViewStats requestData = new ViewStats();
                requestData.page = pageIndex;
                requestData.pageSize = 20;
                presenter.loadPaymentHistory(requestData);
            }

            @Override
            public void onRefresh(MiloRefreshLayout view) {
                ViewStats requestData = new ViewStats();
                pageIndex = 1;
                requestData.page = pageIndex;
                requestData.pageSize = 20;
                presenter.loadPaymentHistory(requestData);
            }
        });
    }

    @Override
    public void afterInitView() {
        new PaymentHistoryPresenter(this);
        ViewStats requestData = new ViewStats();
        pageIndex = 1;
        requestData.page = pageIndex;
        requestData.pageSize = 20;
        presenter.loadPaymentHistory(requestData);
    }

    @Override
    public void onPaymentHistoryFailed() {
        // Any failure, including one on a later page, switches the whole list to the error view,
        // whose retry reloads page 1.
        pageStateView.showError();
        binding.refreshLayout.stopRefreshAnimation();
        binding.refreshLayout.autoLoadMore();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels work held in MembershipManager under this activity's toString() tag.
        MembershipManager.getInstance().cancelByTag(toString());
        EventBus.getDefault().unregister(this);
    }

    public final void initLoadingView() {
        pageStateView.bindContentView(binding.historyList);
        // The loading state stays up until the first result or failure arrives.
        pageStateView.showLoading();
        pageStateView.setOnClickRefreshListener(this::reloadFirstPage);
    }

    public final void initRecycler() {
        binding.historyList.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new PayHistoryAdapter(this);
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {

            }
        });

        binding.historyList.setAdapter(historyAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        pageStateView.showLoading();
        ViewStats requestData = new ViewStats();
        pageIndex = 1;
        requestData.page = pageIndex;
        requestData.pageSize = 20;
        presenter.loadPaymentHistory(requestData);
    }

    @Override
    public void showPaymentHistory(List<Fragment2> list) {

        binding.refreshLayout.stopRefreshAnimation();
        binding.refreshLayout.autoLoadMore();
        // An empty reply on page 1 shows the empty state; on a later page it ends paging and keeps
        // the rows already shown.
        if (list == null || list.size() == 0) {
            if (pageIndex == 1) {
                pageStateView.showEmpty();
            }
            return;
        }
        pageStateView.showContent();
        if (pageIndex == 1) {
            historyAdapter.setList(list);
        } else {
            historyAdapter.addData(list);
        }
        // Advanced only after a non-empty page, so the next load-more asks for the following page.
        pageIndex++;
    }

    private void reloadFirstPage() {
        pageStateView.showLoading();
        ViewStats requestData = new ViewStats();
        pageIndex = 1;
        requestData.page = pageIndex;
        requestData.pageSize = 20;
        presenter.loadPaymentHistory(requestData);
    }

}
