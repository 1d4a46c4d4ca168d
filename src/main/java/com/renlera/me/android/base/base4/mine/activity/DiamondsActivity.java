/*
 * Shows diamond packs in a three-column grid along with the current balance, and opens PayActivity
 * for the tapped pack. The presenter runs two requests. createOrder fills the grid through
 * showOrderResult and keeps extra data in orderExtra. loadProductList shows the balance through
 * showProductList. Both requests are sent on start and on retry, while the balance alone reloads
 * on every onResume and after a VipRechargeEvent. Any NetworkChangeEvent closes the screen.
 */
package com.renlera.me.android.base.base4.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.ActivityDiamondsBinding;
import app.model2.Detail;
import app.model2.GoodsListResponse;
import app.model2.PayResult;
import model.VipImage;
import app.model3.NetworkChangeEvent;
import app.model3.VipRechargeEvent;
import nav.ActivityNavigator;
import app.popup.TextAppender;
import request.BaseBody;
import app.ui.adapter.DiamondAdapter;
import app.ui2.PageStateHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.VipContract;
import presenter.VipPresenter;

/**
 * 充值钻石界面
 */
public class DiamondsActivity extends BaseMvpActivity<ActivityDiamondsBinding, VipContract.VipPresenterOps>
        implements VipContract.VipView {

    public DiamondAdapter adapter;
    /**
     * JSON of the latest order result's c field. It stays null until a result with c arrives and
     * is passed to PayActivity as it is.
     */
    public String orderExtra;

    @Override
    public void afterInitView() {
        new VipPresenter(this);
        // resetPageState returns the request body. Its a is set to "1", the same value passed as
        // PayActivity's last argument.
        BaseBody baseBody = PageStateHelper.resetPageState(pageStateView);
        baseBody.a = "1";
        presenter.createOrder(baseBody);
        // 获取可用余额
        presenter.loadProductList();
    }

    public static void start(Context context) {
        ActivityNavigator.start(context, DiamondsActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 点击事件
        binding.ivBackUp.setOnClickListener(v -> finish());
        // 设置页面视图
        pageStateView.attachTo(binding.rvDiamonds);
        // 重试事件
        pageStateView.setOnClickRefreshListener(() -> refreshGoods());
        // 设置钻石列表
        setupGoodsList();

        EventBus.getDefault().register(this);
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    public final void setupGoodsList() {
        RecyclerView recyclerView = binding.rvDiamonds;
        // Three columns per row, so six packs fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new DiamondAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ChatLogger.log("DiamondsActivity",  "onClickDiamondItem", 4021, "pay onItemClick");
                Detail goods = DiamondsActivity.this.adapter.getItem(position);
                ArrayList<String> goodsIdList = new ArrayList<>(); // 商品 id 集合
                // Collects every item's detailId in display order, so PayActivity gets the full
                // list next to the chosen pack; three packs give a three-element JSON array.
                for (int i = 0; i < DiamondsActivity.this.adapter.getItemCount(); i++) {
                    goodsIdList.add(DiamondsActivity.this.adapter.getItem(i).detailId);
                }
                String goodsJson = new Gson().toJson(goods); // 被选中的商品
                String goodsIdListJson = new Gson().toJson(goodsIdList);
                PayActivity.start(DiamondsActivity.this, goodsJson, goodsIdListJson, orderExtra, "1");
            }
        });
    }

    /**
     * Reloads only the balance on a recharge event, and the grid of packs is not refetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avatarUpdateEvent(VipRechargeEvent vipRechargeEvent) {
        presenter.loadProductList();
    }

    @Override
    public ActivityDiamondsBinding createBinding() {
        return ActivityDiamondsBinding.inflate(getLayoutInflater());
    }

    private void refreshGoods() {
        BaseBody baseBody = PageStateHelper.resetPageState(pageStateView);
        baseBody.a = "1";
        presenter.createOrder(baseBody);
        presenter.loadProductList();
    }

    @Override
    public void showOrderResult(GoodsListResponse goodsList) {
        ChatLogger.log("DiamondsActivity", "getGoodListSuccess", 4020, "pay onGetGoodListSuccess");
        // A null or empty a shows the empty page, and orderExtra keeps its previous value.
        if (goodsList.a == null || goodsList.a.size() == 0) {
            pageStateView.showEmpty();
        } else {
            adapter.setList(goodsList.a);
            pageStateView.showContent();
            // When c is null, the orderExtra from an earlier result is kept.
            if (goodsList.c != null) {
                orderExtra = new Gson().toJson(goodsList.c);
            }
        }
    }

    @Override
    public void showOrderError() {
        pageStateView.showError();
    }

    @Override
    public void showProductList(PayResult payResult) {
        StringBuilder builder = new StringBuilder();
        // Fills the balance text from payResult.a through TextAppender, then reveals the balance
        // row and its tip.
        TextAppender.appendAndSet(builder, payResult.a, "", binding.tvDiamondsNum);
        binding.rltNums.setVisibility(View.VISIBLE);
        binding.tvDiamondTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProductError() {
        // INVISIBLE keeps the views' layout space, so the grid does not shift when the balance
        // fails.
        binding.rltNums.setVisibility(View.INVISIBLE);
        binding.tvDiamondTips.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showVipImages(List<VipImage> vipImages) {

    }

    @Override
    public void showVipImageError() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any network change event finishes the screen, whatever the event contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkChangeEvent networkChangeEvent) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the balance every time the screen returns to the foreground, for example after
        // PayActivity closes.
        if (presenter != null) {
            presenter.loadProductList();
        }
    }
}
