/*
 * Shows the user's diamond balance and the diamond packages that can be bought. afterInitView and
 * reloadGoods both ask the presenter for the package list (loadVipInfo) and the balance
 * (loadProductList). showVipInfo either redirects to an external pay URL or fills the list and
 * queries store SKU details. Tapping a package either creates an order and buys it through the
 * payment handler, when Google Pay is the only channel, or hands the choice to PayActivity.
 * EventBus events refresh the balance on a recharge and close the screen on a network change.
 */
package com.renlera.me.android.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account3.VipContract;
import app.account3.VipPresenter;
import app.binding2.ActivityDiamondsBinding;
import app.common.PayUrlOpener;
import app.core.ToastUtils;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.Credentials;
import app.model2.Detail;
import app.model2.DetailInfo;
import app.model2.GoodsListResponse;
import app.model2.Milestone;
import app.model2.PayResult;
import app.model3.NetworkChangeEvent;
import app.model3.VipRechargeEvent;
import app.popup.TextAppender;
import app.request.AccountInfo;
import app.request.CreateOrderRequest;
import app.request.ToggleBody;
import app.ui.list.DiamondsAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.billing.PayResultHandler;
import payment.PaymentManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiamondsActivity extends BaseMvpActivity<ActivityDiamondsBinding, VipContract.Presenter> implements VipContract.View2 {

    public DiamondsAdapter goodsAdapter;
    /**
     * Channels from the last showVipInfo that carried any; null until then. isGooglePay and the
     * item click both read this field.
     */
    public List<Milestone> payChannels;
    /**
     * The same channels serialized with Gson, passed unchanged to PayActivity.
     */
    public String payChannelsJson;
    /**
     * Read from the primitive intent extra and sent in every ToggleBody passed to loadVipInfo.
     */
    public boolean isPrimitive;
    /**
     * Created by PaymentManager after its init with this activity; it queries SKU details for the
     * listed packages and starts purchases.
     */
    public PayResultHandler paymentHandler;

    @Override
    public ActivityDiamondsBinding createBinding() {
        return ActivityDiamondsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        isPrimitive = getIntent().getBooleanExtra("primitive", false);
        binding.ivBackUp.setOnClickListener(v -> finish());

        pageStateView.setHideableViews(binding.rltNums, binding.tvDiamondTips, binding.rvDiamonds);
        pageStateView.setOnClickRefreshListener(this::reloadGoods);

        initGoodsList();
        EventBus.getDefault().register(this);
        // init runs before createHandler, and both receive this activity.
        PaymentManager.Instance.get().init(this);
        paymentHandler = PaymentManager.Instance.get().createHandler(this);
    }

    /**
     * A recharge made elsewhere refreshes the balance here through loadProductList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avatarUpdateEvent(VipRechargeEvent event) {
        presenter.loadProductList();
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void afterInitView() {
        new VipPresenter(this);
        pageStateView.showLoading();
        ToggleBody toggleBody = new ToggleBody(isPrimitive);
        // Both afterInitView and reloadGoods set type to "1", so the first load and every retry
        // send the same request.
        toggleBody.type = "1";
        presenter.loadVipInfo(toggleBody);
        presenter.loadProductList();
    }

    private void reloadGoods() {
        pageStateView.showLoading();
        ToggleBody toggleBody = new ToggleBody(isPrimitive);
        toggleBody.type = "1";
        presenter.loadVipInfo(toggleBody);
        presenter.loadProductList();
    }

    public final boolean isGooglePay() {
        // True only when there is exactly one channel and its name equals googlepay in any letter
        // case. Two channels, even if one of them is googlepay, give false.
        if (payChannels != null && payChannels.size() == 1 && payChannels.get(0).name.equalsIgnoreCase("googlepay")) {
            return true;
        }
        return false;
    }

    @Override
    public void showProductList(PayResult result) {
        // Writes the diamond count from the result into tvDiamondsNum through TextAppender.
        TextAppender.appendAndSet(new StringBuilder(), result.diamonds, "", binding.tvDiamondsNum);
    }

    @Override
    public void onProductListFailed() {
        // Only the balance row and tips are hidden; the package list keeps its own state.
        binding.rltNums.setVisibility(View.INVISIBLE);
        binding.tvDiamondTips.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showVipInfo(GoodsListResponse data) {
        ChatLogger.log("DiamondsActivity", "getGoodListSuccess", 4020, "pay onGetGoodListSuccess");
        // A non-empty category name sends the user to an external pay URL and closes this screen
        // instead of listing packages. The opener's flag is true only when priority is 2.
        if (data.category != null && !TextUtils.isEmpty(data.category.name)) {
            PayUrlOpener.openPayUrl(this, data.category.name, data.category.priority == 2);
            finish();
            return;
        }

        if (data.category != null && data.category.entries != null) {
            List<Detail> goods = data.category.entries;
            int size = goods.size();
            if (size > 0) {
                goodsAdapter.setList(data.category.entries);
                pageStateView.hide();

                // SKU details are queried only when channels came back. The ids are collected in
                // list order, one for each package.
                if (data.payChannels != null) {
                    this.payChannelsJson = new Gson().toJson(data.payChannels);
                    this.payChannels = data.payChannels;

                    List<String> goodsId = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        goodsId.add(goods.get(i).detailId);
                    }
                    paymentHandler.querySkuDetails(goodsId);
                }
            } else {
                pageStateView.showEmpty();
            }
        } else {
            // A missing category or a missing entry list shows the network-error state, while a
            // present but empty list shows the empty state.
            pageStateView.showNetworkError();
        }

    }

    @Override
    public void onVipInfoFailed() {
        pageStateView.showNetworkError();
    }

    @Override
    public void showVipImages(List<Credentials> data) {

    }

    @Override
    public void onVipImagesFailed() {

    }

    public final void initGoodsList() {
        RecyclerView rv = binding.rvDiamonds;
        rv.setLayoutManager(new LinearLayoutManager(this));

        goodsAdapter = new DiamondsAdapter();
        rv.setAdapter(goodsAdapter);

        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                ChatLogger.log("DiamondsActivity", "onClickDiamondItem", 4021, "pay onItemClick");
                // On the Google Pay path, setRelation creates an order, and showRelation then
                // starts the purchase. Otherwise the tapped package, every listed id and the
                // channels JSON go to PayActivity.
                if (isGooglePay()) {
                    showLoadingDialog();
                    AccountInfo params = new AccountInfo();
                    Detail goods = goodsAdapter.getItem(i);
                    params.accountId = goods.detailId;
                    params.status = payChannels.get(0).name;
                    presenter.setRelation(params, goods.owner);
                } else {
                    Detail goods = goodsAdapter.getItem(i);

                    // Example: with three packages listed and the second one tapped, json holds
                    // that package and list holds all three ids in display order.
                    int count = goodsAdapter.getItemCount();
                    List<String> goodsList = new ArrayList<>();
                    for (int idx = 0; idx < count; idx++) {
                        goodsList.add(goodsAdapter.getItem(idx).detailId);
                    }
                    String json = new Gson().toJson(goods);
                    String list = new Gson().toJson(goodsList);
                    PayActivity.start(DiamondsActivity.this, json, list, payChannelsJson, "1");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter is created in afterInitView, and this check skips the refresh if no presenter
        // exists yet.
        if (presenter != null) {
            presenter.loadProductList();
        }
    }

    public static void start(Context context) {
        startWithPrimitive(context, false);
    }

    public static void startWithPrimitive(Context context, boolean isPrimitive) {
        Intent intent = new Intent(context, DiamondsActivity.class);
        intent.putExtra("primitive", isPrimitive);
        context.startActivity(intent);
    }

    @Override
    public void showRelation(AvailabilityInfo relation, AccountInfo order) {
        dismissLoadingDialog();
        // The purchase uses the order and product ids returned by the server, not the tapped list
        // item.
        paymentHandler.purchase(relation.orderId, relation.productId);
    }

    @Override
    public void showRelationError(int resArg) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.create_order_failed);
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
    public void showRemark(DetailInfo result, CreateOrderRequest request) {

    }

    @Override
    public void showPageInfo(Bounds data) {

    }

    @Override
    public void showPageError(int resArg) {

    }


    @Override
    public void showRemarkError(int code) {

    }
}
