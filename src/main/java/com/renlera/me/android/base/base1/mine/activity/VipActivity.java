/*
 * Shows the VIP purchase screen: it loads a goods list and a set of banner images through the
 * presenter, lets the user pick one item in a three-column grid, and opens PayActivity with the
 * chosen item serialized as JSON. A page-state view covers the grid, banner and button while
 * loading and shows empty or network-error states, and its refresh re-sends the same goods
 * request. The launching fromType picks the banner's first page. A network-change event on the
 * EventBus closes the screen, and registration and unregistration are paired in initData and
 * onDestroy.
 */
package com.renlera.me.android.base.base1.mine.activity;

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

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui2.PageStateHelper;
import app.request.ToggleBody;
import app.adapters.VipListAdapter;
import app.binding2.VipBinding;
import app.model2.Credentials;
import app.model2.Detail;
import app.model2.GoodsListResponse;
import app.model2.PayResult;
import app.model3.NetworkChangeEvent;
import app.vip.presenter.VipCenterContract;
import app.vip.presenter.VipCenterPresenterImpl;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class VipActivity extends BaseMvpActivity<VipBinding, VipCenterContract.VipCenterPresenter> implements VipCenterContract.VipCenterView, View.OnClickListener {

    public VipListAdapter vipAdapter;
    /**
     * payTypeJson is filled only from a goods response that has pay types; payNow does nothing
     * while it is null.
     */
    public String payTypeJson, fromType;
    public boolean isLoaded = false;

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    private void reloadGoods() {
        // Sends the same goods request as afterInitView, with the request type set to "2",
        // resetting the page-state view first.
        ToggleBody purchaseBody = PageStateHelper.resetPageState(pageStateView);
        purchaseBody.type = "2";
        presenter.purchase(purchaseBody);
    }

    @Override
    public VipBinding createBinding() {
        return VipBinding.inflate(getLayoutInflater());
    }

    public static void start(Context context, String fromType) {
        Intent intent = new Intent(context, VipActivity.class);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    @Override
    public void afterInitView() {
        new VipCenterPresenterImpl(this);
        ToggleBody purchaseBody = PageStateHelper.resetPageState(pageStateView);
        purchaseBody.type = "2";
        presenter.purchase(purchaseBody);
        presenter.loadVipImages();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        fromType = getIntent().getStringExtra("fromType");
        binding.btContinue.setOnClickListener(this);
        binding.tvWaitAMinute.setOnClickListener(this);
        // These views are hidden whenever the page-state view shows loading, empty or error.
        pageStateView.setHideableViews(binding.rvVip, binding.banner, binding.btContinue);
        pageStateView.setOnClickRefreshListener(this::reloadGoods);
        setupBanner();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        binding.rvVip.setLayoutManager(layoutManager);

        vipAdapter = new VipListAdapter();
        binding.rvVip.setAdapter(vipAdapter);

        vipAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                vipAdapter.setSelectedIndex(i);
            }
        });
    }

    public final void setupBanner() {
        binding.banner.setIndicator(binding.circleIndicator, false);
        binding.banner.setBannerGalleryEffect(75, 75, 0, 0.75f);
    }

    @Override
    public void showOrder(GoodsListResponse vipGoodsBean) {
        ChatLogger.log("VipActivity", "getGoodListSuccess", 4019, "pay getGoodListSuccess");
        // An empty list shows the empty state and returns, leaving payTypeJson unset, so payNow
        // stays inert.
        if (vipGoodsBean.goodsList != null && vipGoodsBean.goodsList.size() == 0) {
            pageStateView.showEmpty();
            return;
        }
        // With more than one item the second is preselected; for example, 3 items select index 1,
        // while a single item keeps the adapter's default index.
        if (vipGoodsBean.goodsList != null && vipGoodsBean.goodsList.size() > 1) {
            vipAdapter.setSelectedIndex(1);
        }
        vipAdapter.setList(vipGoodsBean.goodsList);
        pageStateView.hide();
        if (null != vipGoodsBean.payTypes) {
            payTypeJson = new Gson().toJson(vipGoodsBean.payTypes);
        }
    }

    @Override
    public void showProducts(PayResult payResult) {
    }

    @Override
    public void onProductListError() {
    }

    public final void payNow() {
        if (payTypeJson == null) {
            ChatLogger.log("VipActivity", "pay", 4017, "payTypeJson is null");
            return;
        }
        if (vipAdapter.getItemCount() == 0) { // 如果item count == 0， 说明没有商品
            ChatLogger.log("VipActivity", "pay", 4019, "VipRVAdapter size = 0");
            return;
        }
        // The selected item is sent in full, and every item's productId is sent as a JSON list;
        // for example, 3 items give a list of 3 ids with the selected one among them.
        Detail itemSelected = vipAdapter.getItem(vipAdapter.selectedIndex);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < vipAdapter.getItemCount(); i++) {
            list.add(vipAdapter.getItem(i).productId);
        }
        PayActivity.start(VipActivity.this, new Gson().toJson(itemSelected), new Gson().toJson(list), payTypeJson, "2");
    }

    @Override
    public void onOrderError() {
        pageStateView.showNetworkError();
    }

    @Override
    public void showVipImages(List<Credentials> vipImagesBeans) {
        // A null list leaves the banner without an adapter.
        if (vipImagesBeans == null) return;
        for (int i = 0; i < vipImagesBeans.size(); i++) {
            // The first image whose grantType equals fromType sets the start page and the caption;
            // for example, a match at index 2 gives start position 3. With no match the caption
            // stays empty until a page is selected.
            if (!TextUtils.isEmpty(fromType) && fromType.equals(vipImagesBeans.get(i).grantType)) {
                binding.banner.setStartPosition(i + 1);
                binding.tvAd.setText(vipImagesBeans.get(i).clientSecret);
                break;
            }
        }
        binding.banner.setAdapter(new VipBannerAdapter(this, vipImagesBeans));
        binding.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected position is used directly as an index into the image list.
                binding.tvAd.setText(vipImagesBeans.get(position).clientSecret);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onVipImagesError() {
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bt_Continue) {
            payNow();
        } else if (i == R.id.iv_backUp || i == R.id.tv_wait_a_minute) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.banner.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any network change closes the screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkChangeEvent event) {
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner playback runs only while the screen is visible; it is started here and stopped in
        // onStop.
        binding.banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.banner.stop();
    }

    /**
     * Gives each banner page a fresh ImageView filling its parent; subclasses bind the data. As a
     * non-static inner class it needs an enclosing VipActivity to be constructed.
     */
    public abstract class BaseBannerAdapter<T> extends BannerAdapter<T, BannerImageHolder> {

        public BaseBannerAdapter(List<T> mData) {
            super(mData);
        }

        @Override
        public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BannerImageHolder(imageView);
        }


    }

}
