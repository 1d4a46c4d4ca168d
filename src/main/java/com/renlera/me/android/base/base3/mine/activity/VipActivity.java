/*
 * Shows VIP purchase options: a banner of promotion images above a three-column grid of goods, and
 * a continue button that opens the payment screen. VipPresenter is created once the view is built
 * and asked for the goods list with type 2 and for the banner images; results come back through
 * showPurchaseInfo and showVipImages. The page state view covers the grid, banner and button while
 * loading, and its refresh repeats the goods request. Pay sends the chosen item, every goods id
 * and the stored pay types to PayActivity as JSON. A network change event closes the screen.
 */
package com.renlera.me.android.base.base3.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.google.gson.Gson;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnPageChangeListener;

import app.presenter.VipContract;
import app.presenter.VipPresenter;

import app.adapter8.VipAdapter;
import app.binding2.VipBinding;
import app.model2.Credentials;
import app.model2.Detail;
import app.model2.GoodsListResponse;
import app.model2.PayResult;
import app.model3.NetworkChangeEvent;
import app.request.ToggleBody;
import app.ui2.PageStateHelper;

import annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseQuickAdapter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import itemclick.OnItemClickListener;

public class VipActivity extends BaseMvpActivity<VipBinding, VipContract.Presenter> implements VipContract.View2, View.OnClickListener {

    /**
     * Holds the goods and the selected index that pay reads.
     */
    public VipAdapter goodsAdapter;
    /**
     * JSON of the pay types from the last goods response; pay does nothing while it is null.
     */
    public String payTypeJson;
    public boolean hasStarted = false;
    /**
     * Read from the launching intent and matched against each banner's grantType to pick the start
     * page and caption.
     */
    public String fromType;

    @Override
    public void afterInitView() {
        new VipPresenter(this);
        // Resets the page state view and returns the request body, whose type is set to 2;
        // requestGoodsList repeats the same steps on refresh.
        ToggleBody toggleBody = PageStateHelper.resetPageState(pageStateView);
        toggleBody.type = "2";
        presenter.loadPurchaseInfo(toggleBody);
        presenter.loadVipImages();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so network change events can close the
        // screen only while it exists.
        EventBus.getDefault().register(this);
        fromType = getIntent().getStringExtra("fromType");
        binding.btContinue.setOnClickListener(this);
        binding.tvWaitAMinute.setOnClickListener(this);
        pageStateView.setHideableViews(binding.rvVip, binding.banner, binding.btContinue);
        pageStateView.setOnClickRefreshListener(this::requestGoodsList);
        setupBanner();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        binding.rvVip.setLayoutManager(layoutManager);
        goodsAdapter = new VipAdapter();
        binding.rvVip.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping a cell makes it the item that pay will use.
                goodsAdapter.setSelectedIndex(position);
            }
        });
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    public final void setupBanner() {
        binding.banner.setIndicator(binding.circleIndicator, false);
        // Turns on the banner library's gallery effect with fixed values for the side pages and
        // their scale.
        binding.banner.setBannerGalleryEffect(75, 75, 0, 0.75f);
    }

    private void requestGoodsList() {
        ToggleBody toggleBody = PageStateHelper.resetPageState(pageStateView);
        toggleBody.type = "2";
        presenter.loadPurchaseInfo(toggleBody);
    }

    @Override
    public void showPurchaseInfo(GoodsListResponse goodsListResponse) {
        ChatLogger.log("VipActivity", "getGoodListSuccess", 4019, "pay getGoodListSuccess");

        // A non-null but empty list shows the empty state; a null list falls through to setList
        // and hides the state view.
        if (goodsListResponse.goods != null && goodsListResponse.goods.size() == 0) {
            pageStateView.showEmpty();
        } else {
            // With two or more goods the second one, index 1, is preselected; with exactly one,
            // the adapter keeps its own selected index.
            if(goodsListResponse.goods != null && goodsListResponse.goods.size() > 1) {
                goodsAdapter.setSelectedIndex(1);
            }
            goodsAdapter.setList(goodsListResponse.goods);
            pageStateView.hide();
            // Pay types are stored only when present. A response without them leaves the earlier
            // value, or null, and pay then stops early.
            if (goodsListResponse.payTypes != null) payTypeJson = new Gson().toJson(goodsListResponse.payTypes);
        }
    }

    @Override
    public void onPayTypesFailed() {
        pageStateView.showNetworkError();
    }

    @Override
    public void showProducts(PayResult payResult) {

    }

    @Override
    public void onProductsFailed() {

    }

    @Override
    public void onImagesFailed() {

    }

    /**
     * fromType travels as an intent extra and is read back in initData.
     */
    public static void start(Context context, String fromType) {
        Intent intent = new Intent(context, VipActivity.class);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    @Override
    public VipBinding createBinding() {
        return VipBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_Continue) {
            pay();
        } else if (id == R.id.iv_backUp || id == R.id.tv_wait_a_minute) {
            finish();
        }
    }

    public final void pay() {
        if (payTypeJson == null) {
            ChatLogger.log("VipActivity", "pay", 4017, "payTypeJson is null");
            return;
        }

        // Needs at least one goods item; the selected index is then read directly, so it must lie
        // within the list.
        if (goodsAdapter.getItemCount() == 0) {
            ChatLogger.log("VipActivity", "pay", 4019, "VipRVAdapter size = 0");
            return;
        }

        Detail detail = goodsAdapter.getItem(goodsAdapter.selectedIndex);
        List<Integer> pricingIds = new ArrayList<>();
        // Collects the id of every goods item in list order, not only the selected one.
        for (int i = 0; i < goodsAdapter.getItemCount(); i++) {
            pricingIds.add(goodsAdapter.getItem(i).detailId);
        }
        // The selected item, all ids and the pay types go across as JSON strings, with the same
        // type 2 used for the goods request.
        PayActivity.start(this, new Gson().toJson(detail), new Gson().toJson(pricingIds), payTypeJson, "2");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner was stopped in onStop and is destroyed here; the bus registration from
        // initData is removed.
        binding.banner.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkChangeEvent event) {
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner runs only while the screen is visible: it starts here and stops in onStop.
        binding.banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.banner.stop();
    }

    @Override
    public void showVipImages(List<Credentials> banners) {
        // A null list leaves the banner without an adapter.
        if (banners == null) return;
        for (int i = 0; i < banners.size(); i++) {
            // The first banner whose grantType equals fromType sets the start page and the
            // caption. setStartPosition gets i + 1, so a match at index 0 passes 1.
            if (!TextUtils.isEmpty(fromType) && fromType.equals(banners.get(i).grantType)) {
                binding.banner.setStartPosition(i + 1);
                binding.tvAd.setText(banners.get(i).clientSecret);
                break;
            }
        }

        binding.banner.setAdapter(new VipBannerAdapter(this, banners));
        binding.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The caption follows the selected page's clientSecret.
                binding.tvAd.setText(banners.get(position).clientSecret);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Base for image banners: each page is a full-size ImageView wrapped in a BannerImageHolder,
     * and subclasses do the binding. As an inner class, it needs an enclosing VipActivity to be
     * created.
     */
    public abstract class ImageBannerAdapter<T> extends BannerAdapter<T, BannerImageHolder> {

        public ImageBannerAdapter(List<T> datas) {
            super(datas);
        }

        @Override
        public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new BannerImageHolder(imageView);
        }
    }
}
