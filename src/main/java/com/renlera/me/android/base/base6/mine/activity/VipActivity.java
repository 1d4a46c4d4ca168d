/*
 * Membership purchase screen with a gallery banner of images and a caption, a three-column product
 * grid, and a continue button that hands the chosen product to PayActivity. afterInitView creates
 * the presenter and requests both the product and pay-type list (type "2") and the banner images.
 * showProductAndPayTypes fills the grid and stores the pay types as JSON, which startPay needs
 * before it will proceed. The page-state view hides the grid, banner and button while loading or
 * on error, and its refresh retries the product request. The screen registers with EventBus on
 * create and closes on any NetworkChangeEvent, and banner autoplay follows onStart and onStop.
 */
package com.renlera.me.android.base.base6.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter4.VipAdapter;
import app.binding2.VipBinding;
import app.model2.Credentials;
import app.model2.Detail;
import app.model2.GoodsListResponse;
import app.model2.PayResult;
import app.model3.NetworkChangeEvent;
import app.ui2.PageStateHelper;
import request.GoodsListRequest;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.AppLogger;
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

import presenter2.VipContract;
import presenter2.VipPresenterImpl;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class VipActivity extends BaseMvpActivity<VipBinding, VipContract.VipPresenter> implements VipContract.VipView, View.OnClickListener {
    public VipAdapter vipAdapter;
    /**
     * Read from the "fromType" intent extra; showVipImgs compares it against each banner's
     * grantType to choose the first page.
     */
    public String fromType;
    /**
     * Set only when a product response carries pay types; while null, startPay logs and returns.
     */
    public String payTypeJson;
    public boolean hasLoaded = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the two stay paired.
        EventBus.getDefault().register(this);
        fromType = getIntent().getStringExtra("fromType");
        binding.btContinue.setOnClickListener(this);
        binding.tvWaitAMinute.setOnClickListener(this);
        // These views are hidden together while the page-state view shows loading, empty or error.
        pageStateView.setHideableViews(new View[]{binding.rvVip, binding.banner, binding.btContinue});
        // A refresh tap repeats only the product request, not the banner request.
        pageStateView.setOnClickRefreshListener(() -> requestGoodsList());
        initBanner();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        binding.rvVip.setLayoutManager(layoutManager);
        vipAdapter = new VipAdapter();
        binding.rvVip.setAdapter(vipAdapter);
        vipAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A tap only moves the selection; startPay later reads selectedPosition.
                vipAdapter.setSelectedPosition(position);
            }
        });
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    public final void initBanner() {
        binding.banner.setIndicator(binding.circleIndicator, false);
        // Neighbouring pages stay partly visible at both sides and are drawn at 0.75 scale.
        binding.banner.setBannerGalleryEffect(75, 75, 0,  0.75f);
    }

    @Override
    public VipBinding createBinding() {
        return VipBinding.inflate(getLayoutInflater());
    }

    public final void startPay() {
        // Pay types come from the product response, so paying cannot start before that response
        // has arrived.
        if (payTypeJson == null) {
            AppLogger.log("VipActivity", "pay", 4017, "payTypeJson is null");
            return;
        }
        if (vipAdapter.getItemCount() == 0) {
            AppLogger.log("VipActivity", "pay", 4019, "VipRVAdapter size = 0");
            return;
        }
        // The selection is set by a tap, or preselected by showProductAndPayTypes when there are
        // two or more products.
        Detail detail = vipAdapter.getItem(vipAdapter.selectedPosition);
        List<String> idList = new ArrayList<>();
        // Collects the id of every product in grid order; for example, three products give a JSON
        // array of three ids.
        for (int i = 0; i < vipAdapter.getItemCount(); i++) {
            idList.add(vipAdapter.getItem(i).detailId);
        }
        // The selected Detail and the id list are each serialized to JSON; "2" matches the type
        // used in requestGoodsList.
        PayActivity.start(VipActivity.this,
                new Gson().toJson(detail),
                new Gson().toJson(idList),
                payTypeJson, "2");
    }

    @Override
    public void showVipImgs(List<Credentials> banners) {
        if (banners == null) {
            return;
        }
        // Finds the first banner whose grantType equals fromType. The start position is one past
        // its list index, and its caption is shown at once. With no match, or an empty fromType,
        // the caption is first set when a page is selected.
        for (int i = 0; i < banners.size(); i++) {
            if (!TextUtils.isEmpty(fromType)) {
                if (fromType.equals(banners.get(i).grantType)) {
                    binding.banner.setStartPosition(i + 1);
                    binding.tvAd.setText(banners.get(i).clientSecret);
                    break;
                }
            }
        }
        // The adapter is set after the start position has been chosen.
        binding.banner.setAdapter(new VipBannerAdapter(VipActivity.this, banners));
        binding.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected position is used directly as an index into banners to pick the
                // caption.
                binding.tvAd.setText(banners.get(position).clientSecret);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showVipImgError() {
    }

    @Override
    public void showProductAndPayTypes(GoodsListResponse response) {
        AppLogger.log("VipActivity", "getGoodListSuccess", 4019, "pay getGoodListSuccess");
        // A non-null empty list shows the empty state; a null list takes the else branch and is
        // passed to setData as it is.
        if (response.goods != null && response.goods.size() == 0) {
            pageStateView.showEmpty();
        } else {
            // With two or more products the second one (index 1) is preselected; with one, the
            // adapter's own default applies.
            if (response.goods != null && response.goods.size() > 1) {
                vipAdapter.setSelectedPosition(1);
            }
            vipAdapter.setData(response.goods);
            pageStateView.hide();
            // Without pay types, payTypeJson keeps its earlier value, which is null on the first
            // load.
            if (response.payTypes != null) {
                payTypeJson = new Gson().toJson(response.payTypes);
            }
        }
    }

    @Override
    public void showProductAndPayTypesError() {
        pageStateView.showNetworkError();
    }

    @Override
    public void showProductList(PayResult result) {
    }

    @Override
    public void showProductListError() {
    }

    @Override
    public void afterInitView() {
        new VipPresenterImpl(this);
        requestGoodsList();
        presenter.getVipImgUrls();
    }

    private void requestGoodsList() {
        // The page-state view is reset and a new request object is returned, which is then given
        // type "2".
        GoodsListRequest request = PageStateHelper.resetPageState(pageStateView);
        request.type = "2";
        presenter.getProductAndPayTypes(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the back arrow and the "wait a minute" text close the screen.
            case R.id.iv_backUp:
            case R.id.tv_wait_a_minute:
                finish();
                break;
            case R.id.bt_Continue:
                startPay();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner, then drops the EventBus registration made in initData.
        binding.banner.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; any network change closes the screen, whatever the event says.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkChangeEvent event) {
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.banner.stop();
    }

    /**
     * Inner abstract adapter, so a subclass needs an enclosing VipActivity. Each page is a
     * full-size ImageView wrapped in a BannerImageHolder, and subclasses supply the binding.
     */
    public abstract class BaseBannerAdapter<T> extends BannerAdapter<T, BannerImageHolder> {

        public BaseBannerAdapter(List<T> datas) {
            super(datas);
        }

        @Override
        public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(p);
            BannerImageHolder bannerImageHolder = new BannerImageHolder(imageView);
            return bannerImageHolder;
        }
    }

    /**
     * Puts fromType into the intent extra that initData reads.
     */
    public static void start(Context context, String fromType) {
        Intent starter = new Intent(context, VipActivity.class);
        starter.putExtra("fromType", fromType);
        context.startActivity(starter);
    }


}
