/*
 * Lists blocked addresses and lets the user unblock them one at a time, keeping the page state
 * view in step with the list. The presenter loads the list, and showBlockList or onLoadError
 * switch the page state view between empty, content and error. Tapping the unblock view of a row
 * shows a loading dialog and asks the presenter to unblock that item, and onUnblockSuccess removes
 * the row from the adapter. A VipRechargeEvent from EventBus reloads the list. onDestroy cancels
 * membership requests tagged with this activity and unregisters from EventBus.
 */
package com.renlera.me.android.base.base3.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter8.BlockListAdapter;
import app.binding2.BlockedListBinding;
import app.model2.Address;
import app.model3.VipRechargeEvent;
import navigation.ActivityNavigator;
import presenter.BlockListContract;
import presenter.BlockListPresenter;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import annotation.NonNull;

import java.util.List;

import quickadapter.BaseQuickAdapter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.core.MembershipManager;

/**
 * 阻止列表界面
 */
public class BlockedListActivity extends BaseMvpActivity<BlockedListBinding,BlockListContract.Presenter> implements BlockListContract.View {
    /**
     * Holds the rows on screen; a successful unblock edits it in place instead of reloading the
     * list.
     */
    public BlockListAdapter adapter;

    public static void start(Context context) {
        ActivityNavigator.launch(context, BlockedListActivity.class);
    }

    @Override
    public void afterInitView() {
        new BlockListPresenter(this);
        presenter.loadBlockList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        setupRecyclerView();
        setupRefresh();
        binding.backImage.setOnClickListener(v -> finish());
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void showBlockList(List<Address> addressList) {
        // A null list and an empty list both show the empty state.
        if (addressList == null || addressList.size() == 0) {
            pageStateView.showEmpty();
            return;
        }
        pageStateView.showContent();
        adapter.setList(addressList);
    }

    @Override
    public void onLoadError() {
        pageStateView.showError();
    }

    @Override
    public void onUnblockSuccess(Address address) {
        dismissLoadingDialog();
        adapter.remove(address);
        // No reload follows an unblock, so removing the last row, for example the only address
        // left, must switch to the empty state here.
        if(adapter.getData().size() == 0) {
            pageStateView.showEmpty();
        }
    }

    @Override
    public void onUnblockFailed() {
        dismissLoadingDialog();
    }

    public final void setupRefresh() {
        // Lets the page state view cover the recycler; its retry click runs reloadList.
        pageStateView.attachTo(binding.blockListRecycler);
        pageStateView.showLoading();
        pageStateView.setOnClickRefreshListener(this::reloadList);
    }

    private void reloadList() {
        pageStateView.showLoading();
        presenter.loadBlockList();
    }

    public final void setupRecyclerView() {
        binding.blockListRecycler.setLayoutManager(new LinearLayoutManager(BlockedListActivity.this));
        adapter = new BlockListAdapter(BlockedListActivity.this);
        // Only clicks on the unblock view of a row reach the listener below.
        adapter.addChildClickViewIds(R.id.tv_unblock);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                showLoadingDialog();
                // Looks up the row through the activity's adapter field rather than the listener's
                // parameter.
                presenter.unblock(BlockedListActivity.this.adapter.getItem(position));
            }
        });
        binding.blockListRecycler.setAdapter(adapter);
    }

    @Override
    public BlockedListBinding createBinding() {
        return BlockedListBinding.inflate(getLayoutInflater());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        pageStateView.showLoading();
        presenter.loadBlockList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels MembershipManager requests tagged with this activity's toString() value;
        // unregistering afterwards stops further VipRechargeEvent reloads.
        MembershipManager.getInstance().cancelRequests(this.toString());
        EventBus.getDefault().unregister(this);
    }
}
