/*
 * Purchase screen with a banner of promotional images above a three-column grid of goods, where
 * Continue opens the payment screen. afterInitView asks the presenter for goods of type 2 and for
 * the banner images. The goods result fills the grid, preselects the second item and stores the
 * pay types as JSON, and startPay needs that JSON and a non-empty grid. pageStateView covers the
 * grid, banner and button while loading, empty or failed, and its refresh reissues only the goods
 * request. Any network change event closes the screen.
 */
package com.renlera.me.android.base.base7.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.google.gson.Gson;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import adapter3.VipAdapter;

import app.ui2.PageStateHelper;

import request.GoodsListRequest;

import app.binding2.VipBinding;

import app.model2.Credentials;
import app.model2.Detail;
import app.model2.GoodsListResponse;
import app.model2.PayResult;

import app.model3.NetworkChangeEvent;

import app.payment.VipContracts;
import app.payment.VipPayPresenter;

public class VipActivity extends BaseMvpActivity<VipBinding, VipContracts.VipPresenter> implements VipContracts.VipView, View.OnClickListener {

    public VipAdapter vipAdapter;
    /**
     * JSON of the pay types from the goods response; stays null until a response carries them, and
     * startPay does nothing while it is null.
     */
    public String payTypeJson;
    /**
     * Launch extra compared with each banner entry's grantType to choose the starting page and
     * caption.
     */
    public String fromType;
    public boolean isLoaded = false;

    public static void startWithFromType(Context context, String fromType) {
        Intent intent = new Intent(context, VipActivity.class);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    @Override
    public void afterInitView() {
        new VipPayPresenter(this);
        // A request is built from the page-state view and typed 2, as in requestGoodList and the
        // PayActivity call.
        GoodsListRequest goodsListRequest = PageStateHelper.resetPageState(pageStateView);
        goodsListRequest.type = "2";
        presenter.pay(goodsListRequest);
        presenter.loadVipImages();
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; EventBus rejects a second registration of
        // the same subscriber.
        EventBus.getDefault().register(this);
        fromType = getIntent().getStringExtra("fromType");
        binding.btContinue.setOnClickListener(this);
        binding.tvWaitAMinute.setOnClickListener(this);
        pageStateView.setHideableViews(binding.rvVip, binding.banner, binding.btContinue);
        // A refresh after an error reissues only the goods request; banner images are not
        // reloaded.
        pageStateView.setOnClickRefreshListener(this::requestGoodList);
        setupBanner();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        binding.rvVip.setLayoutManager(gridLayoutManager);
        vipAdapter = new VipAdapter();
        binding.rvVip.setAdapter(vipAdapter);
        vipAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // A tap only moves the selection; payment waits for Continue.
                vipAdapter.setSelectedPosition(i);
            }
        });
    }

    public final void setupBanner() {
        binding.banner.setIndicator(binding.circleIndicator, false);
        binding.banner.setBannerGalleryEffect(75, 75, 0, 0.75f);
    }

    @Override
    public void onGoodListSuccess(GoodsListResponse dto) {
        ChatLogger.log("VipActivity", "getGoodListSuccess", 4019, "pay getGoodListSuccess");
        // Only a non-null empty list shows the empty state; a null goods list falls through to the
        // else branch and hides the state view.
        if (dto.goods != null && dto.goods.size() == 0) {
            pageStateView.showEmpty();
        } else {
            if (dto.goods != null && dto.goods.size() > 1) {
                // With two or more goods, index 1 starts selected, e.g. the middle cell of a
                // three-item row; with a single item the adapter keeps its own selection.
                vipAdapter.setSelectedPosition(1);
            }
            vipAdapter.setList(dto.goods);
            pageStateView.hide();
            if (dto.payTypes != null) {
                // If payTypes is null, the previous JSON value is kept.
                payTypeJson = new Gson().toJson(dto.payTypes);
            }
        }
    }

    @Override
    public void onPayResult(PayResult payResultDTO) {

    }

    @Override
    public VipBinding createBinding() {
        return VipBinding.inflate(getLayoutInflater());
    }

    public final void startPay() {
        // With no pay types or an empty grid, the tap is logged and ignored.
        if (payTypeJson == null) {
            ChatLogger.log("VipActivity", "pay", 4017, "payTypeJson is null");
            return;
        }
        if (vipAdapter.getItemCount() == 0) {
            ChatLogger.log("VipActivity", "pay", 4019, "VipRVAdapter size = 0");
            return;
        }
        // Both the selected item and the ids of every item are passed, serialized with Gson, along
        // with the pay types and type 2.
        Detail detail = vipAdapter.getItem(vipAdapter.selectedPosition);
        ArrayList<String> detailIds = new ArrayList<>();
        for (int i = 0; i < vipAdapter.getItemCount(); i++) {
            detailIds.add(vipAdapter.getItem(i).detailId);
        }
        PayActivity.start(this, new Gson().toJson(detail), new Gson().toJson(detailIds), payTypeJson, "2");
    }

    @Override
    public void showPayError() {
        pageStateView.showNetworkError();
    }

    @Override
    public void showVipError() {

    }

    @Override
    public void showProductError() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_Continue:
                startPay();
                break;
            case R.id.tv_wait_a_minute:
            // Both of these close the screen.
            case R.id.iv_backUp:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Banner playback is started and stopped in onStart and onStop; it is released here.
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
        // Banner autoplay runs only while the screen is visible.
        binding.banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.banner.stop();
    }

    private void requestGoodList() {
        GoodsListRequest goodsListRequest = PageStateHelper.resetPageState(pageStateView);
        goodsListRequest.type = "2";
        presenter.pay(goodsListRequest);
    }

    @Override
    public void showVipImages(List<Credentials> list) {
        // A null list leaves the banner without an adapter.
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // The first entry whose grantType equals fromType sets the start page, passed as its
            // index plus one, and the caption. With no match the caption stays unset until a page
            // is selected.
            if (!TextUtils.isEmpty(fromType) && fromType.equals(list.get(i).grantType)) {
                binding.banner.setStartPosition(i + 1);
                binding.tvAd.setText(list.get(i).clientSecret);
                break;
            }
        }
        BannerAdapter vipBannerAdapter = new VipBannerAdapter(this, list);
        binding.banner.setAdapter(vipBannerAdapter);
        binding.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The caption follows the selected page and is read from the same list the adapter
                // shows.
                binding.tvAd.setText(list.get(position).clientSecret);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * An inner class, so subclasses need an enclosing VipActivity instance. Each page is a
     * full-size ImageView, and binding is left to subclasses.
     */
    public abstract class BaseBannerAdapter<T> extends BannerAdapter<T, BannerImageHolder> {

        public BaseBannerAdapter(List<T> datas) {
            super(datas);
        }

        @Override
        public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BannerImageHolder(imageView);
        }
    }
}
