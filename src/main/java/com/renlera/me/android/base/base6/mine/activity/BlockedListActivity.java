/*
 * Lists blocked users and lets the user unblock them one at a time. The presenter loads the list,
 * and showBlockedUsers or showLoadError switch pageStateView between loading, content, empty and
 * error. Tapping an item's unblock view sends that user to the presenter, and onUnblocked removes
 * the row. A VIP recharge event from EventBus, or a tap on the error view, reloads the list.
 */
package com.renlera.me.android.base.base6.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter4.BlockAdapter;
import app.binding2.BlockedListBinding;
import app.core.MembershipManager;
import app.model3.VipRechargeEvent;
import app.model2.Address;
import navigation.ActivityNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter2.BlockedListContract;
import presenter2.BlockedListPresenterImpl;

public class BlockedListActivity extends BaseMvpActivity< BlockedListBinding, BlockedListContract.BlockedListPresenter > implements BlockedListContract.BlockedListView {

    /**
     * Holds the displayed users; onUnblocked removes from it and checks its size to decide on the
     * empty state.
     */
    public BlockAdapter blockedAdapter;

    public static void start(Context context) {
        ActivityNavigator.open(context, BlockedListActivity.class);
    }

    @Override
    public void afterInitView() {
        // The new presenter is not kept in a local; the load call right after relies on the
        // inherited presenter field being set.
        new BlockedListPresenterImpl(this);
        presenter.loadBlockedUsers();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy so getVipEvent receives events only while
        // this screen exists.
        EventBus.getDefault().register(this);
        initRecycler();
        initRefresh();
        binding.backImage.setOnClickListener(v -> finish());
    }

    public final void initRefresh() {
        // Attaches the state view to the recycler and starts in the loading state until the first
        // result or error arrives.
        pageStateView.attachTo(binding.blockListRecycler);
        pageStateView.showLoading();
        pageStateView.setOnClickRefreshListener(this::reloadData);
    }

    public final void initRecycler() {
        binding.blockListRecycler.setLayoutManager(new LinearLayoutManager(this));
        blockedAdapter = new BlockAdapter(this);
        // Only taps on this child view reach the listener below; a tap elsewhere on a row does
        // nothing.
        blockedAdapter.addChildClickViewIds(R.id.tv_unblock);
        blockedAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter< ?, ? > adapter, @NonNull View view, final int position) {
                showLoadingDialog();
                // The loading dialog shown here is dismissed by either onUnblocked or
                // onUnblockError.
                presenter.unblockUser(blockedAdapter.getItem(position));
            }
        });
        binding.blockListRecycler.setAdapter(blockedAdapter);
    }

    @Override
    public BlockedListBinding createBinding() {
        return BlockedListBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void showBlockedUsers(List< Address > addList) {
        // A null list and an empty one are both shown as the empty state rather than an error.
        if (addList == null || addList.size() == 0) {
            pageStateView.showEmpty();
            return;
        }
        pageStateView.showContent();
        blockedAdapter.setList(addList);
    }

    @Override
    public void showLoadError() {
        pageStateView.showError();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        // Puts the page back into loading before refetching, so the old content is not shown as
        // current.
        pageStateView.showLoading();
        presenter.loadBlockedUsers();
    }

    private void reloadData() {
        pageStateView.showLoading();
        presenter.loadBlockedUsers();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any listener registered with MembershipManager under this activity's toString()
        // key.
        MembershipManager.getInstance().removeListener(toString());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUnblocked(Address address) {
        dismissLoadingDialog();
        // Removes the unblocked user from the adapter, and if that was the last row, switches to
        // the empty state so a blank list is never shown.
        blockedAdapter.remove(address);
        if (blockedAdapter.getData().size() == 0) {
            pageStateView.showEmpty();
        }

    }

    @Override
    public void onUnblockError() {
        // Failure only drops the dialog; the row stays in the list.
        dismissLoadingDialog();
    }
}
