/*
 * Lists the users the current user has blocked and lets each one be unblocked. initData registers
 * for EventBus, sets up the adapter and puts the page state view into loading; afterInitView
 * creates the presenter and requests the list, and showBlockedList turns the result into content
 * or an empty page. A tap on an item's tv_unblock view calls presenter.unblock, and
 * onUnblockSuccess removes that entry, switching to the empty page when none remain. A
 * VipRechargeEvent or the page's refresh action reloads the list from the loading state.
 */
package com.renlera.me.android.base.base2.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding2.BlockedListBinding;
import app.core.MembershipManager;
import app.model2.Address;
import app.model3.VipRechargeEvent;
import app.navigation.ActivityNavigator;
import app.presenter6.BlockedListContract;
import app.presenter6.BlockedListPresenterImpl;
import app.vip.adapter.BlockedUserAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlockedListActivity extends BaseMvpActivity<BlockedListBinding, BlockedListContract.BlockedListPresenter> implements BlockedListContract.BlockedListView {

    public BlockedUserAdapter adapter;

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, BlockedListActivity.class);
    }

    @Override
    public void showBlockedList(List<Address> addressList) {
        // A null list and an empty list both lead to the empty page, and the adapter keeps
        // whatever rows it had.
        if (null != addressList && addressList.size() != 0) {
            pageStateView.showContent();
            adapter.setList(addressList);
        } else {
            pageStateView.showEmpty();
        }
    }

    @Override
    public void afterInitView() {
        new BlockedListPresenterImpl(this);
        presenter.loadBlockedList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        setupRecyclerView();
        setupEmptyState();
        binding.backImage.setOnClickListener(v -> finish());
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void onLoadFailed() {
        pageStateView.showError();
    }

    public final void setupEmptyState() {
        pageStateView.attachRecyclerView(binding.blockListRecycler);
        // The page starts in loading until the presenter answers through showBlockedList or
        // onLoadFailed.
        pageStateView.showLoading();
        pageStateView.setOnClickRefreshListener(this::reload);
    }

    public final void setupRecyclerView() {
        binding.blockListRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlockedUserAdapter(this);
        // Only the tv_unblock child view in each row triggers the child click listener below.
        adapter.addChildClickViewIds(R.id.tv_unblock);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The dialog stays up until onUnblockSuccess or onUnblockFailed dismisses it.
                showLoadingDialog();
                // Uses the activity's adapter field explicitly, because the listener parameter of
                // the same name is typed with wildcards.
                presenter.unblock(BlockedListActivity.this.adapter.getItem(position));
            }
        });
        binding.blockListRecycler.setAdapter(adapter);
    }

    @Override
    public BlockedListBinding createBinding() {
        return BlockedListBinding.inflate(getLayoutInflater());
    }

    /**
     * Reloads after a VIP recharge, returning to the loading state first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent vipRechargeEvent) {
        pageStateView.showLoading();
        presenter.loadBlockedList();
    }

    @Override
    public void onUnblockSuccess(Address address) {
        dismissLoadingDialog();
        // Removes the entry matching the address the presenter returned, then checks whether the
        // list is now empty.
        adapter.remove(address);
        if (adapter.getData().size() == 0) {
            pageStateView.showEmpty();
        }
    }

    @Override
    public void onUnblockFailed() {
        // A failure only closes the dialog; the row stays in the list and no message is shown.
        dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The membership observer is removed by this instance's toString() key, and EventBus is
        // unregistered to match the register call in initData.
        MembershipManager.getInstance().removeObserver(toString());
        EventBus.getDefault().unregister(this);
    }

    /**
     * 重新加载
     */
    private void reload() {
        // Used by the page's refresh action; it runs the same steps as the VIP event handler.
        pageStateView.showLoading();
        presenter.loadBlockedList();
    }
}
