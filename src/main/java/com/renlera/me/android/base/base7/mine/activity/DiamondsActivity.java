/*
 * Shows the purchasable diamond packages and the user's diamond balance, and starts payment for a
 * chosen package. Two presenter calls run together: loadGoodsList fills the three-column grid
 * through showOrderInfo, and loadProductList fills the balance through showProductList. Tapping a
 * package serializes it, the product IDs of every listed package and any extra info to JSON for
 * PayActivity. The balance is fetched again on resume and after a VipRechargeEvent, and a
 * NetworkChangeEvent closes the screen.
 */
package com.renlera.me.android.base.base7.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import adapter3.DiamondAdapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.ActivityDiamondsBinding;
import app.model2.Detail;
import app.model2.GoodsListResponse;
import app.model2.PayResult;
import model2.VipImage;
import app.model3.NetworkChangeEvent;
import app.model3.VipRechargeEvent;
import app.payment.VipContracts;
import app.payment.VipPayPresenter;
import app.popup.TextAppender;
import app.request.ToggleBody;
import app.ui2.PageStateHelper;

import navigation.ActivityNavigator;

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

public class DiamondsActivity extends BaseMvpActivity<ActivityDiamondsBinding, VipContracts.VipPresenter> implements VipContracts.VipView {
    public DiamondAdapter adapter;

    /**
     * JSON of the goods response's extraInfo. It is null until a goods list carrying extraInfo
     * arrives, and it is passed to PayActivity as is.
     */
    public String goodsJson;

    @Override
    public void afterInitView() {
        new VipPayPresenter(this);

        // resetPageState supplies the request body. Its type is set to "1" here and in
        // reloadGoods, and the same string is passed to PayActivity.
        ToggleBody dataBody = PageStateHelper.resetPageState(pageStateView);
        dataBody.type = "1";
        presenter.loadGoodsList(dataBody);
        presenter.loadProductList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        binding.ivBackUp.setOnClickListener(v -> finish());

        pageStateView.register(binding.rvDiamonds);
        // The page-state refresh action repeats both loads through reloadGoods.
        pageStateView.setOnClickRefreshListener(() -> reloadGoods());

        initRecyclerView();

        EventBus.getDefault().register(this);
    }

    @Override
    public boolean usePageState() {
        return true ;
    }

    private void reloadGoods() {
        ToggleBody dataBody = PageStateHelper.resetPageState(pageStateView);
        dataBody.type = "1";
        presenter.loadGoodsList(dataBody);
        presenter.loadProductList();
    }

    public final void initRecyclerView() {
        RecyclerView recyclerView = binding.rvDiamonds;
        // Three packages per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new DiamondAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter2, @NonNull View view, int position) {
                ChatLogger.log("DiamondsActivity", "onClickDiamondItem", 4021, "pay onItemClick");
                Detail goodsbean = adapter.getItem(position);

                List<String> productIdList = new ArrayList<>();
                // Collects the productId of every adapter item in display order, so PayActivity
                // receives the full list alongside the tapped package; three packages give a
                // three-element JSON array.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    Detail goodsbean2 = adapter.getItem(i);
                    productIdList.add(goodsbean2.productId);
                }

                String detailJson = new Gson().toJson(goodsbean);
                String idListJson = new Gson().toJson(productIdList);

                PayActivity.start(DiamondsActivity.this, detailJson, idListJson, goodsJson, "1");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avatarUpdateEvent(VipRechargeEvent event) {

        // A completed recharge refreshes only the balance, not the package list.
        presenter.loadProductList();
    }

    @Override
    public void showOrderInfo(GoodsListResponse goodsListResponse) {
        ChatLogger.log("DiamondsActivity", "getGoodListSuccess", 4020, "pay onGetGoodListSuccess");
        List<Detail> goodsList = goodsListResponse.goodsList;
        // A null or empty list shows the empty state, and goodsJson keeps any earlier value.
        if (goodsList == null || goodsList.size() == 0) {
            pageStateView.showEmpty();
        } else {
            adapter.setList(goodsListResponse.goodsList);
            pageStateView.showSuccess();

            if (goodsListResponse.extraInfo != null) {
                goodsJson = new Gson().toJson(goodsListResponse.extraInfo);
            }
        }
    }

    @Override
    public ActivityDiamondsBinding createBinding() {
        return ActivityDiamondsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showPayError() {
        pageStateView.showError();
    }

    @Override
    public void showProductList(PayResult productResponse) {
        // Writes diamondCount into tvDiamondsNum through TextAppender, then reveals the balance
        // row and the tip.
        TextAppender.appendAndSet(new StringBuilder(), productResponse.diamondCount, "", binding.tvDiamondsNum);

        binding.rltNums.setVisibility(View.VISIBLE);
        binding.tvDiamondTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProductError() {
        // INVISIBLE hides the balance views but keeps their space in the layout.
        binding.rltNums.setVisibility(View.INVISIBLE);
        binding.tvDiamondTips.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showVipError() {
    }

    @Override
    public void showVipImages(List<VipImage> vipImages) {

    }

    public static void start(Context context) {
        ActivityNavigator.start(context, DiamondsActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData; both subscriber methods stop receiving events
        // after this.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkChangeEvent event) {
        // Any network change closes the screen.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the balance each time the screen returns to the foreground, for example after
        // PayActivity finishes. The null check covers a resume that happens before a presenter
        // exists.
        if (presenter != null) {
            presenter.loadProductList();
        }
    }
}
