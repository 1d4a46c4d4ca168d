/*
 * Lists the users this account has blocked and lets each one be unblocked from its row. The
 * presenter is created in afterInitView, and its load result arrives in showBlockedList or
 * onLoadBlockedListFailed. Those callbacks switch the page-state view between loading, empty,
 * error and content. A row is removed only after the presenter reports that the unblock succeeded.
 * A VIP recharge event from EventBus starts a fresh load, so the registration in initData is
 * paired with the unregister in onDestroy.
 */
package com.renlera.me.android.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.config6.ActivityNavigator;

import app.account3.BlockedListContract;
import app.account3.BlockedListPresenter;
import app.binding2.BlockedListBinding;
import app.core.MembershipManager;
import app.model2.Address;
import app.model3.VipRechargeEvent;
import app.ui.list.BlockListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlockedListActivity extends BaseMvpActivity<BlockedListBinding, BlockedListContract.Presenter> implements BlockedListContract.View2 {

    public BlockListAdapter adapter;

    @Override
    public BlockedListBinding createBinding() {
        return BlockedListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initRecycler();
        initPageState();
        binding.backImage.setOnClickListener(v -> finish());
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void afterInitView() {
        new BlockedListPresenter(this);
        presenter.loadBlockedList();
    }

    public final void initPageState() {
        // The recycler is hidden while the loading, empty or error state is shown, and reappears
        // when hide() is called.
        pageStateView.setHideableViews(binding.blockListRecycler);
        pageStateView.showLoading();
        pageStateView.setOnClickRefreshListener(this::reload);
    }

    public final void initRecycler() {
        binding.blockListRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlockListAdapter(this);
        // Only taps on the tv_unblock child reach the listener below; taps elsewhere on a row do
        // nothing.
        adapter.addChildClickViewIds(R.id.tv_unblock);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i1) {
                // The dialog stays up until onUnblockSucceeded or onUnblockFailed dismisses it.
                // The Address sent is the one at the tapped position.
                showLoadingDialog();
                presenter.unblockUser(adapter.getItem(i1));
            }
        });
        binding.blockListRecycler.setAdapter(adapter);
    }

    private void reload() {
        pageStateView.showLoading();
        presenter.loadBlockedList();
    }

    @Override
    public void showBlockedList(List<Address> data) {
        // A null result and an empty list both show the empty state.
        if (data == null || data.size() == 0) {
            pageStateView.showEmpty();
            return;
        }

        pageStateView.hide();
        adapter.setList(data);
    }

    @Override
    public void onLoadBlockedListFailed() {
        pageStateView.showNetworkError();
    }

    @Override
    public void onUnblockFailed() {
        dismissLoadingDialog();
    }

    @Override
    public void onUnblockSucceeded(Address address) {
        dismissLoadingDialog();
        // Removing the last row switches to the empty state, the same view a fresh load with zero
        // items would show.
        adapter.remove(address);
        if (adapter.getData().size() == 0) {
            pageStateView.showEmpty();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        pageStateView.showLoading();
        presenter.loadBlockedList();
    }

    public static void start(Context context) {
        ActivityNavigator.start(context, BlockedListActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the MembershipManager entry keyed by this activity's toString().
        MembershipManager.getInstance().remove(toString());
        EventBus.getDefault().unregister(this);
    }
}
