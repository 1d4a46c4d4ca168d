/*
 * Lists blocked users and lets each one be unblocked from its row. The presenter loads the list,
 * and showBlockedList either fills the adapter or shows the empty state. Tapping tv_unblock in a
 * row sends that Address to presenter.unblock, and a successful unblock removes the row.
 * pageStateView switches between loading, error, empty and content states, and both its refresh
 * action and a VipRechargeEvent from EventBus reload the list.
 */
package com.renlera.me.android.base.base7.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter3.BlockAdapter;

import app.binding2.BlockedListBinding;
import app.core.MembershipManager;
import app.model2.Address;
import app.model3.VipRechargeEvent;
import app.payment.BlockListContract;
import app.payment.BlockListPresenter;

import navigation.ActivityNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlockedListActivity extends BaseMvpActivity<BlockedListBinding, BlockListContract.BlockListPresenterApi> implements BlockListContract.BlockListView {
    public BlockAdapter adapter;

    @Override
    public void afterInitView() {
        new BlockListPresenter(this);
        presenter.loadBlockedList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so getVipEvent only fires while the
        // screen exists.
        EventBus.getDefault().register(this);
        initRecyclerView();
        initRefreshLayout();
        binding.backImage.setOnClickListener(v -> finish());
    }

    @Override
    public boolean usePageState() {
        return true;
    }

    @Override
    public BlockedListBinding createBinding() {
        return BlockedListBinding.inflate(getLayoutInflater());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        // After a VipRechargeEvent the list is fetched again, with the loading state shown until
        // the presenter answers.
        pageStateView.showLoading();
        presenter.loadBlockedList();
    }

    @Override
    public void showLoadError() {
        pageStateView.showError();
    }

    public static void start(Context context) {
        ActivityNavigator.start(context, BlockedListActivity.class);
    }

    private void reloadData() {
        pageStateView.showLoading();
        presenter.loadBlockedList();
    }

    public final void initRefreshLayout() {

        // Makes the recycler the content view managed by pageStateView and starts in the loading
        // state; the refresh action calls reloadData.
        pageStateView.register(binding.blockListRecycler);
        pageStateView.showLoading();
        pageStateView.setOnClickRefreshListener(this::reloadData);
    }

    public final void initRecyclerView() {
        binding.blockListRecycler.setLayoutManager(new LinearLayoutManager(this));

        adapter = new BlockAdapter(this);
        // Only the tv_unblock child reacts, and the row's position picks the Address passed to the
        // presenter.
        adapter.addChildClickViewIds(R.id.tv_unblock);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter quickAdapter, @NonNull View view, int position) {
                showLoadingDialog();
                presenter.unblock(adapter.getItem(position));
            }
        });
        binding.blockListRecycler.setAdapter(adapter);
    }

    @Override
    public void showBlockedList(List<Address> blockedList) {
        // A null or empty list shows the empty state and leaves the adapter's earlier rows
        // untouched.
        if (blockedList == null || blockedList.size() == 0) {
            pageStateView.showEmpty();
        } else {
            pageStateView.showSuccess();
            adapter.setList(blockedList);
        }
    }

    @Override
    public void showUnblockError() {
        // On failure only the dialog closes, and the row stays in the list.
        dismissLoadingDialog();
    }

    @Override
    public void onUnblocked(Address blockedUser) {
        dismissLoadingDialog();
        adapter.remove(blockedUser);
        // Removing the last row switches to the empty state; for example, unblocking the only
        // blocked user leaves size 0.
        if (adapter.getData().size() == 0) {
            pageStateView.showEmpty();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels MembershipManager work tagged with this activity's toString() before
        // unregistering from EventBus.
        MembershipManager.getInstance().cancel(toString());
        EventBus.getDefault().unregister(this);
    }
}
