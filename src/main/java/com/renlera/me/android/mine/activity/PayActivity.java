/*
 * Payment confirmation screen. It reads the chosen product, a product id list, a pay-type list and
 * a VIP-or-diamond flag from JSON intent extras, lists the pay types for selection, and on confirm
 * asks the presenter to create an order by one of two routes. A pay type with a fixed name goes
 * through setRelation and then paymentHelper.purchase. Any other type goes through setRemark,
 * whose reply either starts an in-app payment processor or opens PayH5Activity. Purchase outcomes
 * return through the observed paymentResult and paymentError streams and show popups. A
 * NetworkChangeEvent on the EventBus closes the screen.
 */
package com.renlera.me.android.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.account3.FollowContract;
import app.account3.FollowPresenterImpl;
import app.adapter.TextViewAppender;
import app.binding2.ActivityPayBinding;
import app.common.AdvertisingIdUtils;
import app.core.ToastUtils;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.Detail;
import app.model2.DetailInfo;
import app.model2.Milestone;
import app.request.AccountInfo;
import app.request.CreateOrderRequest;
import app.ui.list.PayTypeAdapter;
import app.ui2.HandlerBinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.billing.PayResultHandler;
import payment.PaymentManager;

import response.PaymentResponse;

import gateway.PaymentCallback;
import gateway.PaymentParams;
import gateway.PaymentProcessor;

import ui.CountdownPopup;
import ui.DiamondsPopup;
import ui.VipPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.model3.NetworkChangeEvent;

public class PayActivity extends BaseMvpActivity<ActivityPayBinding, FollowContract.FollowPresenter>
        implements FollowContract.FollowView<FollowContract.FollowPresenter> {

    /**
     * Parsed from the payTypeList extra. It stays null when that extra is empty, and showRemark
     * checks for that before indexing it.
     */
    public List<Milestone> payTypes;
    public PayTypeAdapter payTypeAdapter;
    /**
     * Deserialised from selectedProductJson in afterInitView. The confirm handler reads its
     * detailId and owner.
     */
    public Detail productInfo;
    /**
     * Parsed from a JSON string array and handed to querySkuDetails on the payment handler.
     */
    public ArrayList<String> productIds;
    /**
     * The value "1" selects the diamond icon; any other value, including null, selects the VIP
     * icon.
     */
    public String vipOrDiamondType;

    /**
     * Created by PaymentManager in initData. afterInitView queries product details through it, and
     * showRelation starts purchases with it.
     */
    public PayResultHandler paymentHelper;
    /**
     * Set only in showRemark, and only when the reply carries a non-empty redirect URL.
     */
    public String orderId;

    @Override
    public void showLoadingDialog() {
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
    public boolean usesPageStateView() {
        return true;
    }

    /**
     * Passing 0 and 0 suppresses the exit animation, to match the suppressed entry animation in
     * start.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * All extras are raw strings. selectedProduct must be JSON for Detail, productTitles a JSON
     * string array, and payTypes a JSON array of Milestone. afterInitView parses them.
     */
    public static void start(Activity activity, String selectedProduct, String productTitles, String payTypes, String vipOrDiamond) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("selectedProductJson", selectedProduct);
        intent.putExtra("productIds", productTitles);
        intent.putExtra("payTypeList", payTypes);
        intent.putExtra("vipOrDiamondType", vipOrDiamond);
        activity.startActivity(intent);
        //去掉 activity 切换动画
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy. Without this registration onMessageEvent never
        // receives events.
        EventBus.getDefault().register(this);

        binding.ivBackUp.setOnClickListener(view -> finish());
        // 初始化 RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvPaytype.setLayoutManager(layoutManager);
        payTypeAdapter = new PayTypeAdapter(this);
        binding.rvPaytype.setAdapter(payTypeAdapter);
        payTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                payTypeAdapter.setSelectedPosition(position);
            }
        });

        // 注册支付结果监听
        PaymentManager.Instance.get().init(this);
        // The handler is created between the two init calls. Both observers are registered with
        // this activity as owner, so results arrive in showPaymentResult and showPaymentError.
        paymentHelper = PaymentManager.Instance.get().createHandler(this);
        PaymentManager.Instance.get().init();
        PaymentManager.Instance.get().paymentResult.observe(this, this::showPaymentResult);
        PaymentManager.Instance.get().paymentError.observe(this, this::showPaymentError);

        binding.btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens until a pay type has been selected in the adapter.
                Milestone payType = payTypeAdapter.getSelectedItem();
                if (payType == null) {
                    return;
                }
                // payEnabled is cleared before the request so that further taps are ignored while
                // it is pending. showRelation, showRelationError, showRemarkError and the non-SDK
                // branch of showRemark set it back to true.
                if (payEnabled) {
                    showLoadingDialog();
                    payEnabled = false;
                    // A case-insensitive match on this name picks the setRelation route. Other
                    // types use setRemark, with the pay type's timestamp field placed in the order
                    // request.
                    if (payType.name.equalsIgnoreCase("googlepay")) {
                        AccountInfo inputBean = new AccountInfo();
                        inputBean.accountId = productInfo.detailId;
                        inputBean.status = payType.name;
                        inputBean.advertisingId = AdvertisingIdUtils.getAdvertisingId();
                        presenter.setRelation(inputBean, productInfo.owner);
                    } else {
                        CreateOrderRequest orderInfo = new CreateOrderRequest(productInfo.detailId, payType.timestamp, AdvertisingIdUtils.getAdvertisingId());
                        presenter.setRemark(orderInfo, productInfo.owner);
                    }

                }
            }
        });
    }

    @Override
    public void afterInitView() {
        String payTypeList = getIntent().getStringExtra("payTypeList");
        Gson gson = new Gson();
        // Fields of productInfo are read directly below, so this extra must hold valid product
        // JSON.
        productInfo = gson.fromJson(getIntent().getStringExtra("selectedProductJson"), Detail.class);
        productIds = new Gson().fromJson(getIntent().getStringExtra("productIds"), new TypeToken<ArrayList<String>>() {
        }.getType());
        // Relies on paymentHelper already having been created in initData.
        paymentHelper.querySkuDetails(productIds);
        vipOrDiamondType = getIntent().getStringExtra("vipOrDiamondType");
        // With an empty extra the adapter gets no data and payTypes stays null.
        if (!TextUtils.isEmpty(payTypeList)) {
            payTypes = gson.fromJson(payTypeList, new TypeToken<List<Milestone>>() {
            }.getType());
            payTypeAdapter.setNewData(payTypes);
        }
        new FollowPresenterImpl(this);
        //判断页面是钻石还是vip  1 钻石
        if ("1".equals(vipOrDiamondType)) {
            binding.ivProductIcon.setImageResource(R.mipmap.pay_diamond_icon);
        } else {
            binding.ivProductIcon.setImageResource(R.mipmap.pay_vip_icon);
        }

        binding.tvPayProductName.setText(productInfo.title);

        // A null views value counts as 1. In that case the price is built from mimeType plus
        // source, shown, and repeated on the button. Any other value blanks the price, hides the
        // price row and the divider, and uses the plain confirm text.
        if (productInfo.views == null || productInfo.views == 1) {
            TextViewAppender.appendToView(new StringBuilder().append(productInfo.mimeType), productInfo.source, binding.tvPayProductPrice);
            binding.btConfirm.setText(getString(R.string.confirm_payment_withprice, (productInfo.mimeType + productInfo.source)));
            binding.rltPayPrice.setVisibility(View.VISIBLE);
        } else {
            binding.tvPayProductPrice.setText("");
            binding.btConfirm.setText(getString(R.string.confirm_payment));
            binding.rltPayPrice.setVisibility(View.GONE);
            binding.viewLine.setVisibility(View.GONE);
        }
    }

    // 为 true 时允许发起支付请求
    public boolean payEnabled = true;

    @Override
    public void showPageError(int errCode) {
    }

    @Override
    public void showPageInfo(Bounds bounds) {
    }

    /**
     * Reply to setRelation. The server's order id and product id go to paymentHelper.purchase,
     * whose outcome comes back through paymentResult or paymentError.
     */
    @Override
    public void showRelation(AvailabilityInfo availabilityInfo, AccountInfo inputBean) {
        dismissLoadingDialog();
        paymentHelper.purchase(availabilityInfo.orderId, availabilityInfo.productId);
        payEnabled = true;
    }

    @Override
    public void showRelationError(int errCode) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.create_order_failed);
        payEnabled = true;
    }

    /**
     * Reply to setRemark. With sdkPayment set, the order fields build PaymentParams and a
     * processor is started for REQUEST_CODE_PAY. A success status can then arrive either in
     * onResult or in onActivityResult. Otherwise, a redirect URL only records orderId. Without a
     * redirect URL, the pay URL opens in PayH5Activity, using the selected pay type's progress
     * value as the open mode.
     */
    @Override
    public void showRemark(DetailInfo info, CreateOrderRequest inputBean) {
        dismissLoadingDialog();
        if (info.sdkPayment) {
            // Concatenating with an empty string turns the order id into text.
            PaymentParams paymentParams = new PaymentParams(info.orderId + "",
                    info.merchantId, info.txnToken, info.amount, info.currency);
            PaymentProcessor paymentProcessor = new PaymentProcessor(paymentParams, new PaymentCallback() {

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(String errorDesc) {
                }

                @Override
                public void onSessionCreated(String token, Bundle data) {
                }

                @Override
                public void onResult(@Nullable Bundle data) {
                    // A non-empty STATUS value takes precedence. The response JSON is parsed only
                    // when STATUS is absent or empty. In both cases only TXN_SUCCESS leads to the
                    // HandlerBinder call.
                    if (data != null && !TextUtils.isEmpty(data.getString("STATUS"))) {
                        if (TextUtils.equals(data.getString("STATUS"), "TXN_SUCCESS")) {
                            HandlerBinder.attachDefaultHandler(EventBus.getDefault());
                        }
                    } else if (data != null && !TextUtils.isEmpty(data.getString("response"))) {
                        PaymentResponse response = PaymentResponse.parse(data.getString("response"));
                        if (response != null && TextUtils.equals(response.status, "TXN_SUCCESS")) {
                            HandlerBinder.attachDefaultHandler(EventBus.getDefault());
                        }
                    }
                }

                @Override
                public void onMessage(String errorCode) {
                }

                @Override
                public void onRequestSent(String url) {
                }

                @Override
                public void onFailure(int errorCode, String errorDesc, String message) {
                }

                @Override
                public void onNetworkError() {
                    ToastUtils.showToast(R.string.networkerr);
                }
            });
            paymentProcessor.start(this, REQUEST_CODE_PAY);
        } else {
            if (!TextUtils.isEmpty(info.redirectUrl)) {
                orderId = info.orderId;
            } else {
                // The adapter's selected position indexes payTypes, which lines up because the
                // adapter was filled from this same list.
                if (payTypes != null) {
                    PayH5Activity.openPayPage(this, info.payUrl,
                            payTypes.get(payTypeAdapter.getSelectedPosition()).progress, info.upiUri, null);
                } else {
                    // 1 is not 2, so openPayPage takes the in-app page route rather than the
                    // external browser.
                    PayH5Activity.openPayPage(this, info.payUrl, 1, info.upiUri, null);
                }
            }
            payEnabled = true;
        }
    }

    @Override
    public void showRemarkError(int errCode) {
        dismissLoadingDialog();
        //异常处理
        ToastUtils.showToast(R.string.get_pay_url_failed);
        payEnabled = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any network change event closes the screen, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkChangeEvent message) {
        finish();
    }

    /**
     * Request code shared by paymentProcessor.start and the check in onActivityResult.
     */
    public static final int REQUEST_CODE_PAY = 123;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PAY && data != null && !TextUtils.isEmpty(data.getStringExtra("response"))) {
            PaymentResponse response = PaymentResponse.parse(data.getStringExtra("response"));
            if (response != null && TextUtils.equals(response.status, "TXN_SUCCESS")) {
                HandlerBinder.attachDefaultHandler(EventBus.getDefault());
            }
        }
    }

    /**
     * top == 1 shows the VIP popup with right as the day count. Otherwise a diamond popup uses
     * right as the count and bottom as the bonus. For example, top 2, right 100 and bottom 10 show
     * 100 diamonds plus 10 bonus.
     */
    private void showPaymentResult(Bounds bounds) {
        if (bounds.top == 1) {
            new VipPopup(this)
                    .setVipDays(bounds.right)
                    .showAtCenter(binding.rootView);
        } else {
            new DiamondsPopup(this)
                    .setDiamondCount(bounds.right)
                    .setBonusDiamonds(bounds.bottom)
                    .showAtCenter(binding.rootView);
        }
    }

    /**
     * The error code is not read, so every error shows the same countdown popup.
     */
    private void showPaymentError(Integer errCode) {
        new CountdownPopup(this).showAtCenter(binding.rootView);
    }
}
