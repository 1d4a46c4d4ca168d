/*
 * Shows diamond packages in a three-column grid with the user's diamond balance, and opens the
 * payment screen for a chosen package. afterInitView and loadDiamonds, which the refresh action
 * calls, both request pay info with type "1" and the product list. showProductInfo fills the grid
 * and keeps the response's extra data as JSON, while showProductList shows the balance. Products
 * are fetched again on every onResume and on a VipRechargeEvent, and a NetworkChangeEvent closes
 * the screen.
 */
package com.renlera.me.android.base.base5.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import adapter.DiamondAdapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import annotation.NonNull;
import app.binding2.ActivityDiamondsBinding;
import app.model3.NetworkChangeEvent;
import app.model3.VipRechargeEvent;
import app.model2.Detail;
import app.model2.GoodsListResponse;
import app.model2.PayResult;
import model.VipImage;
import app.popup.TextAppender;
import app.presenter3.VipContract;
import app.presenter3.VipPresenterImpl;
import app.request.ToggleBody;
import app.ui2.PageStateHelper;

import navigation.ActivityNavigator;

import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import quickadapter.BaseQuickAdapter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class DiamondsActivity extends BaseMvpActivity<ActivityDiamondsBinding, VipContract.VipPresenter>
        implements VipContract.VipView {

    public DiamondAdapter adapter;
    /**
     * Null until a products response carries extra. It is only overwritten when extra is present,
     * so an older value survives a response without it, and it is passed to PayActivity as it
     * stands.
     */
    public String extraJson;

    public static void start(Context context) {
        ActivityNavigator.start(context, DiamondsActivity.class);
    }

    @Override
    public void showProductInfo(GoodsListResponse response) {
        ChatLogger.log("DiamondsActivity", "getGoodListSuccess", 4020, "pay onGetGoodListSuccess");
        // A null or empty product list gives the empty state; content is shown only when at least
        // one product arrives.
        if (response.products == null || response.products.size() == 0) {
            pageStateView.showEmpty();
        } else {
            adapter.setNewData(response.products);
            pageStateView.showContent();
            if (response.extra != null) {
                extraJson = new Gson().toJson(response.extra);
            }
        }
    }

    @Override
    public void showProductList(PayResult response) {
        // Receives the PayResult and writes its diamonds value into the balance text, then reveals
        // the balance row and tip.
        TextAppender.appendAndSet(new StringBuilder(), response.diamonds, "", binding.tvDiamondsNum);
        binding.rltNums.setVisibility(View.VISIBLE);
        binding.tvDiamondTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProductError() {
        // INVISIBLE hides the rows but keeps their space in the layout.
        binding.rltNums.setVisibility(View.INVISIBLE);
        binding.tvDiamondTips.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showVipImageError() {

    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void afterInitView() {
        new VipPresenterImpl(this);
        // The ToggleBody returned when the page state is reset is sent with type "1"; the products
        // are requested separately right after.
        ToggleBody toggleBody = PageStateHelper.resetPageState(pageStateView);
        toggleBody.type = "1";
        presenter.loadPayInfo(toggleBody);
        presenter.loadProducts();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.ivBackUp.setOnClickListener(view -> finish());
        pageStateView.bindRecyclerView(binding.rvDiamonds);
        pageStateView.setOnClickRefreshListener(this::loadDiamonds);
        setupRecyclerView();
        EventBus.getDefault().register(this);
    }

    public final void setupRecyclerView() {
        RecyclerView rv = binding.rvDiamonds;
        // Three columns, so seven packages lay out as rows of 3, 3 and 1.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new DiamondAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ChatLogger.log("DiamondsActivity", "onClickDiamondItem", 4021, "pay onItemClick");
                Detail detail = DiamondsActivity.this.adapter.getItem(position);
                // Collects every package's detailId in adapter order, the clicked one included, so
                // with three packages PayActivity gets all three ids plus the clicked package as
                // JSON.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < DiamondsActivity.this.adapter.getItemCount(); i++) {
                    Detail detail1 = DiamondsActivity.this.adapter.getItem(i);
                    list.add(detail1.detailId);
                }
                String detailJson = new Gson().toJson(detail);
                String productsJson = new Gson().toJson(list);
                // Type "1" matches the type sent with the pay-info request.
                PayActivity.start(DiamondsActivity.this, detailJson, productsJson, extraJson, "1");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avatarUpdateEvent(VipRechargeEvent e) {
        presenter.loadProducts();
    }

    @Override
    public ActivityDiamondsBinding createBinding() {
        return ActivityDiamondsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showVipImages(List<VipImage> list) {

    }

    @Override
    public void showPayInfoError() {
        pageStateView.showError();
    }

    /**
     * Makes the same requests as afterInitView and is wired to the page-state refresh.
     */
    private void loadDiamonds() {
        ToggleBody toggleBody = PageStateHelper.resetPageState(pageStateView);
        toggleBody.type = "1";
        presenter.loadPayInfo(toggleBody);
        presenter.loadProducts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkChangeEvent event) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload while presenter is still null.
        if (presenter != null) {
            presenter.loadProducts();
        }
    }

}
