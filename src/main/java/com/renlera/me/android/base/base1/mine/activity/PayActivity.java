/*
 * Shows the chosen product and a list of payment methods, then starts a payment for the method the
 * user selects. start packs the product, the product id list and the method list into the intent
 * as JSON strings, and afterInitView decodes them and fills the screen. The confirm button sends
 * one of two requests through the presenter. A "googlepay" method goes through loadRecord and ends
 * in payHelper.openPayUrl. Any other method goes through loadDetail and opens PayH5Activity on the
 * returned redirect URL. Any NetworkChangeEvent on the bus closes the screen, and PayH5Activity
 * posts one after a successful payment.
 */
package com.renlera.me.android.base.base1.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.PayTypeAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.AdvertisingIdUtils;

import app.core.ToastUtils;

import app.binding2.ActivityPayBinding;

import app.model3.NetworkChangeEvent;

import java.util.ArrayList;
import java.util.List;

import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.Detail;
import app.model2.DetailInfo;
import app.model2.Milestone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.PayHelper;
import pay.PayHelperProvider;

import app.vip.presenter.DetailContract;
import app.vip.presenter.DetailPresenterImpl;

import app.request.AccountInfo;
import app.request.CreateOrderRequest;

import app.adapter.TextViewAppender;

public class PayActivity extends BaseMvpActivity<ActivityPayBinding, DetailContract.DetailPresenter> implements DetailContract.DetailView {
    /**
     * Created in initData. It holds the decoded method list and tracks which row is selected.
     */
    public PayTypeAdapter payMethodAdapter;
    public Detail orderInfo;
    public ArrayList<String> productIds;
    public String vipOrDiamondType; // 1 钻石，其他为 VIP
    /**
     * Obtained from the provider in initData and given the product ids in afterInitView, before
     * any payment URL is opened.
     */
    public PayHelper payHelper;

    /**
     * @param selectedProductJson 当前套餐
     * @param productIds          所有产品id对象
     */
    public static void start(Activity activity, String selectedProductJson, String productIds, String payTypeList, String vipOrDiamondType) {
        // The strings are passed through unchanged. productIds and payTypeList must be JSON arrays
        // because afterInitView parses them with Gson.
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("selectedProductJson", selectedProductJson);
        intent.putExtra("productIds", productIds);
        intent.putExtra("payTypeList", payTypeList);
        intent.putExtra("vipOrDiamondType", vipOrDiamondType);
        activity.startActivity(intent);
        // Passing 0 for both animations switches screens with no transition. finish does the same
        // when closing.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void afterInitView() {
        // Needs initData to have run first, because payHelper and payMethodAdapter, used below,
        // are created there.
        String payTypeList = getIntent().getStringExtra("payTypeList");
        orderInfo = new Gson().fromJson(getIntent().getStringExtra("selectedProductJson"), Detail.class);
        productIds = new Gson().fromJson(getIntent().getStringExtra("productIds"), new TypeToken<ArrayList<String>>() {
        }.getType());
        payHelper.setProductIds(productIds);
        vipOrDiamondType = getIntent().getStringExtra("vipOrDiamondType");
        // With a missing or empty method list, the adapter keeps no data from this call.
        if (!TextUtils.isEmpty(payTypeList)) {
            List<Milestone> payTypeData = new Gson().fromJson(payTypeList, new TypeToken<List<Milestone>>() {
            }.getType());
            payMethodAdapter.setData(payTypeData);
        }
        // The new instance is not stored here. Later requests go through the inherited presenter
        // field.
        new DetailPresenterImpl(this);


        // Only the exact string "1" selects the diamond icon. A null or any other value shows the
        // VIP icon.
        if ("1".equals(vipOrDiamondType)) {
            binding.ivProductIcon.setImageResource(R.mipmap.pay_diamond_icon);
        } else {
            binding.ivProductIcon.setImageResource(R.mipmap.pay_vip_icon);
        }
        binding.tvPayProductName.setText(orderInfo.title);
        // If views is set and not 1, the price row and line are hidden and the plain confirm label
        // is used. If views is null or 1, the price is shown.
        if (orderInfo.views != null && orderInfo.views != 1) {
            binding.tvPayProductPrice.setText("");
            binding.btConfirm.setText(getString(R.string.confirm_payment));
            binding.rltPayPrice.setVisibility(View.GONE);
            binding.viewLine.setVisibility(View.GONE);
        } else {
            StringBuilder text = new StringBuilder("");
            TextViewAppender.appendToView(text.append(orderInfo.mimeType), orderInfo.source, binding.tvPayProductPrice);
            // The label is formatted with mimeType followed by source. For example, mimeType "A"
            // and source "5" give "A5".
            binding.btConfirm.setText(getString(R.string.confirm_payment_withprice, orderInfo.mimeType + orderInfo.source));
            binding.rltPayPrice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy. Without that call the bus would keep a reference to
        // the closed activity.
        EventBus.getDefault().register(this);
        binding.ivBackUp.setOnClickListener(v -> finish());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvPaytype.setLayoutManager(layoutManager);
        payMethodAdapter = new PayTypeAdapter(this);
        binding.rvPaytype.setAdapter(payMethodAdapter);
        payMethodAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only records the tapped row. No request is sent until confirm is pressed.
                payMethodAdapter.setSelectedIndex(position);
            }
        });
        PayHelperProvider.Companion.getInstance().attach(this);
        // payHelper must exist before afterInitView, which calls setProductIds on it.
        payHelper = PayHelperProvider.Companion.getInstance().createHelper(this);
        binding.btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Milestone selectedItem = payMethodAdapter.getSelectedItem();
                // With no method selected, the click is ignored and the progress bar never
                // appears.
                if (selectedItem == null) return;
                showLoadingDialog();
                // The name match ignores case, so "GooglePay" also takes this branch. Its result
                // arrives in showRecord or onRecordError.
                if (selectedItem.name.equalsIgnoreCase("googlepay")) {
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.accountId = orderInfo.detailId;
                    accountInfo.payType = selectedItem.name;
                    presenter.loadRecord(accountInfo);
                } else {
                    // Other methods build an order from the product's detailId, the method's
                    // timestamp field and the advertising id. The result arrives in showDetail or
                    // onDetailError.
                    CreateOrderRequest request=new CreateOrderRequest(orderInfo.detailId, selectedItem.timestamp, AdvertisingIdUtils.getAdvertisingId());
                    presenter.loadDetail(request);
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
        // Uses the inline progress bar rather than a dialog. Every success and error callback
        // below hides it again.
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoadingDialog() {
        binding.progressBar.setVisibility(View.GONE);
    }


    @Override
    public ActivityPayBinding createBinding() {

        return ActivityPayBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showRecord(AvailabilityInfo data, AccountInfo accountInfo) {
        dismissLoadingDialog();
        // Hides the progress bar shown by the confirm click, then hands the returned pay URL and
        // order id to payHelper.
        payHelper.openPayUrl(data.payUrl, data.orderId);
    }

    @Override
    public void showSendGift(Bounds data) {

    }

    @Override
    public void onSendGiftError(int code) {

    }

    @Override
    public void onRecordError(int code) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.create_order_failed);
    }

    @Override
    public void showDetail(DetailInfo detailInfo, CreateOrderRequest orderRequest) {
        dismissLoadingDialog();
        // The web payment runs in PayH5Activity while this screen stays open underneath. It is
        // closed by the NetworkChangeEvent that page posts on success.
        PayH5Activity.start(this, detailInfo.redirectUrl);
    }

    @Override
    public void onDetailError(int code) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.get_pay_url_failed);
    }

    @Override
    public void finish() {
        super.finish();
        // Drops the closing animation to match the one disabled in start.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkChangeEvent networkChangeEvent) {
        // The event's contents are ignored. Any NetworkChangeEvent closes this screen, including
        // the one PayH5Activity posts after a successful payment.
        finish();
    }
}
