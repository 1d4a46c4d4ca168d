/*
 * Lists the addresses the user has blocked and lets each one be unblocked. The presenter's
 * loadBlockedList answers through showBlockedList or onLoadFailed, which switch pageStateView
 * between content, empty and error. The refresh action and a VipRechargeEvent both reload the
 * list. Unblocking shows a dialog, and onUnblockSucceeded removes that row and shows the empty
 * state once none remain. EventBus registration runs from initData to onDestroy.
 */
package com.renlera.me.android.base.base5.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import adapter.BlockAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;

import annotation.NonNull;
import app.binding2.BlockedListBinding;
import app.core.MembershipManager;
import app.model3.VipRechargeEvent;
import app.model2.Address;
import app.presenter3.BlockedListContract;
import app.presenter3.BlockedListPresenterImpl;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.util.List;

import quickadapter.BaseQuickAdapter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public class BlockedListActivity extends BaseMvpActivity<BlockedListBinding, BlockedListContract.BlockedListPresenter>
        implements BlockedListContract.BlockedListView {

    /**
     * Starts in the loading state; the page-state refresh runs reload, which returns to loading
     * before fetching again.
     */
    public final void setupPageState() {
        pageStateView.bindRecyclerView(binding.blockListRecycler);
        pageStateView.showLoading();
        pageStateView.setOnClickRefreshListener(this::reload);
    }

    public static void start(Context context) {
        ActivityNavigator.start(context, BlockedListActivity.class);
    }

    public BlockAdapter adapter;

    @Override
    public void afterInitView() {
        new BlockedListPresenterImpl(this);
        presenter.loadBlockedList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        setupRecyclerView();
        setupPageState();
        binding.ivBackUp.setOnClickListener(view -> finish());
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void showBlockedList(List<Address> list) {
        // A null list and an empty list both give the empty state; otherwise the adapter's data is
        // replaced.
        if (list == null || list.size() == 0) {
            pageStateView.showEmpty();
        } else {
            pageStateView.showContent();
            adapter.setNewData(list);
        }
    }

    @Override
    public void onLoadFailed() {
        pageStateView.showError();
    }

    @Override
    public BlockedListBinding createBinding() {
        return BlockedListBinding.inflate(getLayoutInflater());
    }

    public final void setupRecyclerView() {
        binding.blockListRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlockAdapter(this);
        // Only the unblock button is registered, so taps elsewhere in a row do nothing.
        adapter.addChildClickViewIds(R.id.tv_unblock);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                showLoadingDialog();
                // The outer field is named explicitly because the listener's own adapter parameter
                // shadows it; the dialog stays up until onUnblockSucceeded or onUnblockFailed.
                presenter.unblock(BlockedListActivity.this.adapter.getItem(position));
            }
        });
        binding.blockListRecycler.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent vipRechargeEvent) {
        pageStateView.showLoading();
        presenter.loadBlockedList();
    }

    @Override
    public void onUnblockSucceeded(Address address) {
        dismissLoadingDialog();
        // Removes the matching address from the adapter; removing the only row leaves a size of 0,
        // which switches to the empty view.
        adapter.remove(address);
        List<Address> n = adapter.getData();
        if (n.size() == 0)
            pageStateView.showEmpty();
    }

    @Override
    public void onUnblockFailed() {
        dismissLoadingDialog();
    }

    private void reload() {
        pageStateView.showLoading();
        presenter.loadBlockedList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any listener registered with MembershipManager under this activity's toString key,
        // and stops EventBus delivery before the instance goes away.
        MembershipManager.getInstance().removeListener(toString());
        EventBus.getDefault().unregister(this);
    }
}
