/*
 * Sells VIP goods. It loads a product list and a set of banner images through VipPresenter, shows
 * the products in a three-column grid and the images in a gallery banner, and hands the chosen
 * product to PayActivity. The caller's fromType extra picks the banner image to start on and the
 * text shown in tvAd. pageStateView covers the grid, banner and continue button until products
 * arrive, shows empty or network-error states, and reloads on tap. payTypeJson must be set by a
 * product response before pay() proceeds. The screen listens on EventBus from initView until
 * onDestroy and closes on any NetworkChangeEvent.
 */
package com.renlera.me.android.base.base2.mine.activity;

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

import app.binding2.VipBinding;
import app.model2.Credentials;
import app.model2.Detail;
import app.model2.GoodsListResponse;
import app.model2.PayResult;
import app.model3.NetworkChangeEvent;
import app.presenter6.VipContract;
import app.presenter6.VipPresenter;
import app.request.ToggleBody;
import app.ui2.PageStateHelper;
import app.vip.adapter.VipAdapter;

public class VipActivity extends BaseMvpActivity<VipBinding, VipContract.Presenter> implements VipContract.View2, View.OnClickListener {

    public VipAdapter vipAdapter;
    public String payTypeJson;
    public String fromType;
    public boolean isInitialized = false;

    public static void start(Context context, String fromType) {
        Intent intent = new Intent(context, VipActivity.class);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    @Override
    public void afterInitView() {

        new VipPresenter(this);
        loadGoods();
        presenter.loadVipImages();
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so onMessageEvent stops receiving once the
        // screen is gone.
        EventBus.getDefault().register(this);
        fromType = getIntent().getStringExtra("fromType");

        binding.btContinue.setOnClickListener(this);
        binding.tvWaitAMinute.setOnClickListener(this);

        // These views are hidden while pageStateView shows loading, empty or error, and a tap on
        // that state calls loadGoods again.
        pageStateView.setHideableViews(binding.rvVip, binding.banner, binding.btContinue);
        pageStateView.setOnClickRefreshListener(this::loadGoods);

        setupBanner();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        binding.rvVip.setLayoutManager(gridLayoutManager);

        vipAdapter = new VipAdapter();
        binding.rvVip.setAdapter(vipAdapter);

        vipAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                vipAdapter.setSelectedIndex(position);
            }
        });
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    /**
     * Resets pageStateView, takes the request body it returns and sets type "2"; used both at
     * start and by the refresh tap.
     */
    private void loadGoods() {
        ToggleBody toggle = PageStateHelper.resetPageState(pageStateView);
        toggle.type = "2";
        presenter.loadVipProducts(toggle);
    }

    /**
     * 设置Banner
     */
    public final void setupBanner() {
        binding.banner.setIndicator(binding.circleIndicator, false);
        binding.banner.setBannerGalleryEffect(75, 75, 0, 0.75f);
    }

    @Override
    public VipBinding createBinding() {
        return VipBinding.inflate(getLayoutInflater());
    }

    /**
     * Needs payTypeJson and at least one product; otherwise it logs with a code and returns
     * without opening payment.
     */
    public final void pay() {
        if (payTypeJson == null) {
            ChatLogger.log("VipActivity", "pay",
                    4017,
                    "payTypeJson is null");
            return;
        }

        if (vipAdapter.getItemCount() == 0) {
            ChatLogger.log("VipActivity", "pay",
                    4019,
                    "VipRVAdapter size = 0");
            return;
        }

        // The selected product and the detailIds of all products, in adapter order, are serialised
        // with Gson and passed with the pay types and the literal "2", which is also the load
        // type.
        Detail beanGoodBean = vipAdapter.getItem(vipAdapter.selectedIndex);

        List<String> ids = new ArrayList<>();
        for (int i = 0; i < vipAdapter.getItemCount(); i++) {
            ids.add(vipAdapter.getItem(i).detailId);
        }

        PayActivity.start(VipActivity.this,
                new Gson().toJson(beanGoodBean),
                new Gson().toJson(ids),
                payTypeJson,
                "2");
    }

    @Override
    public void onVipProductsFailed() {
        pageStateView.showNetworkError();
    }

    @Override
    public void showVipProducts(GoodsListResponse responseBody) {
        ChatLogger.log("VipActivity", "getGoodListSuccess",
                4019,
                "pay getGoodListSuccess");

        // An empty list shows the empty state and stops; a null list skips this check and goes on
        // to setItems.
        if (
                responseBody.goodsList != null
                && responseBody.goodsList.size() == 0
        ) {
            pageStateView.showEmpty();
            return;
        }

        // With two or more products, the second one (index 1) is preselected; with exactly one
        // product, selectedIndex keeps its prior value.
        if (responseBody.goodsList != null
                && responseBody.goodsList.size() > 1
        ) {
            vipAdapter.setSelectedIndex(1);
        }

        vipAdapter.setItems(responseBody.goodsList);
        pageStateView.hide();
        // Pay types are kept as JSON for pay(); a response without them leaves any earlier value,
        // or null, in place.
        if (responseBody.payTypes != null) {
            payTypeJson = new Gson().toJson(responseBody.payTypes);
        }
    }

    @Override
    public void onPayInfoFailed() {

    }

    @Override
    public void showPayInfo(PayResult result) {

    }


    @Override
    public void onVipImagesFailed() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_Continue) {
            pay();
        } else if (id == R.id.iv_backUp
                || id == R.id.tv_wait_a_minute) {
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
     * Any network change closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkChangeEvent event) {
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner autoplay runs only while the screen is visible: it starts here and stops in
        // onStop.
        binding.banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.banner.stop();
    }

    @Override
    public void showVipImages(List<Credentials> vipImageBeanList) {

        if (vipImageBeanList == null) return;

        for (int i = 0; i < vipImageBeanList.size(); i++) {
            // Picks the first image whose grantType equals fromType; with an empty fromType
            // nothing matches, and the banner start and tvAd keep their defaults.
            if (TextUtils.isEmpty(fromType) || !fromType.equals(vipImageBeanList.get(i).grantType))
                continue;
            // Set to the list index plus one; for example, a match at index 2 gives start position
            // 3.
            binding.banner.setStartPosition(i + 1);
            binding.tvAd.setText(vipImageBeanList.get(i).clientSecret);
            break;
        }

        binding.banner.setAdapter(new VipBannerAdapter(this, vipImageBeanList));

        // Keeps tvAd in step with the banner: each selected page shows the clientSecret of the
        // image at that position.
        binding.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                binding.tvAd.setText(vipImageBeanList.get(position).clientSecret);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * An inner class, so subclasses need a VipActivity instance to construct it. Each page holder
     * is a new ImageView that fills the parent, and subclasses supply onBindView.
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
}
