/*
 * Shows a ranking page. The first three returned entries fill a header with avatar, name, star
 * count and country flag, and the rest go to a RecyclerView adapter below it. initViews builds the
 * list, header, pull-to-refresh and state view. initData then creates the presenter, prepares one
 * reusable request for 50 entries and asks for page 1. The presenter answers through showFollowers
 * or onFollowFailed, and appendData splits each result into topThreeList and restList before
 * refreshTopThreeAndList redraws both. Load-more is turned off and page is only ever set to 1
 * here, so every response replaces the whole ranking.
 */
package com.renlera.me.android.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.home.adapter2.RankListFragmentAdapter;
import app.base.BaseMvpFragment;
import app.binding2.RankListFragmentBinding;
import app.model2.ChatItem;
import app.request.LikeStats;
import app.popup.TextAppender;

import com.renlera.me.android.R;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mg.GlideImageLoader;

import profile3.FollowContract;
import profile3.FollowPresenterImpl;

import app.text.StringFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜 女神榜
 */
public class RankGoddessFragment2 extends BaseMvpFragment<RankListFragmentBinding, FollowContract.FollowPresenter>
        implements FollowContract.FollowView {
    /**
     * Page number written into each request. Pull-to-refresh, retry and initData all reset it to
     * 1, and nothing in this class raises it.
     */
    public int page = 1;
    public final int pageSize = 50;
    public RankListFragmentAdapter rankAdapter;
    /**
     * Holds at most three entries, filled by appendData, and feeds the header slots in rank order.
     */
    public List<ChatItem> topThreeList;
    /**
     * Entries after the first three; the adapter receives this list in refreshTopThreeAndList.
     */
    public List<ChatItem> restList;

    public ImageView avatarNo1;
    public TextView nameNo1;
    public TextView starNumNo1;
    public ImageView avatarNo2;
    public TextView nameNo2;
    public TextView starNumNo2;
    public ImageView avatarNo3;
    public TextView nameNo3;
    public TextView starNumNo3;
    public ImageView starIconNo1;
    public ImageView starIconNo2;
    public ImageView starIconNo3;

    /**
     * Built once in initData and reused for every request; requestRankList writes the current page
     * into it before each call.
     */
    public LikeStats pageRequest;

    public PageStateView pageStateView; // 缺省页

    public ImageView countryFlag1;
    public ImageView avatarImageFrom;
    public ImageView countryFlag3;

    public static RankGoddessFragment2 newInstance() {
        RankGoddessFragment2 fragment = new RankGoddessFragment2();
        return fragment;
    }

    @Override
    public void onFollowFailed(int code, String msg) {
        // Only the first page has nothing else to show, so only then does the network-error view
        // cover the content.
        if (page == 1) {
            pageStateView.showNetworkError();
        }
        // The refresh layout goes through the same two checks as in showFollowers, so a failure
        // leaves it handled the same way as a success.
        if (binding.refreshLayout.isLoadingData()) {
            binding.refreshLayout.autoLoadMore();
        }
        if (binding.refreshLayout.isLoadMoreEnabled()) {
            binding.refreshLayout.stopRefreshAnimation();
        }

        String content = StringFormatter.format("code:", code, ", msg:", msg);
        ChatLogger.logError("RankGoddessFragment", "getMaleRankListFailed", 1012, content);
    }

    @Override
    public void showFollowers(List<ChatItem> accountList) {
        if (binding.refreshLayout.isLoadMoreEnabled()) {
            binding.refreshLayout.stopRefreshAnimation();
        }
        if (binding.refreshLayout.isLoadingData()) {
            binding.refreshLayout.autoLoadMore();
        }
        // appendData runs first so the emptiness check below sees the rebuilt lists. A null list
        // returns early and keeps the previous contents.
        appendData(accountList);
        // 没有数据显示空布局, 有数据隐藏空布局|网络异常布局
        if (restList.size() == 0 && topThreeList.size() == 0) {
            pageStateView.showEmpty();
        } else {
            pageStateView.hide();
        }
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = RankListFragmentBinding.inflate(inflater, container, false);
    }

    /**
     * Needs initViews to have run first: pageStateView comes from setupStateView, and
     * setupRecycler creates the lists that the response handlers read.
     */
    @Override
    public void initData() {
        // The constructed presenter is not kept here; requestRankList calls through the inherited
        // presenter field.
        new FollowPresenterImpl(this);
        // 配置页面变量
        pageRequest = new LikeStats();
        // The page size of 50 travels in the request's dislikes field, and requestRankList puts
        // the page number in likes.
        pageRequest.dislikes = pageSize;
        // 数据加载中
        pageStateView.showLoading();
        // 初始化页数并发送请求
        resetAndRequest();
    }

    @Override
    public void initViews(Bundle savedInstanceState, View view) {
        setupRecycler();
        setupRefresh();
        setupStateView();
    }

    /**
     * 刷新头部前三名和列表
     */
    public final void refreshTopThreeAndList() {
        // The header is bound before the adapter gets restList. Both read lists that appendData
        // has just filled.
        bindTopThree();
        rankAdapter.setList(restList);
    }

    /**
     * 刷新头部前三名
     */
    public final void bindTopThree() {
        // appendData never puts more than three entries in topThreeList, so only an empty list
        // reaches default, which leaves slot 1 as it was.
        switch (topThreeList.size()) {
            case 3:
                // Avatars load against the host activity, with the same placeholder passed for
                // both image arguments. Country flags below load against this fragment.
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(0).avatar, avatarNo1,
                        R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(1).avatar, avatarNo2,
                        R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(2).avatar, avatarNo3,
                        R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNo1.setText(topThreeList.get(0).name);
                nameNo2.setText(topThreeList.get(1).name);
                nameNo3.setText(topThreeList.get(2).name);
                // Each star count goes to TextAppender with a builder already holding "+", with
                // the slot's star TextView as the target.
                TextAppender.appendAndSet(new StringBuilder("+"), topThreeList.get(0).starNum, "", starNumNo1);
                TextAppender.appendAndSet(new StringBuilder("+"), topThreeList.get(1).starNum, "", starNumNo2);
                TextAppender.appendAndSet(new StringBuilder("+"), topThreeList.get(2).starNum, "", starNumNo3);
                starIconNo1.setVisibility(View.VISIBLE);
                starIconNo2.setVisibility(View.VISIBLE);
                starIconNo3.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(0).country, countryFlag1);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(1).country, avatarImageFrom);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(2).country, countryFlag3);
                break;
            case 2:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(0).avatar, avatarNo1,
                        R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(1).avatar, avatarNo2,
                        R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNo1.setText(topThreeList.get(0).name);
                nameNo2.setText(topThreeList.get(1).name);
                TextAppender.appendAndSet(new StringBuilder("+"), topThreeList.get(0).starNum, "", starNumNo1);
                TextAppender.appendAndSet(new StringBuilder("+"), topThreeList.get(1).starNum, "", starNumNo2);
                starIconNo1.setVisibility(View.VISIBLE);
                starIconNo2.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(0).country, countryFlag1);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(1).country, avatarImageFrom);
                break;
            case 1:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(0).avatar, avatarNo1,
                        R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNo1.setText(topThreeList.get(0).name);
                TextAppender.appendAndSet(new StringBuilder("+"), topThreeList.get(0).starNum, "", starNumNo1);
                starIconNo1.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(0).country, countryFlag1);
                break;
            default:
                break;
        }
        // Slots 2 and 3 without an entry are cleared; an empty list shows the empty state instead.
        if (topThreeList.size() < 3) {
            // For two entries only slot 3 is cleared, and for one entry slots 3 and 2. This wipes
            // what an earlier, longer result had bound.
            RankGoddessFragment.clearSlot(avatarNo3, nameNo3, starNumNo3, starIconNo3, countryFlag3);
        }
        if (topThreeList.size() < 2) {
            RankGoddessFragment.clearSlot(avatarNo2, nameNo2, starNumNo2, starIconNo2, avatarImageFrom);
        }
    }

    /**
     * 网络请求
     */
    public final void requestRankList() {
        // Written on every call because the same request object is shared by all calls.
        pageRequest.likes = page;
        presenter.loadFollowers(pageRequest);
    }

    /**
     * The same page-1 reset that the refresh listener and onRetryClick do, used here for the first
     * load.
     */
    public final void resetAndRequest() {
        page = 1;
        requestRankList();
    }

    /**
     * 设置下拉刷新
     */
    public final void setupRefresh() {
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                page = 1;
                requestRankList();
            }
        });
        // With load-more off, only pull-to-refresh starts a request from the list, and it always
        // asks for page 1.
        binding.refreshLayout.setMiloLoadMoreEnabled(false);
    }

    private void onRetryClick() {
        // Shows the loading view again over the error or empty page, then sends the same page-1
        // request as a refresh.
        pageStateView.showLoading();
        page = 1;
        requestRankList();
    }

    /**
     * 设置缺省页
     */
    public final void setupStateView() {
        pageStateView = binding.pageStateView;
        // Registers the refresh layout as the content the state view may hide. Retry taps are
        // routed to onRetryClick.
        pageStateView.setHideableViews(binding.refreshLayout);
        pageStateView.setOnClickRefreshListener(this::onRetryClick);
    }

    /**
     * 初始化列表
     */
    public final void setupRecycler() {
        binding.rankListView.setLayoutManager(new LinearLayoutManager(context));
        rankAdapter = new RankListFragmentAdapter(this);
        final View header = inflateHeader();
        binding.rankListView.setAdapter(rankAdapter);
        // The header sits above the ranked items, so the top three scroll with the list.
        rankAdapter.addHeaderView(header);
        // The lists are created here rather than in initData because appendData and showFollowers
        // read them, and they must exist before the first response.
        restList = new ArrayList<>();
        topThreeList = new ArrayList<>();
    }

    public final View inflateHeader() {
        // Inflated without a parent because the adapter attaches it. The fields below keep the
        // three slots' views for bindTopThree.
        final View view = getLayoutInflater().inflate(R.layout.header_item_rv_rank_list__act, null, false);
        // 第一名
        avatarNo1 = view.findViewById(R.id.iv_avatar);
        nameNo1 = view.findViewById(R.id.tv_name);
        starNumNo1 = view.findViewById(R.id.tv_StarNum);
        starIconNo1 = view.findViewById(R.id.iv_star);
        countryFlag1 = view.findViewById(R.id.iv_country1);
        // 第二名
        avatarNo2 = view.findViewById(R.id.iv_avatarNO2);
        nameNo2 = view.findViewById(R.id.tv_nameNO2);
        starNumNo2 = view.findViewById(R.id.tv_starNumNO2);
        starIconNo2 = view.findViewById(R.id.iv_starNO2);
        avatarImageFrom = view.findViewById(R.id.iv_country2);
        // 第三名
        avatarNo3 = view.findViewById(R.id.iv_avatarNO3);
        nameNo3 = view.findViewById(R.id.tv_nameNO3);
        starNumNo3 = view.findViewById(R.id.tv_starNumNO3);
        starIconNo3 = view.findViewById(R.id.iv_starNO3);
        countryFlag3 = view.findViewById(R.id.iv_country3);
        RelativeLayout rlNo1 = view.findViewById(R.id.rl_NO1);
        RelativeLayout rlNo2 = view.findViewById(R.id.rl_NO2);
        RelativeLayout rlNo3 = view.findViewById(R.id.rl_NO3);
        return view;
    }

    /**
     * Changes the passed list in place by removing its first entries on page 1.
     */
    public final void appendData(List<ChatItem> accountList) {
        if (accountList == null) {
            return;
        }
        if (page == 1) {
            restList.clear();
            topThreeList.clear();
            // Example: for five entries A to E, topThreeList gets A, B, C and the passed list
            // keeps D, E for restList. For two entries A, B, both go to topThreeList and restList
            // stays empty.
            if (accountList.size() > 2) {
                for (int i = 0; i < 3; ++i) {
                    topThreeList.add(accountList.get(i - i));// 先add第一条,再移除第一条
                    accountList.remove(i - i);// 不能用i,因为for循环的i++和集合的角标不同步
                }
            } else {
                topThreeList.addAll(accountList);
                accountList.clear();
            }
        }
        // On page 1 restList was cleared above, so it ends up holding only this response's
        // remainder.
        restList.addAll(accountList);
        refreshTopThreeAndList();
    }
}
