/*
 * Sells VIP: it loads a grid of products of type "2" and a banner of images, then opens
 * PayActivity with the chosen product. afterInitView starts both loads. showProductInfo fills the
 * grid, preselects an item and keeps the payment types as JSON. showVipImages picks the banner's
 * starting page from the fromType extra. The Continue button runs pay, which needs both the
 * payment types and at least one item. Any NetworkChangeEvent closes the screen.
 */
package com.renlera.me.android.base.base5.mine.activity;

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

import annotation.NonNull;

import adapter.VipAdapter;

import app.binding2.VipBinding;

import app.model2.Credentials;
import app.model2.Detail;
import app.model2.GoodsListResponse;
import app.model2.PayResult;

import app.model3.NetworkChangeEvent;

import app.presenter3.VipContract;
import app.presenter3.VipPresenterImpl;

import app.request.ToggleBody;

import app.ui2.PageStateHelper;

import quickadapter.BaseQuickAdapter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * vip活动页
 */
public class VipActivity extends BaseMvpActivity<VipBinding, VipContract.VipPresenter>
        implements VipContract.VipView, View.OnClickListener {

    public VipAdapter vipAdapter;

    /**
     * Stays null until product info arrives with payTypes; until then pay returns at once.
     */
    public String payTypeJson;

    /**
     * Read from the "fromType" extra; showVipImages matches it against each image's grantType.
     */
    public String fromType;

    public boolean loaded = false;

    /**
     * 页面入口
     */
    public static void start(Context context, String fromType) {

        Intent intent = new Intent(context, VipActivity.class);
        // The key must match the one read in initData.
        intent.putExtra("fromType", fromType);//插入标志
        context.startActivity(intent);

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Paired with the unregister in onDestroy; between the two, onMessageEvent can close the
        // screen.
        EventBus.getDefault().register(this);

        fromType = getIntent().getStringExtra("fromType");//获取参数

        binding.btContinue.setOnClickListener(this);
        binding.tvWaitAMinute.setOnClickListener(this);

        pageStateView.setHideableViews(binding.rvVip, binding.banner, binding.btContinue);
        // Retry runs loadGoodList, which repeats the product request made in afterInitView.
        pageStateView.setOnClickRefreshListener(this::loadGoodList);


        initBanner();

        // Three columns.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        binding.rvVip.setLayoutManager(manager);
        vipAdapter = new VipAdapter();
        binding.rvVip.setAdapter(vipAdapter);
        vipAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Only records the selection; nothing is paid until Continue is tapped.
                vipAdapter.setSelectedIndex(i);//记录选择项
            }
        });

    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    /**
     * 加载商品信息
     */
    private void loadGoodList() {
        // resetPageState supplies the request body. Type "2" is the same value that pay passes to
        // PayActivity.
        ToggleBody body = PageStateHelper.resetPageState(pageStateView);
        body.type = "2"; // 类型：2=> vip
        mPresenter.loadPayInfo(body);
    }


    @Override
    public void afterInitView() {
        // Runs before the loads below because mPresenter is read right after.
        new VipPresenterImpl(this);
        //加载商品信息
        ToggleBody body = PageStateHelper.resetPageState(pageStateView);
        body.type = "2"; // 类型：2=> vip
        mPresenter.loadPayInfo(body);
        //加载VIP滚动图片
        mPresenter.loadVipImages();
    }

    @Override
    public VipBinding createBinding() {
        return VipBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showProductInfo(GoodsListResponse goodList) {//显示vip的点击选择项
        ChatLogger.log("VipActivity", "getGoodListSuccess", 4019, "pay getGoodListSuccess");

        //数据为空
        if (null != goodList.details && goodList.details.size() == 0) {
            pageStateView.showEmpty();
            return;
        }

        // For example, with three items index 1, the second, is preselected. With a single item
        // the adapter keeps its own selection.
        if (null != goodList.details && goodList.details.size() > 1) {
            vipAdapter.setSelectedIndex(1);//默认第2个
        }
        vipAdapter.setList(goodList.details);

        pageStateView.hide();

        // When payTypes is absent the old value stays, and pay does nothing while it is still
        // null.
        if (null != goodList.payTypes) {
            payTypeJson = new Gson().toJson(goodList.payTypes);//支付方式的json项，传递
        }
    }

    @Override
    public void showProductList(PayResult PayResult) {

    }

    @Override
    public void showProductListError() {

    }

    @Override
    public void showPayInfoError() {
        pageStateView.showNetworkError();
    }


    @Override
    public void showVipImages(List<Credentials> vipImages) {
        // With a null list the banner gets no adapter and no page listener.
        if (vipImages == null) return;

        for (int i = 0; i < vipImages.size(); i++) {
            //根据页面类型，动态加载轮播图
            if (!TextUtils.isEmpty(fromType) && fromType.equals(vipImages.get(i).grantType)) {
                binding.banner.setStartPosition(i + 1);
                binding.tvAd.setText(vipImages.get(i).clientSecret);
                break;
            }
        }


        // The adapter is set after the start position, as the order above needs.
        binding.banner.setAdapter(new VipBannerAdapter(this, vipImages));
        //banner状态监听
        binding.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //设置介绍文本
                binding.tvAd.setText(vipImages.get(position).clientSecret);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showVipImageError() {

    }

    //初始化轮播图
    public final void initBanner() {

        binding.banner.setIndicator(binding.circleIndicator, false);//设置指示点
        binding.banner.setBannerGalleryEffect(75, 75, 0, 0.75f);//不同view的比例

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back and "wait a minute" both just close the screen. Only Continue leads to payment.
        if (id == R.ViewIds.bt_Continue) {
            pay();
        } else if (id == R.ViewIds.iv_backUp || id == R.ViewIds.tv_wait_a_minute) {
            finish();
        }
    }

    /**
     * 支付
     */
    public final void pay() {
        //vip价目表，放所有vip，有个选中的单项
        if (payTypeJson == null) {
            // Without payment types there is nothing to pay with, so the attempt is logged and
            // dropped.
            ChatLogger.log("VipActivity", "pay", 4017, "payTypeJson is null");
            return;
        }

        int itemCount = vipAdapter.getItemCount();
        if (itemCount == 0) {
            ChatLogger.log("VipActivity", "pay", 4019, "VipRVAdapter size = 0");
            return;
        }

        // Uses the adapter's selectedIndex, set either by the default in showProductInfo or by a
        // tap. With three items and no tap this is the second item.
        Detail good = vipAdapter.getItem(vipAdapter.selectedIndex);//选中项
        List<String> allProduct = new ArrayList<>();//所有商品的detailId
        // Gathers every detailId in adapter order, and sends it to PayActivity as JSON together
        // with the selected item, the payment types and type "2".
        for (int i = 0; i < vipAdapter.getItemCount(); i++) {
            allProduct.add(vipAdapter.getItem(i).detailId);
        }

        PayActivity.start(this, new Gson().toJson(good), new Gson().toJson(allProduct), payTypeJson, "2");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the banner's resources and then unregisters from EventBus, so no event arrives
        // after destruction.
        binding.banner.destroy();//销毁vipbanner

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

    /**
     * A base banner adapter that gives every page a full-size ImageView in a BannerImageHolder.
     * Subclasses bind the image. As an inner class, each instance needs an enclosing VipActivity.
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
