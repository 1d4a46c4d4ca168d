/*
 * Shows a ranking list: the first three entries of the first page go into a header with avatar,
 * name, star count and flag, and the remaining entries go to a RecyclerView adapter below it.
 * initView builds the recycler, header, refresh layout and state view and creates the two lists.
 * initPresenter then builds the request and asks for page 1. The presenter answers through
 * showBlocked or showBlockError; showBlocked hands the list to processData, which splits it into
 * topThree and restList and redraws both through refreshList. The page field decides whether a
 * response replaces the lists or is appended to them.
 */
package com.renlera.me.android.base.base1.home.fragment;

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

import app.adapter.RankListWithFlagAdapter;
import app.base.BaseMvpFragment;
import app.binding2.RankListFragmentBinding;
import mg.GlideImageLoader;
import app.model2.ChatItem;
import app.popup.TextAppender;
import app.presenter2.BlockContract;
import app.presenter2.BlockLoader;
import app.request.LikeStats;

import com.renlera.me.android.R;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;

import java.util.ArrayList;
import java.util.List;

public class RankListFragment extends BaseMvpFragment<RankListFragmentBinding, BlockContract.BlockPresenterApi>
        implements BlockContract.BlockView {
    public PageStateView stateView;
    public RankListWithFlagAdapter rankAdapter;
    /**
     * Reused for every call: requestPage only overwrites its page, and its size is set once in
     * initPresenter.
     */
    public LikeStats request;
    /**
     * Created in setupRecycler and filled by processData; restList is what the adapter shows.
     */
    public List<ChatItem> restList;
    /**
     * Holds at most three entries, all from a first page, and drives the header through
     * bindTopThree.
     */
    public List<ChatItem> topThree;
    /**
     * Each reset in this class sets it back to 1, which also makes processData replace the lists
     * rather than append to them.
     */
    public int page = 1;
    public final int pageSize = 50;
    /**
     * Header views for the three places, found in createHeaderView and written by bindTopThree and
     * clearSlot.
     */
    public ImageView avatarNo1;
    public ImageView avatarNo2;
    public ImageView avatarNo3;
    public ImageView starIcon1;
    public ImageView starIcon2;
    public ImageView starIcon3;
    public TextView nameNo1;
    public TextView nameNo2;
    public TextView nameNo3;
    public TextView starNumNo1;
    public TextView starNumNo2;
    public TextView starNumNo3;
    public ImageView countryNo1;
    public ImageView countryNo2;
    public ImageView countryNo3;




    public static RankListFragment newInstance() {
        return new RankListFragment();
    }

    @Override
    public void inflateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = RankListFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initPresenter() {
        // The loader is built with this view and not stored here; later calls go through the
        // inherited presenter field.
        new BlockLoader(this);
        request = new LikeStats();
        request.size = pageSize;
        // stateView is assigned in setupStateView, so this needs initView to have run first.
        stateView.showLoading();
        requestFirstPage();
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        setupRecycler();
        setupRefresh();
        setupStateView();
    }

    @Override
    public void showBlocked(List<ChatItem> list) {
        if (binding.refreshLayout.isLoadMoreEnabled())
            binding.refreshLayout.stopRefreshAnimation();
        if (binding.refreshLayout.isLoadingData())
            binding.refreshLayout.autoLoadMore();
        processData(list);
        // The empty page shows only when both lists are empty after processing. For example, a
        // first page with two entries puts both in the header and still hides the state view.
        if (restList.size() == 0 && topThree.size() == 0) {
            stateView.showEmpty();
        } else {
            stateView.hide();
        }
    }

    @Override
    public void showBlockError(int code, String errorMsg) {
        // Only the first page swaps in the error page; for a later page the rows already loaded
        // stay visible.
        if (page == 1)
            stateView.showNetworkError();
        if (binding.refreshLayout.isLoadingData())
            binding.refreshLayout.autoLoadMore();
        if (binding.refreshLayout.isLoadMoreEnabled())
            binding.refreshLayout.stopRefreshAnimation();
        // Logs the code and message with a fixed tag, event name and number; nothing is retried
        // here.
        ChatLogger.log(
                "RankGoddessFragment", "getMaleRankListFailed", 1012,
                "code:" + code + ", msg:" + errorMsg
        );
    }
    /**
     * Used by the state view's retry click. Unlike the pull-to-refresh listener, it also puts the
     * state view back into loading first.
     */
    private void refreshData() {
        stateView.showLoading();
        page = 1;
        requestPage();
    }


    /**
     * Draws the header before the adapter, both from the current lists.
     */
    public final void refreshList() {
        bindTopThree();
        rankAdapter.setList(restList);
    }

    /**
     * Fills only as many header slots as there are top entries. Slots beyond the count are
     * cleared, except that with no top entries the header is left as it is.
     */
    public final void bindTopThree() {
        switch (topThree.size()) {
            case 3:
                GlideImageLoader.loadCrossFadeActivityCached(
                        getActivity(), topThree.get(0).avatar, avatarNo1,
                        R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder
                );

                GlideImageLoader.loadCrossFadeActivityCached(
                        getActivity(), topThree.get(1).avatar, avatarNo2,
                        R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder
                );

                GlideImageLoader.loadCrossFadeActivityCached(
                        getActivity(), topThree.get(2).avatar, avatarNo3,
                        R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder
                );

                nameNo1.setText(topThree.get(0).name );
                nameNo2.setText(topThree.get(1).name);
                nameNo3.setText(topThree.get(2).name);

                TextAppender.appendAndSet(new StringBuilder("+"), topThree.get(0).starNum, "", starNumNo1);
                TextAppender.appendAndSet(new StringBuilder("+"), topThree.get(1).starNum, "", starNumNo2);
                TextAppender.appendAndSet(new StringBuilder("+"), topThree.get(2).starNum, "", starNumNo3);
                starIcon1.setVisibility(View.VISIBLE);
                starIcon2.setVisibility(View.VISIBLE);
                starIcon3.setVisibility(View.VISIBLE);
                //国旗
                GlideImageLoader.loadDefaultFragment(
                        RankListFragment.this,
                        topThree.get(0).countryFlag,
                        countryNo1);
                GlideImageLoader.loadDefaultFragment(
                        RankListFragment.this,
                        topThree.get(1).countryFlag,
                        countryNo2);
                GlideImageLoader.loadDefaultFragment(
                        RankListFragment.this,
                        topThree.get(2).countryFlag,
                        countryNo3
                );
                break;
            case 2:
                GlideImageLoader.loadCrossFadeActivityCached(
                        getActivity(), topThree.get(0).avatar, avatarNo1,
                        R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder
                );

                GlideImageLoader.loadCrossFadeActivityCached(
                        getActivity(), topThree.get(1).avatar, avatarNo2,
                        R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder
                );
                nameNo1.setText(topThree.get(0).name );
                nameNo2.setText(topThree.get(1).name);

                TextAppender.appendAndSet(new StringBuilder("+"), topThree.get(0).starNum, "", starNumNo1);
                TextAppender.appendAndSet(new StringBuilder("+"), topThree.get(1).starNum, "", starNumNo2);
                starIcon1.setVisibility(View.VISIBLE);
                starIcon2.setVisibility(View.VISIBLE);
                //国旗
                GlideImageLoader.loadDefaultFragment(
                        RankListFragment.this,
                        topThree.get(0).countryFlag,
                        countryNo1);
                GlideImageLoader.loadDefaultFragment(
                        RankListFragment.this,
                        topThree.get(1).countryFlag,
                        countryNo2);
                // With two entries the third place is cleared, so a shorter list after a longer
                // one leaves no old name, count or flag behind.
                clearSlot(avatarNo3, nameNo3, starNumNo3, starIcon3, countryNo3);
                break;
            case 1:
                GlideImageLoader.loadCrossFadeActivityCached(
                        getActivity(), topThree.get(0).avatar, avatarNo1,
                        R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder
                );
                nameNo1.setText(topThree.get(0).name );
                TextAppender.appendAndSet(new StringBuilder("+"), topThree.get(0).starNum, "", starNumNo1);
                starIcon1.setVisibility(View.VISIBLE);
                //国旗
                GlideImageLoader.loadDefaultFragment(
                        RankListFragment.this,
                        topThree.get(0).countryFlag,
                        countryNo1);
                // With one entry both lower places are cleared for the same reason.
                clearSlot(avatarNo2, nameNo2, starNumNo2, starIcon2, countryNo2);
                clearSlot(avatarNo3, nameNo3, starNumNo3, starIcon3, countryNo3);
                break;

            case 0:
                break;
        }
    }

    /**
     * Resets one header place to the placeholder avatar, empty texts, a hidden star icon and no
     * flag image; INVISIBLE keeps the icon's space in the layout.
     */
    private void clearSlot(ImageView avatar, TextView name, TextView starNum, ImageView starIcon, ImageView country) {
        avatar.setImageResource(R.mipmap.rank_portrait_placeholder);
        name.setText("");
        starNum.setText("");
        starIcon.setVisibility(View.INVISIBLE);
        country.setImageDrawable(null);
    }

    public final void requestPage() {
        // Copies the current page into the shared request just before sending, so the request
        // carries the page the fragment is on.
        request.page = page;
        presenter.loadBlocked(request);
    }

    public final void requestFirstPage() {
        page = 1;
        requestPage();
    }

    public final void setupRefresh() {
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                page=1;
                requestPage();
            }
        });
        // Load-more is turned off, so after the first load new requests come from pull-to-refresh
        // or the state view's retry.
        binding.refreshLayout.setMiloLoadMoreEnabled(false);

    }

    public final void setupStateView() {
        stateView = binding.pageStateView;
        // The refresh layout is registered with the state view, and showBlocked and showBlockError
        // switch between them through stateView.
        stateView.setHideableViews(binding.refreshLayout);
        stateView.setOnClickRefreshListener(this::refreshData);
    }

    public final void setupRecycler() {
        binding.rankListView.setLayoutManager(new LinearLayoutManager(context));
        rankAdapter = new RankListWithFlagAdapter(RankListFragment.this);
        View header = createHeaderView();
        binding.rankListView.setAdapter(rankAdapter);
        // The header sits above the restList rows; topThree entries are never handed to the
        // adapter.
        rankAdapter.addHeaderView(header);
        // The lists are created here rather than at declaration, so processData and showBlocked
        // depend on initView having run.
        restList = new ArrayList<>();
        topThree = new ArrayList<>();
    }

    public final View createHeaderView() {
        // Inflated with no parent and given to the adapter as a header. Each id below must exist
        // in this layout, since findViewById returns null otherwise and bindTopThree would then
        // fail.
        View header = getLayoutInflater().inflate(R.layout.header_item_rv_rank_list__act, null, false);
        avatarNo1 = header.findViewById(R.ViewIds.iv_avatar);
        nameNo1 = header.findViewById(R.ViewIds.tv_name);
        starNumNo1 = header.findViewById(R.ViewIds.tv_StarNum);
        starIcon1 = header.findViewById(R.ViewIds.iv_star);
        countryNo1 = header.findViewById(R.ViewIds.iv_country1);

        avatarNo2 = header.findViewById(R.ViewIds.iv_avatarNO2);
        nameNo2 = header.findViewById(R.ViewIds.tv_nameNO2);
        starNumNo2 = header.findViewById(R.ViewIds.tv_starNumNO2);
        starIcon2 = header.findViewById(R.ViewIds.iv_starNO2);
        countryNo2 = header.findViewById(R.ViewIds.iv_country2);

        avatarNo3 = header.findViewById(R.ViewIds.iv_avatarNO3);
        nameNo3 = header.findViewById(R.ViewIds.tv_nameNO3);
        starNumNo3 = header.findViewById(R.ViewIds.tv_starNumNO3);
        starIcon3 = header.findViewById(R.ViewIds.iv_starNO3);
        countryNo3 = header.findViewById(R.ViewIds.iv_country3);
        RelativeLayout rlNo1 = header.findViewById(R.ViewIds.rl_NO1);
        RelativeLayout rlNo2 = header.findViewById(R.ViewIds.rl_NO2);
        RelativeLayout rlNo3 = header.findViewById(R.ViewIds.rl_NO3);
        return header;
    }


    public final void processData(List<ChatItem> data) {
        // A null list changes nothing, not even the adapter; showBlocked then judges the empty
        // state from the previous lists.
        if (data == null)
            return;
        // Page 1 replaces both lists; any other page keeps the header and appends to restList.
        if (page == 1) {
            restList.clear();
            topThree.clear();
            // 第一页的前三名放在头部显示
            if (data.size() > 2) {
                for (int i = 0;i < 3;i++) {
                    topThree.add(data.get(0));
                    data.remove(0);
                }
            } else {
                topThree.addAll(data);
                data.clear();
            }
        }
        // data now holds only what is left after the header entries were taken out.
        restList.addAll(data);
        refreshList();
    }



}
