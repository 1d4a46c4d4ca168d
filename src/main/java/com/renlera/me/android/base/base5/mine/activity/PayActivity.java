/*
 * Shows a chosen product with a list of pay types and starts payment for the one the user picks.
 * start packs the product, its product ids, the pay types and a type flag into string extras.
 * initData wires the list, the back and confirm buttons and creates payPresenter, and
 * afterInitView then parses the extras and fills the screen. The confirm button sends one of two
 * requests through the profile presenter, and each success or failure callback hides the progress
 * bar before it opens a payment page or shows a toast. A NetworkChangeEvent on the bus closes this
 * screen, and PayH5Activity posts one when the user backs out after a successful payment.
 */
package com.renlera.me.android.base.base5.mine.activity;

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

import adapter.PayTypeAdapter;

import billing.PayPresenter;
import billing.PresenterFactory;

import app.common.AdvertisingIdUtils;

import app.core.ToastUtils;

import app.binding2.ActivityPayBinding;

import app.model3.NetworkChangeEvent;

import app.adapter.TextViewAppender;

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

import app.presenter3.UserProfileContract;
import app.presenter3.UserProfilePresenterImpl;

import app.request.AccountInfo;
import app.request.CreateOrderRequest;

public class PayActivity extends BaseMvpActivity<ActivityPayBinding, UserProfileContract.UserProfilePresenter> implements UserProfileContract.UserProfileView{
    /**
     * Parsed from a JSON array of strings and handed to payPresenter in afterInitView.
     */
    public ArrayList<String> productIds;
    public PayTypeAdapter payAdapter;
    /**
     * Parsed from selectedProductJson. The price display and the confirm handler read its fields
     * without a null check, so callers must pass valid product JSON.
     */
    public Detail orderInfo;
    public PayPresenter payPresenter;
    public String vipOrDiamondType;

    /**
     * selectedProductJson, productIds and payTypeList are JSON text that afterInitView parses.
     * overridePendingTransition(0, 0) removes the open animation, matching finish.
     */
    public static void start(Activity activity, String selectedProductJson, String productIds, String payTypeList, String vipOrDiamondType) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("selectedProductJson", selectedProductJson);
        intent.putExtra("productIds", productIds);
        intent.putExtra("payTypeList", payTypeList);
        intent.putExtra("vipOrDiamondType", vipOrDiamondType);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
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
    public ActivityPayBinding createBinding() {
        return ActivityPayBinding.inflate(getLayoutInflater());
    }

    /**
     * Relies on initData having already created payPresenter and payAdapter, because it calls
     * setProductIds and setList on them.
     */
    @Override
    public void afterInitView() {
        String payTypeJson = getIntent().getStringExtra("payTypeList");
        orderInfo = new Gson().fromJson(
                getIntent().getStringExtra("selectedProductJson"),
                Detail.class);
        productIds = new Gson().fromJson(getIntent().getStringExtra("productIds"), new TypeToken<ArrayList<String>>(){}.getType());
        payPresenter.setProductIds(productIds);
        vipOrDiamondType = getIntent().getStringExtra("vipOrDiamondType");
        // An empty or missing payTypeList leaves the adapter's list unset.
        if (!TextUtils.isEmpty(payTypeJson)) {
            List<Milestone> payTypes = new Gson().fromJson(payTypeJson, new TypeToken<List<Milestone>>(){}.getType());
            payAdapter.setList(payTypes);
        }
        // The instance is not kept here, yet presenter is used later by the confirm button, and
        // nothing else in this class assigns it.
        new UserProfilePresenterImpl(this);

        // Only the exact string "1" picks the diamond icon; any other value, including null, picks
        // the vip icon.
        if ("1".equals(vipOrDiamondType)) {
            binding.ivProductIcon.setImageResource(R.mipmap.pay_diamond_icon);
        } else {
            binding.ivProductIcon.setImageResource(R.mipmap.pay_vip_icon);
        }
        binding.tvPayProductName.setText(orderInfo.title);
        Integer views = orderInfo.views;
        // Only a non-null views other than 1 hides the price row and the divider and shows the
        // plain confirm label. For example, views 2 hides the price, while views 1 or null shows
        // it and puts mimeType followed by source into the button label.
        if (views != null && views != 1) {
            binding.tvPayProductPrice.setText("");
            binding.btConfirm.setText(getString(R.string.confirm_payment));
            binding.rltPayPrice.setVisibility(View.GONE);
            binding.viewLine.setVisibility(View.GONE);
        } else {
            TextViewAppender.appendToView(new StringBuilder().append(orderInfo.mimeType), orderInfo.source, binding.tvPayProductPrice);
            binding.btConfirm.setText(getString(R.string.confirm_payment_withprice, orderInfo.mimeType + orderInfo.source));
            binding.rltPayPrice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Needed for onMessageEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        binding.ivBackUp.setOnClickListener(v -> finish());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvPaytype.setLayoutManager(layoutManager);
        payAdapter = new PayTypeAdapter(this);
        binding.rvPaytype.setAdapter(payAdapter);
        payAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The selection lives in the adapter, and the confirm button reads it back through
                // getSelectedItem.
                payAdapter.setSelectedIndex(position);
            }
        });
        // Registers this activity before asking the factory for a presenter. The result is later
        // used by afterInitView and showRelation.
        PresenterFactory.Holder.getInstance().register(this);
        payPresenter = PresenterFactory.Holder.getInstance().create(this);
        binding.btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Milestone selectedItem = payAdapter.getSelectedItem();
                // With nothing selected the tap does nothing, and no loading bar is shown.
                if (selectedItem == null) {
                    return;
                }
                showLoadingDialog();
                String payType = selectedItem.name;
                String productDetailId = orderInfo.detailId;
                // A case-insensitive match on this name sends an AccountInfo through loadRelation,
                // which is answered by showRelation or onRelationFailed. Any other name builds a
                // CreateOrderRequest from the product's detail id, the item's timestamp and the
                // advertising id, and sends it through loadDetail, which is answered by showDetail
                // or onDetailFailed.
                if (payType.equalsIgnoreCase("googlepay")) {
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.detailId = orderInfo.detailId;
                    accountInfo.payType = selectedItem.name;
                    presenter.loadRelation(accountInfo);
                } else {
                    presenter.loadDetail(new CreateOrderRequest(productDetailId, selectedItem.timestamp, AdvertisingIdUtils.getAdvertisingId()));
                }
            }
        });
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void showProfile(Bounds bounds) {
    }

    @Override
    public void onProfileFailed(int errorCode) {
    }

    @Override
    public void showDetail(DetailInfo detailInfo, CreateOrderRequest body) {
        dismissLoadingDialog();
        // Opens the web payment page for the returned URL and leaves this screen open underneath.
        PayH5Activity.start(this, detailInfo.payUrl);
    }

    @Override
    public void onDetailFailed(int errorCode) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.get_pay_url_failed);
    }

    @Override
    public void showRelation(AvailabilityInfo availabilityInfo, AccountInfo accountInfo) {
        dismissLoadingDialog();
        // Hands the returned URL and pay type to payPresenter, which opens the payment page.
        payPresenter.openPayPage(availabilityInfo.payUrl, availabilityInfo.payType);
    }

    @Override
    public void onRelationFailed(int errorCode) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.create_order_failed);
    }

    @Override
    public void finish() {
        super.finish();
        // Removes the close animation, matching start.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkChangeEvent event) {
        // Any network-change event closes the pay screen, including the one PayH5Activity posts
        // after a successful payment.
        finish();
    }
}
