/*
 * Lists blocked users and lets each one be unblocked. The presenter loads the list into the
 * adapter, with the page-state view switching between loading, content, empty and error.
 * Unblocking shows a dialog and asks the presenter; on success the row is removed, and the page
 * shows empty once no rows remain. A VipRechargeEvent and the retry tap both reload through the
 * same loading state.
 */
package com.renlera.me.android.base.base4.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding2.BlockedListBinding;
import app.core.MembershipManager;
import app.model2.Address;
import app.model3.VipRechargeEvent;
import nav.ActivityNavigator;
import app.ui.adapter.BlockAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.BlockedListContract;
import presenter.BlockedListPresenter;

/**
 * 黑名单页面，显示已屏蔽的用户列表，并支持解除屏蔽
 */
public class BlockedListActivity extends BaseMvpActivity<BlockedListBinding, BlockedListContract.Presenter>
        implements BlockedListContract.View2 {

    public BlockAdapter adapter;

    @Override
    public void afterInitView() {
        new BlockedListPresenter(this);
        presenter.loadBlockedList();
    }

    public static void start(Context context) {
        ActivityNavigator.start(context, BlockedListActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy. The @Subscribe handler below receives
        // events only while registered.
        EventBus.getDefault().register(this);

        // 设置黑名单列表
        setupRecyclerView();

        // 设置刷新控件
        setupRefresh();

        // 返回点击事件
        binding.backImage.setOnClickListener(v -> finish());
    }

    /**
     * Opts in to the pageStateView that the list and refresh methods rely on.
     */
    @Override
    public boolean usesPageStateView() {
        return true;
    }

    public final void setupRecyclerView() {
        binding.blockListRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlockAdapter(this);
        // Only taps on the unblock child view reach the listener below, not taps on the rest of
        // the row.
        adapter.addChildClickViewIds(R.id.tv_unblock);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                showLoadingDialog();
                // Reads the item from the outer adapter field, so the Address at the tapped
                // position is what the presenter unblocks.
                presenter.unblockUser(BlockedListActivity.this.adapter.getItem(position));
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
        // A recharge event reloads the list from the loading state, the same way refreshData does.
        pageStateView.showLoading();
        presenter.loadBlockedList();
    }

    @Override
    public void showBlockedList(List<Address> addresses) {
        // A null list and an empty list both show the empty page. The adapter's previous rows are
        // not cleared in that case.
        if (addresses == null || addresses.size() == 0) {
            pageStateView.showEmpty();
        } else {
            pageStateView.showContent();
            adapter.setList(addresses);
        }
    }

    @Override
    public void onUserUnblocked(Address user) {
        dismissLoadingDialog();
        // Removal goes by the object passed back, so it must match an item the adapter holds.
        adapter.remove(user);
        // 如果此时黑名单列表为空，则显示空页面
        if (adapter.getData().size() == 0) {
            pageStateView.showEmpty();
        }
    }

    @Override
    public void onBlockedListError() {
        pageStateView.showError();
    }

    @Override
    public void onUnblockError() {
        // Only the dialog closes, and the row stays in the list.
        dismissLoadingDialog();
    }

    private void refreshData() {
        pageStateView.showLoading();
        presenter.loadBlockedList();
    }

    public final void setupRefresh() {
        // The view is attached to the recycler before loading is shown, and its retry tap runs
        // refreshData.
        pageStateView.attachTo(binding.blockListRecycler);
        // 默认显示加载
        pageStateView.showLoading();
        pageStateView.setOnClickRefreshListener(() -> refreshData());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels MembershipManager work tagged with this activity's toString() before
        // unregistering from EventBus.
        MembershipManager.getInstance().cancelByTag(toString());
        EventBus.getDefault().unregister(this);
    }
}
