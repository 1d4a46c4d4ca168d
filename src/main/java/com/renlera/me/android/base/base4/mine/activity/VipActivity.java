/*
 * Shows the VIP purchase screen: a banner of promotion images and a three-column grid of goods,
 * with a button that hands the chosen goods to PayActivity. afterInitView asks the presenter for
 * both the goods list and the banner images. showOrderResult fills the grid and stores the payment
 * types as JSON. showVipImages builds the banner, starting at the entry that matches the fromType
 * extra. pay can only proceed after a goods response has set payTypeJson, and any
 * NetworkChangeEvent from EventBus closes the screen.
 */
package com.renlera.me.android.base.base4.mine.activity;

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

import adapter.VipRVAdapter;
import app.binding2.VipBinding;
import app.model3.NetworkChangeEvent;
import app.model2.Credentials;
import app.model2.Detail;
import app.model2.GoodsListResponse;
import app.model2.PayResult;
import app.ui2.PageStateHelper;
import app.request.ToggleBody;

import annotation.NonNull;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import presenter.VipContract;
import presenter.VipPresenter;
import quickadapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BaseMvpActivity<VipBinding, VipContract.VipPresenterOps> implements View.OnClickListener, VipContract.VipView {
    public boolean isRefreshing = false;
    /**
     * The fromType extra passed to start; it picks which banner page shows first and may be null.
     */
    public String fromType;
    public VipRVAdapter adapter;

    /**
     * fromType is matched against each banner entry's grantType in showVipImages.
     */
    public static void start(Context context, String fromType) {
        Intent intent = new Intent(context, VipActivity.class);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    @Override
    public void showOrderResult(GoodsListResponse response) {
        ChatLogger.log("VipActivity", "getGoodListSuccess", 4019, "pay getGoodListSuccess");
        // A non-null empty list shows the empty state; with a null list the else branch runs.
        if (response.goodsList != null && response.goodsList.size() == 0) {
            pageStateView.showEmpty();
        } else {
            //show data list
            if (response.goodsList != null && response.goodsList.size() > 1) {
                // With two or more goods, the second item (index 1) starts selected; with one item
                // the adapter keeps whatever selection it had.
                adapter.setSelectedPosition(1);
            }
            adapter.setList(response.goodsList);
            pageStateView.showContent();
            if (response.payTypes != null) {
                // Stored for pay, which stops while this is null; a response without payTypes
                // leaves any earlier value in place.
                payTypeJson = new Gson().toJson(response.payTypes);
            }
        }
    }

    @Override
    public void showVipImages(List<Credentials> credentials) {
        if (credentials == null) {
            return;
        }
        // Finds the first entry whose grantType equals fromType, sets the banner start position to
        // that index plus one and shows its clientSecret in tvAd. Example: a match at index 2
        // gives start position 3. With no match, neither is set.
        int i;
        for (i = 0; i < credentials.size(); i++) {
            if (!TextUtils.isEmpty(fromType) && fromType.equals(credentials.get(i).grantType)) {
                binding.banner.setStartPosition(i + 1);
                binding.tvAd.setText(credentials.get(i).clientSecret);
                break;
            }
        }
        // A new page listener is added on every call; it reads clientSecret from credentials at
        // the position the banner reports.
        binding.banner.setAdapter(new VipBannerAdapter(this, credentials));
        binding.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                binding.tvAd.setText(credentials.get(position).clientSecret);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showOrderError() {
        pageStateView.showError();
    }

    @Override
    public void showVipImageError() {
    }

    @Override
    public void showProductList(PayResult result) {

    }

    @Override
    public void showProductError() {

    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public VipBinding createBinding() {
        return VipBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        new VipPresenter(this);
        // resetPageState works on pageStateView and returns the request body; type 2 is the same
        // value requestGoodsList sends.
        ToggleBody body = PageStateHelper.resetPageState(pageStateView);
        body.type = "2";
        presenter.createOrder(body);
        // Banner images are requested only here; a refresh tap reloads only the goods list.
        presenter.loadVipImages();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onMessageEvent is live for the whole
        // life of the screen.
        EventBus.getDefault().register(this);
        fromType = getIntent().getStringExtra("fromType");
        binding.btContinue.setOnClickListener(this);
        binding.tvWaitAMinute.setOnClickListener(this);
        // The views listed here are what pageStateView treats as content, and its refresh tap
        // calls requestGoodsList.
        pageStateView.setContentViews(binding.rvVip, binding.banner, binding.btContinue);
        pageStateView.setOnClickRefreshListener(this::requestGoodsList);
        initBanner();

        GridLayoutManager manager = new GridLayoutManager(this, 3);
        binding.rvVip.setLayoutManager(manager);
        adapter = new VipRVAdapter();
        binding.rvVip.setAdapter(adapter);
        // Tapping a cell only moves the selection; pay later reads it from
        // adapter.selectedPosition.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                adapter.setSelectedPosition(position);
            }
        });
    }

    public final void initBanner() {
        binding.banner.setIndicator(binding.circleIndicator, false);
        binding.banner.setBannerGalleryEffect(75, 75, 0, 0.75f);
    }

    private void requestGoodsList() {
        ToggleBody organizationId = PageStateHelper.resetPageState(pageStateView);
        organizationId.type = "2";
        presenter.createOrder(organizationId);
    }

    public String payTypeJson;

    /**
     * Needs a stored payTypeJson and at least one goods item, else it logs and returns. The
     * selected item is sent as JSON together with the ids of every item, in adapter order.
     * Example: three goods with index 1 selected sends item 1 and a list of three ids.
     */
    public final void pay() {
        if (payTypeJson == null) {
            ChatLogger.log("VipActivity", "pay", 4017, "payTypeJson is null");
            return;
        }

        if (adapter.getItemCount() == 0) {
            ChatLogger.log("VipActivity", "pay", 4019, "VipRVAdapter size = 0");
        } else {
            //get selected Goods
            Detail goods = adapter.getItem(adapter.selectedPosition);

            List<String> ids = new ArrayList<>();
            //encapsulate goodsIds
            for (int i = 0; i < adapter.getItemCount(); i++) {
                Detail entity = adapter.getItem(i);
                String goodsId = entity.detailId;
                ids.add(goodsId);
            }

            PayActivity.start(this, new Gson().toJson(goods), new Gson().toJson(ids), payTypeJson, "2");
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_Continue) {
            pay();
        } else if (id == R.id.iv_backUp || id == R.id.tv_wait_a_minute) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is destroyed and the EventBus subscription removed after the base teardown.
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
        // The banner runs only while the activity is started; onStop stops it again.
        binding.banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.banner.stop();
    }

    /**
     * Abstract inner adapter that gives every banner page a new ImageView filling the parent,
     * while subclasses bind the image. Being an inner class, it can only be created through a
     * VipActivity instance.
     */
    public abstract class BaseBannerAdapter<T> extends BannerAdapter<T, BannerImageHolder> {
        public BaseBannerAdapter(List<T> credentials) {
            super(credentials);
        }

        @Override
        public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            return new BannerImageHolder(imageView);
        }
    }
}
