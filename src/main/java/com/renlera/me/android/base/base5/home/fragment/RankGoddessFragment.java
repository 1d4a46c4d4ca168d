/*
 * Shows a ranking in which the first three entries fill a header podium and the rest fill a linear
 * list below it. onViewCreated builds the adapter with that header, the pull-to-refresh listener
 * and the page state view. initData then creates a request with a page size of 50 and loads page 1
 * through requestGoddessList. The presenter replies through showTeams or onTeamsFailed; showTeams
 * passes the entries to appendList, which splits them into topList and remainingList and redraws
 * both. A tap on a podium slot or a list row opens that entry's profile by uid.
 */
package com.renlera.me.android.base.base5.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base5.home.activity.PersonalInfoActivity;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;

import app.base.BaseMvpFragment;
import app.binding2.RankListFragmentBinding;
import app.model2.GoddessEntry;
import personal.RankListAdapter;
import app.popup.TextAppender;
import app.request.LikeStats;
import app.team.TeamListContract;
import app.team.TeamListPresenter;
import annotation.NonNull;
import annotation.Nullable;
import mg.GlideImageLoader;
import quickadapter.BaseQuickAdapter;
import com.renlera.me.android.chat.ChatLogger;

import java.util.ArrayList;
import java.util.List;

public class RankGoddessFragment extends BaseMvpFragment<RankListFragmentBinding, TeamListContract.TeamListCallbacks>
        implements TeamListContract.TeamListView {

    /**
     * Entries after the first three. This is the list handed to the adapter, and it is created in
     * initRecyclerView.
     */
    public List<GoddessEntry> remainingList;
    public RankListAdapter adapter;
    public ImageView avatar1, avatar2, avatar3;
    public TextView name1, name2, name3;
    public TextView starNum1, starNum2, starNum3;
    public ImageView star1, star2, star3;
    public ImageView countryFlag1, countryFlag2, countryFlag3;

    /**
     * Holds at most three entries, filled by appendList on page 1 and read by the podium views and
     * their click handlers.
     */
    public List<GoddessEntry> topList;

    public int page = 1;
    /**
     * Copied into request.size once in initData.
     */
    public final int pageSize = 50;
    /**
     * One request object serves every load; requestGoddessList only overwrites its page before
     * each call.
     */
    public LikeStats request;

    public PageStateView pageStateView;


    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        mBinding = RankListFragmentBinding.inflate(inflater, parent, false);
    }

    @Override
    public void initData() {
        // Relies on onViewCreated having run first. pageStateView is set in initStateView and the
        // lists in initRecyclerView, and this load and its response use both.
        new TeamListPresenter(this);
        request = new LikeStats();
        request.size = pageSize;

        // 数据加载骨架屏显示
        pageStateView.showLoading();

        reloadList();
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, View view) {
        initRecyclerView();
        initRefreshLayout();
        initStateView();
    }

    /**
     * Retry from the page state view. Unlike the pull-to-refresh listener, it shows the loading
     * skeleton first.
     */
    private void onRefresh() {
        // 数据加载骨架屏显示
        pageStateView.showLoading();
        page = 1;
        requestGoddessList();
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // i indexes remainingList directly, the list refreshAll gives the adapter; podium entries
        // use the header's own click listeners.
        openProfile(remainingList.get(i).uid);
    }

    private void onTopOneClick(View view) {
        // Each slot checks the size first, because the podium can hold fewer than three entries
        // and an empty slot can still be tapped.
        if (topList.size() >= 1) {
            openProfile(topList.get(0).uid);
        }
    }

    private void onTopTwoClick(View view) {
        if (topList.size() >= 2) {
            openProfile(topList.get(1).uid);
        }
    }

    private void onTopThreeClick(View view) {
        if (topList.size() >= 3) {
            openProfile(topList.get(2).uid);
        }
    }

    /**
     * Creates the fragment with no arguments; all state is set up in onViewCreated and initData.
     */
    public static RankGoddessFragment newInstance() {
        RankGoddessFragment f = new RankGoddessFragment();
        return f;
    }


    /**
     * Redraws the podium and replaces the adapter's data with remainingList.
     */
    public final void refreshAll() {
        updateTopThreeViews();
        adapter.setList(remainingList);
    }

    public final void updateTopThreeViews() {
        // Filled slots are written by the switch; slots left empty are cleared after it.
        switch (topList.size()) {
            case 3:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topList.get(0).avatar, avatar1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topList.get(1).avatar, avatar2, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topList.get(2).avatar, avatar3, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                name1.setText(topList.get(0).nickname);
                name2.setText(topList.get(1).nickname);
                name3.setText(topList.get(2).nickname);
                TextAppender.appendAndSet(new StringBuilder("+"), topList.get(0).stars, "", starNum1);
                TextAppender.appendAndSet(new StringBuilder("+"), topList.get(1).stars, "", starNum2);
                TextAppender.appendAndSet(new StringBuilder("+"), topList.get(2).stars, "", starNum3);
                star1.setVisibility(View.VISIBLE);
                star2.setVisibility(View.VISIBLE);
                star3.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, topList.get(0).countryIcon, countryFlag1);
                GlideImageLoader.loadDefaultFragment(this, topList.get(1).countryIcon, countryFlag2);
                GlideImageLoader.loadDefaultFragment(this, topList.get(2).countryIcon, countryFlag3);
                break;

            case 2:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topList.get(0).avatar, avatar1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topList.get(1).avatar, avatar2, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                name1.setText(topList.get(0).nickname);
                name2.setText(topList.get(1).nickname);
                TextAppender.appendAndSet(new StringBuilder("+"), topList.get(0).stars, "", starNum1);
                TextAppender.appendAndSet(new StringBuilder("+"), topList.get(1).stars, "", starNum2);
                star1.setVisibility(View.VISIBLE);
                star2.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, topList.get(0).countryIcon, countryFlag1);
                GlideImageLoader.loadDefaultFragment(this, topList.get(1).countryIcon, countryFlag2);
                break;

            case 1:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topList.get(0).avatar, avatar1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                name1.setText(topList.get(0).nickname);
                TextAppender.appendAndSet(new StringBuilder("+"), topList.get(0).stars, "", starNum1);
                star1.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, topList.get(0).countryIcon, countryFlag1);
                break;
        }
        if (topList.size() < 3) {
            clearSlot(avatar3, name3, starNum3, star3, countryFlag3);
        }
        if (topList.size() < 2) {
            clearSlot(avatar2, name2, starNum2, star2, countryFlag2);
        }
        if (topList.size() < 1) {
            clearSlot(avatar1, name1, starNum1, star1, countryFlag1);
        }
    }

    private void clearSlot(ImageView avatar, TextView name, TextView starNum, ImageView star, ImageView flag) {
        // The star is set INVISIBLE rather than GONE, so the empty slot keeps its layout space.
        // The flag's drawable is removed, not replaced by a placeholder.
        avatar.setImageResource(R.mipmap.rank_portrait_placeholder);
        name.setText("");
        starNum.setText("");
        star.setVisibility(View.INVISIBLE);
        flag.setImageDrawable(null);
    }

    public final void requestGoddessList() {
        // Page is written into the shared request just before it is sent.
        request.page = page;
        presenter.loadTeams(request);
    }

    public final void openProfile(final String uid) {
        PersonalInfoActivity.start(mContext, uid);
    }


    public final void reloadList() {
        page = 1;
        requestGoddessList();
    }


    public final void initRefreshLayout() {
        // Pull-to-refresh reloads page 1 without the skeleton. Load-more is off, and every request
        // path in this class sets page to 1 first.
        mBinding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout miloRefreshLayout) {
                page = 1;
                requestGoddessList();
            }
        });
        mBinding.refreshLayout.setMiloLoadMoreEnabled(false);
    }

    public final void initStateView() {
        pageStateView = mBinding.pageStateView;
        pageStateView.setHideableViews(mBinding.refreshLayout);
        pageStateView.setOnClickRefreshListener(this::onRefresh);
    }

    public final void initRecyclerView() {
        mBinding.rankListView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RankListAdapter(this);
        // The header is inflated before the adapter takes it, so the podium view fields are set
        // before any data arrives. The lists are created here, so once this has run showTeams
        // never finds them null.
        View header = inflateHeader();
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.addHeaderView(header);
        mBinding.rankListView.setAdapter(adapter);
        remainingList = new ArrayList<>();
        topList = new ArrayList<>();
    }

    @Override
    public void showTeams(List<GoddessEntry> goddesses) {
        // Ends whichever spinner is running before the data is applied.
        if (mBinding.refreshLayout.isRefreshing()) {
            mBinding.refreshLayout.finishRefresh();
        }
        if (mBinding.refreshLayout.isLoading()) {
            mBinding.refreshLayout.finishLoadMore();
        }
        appendList(goddesses);

        // Empty only when both lists are empty. A reply of one to three entries goes entirely to
        // the podium and still counts as data.
        if (remainingList.size() == 0 && topList.size() == 0) {
            pageStateView.showEmpty();
        } else {
            pageStateView.hide();
        }
    }

    public final View inflateHeader() {
        // Inflated with a null parent and then added through addHeaderView. All fifteen podium
        // views and the three slot click listeners are bound here.
        View header = getLayoutInflater().inflate(R.layout.header_item_rv_rank_list__act, null, false);
        avatar1 = header.findViewById(R.id.iv_avatar);
        name1 = header.findViewById(R.id.tv_name);
        starNum1 = header.findViewById(R.id.tv_StarNum);
        star1 = header.findViewById(R.id.iv_star);
        countryFlag1 = header.findViewById(R.id.iv_country1);
        avatar2 = header.findViewById(R.id.iv_avatarNO2);
        name2 = header.findViewById(R.id.tv_nameNO2);
        starNum2 = header.findViewById(R.id.tv_starNumNO2);
        star2 = header.findViewById(R.id.iv_starNO2);
        countryFlag2 = header.findViewById(R.id.iv_country2);
        avatar3 = header.findViewById(R.id.iv_avatarNO3);
        name3 = header.findViewById(R.id.tv_nameNO3);
        starNum3 = header.findViewById(R.id.tv_starNumNO3);
        star3 = header.findViewById(R.id.iv_starNO3);
        countryFlag3 = header.findViewById(R.id.iv_country3);
        ((RelativeLayout) header.findViewById(R.id.rl_NO1)).setOnClickListener(this::onTopOneClick);
        ((RelativeLayout) header.findViewById(R.id.rl_NO2)).setOnClickListener(this::onTopTwoClick);
        ((RelativeLayout) header.findViewById(R.id.rl_NO3)).setOnClickListener(this::onTopThreeClick);
        return header;
    }

    @Override
    public void onTeamsFailed(int code, String msg) {
        // Only a first-page failure switches to the network error state; both lists keep their
        // previous data.
        if (page == 1) {
            pageStateView.showNetworkError();
        }
        if (mBinding.refreshLayout.isLoading()) {
            mBinding.refreshLayout.finishLoadMore();
        }
        if (mBinding.refreshLayout.isRefreshing()) {
            mBinding.refreshLayout.finishRefresh();
        }
        ChatLogger.log("RankGoddessFragment", "getGoddessListFailed", 1011, "code:" + code + ", msg:" + msg);
    }

    public final void appendList(List<GoddessEntry> goddesses) {
        // A null list changes nothing, so the previous data stays on screen.
        if (goddesses == null) return;
        // Page 1 replaces everything. Example: [a, b, c, d, e] puts a, b, c in topList and d, e in
        // remainingList, while [a, b] puts both in topList and leaves remainingList empty. The
        // list passed in is changed in place.
        if (page == 1) {
            remainingList.clear();
            topList.clear();
            if (goddesses.size() > 2) {
                for (int i = 0; i < 3; i++) {
                    // Index 0 every time, because the remove below shifts the next entry to the
                    // front.
                    topList.add(goddesses.get(0));
                    goddesses.remove(0);
                }
            } else {
                topList.addAll(goddesses);
                goddesses.clear();
            }
        }
        // Later pages add only to remainingList; topList keeps its entries.
        remainingList.addAll(goddesses);
        refreshAll();
    }
}
