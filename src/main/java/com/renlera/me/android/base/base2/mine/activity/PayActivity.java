/*
 * Checkout screen that takes a product, its allowed payment methods and a VIP-or-diamond flag as
 * extras, lets the user pick one method and starts payment by one of two routes. initData builds
 * the method list, the payment handler and the confirm button. afterInitView then parses the
 * extras and fills the product header, so it relies on payTypeAdapter and payResultHandler already
 * existing. Confirm sends a Google Pay choice as an AccountInfo request, whose result goes to
 * payResultHandler.startPay, and any other method as a CreateOrderRequest, whose result opens
 * PayH5Activity with a payment URL. A NetworkChangeEvent on the event bus closes the screen.
 */
package com.renlera.me.android.base.base2.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.adapter.TextViewAppender;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.core.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.request.AccountInfo;
import app.request.CreateOrderRequest;

import app.binding2.ActivityPayBinding;

import app.model2.Bounds;
import app.model2.Milestone;
import app.model2.Detail;
import app.model2.AvailabilityInfo;
import app.model2.DetailInfo;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.presenter6.AttentionContract;
import app.presenter6.AttentionPresenter;

import app.model3.NetworkChangeEvent;

import app.common.AdvertisingIdUtils;

import payment.PayResultHandler;
import payment.PaymentService;

import app.vip.adapter.PayTypeAdapter;

/**
 * 支付
 */
public class PayActivity extends BaseMvpActivity<ActivityPayBinding, AttentionContract.Presenter> implements AttentionContract.View2 {

    /**
     * Backs the payment-method list; its selected item decides which request confirm sends.
     */
    public PayTypeAdapter payTypeAdapter;
    /**
     * Product parsed from the selectedProductJson extra; its id goes into both request types, and
     * its name, price and unit fill the header.
     */
    public Detail orderInfo;
    public ArrayList<String> productIds;
    /**
     * Created in initData from the PaymentManager singleton; it receives the product id list and
     * later starts the native pay flow with the order id and product code returned for the Google
     * Pay route.
     */
    public PayResultHandler payResultHandler;
    /**
     * "1" shows the diamond icon; any other value, including null, shows the VIP icon.
     */
    public String vipOrDiamondType;

    /**
     * Every argument travels as a string extra read back in afterInitView; productIds and
     * payTypeList are JSON arrays, and the zero transition values open the screen without
     * animation.
     */
    public static void start(Activity context, String selectedProductJson,  String productIds, String payTypeList, String vipOrDiamondType) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("selectedProductJson", selectedProductJson);
        intent.putExtra("productIds", productIds);
        intent.putExtra("payTypeList", payTypeList);
        intent.putExtra("vipOrDiamondType", vipOrDiamondType);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }

    @Override
    public ActivityPayBinding createBinding() {
        return ActivityPayBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered so onMessageEvent receives NetworkChangeEvent; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);

        binding.ivBackUp.setOnClickListener(v -> {
            finish();
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.rvPaytype.setLayoutManager(linearLayoutManager);
        payTypeAdapter = new PayTypeAdapter(this);
        binding.rvPaytype.setAdapter(payTypeAdapter);
        payTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                // Tapping a row only moves the selection; nothing is sent until confirm is
                // pressed.
                payTypeAdapter.setSelectedIndex(i);
            }
        });

        // The activity is attached to the shared PaymentManager before a handler bound to it is
        // requested.
        PaymentService.PaymentManager.getInstance().attach(this);
        payResultHandler = PaymentService.PaymentManager.getInstance().createHandler(this);

        binding.btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Milestone selectedItem = payTypeAdapter.getSelectedItem();
                // With no method selected the click is ignored, and no loading bar appears.
                if (selectedItem == null) {
                    return;
                }

                showLoadingDialog();
                // The match ignores case, so "GooglePay" and "googlepay" both take the Google Pay
                // route.
                if (selectedItem.code.equalsIgnoreCase("googlepay")) {
                    AccountInfo requestData = new AccountInfo();
                    requestData.productId = orderInfo.id;
                    requestData.payCode = selectedItem.code;
                    presenter.removeAttention(requestData);
                } else {
                    // This route also carries the chosen method's id and the device advertising
                    // id.
                    presenter.addAttention(new CreateOrderRequest(orderInfo.id, selectedItem.id, AdvertisingIdUtils.getAdvertisingId()));
                }
            }
        });
    }

    @Override
    public void afterInitView() {
        String typeListStr = getIntent().getStringExtra("payTypeList");
        String selectedProductJson = getIntent().getStringExtra("selectedProductJson");
        orderInfo = new Gson().fromJson(selectedProductJson, Detail.class);
        // Parsed and handed to payResultHandler here, before the user can press confirm.
        productIds = new Gson().fromJson(getIntent().getStringExtra("productIds"), new TypeToken<ArrayList<String>>(){}.getType());
        payResultHandler.setProductIds(productIds);
        vipOrDiamondType = getIntent().getStringExtra("vipOrDiamondType");
        // A missing or empty payTypeList leaves the list empty, so confirm has nothing selected
        // and does nothing.
        if (!TextUtils.isEmpty(typeListStr)) {
            List<Milestone> payTypes = new Gson().fromJson(typeListStr, new TypeToken<List<Milestone>>(){}.getType());
            payTypeAdapter.setList(payTypes);
        }

        // Nothing else in this class assigns presenter, so this construction with the view is what
        // the confirm button's requests depend on.
        new AttentionPresenter(this);
        if ("1".equals(vipOrDiamondType)) {
            binding.ivProductIcon.setImageResource(R.mipmap.pay_diamond_icon);
        } else {
            binding.ivProductIcon.setImageResource(R.mipmap.pay_vip_icon);
        }
        binding.tvPayProductName.setText(orderInfo.name);
        Integer showPrice = orderInfo.showPrice;
        // The price is shown when the flag is missing or equals 1
        if (showPrice != null && showPrice != 1) {
            // For example, a showPrice of 0 hides the price row and divider and gives the button
            // the plain confirm text.
            binding.tvPayProductPrice.setText("");
            binding.btConfirm.setText(getString(R.string.confirm_payment));
            binding.rltPayPrice.setVisibility(View.GONE);
            binding.viewLine.setVisibility(View.GONE);
        } else {
            TextView priceView = binding.tvPayProductPrice;
            TextViewAppender.appendToView(new StringBuilder().append(orderInfo.price), orderInfo.priceUnit, priceView);
            // For example, a price of 9.99 with unit "USD" puts "9.99USD" into the button's format
            // string.
            binding.btConfirm.setText(getString(R.string.confirm_payment_withprice, orderInfo.price + orderInfo.priceUnit));
            binding.rltPayPrice.setVisibility(View.VISIBLE);
        }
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
    public void dismissLoadingDialog() {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showAttentionDetail(Bounds data) {

    }

    @Override
    public void onAddFailed(int errcode) {

    }

    @Override
    public void onListFailed(int errcode) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.get_pay_url_failed);
    }

    /**
     * Receives the AccountInfo request type built for the Google Pay route; the returned order id
     * and product code start the native payment.
     */
    @Override
    public void showAddedAttention(AvailabilityInfo data, AccountInfo requestData) {
        dismissLoadingDialog();
        payResultHandler.startPay(data.orderId, data.productCode);
    }

    @Override
    public void onRemoveFailed(int errcode) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.create_order_failed);
    }

    /**
     * Receives the CreateOrderRequest type built for the other route; the returned payUrl is
     * loaded in PayH5Activity, which opens on top of this screen.
     */
    @Override
    public void showRemovedAttention(DetailInfo data, CreateOrderRequest requestData) {
        dismissLoadingDialog();
        PayH5Activity.start(this, data.payUrl);
    }

    @Override
    public void finish() {
        super.finish();
        // Closing is animation-free, matching start.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * PayH5Activity posts NetworkChangeEvent when back is pressed after a successful payment,
     * which closes this screen as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkChangeEvent event) {
        finish();
    }
}
