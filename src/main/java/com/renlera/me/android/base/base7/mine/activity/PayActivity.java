/*
 * Lets the user pick a payment channel and pay for one product passed in as JSON extras. The order
 * details, the product ids and the channel list arrive through start() and are decoded in
 * afterInitView. The confirm button then takes one of two routes, chosen by the selected channel's
 * code. A "googlepay" code asks the presenter for an order and, in showFollowers, starts an in-app
 * purchase on the billing session. Any other code asks the presenter for a payment URL, which
 * showFollowing opens in PayH5Activity. A NetworkChangeEvent, which PayH5Activity posts after a
 * successful payment, closes this screen.
 */
package com.renlera.me.android.base.base7.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.adapter.TextViewAppender;
import app.billing.GooglePayManager;
import app.billing.PaySession;
import app.binding2.ActivityPayBinding;
import app.common.AdvertisingIdUtils;
import app.core.ToastUtils;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.Detail;
import app.model2.DetailInfo;
import app.model2.Milestone;
import app.model3.NetworkChangeEvent;
import app.payment.UserProfileContract.UserProfilePresenterApi;
import app.payment.UserProfileContract.UserProfileView;
import app.payment.UserProfilePresenter;
import app.request.AccountInfo;
import app.request.CreateOrderRequest;

import adapter3.PayTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseMvpActivity<ActivityPayBinding, UserProfilePresenterApi> implements UserProfileView {

    /**
     * Created in initData and filled in afterInitView from the payTypeList extra; its selected
     * item decides which payment route the confirm button takes.
     */
    public PayTypeAdapter payChannelAdapter;
    public Detail orderInfo;
    /**
     * Decoded from the productIds extra and handed to the billing session before any purchase can
     * start.
     */
    public ArrayList<String> productIds;
    /**
     * Billing session created in initData; afterInitView gives it the product ids, and
     * showFollowers starts the purchase on it.
     */
    public PaySession productSelector;

    /**
     * The value "1" selects the diamond icon; any other value, null included, selects the VIP
     * icon.
     */
    public String vipOrDiamondType;

    /**
     * Every payload travels as a JSON string and is decoded in afterInitView. Passing 0 for both
     * transition resources turns off the open animation, and finish() does the same on close.
     */
    public static void start(Activity act, String orderInfoJson, String productIdsJson, String payTypeJson, String type) {
        Intent intent = new Intent(act, PayActivity.class);
        intent.putExtra("selectedProductJson", orderInfoJson);
        intent.putExtra("productIds", productIdsJson);
        intent.putExtra("payTypeList", payTypeJson);
        intent.putExtra("vipOrDiamondType", type);

        act.startActivity(intent);
        act.overridePendingTransition(0, 0);
    }

    @Override
    public void showFollowError(int requestType) {

    }

    @Override
    public void showUnfollowError(int requestType) {
        // Hides the spinner that the confirm button showed and reports that the order could not be
        // created; the user stays on this screen and can try again.
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.create_order_failed);
    }

    @Override
    public void dismissLoadingDialog() {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void afterInitView() {
        // Uses productSelector and payChannelAdapter, which initData creates, so initData must run
        // before this method. A missing selectedProductJson extra makes Gson return null, and
        // orderInfo.name below would then throw.
        String payTypes = getIntent().getStringExtra("payTypeList");
        String orderStr = getIntent().getStringExtra("selectedProductJson");
        orderInfo = new Gson().fromJson(orderStr, Detail.class);
        String productStr = getIntent().getStringExtra("productIds");
        productIds = new Gson().fromJson(productStr, new TypeToken<ArrayList<String>>() {}.getType());

        productSelector.setProductIds(productIds);

        vipOrDiamondType = getIntent().getStringExtra("vipOrDiamondType");

        // When the channel list is null or empty, the adapter gets no data.
        if (!TextUtils.isEmpty(payTypes)) {
            List<Milestone> list = new Gson().fromJson(payTypes, new TypeToken<List<Milestone>>(){}.getType());
            payChannelAdapter.setData(list);
        }

        new UserProfilePresenter(this);

        // The string comparison is written with the literal first, so a null type does not throw.
        if ("1".equals(vipOrDiamondType)) {
            binding.ivProductIcon.setImageResource(R.mipmap.pay_diamond_icon);
        } else {
            binding.ivProductIcon.setImageResource(R.mipmap.pay_vip_icon);
        }

        binding.tvPayProductName.setText(orderInfo.name);

        // Only a non-null showPrice other than 1 hides the price. For example, 0 hides the price
        // row and gives a plain button label. A null value or 1 shows the price and puts price and
        // unit, joined with no separator, into the button label.
        if(orderInfo.showPrice != null && orderInfo.showPrice != 1){
            binding.tvPayProductPrice.setText("");
            binding.btConfirm.setText(getString(R.string.confirm_payment));
            binding.rltPayPrice.setVisibility(View.GONE);
            binding.viewLine.setVisibility(View.GONE);
        }else {
            TextViewAppender.appendToView(new StringBuilder().append(orderInfo.price), orderInfo.priceUnit, binding.tvPayProductPrice);
            binding.btConfirm.setText(getString(R.string.confirm_payment_withprice, orderInfo.price + orderInfo.priceUnit));
            binding.rltPayPrice.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Registers for NetworkChangeEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        binding.ivBack.setOnClickListener(v -> finish());

        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.rvPaytype.setLayoutManager(manager);
        payChannelAdapter = new PayTypeAdapter(this);
        binding.rvPaytype.setAdapter(payChannelAdapter);
        payChannelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only records the selection; nothing is paid until the confirm button is pressed.
                payChannelAdapter.setSelectedPosition(position);
            }
        });
        // The manager is initialised before a session is created from it.
        GooglePayManager.Companion.getInstance().init(this);
        productSelector = GooglePayManager.Companion.getInstance().createSession(this);

        binding.btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no channel is selected the click is ignored, before the spinner is shown.
                Milestone selItem = payChannelAdapter.getSelectedItem();
                if(selItem == null){
                    return;
                }
                showLoadingDialog();
                // The channel code is compared case-insensitively. This route sends the product id
                // and channel code; the reply reaches showFollowers.
                if(selItem.code.equalsIgnoreCase("googlepay")){
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.productId = orderInfo.productId;
                    accountInfo.payType = selItem.code;
                    presenter.loadFollowers(accountInfo);
                }else {
                    // This route sends the product id, the channel id and the advertising id; the
                    // reply carrying a payment URL reaches showFollowing.
                    CreateOrderRequest params = new CreateOrderRequest(orderInfo.productId, selItem.id, AdvertisingIdUtils.getAdvertisingId());
                    presenter.loadFollowing(params);
                }
            }
        });
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void showLoadingDialog() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public ActivityPayBinding createBinding() {
        return ActivityPayBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showFollowers(AvailabilityInfo model, AccountInfo accountInfo) {
        dismissLoadingDialog();
        // Uses the product id and order id from the server reply, not the ones held in orderInfo,
        // to start the purchase.
        productSelector.startPurchase(model.productId, model.orderId);
    }

    @Override
    public void showFollowersError(int requestType) {
        dismissLoadingDialog();

        // Reached when no payment URL could be obtained; the spinner is hidden so the button can
        // be used again.
        ToastUtils.showToast(R.string.get_pay_url_failed);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that no close animation plays, matching start().
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkChangeEvent event) {
        // Any such event closes the screen; PayH5Activity posts one when the user backs out after
        // a successful payment.
        finish();
    }

    @Override
    public void showProfile(Bounds model) {

    }

    @Override
    public void showFollowing(DetailInfo model, CreateOrderRequest requestParam) {
        dismissLoadingDialog();
        // Hands the server's payment URL to the web payment page; this screen stays open
        // underneath.
        PayH5Activity.start(this, model.payUrl);
    }
}
