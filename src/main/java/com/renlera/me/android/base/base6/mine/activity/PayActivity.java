/*
 * Presents one product and a list of pay types passed in as JSON extras, and starts payment for
 * the chosen type. initData wires the pay-type list, the payment helper and the confirm button.
 * afterInitView then decodes the extras, creates the presenter and fills the product views, so it
 * relies on paymentHelper and payTypeAdapter already existing. Confirming with the "googlepay"
 * type goes through loadUserList and hands the returned pay URL and order id to paymentHelper; any
 * other type goes through loadUserDetail and opens the returned URL in PayH5Activity. A
 * NetworkChangeEvent on the default EventBus closes the screen.
 */
package com.renlera.me.android.base.base6.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.TextViewAppender;
import app.adapter4.PayTypeAdapter;
import app.binding2.ActivityPayBinding;
import app.common.AdvertisingIdUtils;
import app.core.ToastUtils;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.Detail;
import app.model2.DetailInfo;
import app.model2.Milestone;
import app.model3.NetworkChangeEvent;
import app.request.AccountInfo;
import app.request.CreateOrderRequest;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import payment.PaymentHelper;
import payment.PaymentHelperProvider;

import quickadapter.BaseQuickAdapter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import presenter2.UserListContract;
import presenter2.UserListPresenterImpl;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class PayActivity extends BaseMvpActivity<ActivityPayBinding, UserListContract.UserListPresenter> implements UserListContract.UserListView {

    /**
     * Decoded from the productIds extra in afterInitView and handed to paymentHelper.
     */
    public ArrayList<String> productIds;
    public PaymentHelper paymentHelper;

    /**
     * Decoded from the selectedProductJson extra; the confirm button reads detailId, and
     * afterInitView reads title, views, mimeType and source.
     */
    public Detail selectedProduct;
    public PayTypeAdapter payTypeAdapter;

    /**
     * Raw extra; "1" selects the diamond icon, and any other value, null included, selects the VIP
     * icon.
     */
    public String vipOrDiamondType;


    /**
     * Every argument except the activity travels as a string extra, the lists as JSON; the (0, 0)
     * transition opens the screen without animation, matching finish.
     */
    public static void start(Activity context, String selectedProductJson, String productIds, String payTypeList, String vipOrDiamondType) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("selectedProductJson", selectedProductJson);
        intent.putExtra("productIds", productIds);
        intent.putExtra("payTypeList", payTypeList);
        intent.putExtra("vipOrDiamondType", vipOrDiamondType);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }


    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public ActivityPayBinding createBinding() {
        return ActivityPayBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Tapping the content layout dismisses the screen.
        binding.contentLayout.setOnClickListener(v -> finish());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.rvPaytype.setLayoutManager(linearLayoutManager);
        payTypeAdapter = new PayTypeAdapter(this);
        binding.rvPaytype.setAdapter(payTypeAdapter);
        payTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only records the selection; payment begins from the confirm button.
                payTypeAdapter.setSelectedPosition(position);
            }
        });


        // Registers this activity with the shared provider before creating the helper that
        // afterInitView and showUserList use.
        PaymentHelperProvider.Holder.getInstance().register(this);
        paymentHelper = PaymentHelperProvider.Holder.getInstance().create(this);
        binding.btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Milestone selectedMilestone = payTypeAdapter.getSelectedItem();
                // With no pay type selected the click is ignored and no loader is shown.
                if (selectedMilestone == null) {
                    return;
                }

                // The progress bar stays visible until one of the success or failure callbacks
                // hides it.
                showLoadingDialog();
                // Case-insensitive, so "GooglePay" also takes this branch; the product id and pay
                // type name go to the presenter, whose answer arrives in showUserList.
                if (selectedMilestone.name.equalsIgnoreCase("googlepay")) {
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.productId = selectedProduct.detailId;
                    accountInfo.payType = selectedMilestone.name;
                    presenter.loadUserList(accountInfo);
                } else {
                    // Other types create an order from the product id, the milestone's timestamp
                    // and the advertising id; the answer arrives in showUserDetail.
                    CreateOrderRequest createOrderRequest = new CreateOrderRequest(selectedProduct.detailId, selectedMilestone.timestamp, AdvertisingIdUtils.getAdvertisingId());
                    presenter.loadUserDetail(createOrderRequest);
                }
            }
        });
    }

    @Override
    public void afterInitView() {
        String payType = getIntent().getStringExtra("payTypeList");
        // Each extra is decoded with a fresh Gson; the TypeToken keeps the element type for the
        // generic lists.
        selectedProduct = new Gson().fromJson(getIntent().getStringExtra("selectedProductJson"),
                Detail.class);
        productIds = new Gson().fromJson(getIntent().getStringExtra("productIds"),
                new TypeToken<ArrayList<String>>() {
                }.getType());
        paymentHelper.setProductIds(productIds);
        vipOrDiamondType = getIntent().getStringExtra("vipOrDiamondType");
        // A null or empty payTypeList leaves the adapter without items.
        if (!TextUtils.isEmpty(payType)) {
            List<Milestone> recentImagesBeans = new Gson().fromJson(payType,new TypeToken<List<Milestone>>() {
                    }.getType());
            payTypeAdapter.setList(recentImagesBeans);
        }
        // Created only now, after initData has wired the confirm button, which reads presenter
        // only when clicked.
        new UserListPresenterImpl(this);
        if ("1".equals(vipOrDiamondType)) {
            binding.ivProductIcon.setImageResource(R.mipmap.pay_diamond_icon);
        } else {
            binding.ivProductIcon.setImageResource(R.mipmap.pay_vip_icon);
        }
        binding.tvPayProductName.setText(selectedProduct.title);
        // A null or 1 views value shows the price: mimeType is followed by source in the price
        // view and in the button text, so mimeType "$" and source "9.99" give "$9.99". Any other
        // value hides the price row and the divider and uses the plain confirm text.
        if (selectedProduct.views == null || selectedProduct.views == 1) {
            TextViewAppender.appendToView(new StringBuilder().append(selectedProduct.mimeType), selectedProduct.source, binding.tvPayProductPrice);
            binding.btConfirm.setText(getString(R.string.confirm_payment_withprice, selectedProduct.mimeType + selectedProduct.source));
            binding.rltPayPrice.setVisibility(View.VISIBLE);
        } else {
            binding.tvPayProductPrice.setText("");
            binding.btConfirm.setText(getString(R.string.confirm_payment));
            binding.rltPayPrice.setVisibility(View.GONE);
            binding.viewLine.setVisibility(View.GONE);
        }
    }


    @Override
    public void showUserList(AvailabilityInfo availabilityInfo, AccountInfo accountInfo) {
        dismissLoadingDialog();
        // Hands the order's pay URL and id to the shared payment helper, which carries the flow
        // from here.
        paymentHelper.startPayment(availabilityInfo.payUrl, availabilityInfo.orderId);
    }

    @Override
    public void onActionFailed(int statusCode) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.get_pay_url_failed);
    }

    @Override
    public void showUserDetail(DetailInfo detailInfo, CreateOrderRequest createOrderRequest) {
        dismissLoadingDialog();
        // Non-Google pay types finish in the web payment page with the returned URL.
        PayH5Activity.start(this, detailInfo.payUrl);
    }

    @Override
    public void dismissLoadingDialog() {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingDialog() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRecords(Bounds bounds) {

    }

    @Override
    public void onListLoadFailed(int statusCode) {

    }


    @Override
    public void onDetailLoadFailed(int statusCode) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.create_order_failed);
    }


    @Override
    public void finish() {
        super.finish();
        // Suppresses the exit animation, matching start.
        overridePendingTransition(0, 0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * PayH5Activity posts this event when the user presses back after a successful payment, which
     * closes this screen too; main thread mode makes finish run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkChangeEvent event) {
        finish();
    }

}
