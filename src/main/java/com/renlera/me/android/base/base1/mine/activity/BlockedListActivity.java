/*
 * Lists the accounts the user has blocked and lets each one be unblocked from its row. The
 * presenter loads the list, and the page-state view over the RecyclerView switches between
 * loading, empty, error and content. Tapping the retry control or receiving a VipRechargeEvent
 * triggers a new load. An unblock removes the row locally once the presenter confirms it.
 */
package com.renlera.me.android.base.base1.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.BlockListAdapter;
import app.binding2.BlockedListBinding;
import app.core.MembershipManager;
import app.model2.Address;
import app.model3.VipRechargeEvent;
import app.vip.presenter.BlockedContract;
import app.vip.presenter.BlockedPresenterImpl;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import androidx.annotation.NonNull;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

/**
 * 黑名单列表页面
 */
public class BlockedListActivity extends BaseMvpActivity<BlockedListBinding, BlockedContract.BlockedPresenter> implements BlockedContract.BlockedView {

    /**
     * Holds the Address rows shown in the list; onUnblocked removes from it and checks its size.
     */
    public BlockListAdapter adapter;

    public static void start(Context context) {
        ActivityNavigator.start(context, BlockedListActivity.class);
    }

    @Override
    public BlockedListBinding createBinding() {
        return BlockedListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        // The instance is not stored; the next line relies on its constructor having attached it
        // as presenter.
        new BlockedPresenterImpl(this);
        presenter.loadBlockedList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered so getVipEvent receives membership recharge events, and unregistered again in
        // onDestroy.
        EventBus.getDefault().register(this);
        initRecyclerView();
        initRefreshView();
        binding.backImage.setOnClickListener(v -> finish());
    }

    private void reloadData() {
        pageStateView.showLoading();
        presenter.loadBlockedList();
    }

    public final void initRefreshView() {
        // Attaching to the RecyclerView lets the state view cover the list while loading or when
        // the list is empty or failed.
        pageStateView.attach(binding.blockListRecycler);
        pageStateView.showLoading();
        pageStateView.setOnClickRefreshListener(this::reloadData);
    }

    public final void initRecyclerView() {
        binding.blockListRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlockListAdapter(this);
        // Only taps on the unblock button inside a row reach the child-click listener below.
        adapter.addChildClickViewIds(R.id.tv_unblock);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                showLoadingDialog();
                // The qualified this is needed because the callback's adapter parameter shadows
                // the field.
                presenter.unblock(BlockedListActivity.this.adapter.getItem(position));
            }
        });
        binding.blockListRecycler.setAdapter(adapter);
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void showBlockedList(List<Address> blockList) {
        // Null and empty results both show the empty state rather than an empty list.
        if (blockList == null || blockList.isEmpty()) {
            pageStateView.showEmpty();
            return;
        }
        pageStateView.showContent();
        adapter.setList(blockList);
    }

    @Override
    public void onBlockedListError() {
        pageStateView.showError();
    }

    @Override
    public void onUnblocked(Address address) {
        dismissLoadingDialog();
        // The row is removed by value, so it only disappears if the presenter passes back the same
        // Address that was in the adapter.
        adapter.remove(address);
        // Removing the last row switches to the empty state, just as an empty initial load does.
        if (adapter.getData().size() == 0) {
            pageStateView.showEmpty();
        }
    }

    @Override
    public void onUnblockError() {
        // A failed unblock only closes the dialog and leaves the row in the list.
        dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels work registered with MembershipManager under this activity's toString() value.
        MembershipManager.getInstance().cancel(toString());
        EventBus.getDefault().unregister(this);
    }

    /**
     * A membership recharge can change what this list returns, so the list is reloaded on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent vipRechargeEvent) {
        pageStateView.showLoading();
        presenter.loadBlockedList();
    }
}
