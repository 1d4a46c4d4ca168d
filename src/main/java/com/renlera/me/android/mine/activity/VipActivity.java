/*
 * Membership purchase screen: it loads a goods list and a set of banner images, shows the goods in
 * a three-column grid, and starts payment for the selected item. initData wires the views and
 * creates the payment handler. afterInitView attaches the presenter and fires both loads, whose
 * results come back through showVipInfo and showVipImages. A non-empty category name in the goods
 * response skips the grid entirely: it is handed to PayUrlOpener and the screen closes. Payment
 * takes one of two paths. With a single googlepay channel, the presenter creates an order and
 * showRelation starts the purchase. Otherwise the goods are handed to PayActivity.
 */
package com.renlera.me.android.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.account3.VipContract;
import app.account3.VipPresenter;
import app.ui.list.VipAdapter;
import analytics.AnalyticsTracker;
import app.binding2.VipBinding;
import app.common.PayUrlOpener;
import app.core.ToastUtils;
import app.model3.NetworkChangeEvent;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.Category;
import app.model2.Credentials;
import app.model2.Detail;
import app.model2.DetailInfo;
import app.model2.GoodsListResponse;
import app.model2.Milestone;
import app.model2.PayResult;
import app.request.AccountInfo;
import app.request.CreateOrderRequest;
import app.request.ToggleBody;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.google.gson.Gson;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnPageChangeListener;

import androidx.annotation.NonNull;

import mg.GlideImageLoader;

import app.common2.Logger;

import app.billing.PayResultHandler;
import payment.PaymentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class VipActivity extends BaseMvpActivity<VipBinding, VipContract.Presenter> implements View.OnClickListener, VipContract.View2 {

    /**
     * Read from the "primitive" extra and passed into every ToggleBody used for the goods request.
     */
    public boolean primitive;

    /**
     * Same as startVipWithPrimitive with primitive set to false.
     */
    public static void startVip(Context context, String fromType) {
        startVipWithPrimitive(context, fromType, false);
    }

    public static void startVipWithPrimitive(Context context, String fromType, boolean primitive) {
        Intent intent = new Intent(context, VipActivity.class);
        // Later compared with each banner item's grantType to pick the starting page and caption.
        intent.putExtra("fromType", fromType);
        intent.putExtra("primitive", primitive);
        context.startActivity(intent);
    }

    /**
     * JSON of the pay channels; stays null until showVipInfo receives channels, and pay() does
     * nothing while it is null.
     */
    public String payTypeJson;
    public VipAdapter goodsAdapter;

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void afterInitView() {
        // the presenter attaches itself to this view
        new VipPresenter(this);

        // Loading state hides the views registered in initData until showVipInfo or
        // onVipInfoFailed replaces it.
        pageStateView.showLoading();
        ToggleBody body = new ToggleBody(primitive);
        body.type = "2";
        presenter.loadVipInfo(body);

        // Runs alongside the goods request; a failure here is ignored by onVipImagesFailed, so the
        // page still works without banners.
        presenter.loadVipImages();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        primitive = getIntent().getBooleanExtra("primitive", false);

        // Needed for onMessageEvent to receive NetworkChangeEvent; paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        AnalyticsTracker.Holder.INSTANCE.trackEvent("page_to_VIP");
        fromType = getIntent().getStringExtra("fromType");

        binding.btContinue.setOnClickListener(this);
        binding.tvWaitAMinute.setOnClickListener(this);

        // Refresh retries only the goods request, not the banner images.
        pageStateView.setOnClickRefreshListener(() -> reloadData());

        pageStateView.setHideableViews(
                binding.rvVip,
                binding.banner,
                binding.btContinue,
                binding.tvAd,
                binding.circleIndicator,
                binding.tvWaitAMinute
        );

        setupBanner();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        binding.rvVip.setLayoutManager(gridLayoutManager);

        goodsAdapter = new VipAdapter();

        binding.rvVip.setAdapter(goodsAdapter);

        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Selecting a cell only moves the highlight; purchase starts from the Continue
                // button.
                goodsAdapter.setSelectedPosition(position);
            }
        });

        PaymentManager.Instance.get().init(this);
        // payHelper must exist before showVipInfo queries SKU details and before showRelation
        // calls purchase.
        payHelper = PaymentManager.Instance.get().createHandler(this);
    }

    /**
     * Repeats the goods request made in afterInitView, for the refresh button.
     */
    private void reloadData() {
        pageStateView.showLoading();
        ToggleBody body = new ToggleBody(primitive);
        body.type = "2";
        presenter.loadVipInfo(body);
    }

    public final void setupBanner() {
        binding.banner.setIndicator(binding.circleIndicator, false);
        binding.banner.setBannerGalleryEffect(75, 75, 0, 0.75f);
    }

    @Override
    public VipBinding createBinding() {
        return VipBinding.inflate(getLayoutInflater());
    }

    /**
     * Supplies full-size ImageView holders; subclasses only bind the image, as showVipImages does.
     */
    public abstract class BaseBannerAdapter<T> extends BannerAdapter<T, BannerImageHolder> {
        public BaseBannerAdapter(List<T> mDatas) {
            super(mDatas);
        }

        @Override
        public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BannerImageHolder(imageView);
        }
    }

    public String fromType;

    public PayResultHandler payHelper;

    @Override
    public void onVipImagesFailed() {

    }

    @Override
    public void showPageInfo(Bounds pageInfoRsp) {

    }

    @Override
    public void showVipInfo(GoodsListResponse data) {
        ChatLogger.log("VipActivity", "getGoodListSuccess", 4019, "pay getGoodListSuccess");
        Category category = data.category;
        // A non-empty name takes priority over any goods list; priority 2 sets the flag passed to
        // PayUrlOpener, and finish() closes this screen.
        if (category != null && !TextUtils.isEmpty(category.name)) {
            PayUrlOpener.openPayUrl(this, category.name, category.priority == 2);
            finish();
            return;
        }
        if (category != null && category.entries != null) {
            List<Detail> goodsList = category.entries;
            if (goodsList.size() > 0) {
                // Preselects the second cell when there are at least two goods, e.g. with three
                // goods index 1 is highlighted; with one item the adapter's own default applies.
                if (goodsList.size() > 1) {
                    goodsAdapter.setSelectedPosition(1);
                }
                goodsAdapter.setList(goodsList);
                pageStateView.hide();
                // Without pay channels payTypeJson stays null, so the grid shows but Continue has
                // no effect.
                if (data.payChannels != null) {
                    payTypeJson = new Gson().toJson(data.payChannels);
                    payChannels = data.payChannels;
                    ArrayList<String> skuIds = new ArrayList<>();
                    // SKU ids are collected in list order, one per goods entry.
                    for (int i = 0; i < goodsList.size(); i++) {
                        skuIds.add(goodsList.get(i).detailId);
                    }
                    payHelper.querySkuDetails(skuIds);
                }
                return;
            }
            // An empty entries list shows the empty state; a null category or null entries falls
            // through to the network error.
            pageStateView.showEmpty();
            return;
        }
        pageStateView.showNetworkError();
    }

    public List<Milestone> payChannels;

    @Override
    public void showVipImages(List<Credentials> imageDatas) {

        if (imageDatas == null) {
            return;
        }

        for (int i = 0; i < imageDatas.size(); i++) {
            // Only the first image whose grantType equals fromType is used; the banner start is
            // set one above its index, e.g. a match at index 0 gives 1, and its caption is shown.
            if (!TextUtils.isEmpty(fromType) && fromType.equals(imageDatas.get(i).grantType)) {
                binding.banner.setStartPosition(i + 1);
                binding.tvAd.setText(imageDatas.get(i).clientSecret);
                break;
            }
        }

        BaseBannerAdapter<Credentials> adapter = new BaseBannerAdapter<Credentials>(imageDatas) {
            @Override
            public void onBindView(BannerImageHolder holder, Credentials bean, int position, int size) {

                Logger.debug("imageUrl", "title:" + bean.clientSecret + ";" + bean.grantType + ":type;" + bean.clientId);

                GlideImageLoader.loadPlainFragmentActivity(
                        VipActivity.this,
                        bean.clientId,
                        holder.imageView,
                        R.mipmap.vip_banner_placeholder,
                        R.mipmap.vip_banner_placeholder
                );
            }
        };

        binding.banner.setAdapter(adapter);

        // Keeps tvAd showing the clientSecret of the current page, indexing imageDatas by the page
        // position.
        binding.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                binding.tvAd.setText(imageDatas.get(position).clientSecret);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onVipInfoFailed() {
        pageStateView.showNetworkError();
    }

    @Override
    public void showProductList(PayResult data) {

    }

    @Override
    public void onProductListFailed() {
    }

    @Override
    public void showRelationError(int statusCode) {
        // Closes the dialog opened in pay() before reporting the failed order.
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.create_order_failed);
    }

    @Override
    public void showRemarkError(int statusCode) {

    }

    @Override
    public void showPageError(int statusCode) {

    }

    @Override
    public void showRemark(DetailInfo remark, CreateOrderRequest order) {

    }

    @Override
    public void showRelation(AvailabilityInfo relation, AccountInfo accountInfo) {
        dismissLoadingDialog();
        // Final step of the single-channel path: the order created by the presenter is passed to
        // the payment handler.
        payHelper.purchase(relation.orderId, relation.productId);
    }

    public boolean isLoaded = false;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_Continue) {
            pay();
        } else if (id == R.id.iv_backUp || id == R.id.tv_wait_a_minute) {
            finish();
        }
    }

    /**
     * True only for exactly one channel named googlepay, case ignored; e.g. ["GooglePay"] gives
     * true, ["googlepay", "card"] gives false.
     */
    public final boolean isGooglePayOnly() {
        if (payChannels != null && payChannels.size() == 1 && payChannels.get(0).name.equalsIgnoreCase("googlepay")) {
            return true;
        }
        return false;
    }

    public final void pay() {
        if (payTypeJson == null) {
            ChatLogger.log("VipActivity", "pay", 4017, "payTypeJson is null");
            return;
        }

        // Guards getItem below, which would have no item to return in an empty grid.
        if (this.goodsAdapter.getItemCount() == 0) {
            ChatLogger.log("VipActivity", "pay", 4019, "VipRVAdapter size = 0");
            return;
        }

        if (isGooglePayOnly()) {
            showLoadingDialog();

            AccountInfo payRequest = new AccountInfo();
            // selectedPosition comes from a cell click or the preselection in showVipInfo.
            Detail goods = goodsAdapter.getItem(goodsAdapter.selectedPosition);

            payRequest.accountId = goods.detailId;
            payRequest.status = payChannels.get(0).name;
            // Result returns through showRelation on success or showRelationError on failure.
            presenter.setRelation(payRequest, goods.owner);

        } else {
            Detail goods = goodsAdapter.getItem(goodsAdapter.selectedPosition);

            // All SKU ids in the grid are sent, not only the selected one.
            ArrayList<String> skuIds = new ArrayList<>();
            for (int i = 0; i < goodsAdapter.getItemCount(); i++) {
                skuIds.add(goodsAdapter.getItem(i).detailId);
            }
            // PayActivity receives the selected goods as JSON, every SKU id, the channel JSON and
            // the same type value used in the goods request.
            PayActivity.start(this, new Gson().toJson(goods), new Gson().toJson(skuIds), payTypeJson, "2");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner's playback when the screen is destroyed; the unregister matches the
        // register in initData.
        binding.banner.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkChangeEvent event) {
        // Any network change closes the screen rather than reloading it.
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner autoplay runs only between onStart and onStop, so it pauses while the screen is
        // hidden.
        binding.banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.banner.stop();
    }
}
