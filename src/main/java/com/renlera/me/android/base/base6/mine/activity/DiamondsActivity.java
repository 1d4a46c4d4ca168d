/*
 * Shows a grid of purchasable items plus the user's current amount, and opens PayActivity for a
 * chosen item. Each load makes two presenter requests. getProductAndPayTypes fills the grid
 * through showProductAndPayTypes, and getProductList shows the amount through showProductList. The
 * amount is refetched on resume and on a VIP recharge event. A network change event closes the
 * screen.
 */
package com.renlera.me.android.base.base6.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter4.DiamondAdapter;
import app.binding2.ActivityDiamondsBinding;
import app.model3.NetworkChangeEvent;
import app.model3.VipRechargeEvent;
import app.model2.Detail;
import app.model2.GoodsListResponse;
import app.model2.PayResult;
import model.VipImage;
import navigation.ActivityNavigator;
import app.popup.TextAppender;
import app.request.ToggleBody;
import app.ui2.PageStateHelper;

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

import presenter2.VipContract;
import presenter2.VipPresenterImpl;

public class DiamondsActivity extends BaseMvpActivity< ActivityDiamondsBinding, VipContract.VipPresenter> implements VipContract.VipView {

    /**
     * Created in initGoodsRecycler; the item listener reads both the clicked item and every item
     * from it.
     */
    public DiamondAdapter goodsAdapter;
    /**
     * The response's extra as JSON, forwarded to PayActivity. It stays at its last value when a
     * later response has no extra, and it is null until one arrives.
     */
    public String goodsExtraJson;

    public static void start(Context context) {
        ActivityNavigator.open(context, DiamondsActivity.class);
    }

    @Override
    public void afterInitView() {
        new VipPresenterImpl(this);

        // resetPageState returns the request body for the type "1" request, which is sent before
        // the amount request.
        ToggleBody bodyEntity = PageStateHelper.resetPageState(pageStateView);
        bodyEntity.type = "1";
        presenter.getProductAndPayTypes(bodyEntity);
        presenter.getProductList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.ivBackUp.setOnClickListener(v -> DiamondsActivity.this.finish());

        pageStateView.attachTo(binding.rvDiamonds);
        // Tapping the error view repeats the same two requests as the first load.
        pageStateView.setOnClickRefreshListener(() -> {
            ToggleBody bodyEntity = PageStateHelper.resetPageState(pageStateView);
            bodyEntity.type = "1";
            presenter.getProductAndPayTypes(bodyEntity);
            presenter.getProductList();
        });

        initGoodsRecycler();
        EventBus.getDefault().register(this);
    }

    @Override
    public ActivityDiamondsBinding createBinding() {
        return ActivityDiamondsBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void showProductAndPayTypes(GoodsListResponse response) {
        AppLogger.log("DiamondsActivity", "getGoodListSuccess", 4020, "pay onGetGoodListSuccess");
        // Only a non-empty list shows content; a null or empty list shows the empty state and
        // leaves goodsExtraJson unchanged.
        if (response.list != null && response.list.size() != 0) {
            goodsAdapter.setList(response.list);
            pageStateView.showContent();
            if (response.extra != null) {
                goodsExtraJson = new Gson().toJson(response.extra);
            }
            return;
        }
        pageStateView.showEmpty();
    }

    @Override
    public void showProductList(PayResult payResult) {
        StringBuilder sb = new StringBuilder();
        // Writes the amount into tvDiamondsNum through a new builder, then makes the amount row
        // and tip visible.
        TextAppender.appendAndSet(sb, payResult.amount, "", binding.tvDiamondsNum);

        binding.rltNums.setVisibility(View.VISIBLE);
        binding.tvDiamondTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProductAndPayTypesError() {
        pageStateView.showError();
    }

    @Override
    public void showProductListError() {
        // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when a
        // later load succeeds.
        binding.rltNums.setVisibility(View.INVISIBLE);
        binding.tvDiamondTips.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showVipImgs(List< VipImage > vipImages) {

    }

    @Override
    public void showVipImgError() {
        //ignore
    }

    public final void initGoodsRecycler() {
        RecyclerView goodsRecycler = binding.rvDiamonds;
        // Three columns, so for example six items fill two rows.
        goodsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        goodsAdapter = new DiamondAdapter();
        goodsRecycler.setAdapter(goodsAdapter);

        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter< ?, ? > adapter, @NonNull View view, int position) {
                AppLogger.log("DiamondsActivity", "onClickDiamondItem", 4021, "pay onItemClick");
                Detail detail = goodsAdapter.getItem(position);
                List< String > goodsIds = new ArrayList<>();
                // Collects the detailId of every item in the adapter, not just the clicked one, so
                // PayActivity receives the whole list alongside the chosen item.
                for (int index = 0; index < goodsAdapter.getItemCount(); index++) {
                    goodsIds.add(goodsAdapter.getItem(index).detailId);
                }
                String detailJson = new Gson().toJson(detail);
                String goodsIdJson = new Gson().toJson(goodsIds);
                // Everything passed to PayActivity is a JSON string, along with type "1", the same
                // value used for the list request.
                PayActivity.start(DiamondsActivity.this, detailJson, goodsIdJson, goodsExtraJson, "1");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avatarUpdateEvent(VipRechargeEvent event) {
        // A recharge changes the user's amount, so only that request is repeated; the grid stays
        // as it is.
        presenter.getProductList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkChangeEvent event) {
        // Any network change closes this screen instead of reloading it.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume before a presenter exists; otherwise each return to this
        // screen refetches the amount.
        if (presenter != null) {
            presenter.getProductList();
        }
    }
}
