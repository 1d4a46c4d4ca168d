/*
 * Shows the user's payment history as a list that loads pages of 20 records from the presenter.
 * pageNumber holds the next page to request. Pull-to-refresh, the retry button and a
 * VipRechargeEvent reset it to 1, while load-more reuses it. showPaymentHistory advances
 * pageNumber only when a page has records. It replaces the list for page 1 and appends for later
 * pages.
 */
package com.renlera.me.android.base.base7.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.navigation.ActivityNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import adapter3.PayHistoryAdapter;

import app.binding2.PaymentHistoryBinding;
import app.core.MembershipManager;
import app.model2.Fragment2;
import app.model3.VipRechargeEvent;
import app.payment.PaymentHistoryContract.PaymentHistoryPresenterApi;
import app.payment.PaymentHistoryContract.PaymentHistoryView;
import app.payment.PaymentHistoryPresenter;
import app.request.ViewStats;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentHistoryActivity extends BaseMvpActivity<PaymentHistoryBinding, PaymentHistoryPresenterApi> implements PaymentHistoryView {

    public PayHistoryAdapter paymentAdapter;
    /**
     * Holds the next page to request, not the last page loaded.
     */
    public int pageNumber = 1;

    public static void start(Context context) {
        ActivityNavigator.navigate(context, PaymentHistoryActivity.class);
    }

    @Override
    public void afterInitView() {
        // Creates the presenter for this view before the first request is sent.
        new PaymentHistoryPresenter(this);
        ViewStats param = new ViewStats();
        pageNumber = 1;
        param.page = pageNumber;
        param.pageSize = 20;
        presenter.loadPaymentHistory(param);
    }

    @Override
    public void initData(Bundle initState) {
        // Registers for VipRechargeEvent so that a closed payment page triggers a reload;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        initRecyclerView();
        initStatusView();
        binding.ivBack.setOnClickListener(view -> finish());
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout refreshLayout) {
                ViewStats param = new ViewStats();
                // Requests pageNumber as it stands; showPaymentHistory has already advanced it
                // past the last non-empty page.
                param.page = pageNumber;
                param.pageSize = 20;
                presenter.loadPaymentHistory(param);
            }

            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                ViewStats param = new ViewStats();
                pageNumber = 1;
                param.page = pageNumber;
                param.pageSize = 20;
                presenter.loadPaymentHistory(param);

            }
        });
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void showLoadError() {
        // A failed load only stops the spinners; the list and pageNumber stay as they were, so a
        // later load-more asks for the same page again.
        pageStateView.hideLoading();
        binding.refreshLayout.stopRefreshAnimation();
        binding.refreshLayout.autoLoadMore();
    }

    public final void initStatusView() {
        pageStateView.bindView(binding.rvPaymentHistory);
        pageStateView.showLoading();
        // The retry action of the empty or error state restarts from page 1 with the loading view
        // shown.
        pageStateView.setOnClickRefreshListener(() -> {
            loadFirstPage();
        });
    }

    private void loadFirstPage() {
        pageStateView.showLoading();
        ViewStats param = new ViewStats();
        pageNumber = 1;
        param.page = pageNumber;
        param.pageSize = 20;
        presenter.loadPaymentHistory(param);
    }

    public final void initRecyclerView() {
        binding.rvPaymentHistory.setLayoutManager(new LinearLayoutManager(this));
        paymentAdapter = new PayHistoryAdapter(this);
        // The click listener is empty, so tapping a record does nothing.
        paymentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });
        binding.rvPaymentHistory.setAdapter(paymentAdapter);
    }

    @Override
    public PaymentHistoryBinding createBinding() {
        return PaymentHistoryBinding.inflate(getLayoutInflater());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        pageStateView.showLoading();
        ViewStats param = new ViewStats();
        pageNumber = 1;
        param.page = pageNumber;
        param.pageSize = 20;
        presenter.loadPaymentHistory(param);
    }

    @Override
    public void showPaymentHistory(List<Fragment2> paymentHistorys) {
        binding.refreshLayout.stopRefreshAnimation();
        binding.refreshLayout.autoLoadMore();
        // An empty or null page on page 1 shows the empty state. On later pages it only stops
        // paging: pageNumber is not advanced and the list is kept.
        if (paymentHistorys == null || paymentHistorys.size() == 0) {

            if (pageNumber == 1) {
                pageStateView.showEmpty();
            }
            return;
        }
        // Read before the increment. For example, with pageNumber 1 and 20 records, the list is
        // replaced and pageNumber becomes 2; the next non-empty page is appended and pageNumber
        // becomes 3.
        boolean firstPage = pageNumber == 1;
        pageNumber += 1;
        pageStateView.showContent();
        if (firstPage) {
            paymentAdapter.setData(paymentHistorys);
        } else {
            paymentAdapter.addData(paymentHistorys);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the membership manager entry keyed by this instance's toString().
        MembershipManager.getInstance().release(this.toString());
        EventBus.getDefault().unregister(this);
    }

}
