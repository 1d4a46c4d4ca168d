/*
 * Shows a checkout page for one product and sends the chosen payment to one of two flows. The
 * caller passes JSON strings for the product, the store product ids and the payment methods.
 * initData builds the list, the billing helper and the confirm handler, then afterInitView parses
 * the extras and fills the header. On confirm, a "googlepay" method asks the presenter for an
 * order and then starts an in-app purchase with the returned ids. Any other method creates a
 * server order and opens the returned pay URL in PayH5Activity. A NetworkChangeEvent on the bus
 * closes this page, which is how PayH5Activity closes it after a successful payment.
 */
package com.renlera.me.android.base.base3.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter8.PayTypeAdapter;
import billing.BillingHelper;
import billing.BillingManager;
import app.binding2.ActivityPayBinding;
import app.common.AdvertisingIdUtils;
import app.core.ToastUtils;
import app.model3.NetworkChangeEvent;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.Detail;
import app.model2.DetailInfo;
import app.model2.Milestone;
import presenters.PayContract;
import presenters.PayPresenter;
import app.request.AccountInfo;
import app.request.CreateOrderRequest;
import app.adapter.TextViewAppender;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class PayActivity extends BaseMvpActivity<ActivityPayBinding, PayContract.Presenter> implements PayContract.View {

    /**
     * Holds the raw extra; "1" picks the diamond icon and any other value, null included, picks
     * the VIP icon.
     */
    public String vipOrDiamondType;
    public PayTypeAdapter productAdapter;
    public ArrayList<String> productIds;
    /**
     * Assigned in initData and used in afterInitView and onGooglePayOrderCreated, so those need
     * initData to have run first.
     */
    public BillingHelper payTracker;
    /**
     * Parsed from the selectedProductJson extra; its detailId goes into both kinds of order
     * request.
     */
    public Detail selectedProduct;

    /**
     * Every argument except activity is a string put into the Intent as it is, with JSON parsing
     * left to afterInitView. The transition is disabled on the way in, and finish disables it
     * again on the way out.
     */
    public static void start(Activity activity, String selectedProductJson, String productList, String payTypeList, String viporDiamondTipe) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("selectedProductJson", selectedProductJson);
        intent.putExtra("productIds", productList);
        intent.putExtra("payTypeList", payTypeList);
        intent.putExtra("vipOrDiamondType", viporDiamondTipe);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }



    @Override
    public void onPayError(int errorCode) {

    }

    @Override
    public void onPayResult(Bounds errorCodeBean) {

    }

    /**
     * Undoes the spinner that the confirm click showed, so the user can retry.
     */
    @Override
    public void onCreateOrderFailed(int errorCode) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.create_order_failed);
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
    public boolean usesPageStateView() {
        return true;
    }

    /**
     * Reads the extras that start put in the Intent, then fills the header. A null or malformed
     * selectedProductJson leaves selectedProduct null or makes Gson throw, and the title line
     * below would then fail.
     */
    @Override
    public void afterInitView() {
        String payList = getIntent().getStringExtra("payTypeList");
        String selectJsonProduct = getIntent().getStringExtra("selectedProductJson");

        Type type = new TypeToken<Detail>() {
        }.getType();
        selectedProduct = new Gson().fromJson(selectJsonProduct, type);

        Type productType = new TypeToken<ArrayList<String>>() {
        }.getType();
        productIds = new Gson().fromJson(getIntent().getStringExtra("productIds"), productType);

        // Depends on payTracker from initData; the product ids are queried here even if the
        // pay-type list turns out to be empty.
        payTracker.queryProducts(productIds);

        vipOrDiamondType = getIntent().getStringExtra("vipOrDiamondType");
        // With no pay-type extra the adapter stays empty, getSelectedItem then yields null, and
        // the confirm button does nothing.
        if (!TextUtils.isEmpty(payList)) {
            Type listType = new TypeToken<List<Milestone>>() {
            }.getType();
            List<Milestone> payTypeList = new Gson().fromJson(payList, listType);
            productAdapter.setList(payTypeList);
        }

        // The presenter is constructed before any click handler can call it, because those
        // handlers run only after the page is shown.
        new PayPresenter(this);


        if ("1".equals(vipOrDiamondType)) {
            binding.ivProductIcon.setImageResource(R.mipmap.pay_diamond_icon);
        } else {
            binding.ivProductIcon.setImageResource(R.mipmap.pay_vip_icon);
        }
        binding.tvPayProductName.setText(selectedProduct.title);
        // A null or 1 value of views shows the price row. The price text is mimeType followed
        // directly by source with no separator, and the same text is used for the confirm button
        // label.
        if (selectedProduct.views == null || selectedProduct.views == 1) {
            TextViewAppender.appendToView(
                    new StringBuilder().append(selectedProduct.mimeType),
                    selectedProduct.source,
                    binding.tvPayProductPrice
            );
            binding.btConfirm.setText(getString(R.string.confirm_payment_withprice, selectedProduct.mimeType + selectedProduct.source));
            binding.rltPayPrice.setVisibility(View.VISIBLE);
        } else {
            // Any other views value hides the price row and its divider line, and the button gets
            // the label without a price.
            binding.tvPayProductPrice.setText("");
            binding.btConfirm.setText(getString(R.string.confirm_payment));
            binding.rltPayPrice.setVisibility(View.GONE);
            binding.viewLine.setVisibility(View.GONE);
        }


    }

    /**
     * Runs before afterInitView and sets up the adapter and payTracker that afterInitView uses.
     * The EventBus registration made here is undone in onDestroy.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        binding.ivBackUp.setOnClickListener(v -> finish());
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        binding.rvPaytype.setLayoutManager(layoutManager2);
        productAdapter = new PayTypeAdapter(PayActivity.this);
        binding.rvPaytype.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                int searchClickedPosition = i;
                // Selection is stored in the adapter; the confirm handler reads it back through
                // getSelectedItem.
                productAdapter.setSelectedPosition(searchClickedPosition);
            }
        });

        // Initialisation goes through the shared BillingManager instance before a helper bound to
        // this activity is created from it.
        BillingManager.Companion.getInstance().init(this);
        payTracker = BillingManager.Companion.getInstance().createHelper(this);

        binding.btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens, and no spinner is shown, until a payment method has been
                // picked.
                Milestone milestone = productAdapter.getSelectedItem();
                if (milestone == null) {
                    return;
                }
                showLoadingDialog();
                // The match ignores case, so "GooglePay" also takes the in-app billing path.
                if (milestone.name.equalsIgnoreCase("googlepay")) {
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.productId = selectedProduct.detailId;
                    accountInfo.payType = milestone.name;
                    presenter.createGooglePayOrder(accountInfo);
                } else {
                    // The server order carries the product id, the chosen method's timestamp and
                    // the advertising id.
                    CreateOrderRequest createOrderRequest = new CreateOrderRequest(selectedProduct.detailId, milestone.timestamp, AdvertisingIdUtils.getAdvertisingId());
                    presenter.createOrder(createOrderRequest);
                }
            }
        });
    }




    /**
     * Called after the presenter has created a Google Play order; the server's orderId and
     * productId are passed straight to the billing helper's purchase call.
     */
    @Override
    public void onGooglePayOrderCreated(AvailabilityInfo messageObj, AccountInfo accountInfo) {
        dismissLoadingDialog();
        payTracker.purchase(messageObj.orderId, messageObj.productId);
    }

    @Override
    public void onGetPayUrlFailed(int i_errorCodeBean) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.get_pay_url_failed);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public ActivityPayBinding createBinding() {
        return ActivityPayBinding.inflate(getLayoutInflater());
    }


    /**
     * Only payUrl of the result is used; it is loaded in PayH5Activity's WebView.
     */
    @Override
    public void onPayUrlCreated(DetailInfo accountInfo, CreateOrderRequest orderID) {
        dismissLoadingDialog();
        PayH5Activity.start(PayActivity.this, accountInfo.payUrl);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and closes the page for every event of this type, whatever it
     * carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkChangeEvent event) {
        finish();
    }

}
