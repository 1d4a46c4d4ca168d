/*
 * Shows a ranking screen. It asks the presenter for pages of ChatItem entries using one reused
 * LikeStats request with a page size of 50. The first three entries of page 1 go into a header,
 * and the rest go into the RecyclerView adapter. The first load, pull-to-refresh and the state
 * view's retry tap all set page to 1 and call requestPage. The presenter answers through
 * showSubItems or onSubItemsFailed, which update rankItems, topThree and the page state view.
 * initViews has to run before initPresenter, because initPresenter uses stateView, which
 * initStateView sets.
 */
package com.renlera.me.android.base.base6.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding2.RankListFragmentBinding;

import com.renlera.me.android.R;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;

import mg.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.model2.ChatItem;

import app.base.BaseMvpFragment;

import profile.SubItemsContract;
import profile.SubItemsPresenter;

import app.list.adapter2.RankListAdapter;

import app.request.LikeStats;

public class RankListFragment extends BaseMvpFragment<RankListFragmentBinding, SubItemsContract.SubItemsPresenterApi> implements SubItemsContract.SubItemsView {
    public ImageView avatar1, avatar2, avatar3;
    public TextView name1, name2, name3;
    public TextView starNum1, starNum2, starNum3;
    /**
     * 1-based page number that requestPage copies into the request. Every shown path resets it to
     * 1, and appendRankList treats page 1 as a full reload.
     */
    public int page = 1;
    /**
     * Copied into the request once, in initPresenter.
     */
    public final int pageSize = 50;
    public LikeStats request;
    public PageStateView stateView;
    public RankListAdapter adapter;
    /**
     * Rows shown below the header. They are created in initRecycler and handed to the adapter by
     * updateRankViews.
     */
    public List<ChatItem> rankItems;
    /**
     * Up to three leading entries shown in the header, filled only when page 1 arrives.
     */
    public List<ChatItem> topThree;
    public ImageView star1, star2, star3;
    public ImageView country1;
    public ImageView countryFlag2, countryFlag3;

    public static RankListFragment newInstance() {
        return new RankListFragment();
    }

    @Override
    public void initPresenter() {
        new SubItemsPresenter(this);
        request = new LikeStats();
        request.pageSize = pageSize;
        // Depends on stateView from initStateView, so initViews must already have run. The loading
        // view stays until showSubItems or onSubItemsFailed replaces it.
        stateView.showLoading();
        resetAndRequest();
    }

    @Override
    public void initViews(Bundle savedInstanceState, View view) {
        initRecycler();
        initRefresh();
        initStateView();
    }

    @Override
    public void inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = RankListFragmentBinding.inflate(inflater, container, false);
    }

    public final void initStateView() {
        stateView = binding.pageStateView;
        stateView.setHideableViews(binding.refreshLayout);
        // A retry tap goes through refreshList, which puts the state view back into loading before
        // requesting page 1.
        stateView.setOnClickRefreshListener(this::refreshList);
    }

    private void refreshList() {
        stateView.showLoading();
        page = 1;
        requestPage();
    }




    public final void initRecycler() {
        binding.rankListView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RankListAdapter(this);
        View headerView = createHeaderView();
        binding.rankListView.setAdapter(adapter);
        // The header is added as the adapter's leading row, ahead of the items that
        // updateRankViews sets later.
        adapter.addHeaderView(headerView);
        // Both lists are created here, so appendRankList and showSubItems rely on initRecycler
        // having run.
        rankItems = new ArrayList<>();
        topThree = new ArrayList<>();
    }

    public final View createHeaderView() {
        // Inflated without a parent and attached only through adapter.addHeaderView in
        // initRecycler. The views looked up below are kept in fields for bindTopThree.
        View headerView = getLayoutInflater().inflate(R.layout.header_item_rv_rank_list__act, null, false);
        avatar1 = headerView.findViewById(R.id.iv_avatar);
        name1 = headerView.findViewById(R.id.tv_name);
        starNum1 = headerView.findViewById(R.id.tv_StarNum);
        star1 = headerView.findViewById(R.id.iv_star);
        country1 = headerView.findViewById(R.id.iv_country1);

        avatar2 = headerView.findViewById(R.id.iv_avatarNO2);
        name2 = headerView.findViewById(R.id.tv_nameNO2);
        starNum2 = headerView.findViewById(R.id.tv_starNumNO2);
        star2 = headerView.findViewById(R.id.iv_starNO2);
        countryFlag2 = headerView.findViewById(R.id.iv_country2);


        avatar3 = headerView.findViewById(R.id.iv_avatarNO3);
        name3 = headerView.findViewById(R.id.tv_nameNO3);
        starNum3 = headerView.findViewById(R.id.tv_starNumNO3);
        star3 = headerView.findViewById(R.id.iv_starNO3);
        countryFlag3 = headerView.findViewById(R.id.iv_country3);

        RelativeLayout rankOneLayout = headerView.findViewById(R.id.rl_NO1);
        RelativeLayout rankTwoLayout = headerView.findViewById(R.id.rl_NO2);
        RelativeLayout rankThreeLayout = headerView.findViewById(R.id.rl_NO3);
        return headerView;
    }

    public final void initRefresh() {
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout swipeRefreshLayout) {
                page = 1;
                requestPage();
            }
        });
        binding.refreshLayout.setMiloLoadMoreEnabled(false);
    }

    /**
     * Merges one response into the lists. On page 1 both lists are emptied and the leading entries
     * go to topThree: with five items, items 0 to 2 fill topThree and items 3 and 4 go to
     * rankItems; with two items, both go to topThree and rankItems stays empty. On other pages
     * every item is appended to rankItems. A null response changes nothing and skips the view
     * update.
     */
    public final void appendRankList(List<ChatItem> rankList) {
        if (rankList == null) return;
        if (page == 1) {
            rankItems.clear();
            topThree.clear();
            if (rankList.size() > 2) {
                for (int i = 0; i < 3; i++) {
                    topThree.add(rankList.get(0));
                    // Each remove(0) shifts the list, so get(0) yields the next entry. The passed
                    // list itself loses these items, which keeps them out of the addAll below.
                    rankList.remove(0);
                }
            } else {
                topThree.addAll(rankList);
                rankList.clear();
            }
        }
        rankItems.addAll(rankList);
        updateRankViews();
    }

    public final void updateRankViews() {
        bindTopThree();
        adapter.setList(rankItems);
    }



    /**
     * Fills header slots from topThree according to its size. With two entries, slots 1 and 2 get
     * avatar, name, score, star icon and flag, and slot 3's views are not touched here. An empty
     * list sets nothing.
     */
    public final void bindTopThree() {
        switch (topThree.size()) {
            case 3:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThree.get(0).avatarUrl, avatar1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThree.get(1).avatarUrl, avatar2, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThree.get(2).avatarUrl, avatar3, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                name1.setText(topThree.get(0).name);
                name2.setText(topThree.get(1).name);
                name3.setText(topThree.get(2).name);
                // Scores are shown with a leading plus sign, so a starNum of 120 reads "+120".
                starNum1.setText("+" + topThree.get(0).starNum);
                starNum2.setText("+" + topThree.get(1).starNum);
                starNum3.setText("+" + topThree.get(2).starNum);
                star1.setVisibility(View.VISIBLE);
                star2.setVisibility(View.VISIBLE);
                star3.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, topThree.get(0).countryFlagUrl, country1);
                GlideImageLoader.loadDefaultFragment(this, topThree.get(1).countryFlagUrl, countryFlag2);
                GlideImageLoader.loadDefaultFragment(this, topThree.get(2).countryFlagUrl, countryFlag3);
                break;

            case 2:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThree.get(0).avatarUrl, avatar1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThree.get(1).avatarUrl, avatar2, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                name1.setText(topThree.get(0).name);
                name2.setText(topThree.get(1).name);
                starNum1.setText("+" + topThree.get(0).starNum);
                starNum2.setText("+" + topThree.get(1).starNum);
                star1.setVisibility(View.VISIBLE);
                star2.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, topThree.get(0).countryFlagUrl, country1);
                GlideImageLoader.loadDefaultFragment(this, topThree.get(1).countryFlagUrl, countryFlag2);
                break;

            case 1:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThree.get(0).avatarUrl, avatar1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                name1.setText(topThree.get(0).name);
                starNum1.setText("+" + topThree.get(0).starNum);
                star1.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, topThree.get(0).countryFlagUrl, country1);
                break;
        }
    }

    /**
     * 是为这个请求对象request设定 page 为 1 并请求
     */
    public final void resetAndRequest() {
        page = 1;
        requestPage();
    }

    /**
     * 请求当前页
     */
    public final void requestPage() {
        // The same LikeStats object is reused for every call, so the page must be written into it
        // before each request.
        request.page = page;
        presenter.loadSubItems(request);
    }

    @Override
    public void showSubItems(List<ChatItem> subItems) {
        if (binding.refreshLayout.isLoadMoreEnabled()) binding.refreshLayout.stopRefreshAnimation();
        if (binding.refreshLayout.isLoadingData())
            binding.refreshLayout.autoLoadMore();
        appendRankList(subItems);
        // The empty view shows only when both lists are empty. A page-1 response of two items
        // fills only topThree and still counts as content.
        if (rankItems.size() == 0 && topThree.size() == 0) stateView.showEmpty();
        else stateView.hide();
    }

    @Override
    public void onSubItemsFailed(int failedCode, String error) {
        // The error view replaces the screen only for the first page. For any other page, the
        // current list stays on screen.
        if (page == 1) stateView.showNetworkError();
        if (binding.refreshLayout.isLoadingData())
            binding.refreshLayout.autoLoadMore();
        if (binding.refreshLayout.isLoadMoreEnabled()) binding.refreshLayout.stopRefreshAnimation();
        // Logs the presenter's failure code and message.
        ChatLogger.log("RankGoddessFragment", "getMaleRankListFailed", 1012,
                "code:" + failedCode + ", msg:" + error);
    }
}
