/*
 * Shows payment history records in a paged list backed by a presenter. Every load goes through
 * presenter.loadPaymentHistory with a ViewStats holding the current page and a page size of 20,
 * and the view callbacks showPaymentHistory and showPaymentError then update the list, the refresh
 * layout and the page-state view. The page field is shared by all load paths: first-page loads
 * reset it to 1, and it only advances after a non-empty result. EventBus registration in initData
 * is matched by unregistration in onDestroy, so a VipRechargeEvent reloads the list from page 1
 * while the screen exists.
 */
package com.renlera.me.android.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.config6.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import androidx.annotation.NonNull;

import app.ui.list.PayHistoryAdapter;
import app.account3.PaymentContract;
import app.account3.PaymentPresenterImpl;
import app.core.MembershipManager;
import app.request.ViewStats;
import app.binding2.PaymentHistoryBinding;
import app.model2.Fragment2;
import app.model3.VipRechargeEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class PaymentHistoryActivity extends BaseMvpActivity<PaymentHistoryBinding, PaymentContract.PaymentPresenter> implements PaymentContract.PaymentView {
    public PayHistoryAdapter adapter;
    /**
     * Next page to request. It starts at 1 and showPaymentHistory increments it only after a page
     * comes back non-empty, so a load-more after an empty page asks for the same page again.
     */
    public int page = 1;

    public static void start(Context context) {
        ActivityNavigator.start(context, PaymentHistoryActivity.class);
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void afterInitView() {
        new PaymentPresenterImpl(this);
        ViewStats dimensions = new ViewStats();
        page = 1;
        dimensions.page = page;
        dimensions.pageSize = 20;
        presenter.loadPaymentHistory(dimensions);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; getVipEvent only receives events between
        // the two calls.
        EventBus.getDefault().register(this);
        initRecyclerView();
        initStateLayout();
        binding.backButton.setOnClickListener(view -> finish());
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout refreshLayout) {
                ViewStats dimensions = new ViewStats();
                // Load-more keeps page as it is, because after the first non-empty page it already
                // points at the next one (2), so the following page is fetched.
                dimensions.page = page;
                dimensions.pageSize = 20;
                presenter.loadPaymentHistory(dimensions);
            }

            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                ViewStats dimensions = new ViewStats();
                page = 1;
                dimensions.page = page;
                dimensions.pageSize = 20;
                presenter.loadPaymentHistory(dimensions);
            }
        });

    }

    @Override
    public void showPaymentError() {
        pageStateView.hide();
        binding.refreshLayout.stopRefreshAnimation();
        binding.refreshLayout.autoLoadMore();
    }

    public final void initStateLayout() {
        pageStateView.setHideableViews(binding.historyList);
        pageStateView.showLoading();
        // The state view's retry action reloads from page 1 and shows the loading state again.
        pageStateView.setOnClickRefreshListener(this::loadFirstPage);
    }

    public final void initRecyclerView() {
        binding.historyList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PayHistoryAdapter(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
            }
        });

        binding.historyList.setAdapter(adapter);

    }

    @Override
    public PaymentHistoryBinding createBinding() {
        return PaymentHistoryBinding.inflate(getLayoutInflater());
    }

    private void loadFirstPage() {
        pageStateView.showLoading();
        ViewStats dimensions = new ViewStats();
        page = 1;
        dimensions.page = page;
        dimensions.pageSize = 20;
        presenter.loadPaymentHistory(dimensions);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        pageStateView.showLoading();
        ViewStats dimensions = new ViewStats();
        page = 1;
        dimensions.page = page;
        dimensions.pageSize = 20;
        presenter.loadPaymentHistory(dimensions);
    }

    @Override
    public void showPaymentHistory(List<Fragment2> value) {
        binding.refreshLayout.stopRefreshAnimation();
        binding.refreshLayout.autoLoadMore();
        // Null and empty results are handled alike: on page 1 the empty image replaces the list,
        // and on later pages nothing changes and page stays where it was.
        if (value == null || value.size() == 0) {
            if (page == 1) {
                pageStateView.showEmptyWithImage(R.mipmap.pay_history_no_data);
            }
        } else {
            pageStateView.hide();
            // Example: the first load returns 20 items, setNewData replaces the list and page
            // becomes 2; the next load-more sends page 2, its items are appended and page becomes
            // 3.
            if (page == 1) {
                adapter.setNewData(value);
            } else {
                adapter.addData(value);
            }
            page++;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the MembershipManager entry keyed by this activity's toString() when the screen is
        // destroyed.
        MembershipManager.getInstance().remove(this.toString());
        EventBus.getDefault().unregister(this);
    }
}
