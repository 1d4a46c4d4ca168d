/*
 * Shows a ranked list of users, with the first three shown in a header view and the rest in a
 * RecyclerView. initView builds the list, the header, the pull-to-refresh layout and the
 * page-state view. initPresenter then shows loading and requests page 1, and relies on
 * pageStateView, which initPageState sets. Each request copies currentPage into the shared
 * pageRequest. The presenter then calls showDetails or showError. On page 1, showDetails splits
 * the response into topThreeList and rankList through appendRankData, then redraws both through
 * refreshList.
 */
package com.renlera.me.android.base.base2.home.fragment;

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

import app.adapter2.RankUserAdapter;
import app.base.BaseMvpFragment;
import app.binding2.RankListFragmentBinding;
import app.presenter4.DetailContract;
import app.presenter4.DetailPresenter;
import app.model2.ChatItem;
import app.request.LikeStats;
import app.popup.TextAppender;

import com.renlera.me.android.R;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;

import java.util.ArrayList;
import java.util.List;

import mg.GlideImageLoader;

import text.StringFormatter;

public class RankListFragment extends BaseMvpFragment<RankListFragmentBinding, DetailContract.DetailPresenterApi> implements DetailContract.DetailView {
    /**
     * Rows shown by the adapter below the header. On page 1 these are the entries after the first
     * three.
     */
    public List<ChatItem> rankList;
    /**
     * Holds at most three entries, filled only when currentPage is 1. bindTopThree reads it to
     * fill the header slots.
     */
    public List<ChatItem> topThreeList;

    public RankUserAdapter rankAdapter;
    /**
     * Created once in initPresenter and reused for every request. Only its page changes between
     * calls.
     */
    public LikeStats pageRequest;
    public int currentPage = 1;
    public final int pageSize = 50;
    /**
     * Assigned in initPageState. Any use before initView has run would hit null.
     */
    public PageStateView pageStateView;


    public ImageView avatarNO1;
    public TextView nameNO1;
    public TextView starNumNO1;
    public ImageView starNO1;
    public ImageView countryFlagNO1;

    public ImageView avatarNO2;
    public TextView nameNO2;
    public TextView starNumNO2;
    public ImageView starNO2;
    public ImageView countryFlagNO2;

    public ImageView avatarNO3;
    public TextView nameNO3;
    public TextView starNumNO3;
    public ImageView starNO3;
    public ImageView countryFlagNO3;

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = RankListFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initPresenter() {
        new DetailPresenter(this);
        pageRequest = new LikeStats();
        pageRequest.pageSize = pageSize;
        // Loading covers the list until showDetails or showError replaces it.
        pageStateView.showLoading();
        resetAndRequest();
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        initRecyclerView();
        initRefreshLayout();
        initPageState();
    }

    public static RankListFragment newInstance() {
        return new RankListFragment();
    }

    /**
     * The header is rebound before the adapter gets the new list, so both come from the same
     * response.
     */
    public final void refreshList() {
        bindTopThree();
        rankAdapter.setList(rankList);
    }

    /**
     * The number of entries picks how many leading slots are filled. For example, a size of 2
     * fills slots one and two. A size of 0, or of more than 3, matches no case and leaves the
     * header as it was. Slots beyond the current size are not cleared, so after going from three
     * entries to one, slots two and three keep their earlier content.
     */
    public final void bindTopThree() {
        switch (topThreeList.size()) {
            case 3:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(0).avatar, avatarNO1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(1).avatar, avatarNO2, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(2).avatar, avatarNO3, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNO1.setText(topThreeList.get(0).name);
                nameNO2.setText(topThreeList.get(1).name);
                nameNO3.setText(topThreeList.get(2).name);
                // TextAppender gets a builder already holding "+", the star count and an empty
                // suffix, and sets the result on the count view.
                TextAppender.appendAndSet(new StringBuilder().append("+"), topThreeList.get(0).starNum, "", starNumNO1);
                TextAppender.appendAndSet(new StringBuilder().append("+"), topThreeList.get(1).starNum, "", starNumNO2);
                TextAppender.appendAndSet(new StringBuilder().append("+"), topThreeList.get(2).starNum, "", starNumNO3);
                starNO1.setVisibility(View.VISIBLE);
                starNO2.setVisibility(View.VISIBLE);
                starNO3.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(0).countryFlag, countryFlagNO1);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(1).countryFlag, countryFlagNO2);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(2).countryFlag, countryFlagNO3);
                break;
            case 2:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(0).avatar, avatarNO1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(1).avatar, avatarNO2, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNO1.setText(topThreeList.get(0).name);
                nameNO2.setText(topThreeList.get(1).name);
                TextAppender.appendAndSet(new StringBuilder().append("+"), topThreeList.get(0).starNum, "", starNumNO1);
                TextAppender.appendAndSet(new StringBuilder().append("+"), topThreeList.get(1).starNum, "", starNumNO2);
                starNO1.setVisibility(View.VISIBLE);
                starNO2.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(0).countryFlag, countryFlagNO1);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(1).countryFlag, countryFlagNO2);
                break;
            case 1:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(0).avatar, avatarNO1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNO1.setText(topThreeList.get(0).name);
                TextAppender.appendAndSet(new StringBuilder().append("+"), topThreeList.get(0).starNum, "", starNumNO1);
                starNO1.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(0).countryFlag, countryFlagNO1);
        }
    }

    /**
     * Results arrive asynchronously through showDetails or showError, which read currentPage to
     * decide how to handle them.
     */
    public final void requestRankList() {
        pageRequest.page = currentPage;

        presenter.loadDetails(pageRequest);
    }

    public final void resetAndRequest() {
        currentPage = 1;
        requestRankList();
    }

    /**
     * Load-more is turned off, so pull-to-refresh is the only gesture that requests data here. It
     * always asks for page 1.
     */
    public final void initRefreshLayout() {
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout layout) {
                currentPage = 1;
                requestRankList();
            }
        });
        binding.refreshLayout.setMiloLoadMoreEnabled(false);
    }

    public final void initPageState() {
        pageStateView = binding.pageStateView;
        //切换时隐藏
        pageStateView.setHideableViews(binding.refreshLayout);
        //点击重试
        pageStateView.setOnClickRefreshListener(this::refreshData);
    }

    /**
     * Works like pull-to-refresh, but also switches the page state back to loading, because the
     * retry comes from the error or empty screen.
     */
    private void refreshData() {
        pageStateView.showLoading();

        currentPage = 1;
        requestRankList();
    }

    /**
     * The header is created before setAdapter and added after it. The two lists are created here,
     * so a response must not arrive before initView has run.
     */
    public final void initRecyclerView() {
        binding.rankListView.setLayoutManager(new LinearLayoutManager(context));
        rankAdapter = new RankUserAdapter(this);
        View header = createHeaderView();
        binding.rankListView.setAdapter(rankAdapter);
        rankAdapter.addHeaderView(header);

        rankList = new ArrayList<>();
        topThreeList = new ArrayList<>();
    }

    public final View createHeaderView() {
        // Inflated with no parent, because the adapter attaches it as a header.
        View view = getLayoutInflater().inflate(R.layout.header_item_rv_rank_list__act, null, false);
        avatarNO1 = view.findViewById(R.id.iv_avatar);
        nameNO1 = view.findViewById(R.id.tv_name);
        starNumNO1 = view.findViewById(R.id.tv_StarNum);
        starNO1 = view.findViewById(R.id.iv_star);
        countryFlagNO1 = view.findViewById(R.id.iv_country1);

        avatarNO2 = view.findViewById(R.id.iv_avatarNO2);
        nameNO2 = view.findViewById(R.id.tv_nameNO2);
        starNumNO2 = view.findViewById(R.id.tv_starNumNO2);
        starNO2 = view.findViewById(R.id.iv_starNO2);
        countryFlagNO2 = view.findViewById(R.id.iv_country2);

        avatarNO3 = view.findViewById(R.id.iv_avatarNO3);
        nameNO3 = view.findViewById(R.id.tv_nameNO3);
        starNumNO3 = view.findViewById(R.id.tv_starNumNO3);
        starNO3= view.findViewById(R.id.iv_starNO3);
        countryFlagNO3= view.findViewById(R.id.iv_country3);

        RelativeLayout rankNO1 = view.findViewById(R.id.rl_NO1);
        RelativeLayout rankNO2 = view.findViewById(R.id.rl_NO2);
        RelativeLayout rankNO3 = view.findViewById(R.id.rl_NO3);
        return view;
    }

    /**
     * Null data returns without redrawing. On page 1 the lists are rebuilt from scratch. The
     * method removes items from the caller's list, so data must be modifiable. For example, 10
     * items give 3 in topThreeList and 7 in rankList. Two items all go to topThreeList, and
     * rankList stays empty.
     */
    public final void appendRankData(List<ChatItem> data) {
        if (data == null) return;
        if (currentPage == 1) {
            rankList.clear();
            topThreeList.clear();
            if (data.size() > 2) {
                // Each pass takes index 0, because the previous removal shifted the next entry to
                // the front.
                for (int i = 0; i < 3; i++) {
                    topThreeList.add(data.get(0));
                    data.remove(0);
                }
            } else {
                topThreeList.addAll(data);
                data.clear();
            }
        }
        // On later pages the whole response is appended. On page 1 only the entries left after the
        // top-three split are appended.
        rankList.addAll(data);
        refreshList();
    }

    @Override
    public void showDetails(List<ChatItem> data) {
        //停止下拉刷新
        if (binding.refreshLayout.isLoadMoreEnabled()) {
            binding.refreshLayout.stopRefreshAnimation();
        }
        //停止上拉加载
        if (binding.refreshLayout.isLoadingData()) {
            binding.refreshLayout.autoLoadMore();
        }
        //添加数据
        appendRankData(data);

        // With null data the lists keep their earlier contents, so the state shown reflects the
        // previous result.
        if (rankList.size() == 0 && topThreeList.size() == 0) {
            pageStateView.showEmpty();
        } else {
            pageStateView.hide();
        }
    }

    @Override
    public void showError(int code, String message) {
        //根据不同请求类型显示不同页面状态
        if (currentPage == 1) {
            pageStateView.showNetworkError();
        }

        //停止上拉加载
        if (binding.refreshLayout.isLoadingData()) {
            binding.refreshLayout.autoLoadMore();
        }

        //停止下拉刷新
        if (binding.refreshLayout.isLoadMoreEnabled()) {
            binding.refreshLayout.stopRefreshAnimation();
        }

        //写入log
        ChatLogger.log("RankGoddessFragment", "getMaleRankListFailed", 1012, StringFormatter.format("code:", code, ", msg:", message));
    }
}
