/*
 * Shows the purchasable diamond packs in a grid together with the user's current diamond balance,
 * and opens the payment screen for a chosen pack. afterInitView creates the VipPresenter and
 * requests the product list with status 1 plus the pay info; the page's refresh action runs the
 * same pair. showVipProducts fills the grid and keeps the response's orderInfo as JSON, which is
 * passed on with each purchase. Pay info is reloaded on every resume and after a VipRechargeEvent,
 * while a NetworkChangeEvent closes the screen.
 */
package com.renlera.me.android.base.base2.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.ActivityDiamondsBinding;
import app.model2.Credentials;
import app.model2.Detail;
import app.model2.GoodsListResponse;
import app.model2.PayResult;
import app.model3.NetworkChangeEvent;
import app.model3.VipRechargeEvent;
import app.navigation.ActivityNavigator;
import app.popup.TextAppender;
import app.presenter6.VipContract;
import app.presenter6.VipPresenter;
import app.request.ToggleBody;
import app.ui2.PageStateHelper;
import app.vip.adapter.DiamondAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.AppLogger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钻石
 */
public class DiamondsActivity extends BaseMvpActivity<ActivityDiamondsBinding, VipContract.Presenter> implements VipContract.View2 {

    public DiamondAdapter adapter;
    /**
     * JSON of the orderInfo from the latest product response that had one. A later response
     * without orderInfo leaves the earlier value in place, and the field is null until some
     * response carries it.
     */
    public String orderInfo;

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, DiamondsActivity.class);
    }

    @Override
    public void showVipProducts(GoodsListResponse body) {
        AppLogger.log("DiamondsActivity", "getGoodListSuccess", 4020, "pay onGetGoodListSuccess");
        // body itself must be non-null; a null or empty details list shows the empty page and
        // leaves orderInfo as it was.
        if (null == body.details || body.details.size() == 0) {
            pageStateView.showEmpty();
            return;
        }
        adapter.setList(body.details);
        pageStateView.showContent();
        if (null != body.orderInfo) {
            orderInfo = new Gson().toJson(body.orderInfo);
        }
    }

    @Override
    public void showVipImages(List<Credentials> vipImages) {

    }

    @Override
    public void showPayInfo(PayResult payResult) {
        // Writes the balance amount into tvDiamondsNum through TextAppender, then reveals the
        // balance row and its tip.
        TextAppender.appendAndSet(new StringBuilder(), payResult.amount, "", binding.tvDiamondsNum);
        binding.rltNums.setVisibility(View.VISIBLE);
        binding.tvDiamondTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVipProductsFailed() {
        pageStateView.showError();
    }

    @Override
    public void onVipImagesFailed() {

    }

    @Override
    public void onPayInfoFailed() {
        // INVISIBLE rather than GONE keeps the layout space, so the grid does not shift when pay
        // info fails.
        binding.rltNums.setVisibility(View.INVISIBLE);
        binding.tvDiamondTips.setVisibility(View.INVISIBLE);
    }

    @Override
    public void afterInitView() {
        new VipPresenter(this);
        // The request body comes from PageStateHelper, given the page state view; its status is
        // set to 1 before the product request.
        ToggleBody toggleBody = PageStateHelper.resetPageState(pageStateView);
        toggleBody.status = "1";
        presenter.loadVipProducts(toggleBody);
        presenter.loadPayInfo();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.ivBackUp.setOnClickListener(v -> finish());
        pageStateView.attachRecyclerView(binding.rvDiamonds);
        pageStateView.setOnClickRefreshListener(this::loadDiamonds);
        setupDiamondList();
        EventBus.getDefault().register(this);
    }

    /**
     * 加载钻石列表数据
     */
    private void loadDiamonds() {
        // Same requests as afterInitView, run from the page's refresh action once the presenter
        // exists.
        ToggleBody toggleBody = PageStateHelper.resetPageState(pageStateView);
        toggleBody.status = "1";
        presenter.loadVipProducts(toggleBody);
        presenter.loadPayInfo();
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    public final void setupDiamondList() {
        RecyclerView list = binding.rvDiamonds;
        // Three columns per row.
        list.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new DiamondAdapter();
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                AppLogger.log("DiamondsActivity", "onClickDiamondItem", 4021, "pay onItemClick");
                Detail item = adapter.getItem(position);
                ArrayList<String> detailIdList = new ArrayList<>();
                // Collects the detailId of every item in display order, so PayActivity receives
                // the whole list alongside the clicked item.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    detailIdList.add(adapter.getItem(i).detailId);
                }
                String detailJson = new Gson().toJson(item);
                String detailIdJson = new Gson().toJson(detailIdList);
                // orderInfo may still be null here if no product response carried one; the last
                // argument is the fixed string 1.
                PayActivity.start(DiamondsActivity.this, detailJson, detailIdJson, orderInfo, "1");
            }
        });
    }

    /**
     * A recharge event refreshes only the balance, not the product list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avatarUpdateEvent(VipRechargeEvent vipRechargeEvent) {
        presenter.loadPayInfo();
    }

    @Override
    public ActivityDiamondsBinding createBinding() {
        return ActivityDiamondsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any network change closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkChangeEvent messageEvent) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards the case where resume runs before afterInitView has created the presenter; once
        // it exists, every resume refreshes the balance.
        if (presenter != null) {
            presenter.loadPayInfo();
        }
    }
}
