/*
 * Shows the purchasable diamond packages in a three-column grid together with the user's current
 * diamond balance, and opens PayActivity for the tapped package. refreshGoods resets the page
 * state and starts two presenter requests, and their results arrive through showOrder,
 * showProducts and the matching error callbacks. The balance is reloaded on each resume and after
 * a VipRechargeEvent, while a NetworkChangeEvent closes the screen. goodsExtraJson carries the
 * extra data from the goods response into the pay screen.
 */
package com.renlera.me.android.base.base1.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.DiamondListAdapter;
import app.binding2.ActivityDiamondsBinding;
import model.VipImage;
import app.model2.Detail;
import app.model2.GoodsListResponse;
import app.model2.PayResult;
import app.model3.NetworkChangeEvent;
import app.model3.VipRechargeEvent;
import app.popup.TextAppender;
import app.request.ToggleBody;
import app.ui2.PageStateHelper;
import app.vip.presenter.VipCenterContract;
import app.vip.presenter.VipCenterPresenterImpl;

import navigation.ActivityNavigator;

import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.google.gson.Gson;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class DiamondsActivity extends BaseMvpActivity<ActivityDiamondsBinding, VipCenterContract.VipCenterPresenter> implements VipCenterContract.VipCenterView {

    /**
     * Rows are Detail objects; the click handler reads them back by position and also walks all of
     * them.
     */
    public DiamondListAdapter adapter;

    /**
     * JSON of the last non-null extra in a goods response; it stays null until one arrives and
     * keeps the old value when a later response has none.
     */
    public String goodsExtraJson;

    public static void start(Context context) {
        ActivityNavigator.start(context, DiamondsActivity.class);
    }

    @Override
    public ActivityDiamondsBinding createBinding() {
        return ActivityDiamondsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        // Not stored here; refreshGoods right after relies on presenter already being attached by
        // this constructor.
        new VipCenterPresenterImpl(this);
        refreshGoods();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.ivBackUp.setOnClickListener(v -> finish());
        pageStateView.attach(binding.rvDiamonds);
        // Retry runs the same refresh as the first load, so both the goods and the balance are
        // requested again.
        pageStateView.setOnClickRefreshListener(() -> refreshGoods());
        initRecyclerView();
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    private void refreshGoods() {
        // The reset returns the request body to send, and type is then fixed to 1 for this screen.
        ToggleBody body = PageStateHelper.resetPageState(pageStateView);
        body.type = "1";
        presenter.purchase(body);
        presenter.loadProducts();
    }

    public final void initRecyclerView() {
        RecyclerView recyclerView = binding.rvDiamonds;
        // Three columns, so packages are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DiamondListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ChatLogger.log("DiamondsActivity", "onClickDiamondItem",
                        4021, "pay onItemClick");
                Detail detail = DiamondsActivity.this.adapter.getItem(position);
                List<String> list = new ArrayList<>();
                // Collects every package id in adapter order, so with three packages whose ids are
                // a, b and c the pay screen receives the JSON list of those three ids.
                for (int i = 0; i < DiamondsActivity.this.adapter.getItemCount(); i++) {
                    Detail ids = DiamondsActivity.this.adapter.getItem(i);
                    list.add(ids.id);
                }
                String goodsJson = new Gson().toJson(detail);
                String goodsIdListJson = new Gson().toJson(list);
                // goodsExtraJson can still be null here if no goods response with an extra has
                // arrived.
                PayActivity.start(DiamondsActivity.this, goodsJson, goodsIdListJson, DiamondsActivity.this.goodsExtraJson, "1");
            }
        });
    }

    @Override
    public void onVipImagesError() {
    }

    @Override
    public void showVipImages(List<VipImage> images) {
    }

    @Override
    public void onOrderError() {
        pageStateView.showError();
    }

    @Override
    public void showOrder(GoodsListResponse response) {
        ChatLogger.log("DiamondsActivity", "getGoodListSuccess",
                4020, "pay onGetGoodListSuccess");
        List<Detail> list = response.goods;
        // Null and empty goods lists both show the empty state and leave the grid and
        // goodsExtraJson untouched.
        if (list == null || list.size() == 0) {
            pageStateView.showEmpty();
        } else {
            adapter.setList(response.goods);
            pageStateView.showContent();
            if (response.extra != null) {
                goodsExtraJson = new Gson().toJson(response.extra);
            }
        }
    }

    @Override
    public void showProducts(PayResult payResult) {
        StringBuilder builder = new StringBuilder();
        TextView tvDiamondsNum = binding.tvDiamondsNum;
        // The balance is appended with an empty suffix into a fresh builder and then written to
        // the counter text.
        TextAppender.appendAndSet(builder, payResult.balance, "", tvDiamondsNum);
        binding.rltNums.setVisibility(View.VISIBLE);
        binding.tvDiamondTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProductListError() {
        // INVISIBLE rather than GONE hides the balance row and tips but keeps their space in the
        // layout.
        binding.rltNums.setVisibility(View.INVISIBLE);
        binding.tvDiamondTips.setVisibility(View.INVISIBLE);
    }

    /**
     * A recharge changes the balance, so only the balance is reloaded, not the goods list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avatarUpdateEvent(VipRechargeEvent vipRechargeEvent) {
        presenter.loadProducts();
    }

    /**
     * Any network change ends this screen instead of refreshing it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkChangeEvent event) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload when no presenter is attached yet.
        if (presenter != null) {
            presenter.loadProducts();
        }
    }
}
