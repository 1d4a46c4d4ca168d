/*
 * Shows the diamond balance and a three-column grid of diamond packs, and opens PayActivity when a
 * pack is picked. Loading sends two presenter requests. loadPurchaseInfo with type "1" fills the
 * grid through showPurchaseInfo or onPayTypesFailed, and loadProducts fills the balance through
 * showProducts or onProductsFailed. The balance reloads on every onResume and on a
 * VipRechargeEvent, and a NetworkChangeEvent closes the screen. goodsJson, cached from the
 * purchase info, goes to PayActivity along with the picked pack.
 */
package com.renlera.me.android.base.base3.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter8.DiamondAdapter;
import app.binding2.ActivityDiamondsBinding;
import model.Credentials;
import app.model2.Detail;
import app.model2.GoodsListResponse;
import app.model2.PayResult;
import app.model3.NetworkChangeEvent;
import app.model3.VipRechargeEvent;
import navigation.ActivityNavigator;
import app.popup.TextAppender;
import app.presenter.VipContract;
import app.presenter.VipPresenter;
import app.request.ToggleBody;
import app.ui2.PageStateHelper;

import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.google.gson.Gson;

import annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import quickadapter.BaseQuickAdapter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 钻石界面
 */
public class DiamondsActivity extends BaseMvpActivity<ActivityDiamondsBinding,VipContract.Presenter> implements VipContract.View2 {
    public DiamondAdapter adapter;
    /**
     * Stays null until a purchase info response carries goods, and is passed to PayActivity as it
     * stands.
     */
    public String goodsJson;

    public static void start(Context context) {
        ActivityNavigator.launch(context, DiamondsActivity.class);
    }

    @Override
    public void afterInitView() {
        new VipPresenter(this);

        // The page state helper returns the request body; type is set to "1" here and in
        // reloadDiamonds, and PayActivity receives the same "1".
        ToggleBody toggleBody = PageStateHelper.resetPageState(pageStateView);
        toggleBody.type = "1";
        presenter.loadPurchaseInfo(toggleBody);
        presenter.loadProducts();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.ivBackUp.setOnClickListener(v -> finish());
        pageStateView.attachTo(binding.rvDiamonds);
        pageStateView.setOnClickRefreshListener(this::reloadDiamonds);
        setupRecyclerView();
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    /**
     * Required by the shared VIP view contract; this screen has no images to show.
     */
    @Override
    public void showVipImages(List<Credentials> imageList) {
        // 钻石界面不处理
    }

    @Override
    public void showPurchaseInfo(GoodsListResponse response) {

        ChatLogger.log("DiamondsActivity", "getGoodListSuccess", 4020, "pay onGetGoodListSuccess");

        // The grid is filled only when goodsList is non-null and non-empty; otherwise the empty
        // state shows and goodsJson keeps its earlier value.
        if(response.goodsList != null && response.goodsList.size() != 0){
            adapter.setList(response.goodsList);
            pageStateView.showContent();

            if(response.goods!=null){
                goodsJson = new Gson().toJson(response.goods);
            }
        }else{
            pageStateView.showEmpty();
        }
    }

    @Override
    public void showProducts(PayResult payResult) {
        TextView tv = binding.tvDiamondsNum;
        // Writes payResult.amount into the balance text view through TextAppender, then shows the
        // count row and the tips.
        TextAppender.appendAndSet(new StringBuilder(), payResult.amount, "", tv);
        binding.rltNums.setVisibility(View.VISIBLE);
        binding.tvDiamondTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProductsFailed() {
        // INVISIBLE hides the balance row and tips but keeps their space in the layout.
        binding.rltNums.setVisibility(View.INVISIBLE);
        binding.tvDiamondTips.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPayTypesFailed() {
        pageStateView.showError();
    }

    @Override
    public void onImagesFailed() {
        // 钻石界面不处理
    }

    /**
     * Retry action of the page state view; it repeats both loads made in afterInitView.
     */
    private void reloadDiamonds() {
        ToggleBody toggleBody = PageStateHelper.resetPageState(pageStateView);
        toggleBody.type = "1";
        presenter.loadPurchaseInfo(toggleBody);
        presenter.loadProducts();
    }

    public final void setupRecyclerView() {
        RecyclerView rv = binding.rvDiamonds;
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new DiamondAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                ChatLogger.log("DiamondsActivity", "onClickDiamondItem", 4021, "pay onItemClick");

                Detail detail = DiamondsActivity.this.adapter.getItem(position);
                List<String> detailIds = new ArrayList<>();
                // Collects the detailId of every pack in adapter order, so with 4 packs the list
                // holds 4 ids, including the clicked one.
                for (int i = 0; i < DiamondsActivity.this.adapter.getItemCount(); i++) {
                    Detail detail2 = DiamondsActivity.this.adapter.getItem(i);
                    detailIds.add(detail2.detailId);
                }
                String goodGson = new Gson().toJson(detail);
                String detailsGson = new Gson().toJson(detailIds);
                // PayActivity receives the clicked pack and the id list as JSON, the cached
                // goodsJson, and the type "1".
                PayActivity.start(DiamondsActivity.this, goodGson, detailsGson, goodsJson, "1");
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    public ActivityDiamondsBinding createBinding() {
        return ActivityDiamondsBinding.inflate(getLayoutInflater());
    }

    /**
     * A recharge refreshes only the balance, not the pack grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avatarUpdateEvent(VipRechargeEvent event) {
        presenter.loadProducts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkChangeEvent event) {
        // Any network change event closes this screen.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the balance each time the screen comes back, for example after PayActivity; the
        // null check covers a resume before any presenter exists.
        if (presenter != null) {
            presenter.loadProducts();
        }
    }
}
