/*
 * Shows a ranking list where the first three entries fill fixed header slots and the rest fill a
 * linear list below. W1 builds the list and header, the refresh layout and the page-state view. V1
 * then creates the presenter and the shared request and loads page 1, so V1 relies on W1 having
 * run. Replies reach showTags, which hands them to appendData to split into topList and restList
 * before bindTopItems and the adapter redraw; failures reach onTagsFailed. Pull-to-refresh, the
 * page-state retry and resetAndLoad all set page to 1 and call loadPage.
 */
package com.renlera.me.android.base.base7.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.list.adapter.RankVisitorAdapter;

import annotation.NonNull;
import annotation.Nullable;

import app.base.BaseMvpFragment;

import app.binding2.RankListFragmentBinding;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base7.home.activity.PersonalInfoActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;

import mg.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.model2.GoddessEntry;

import profile2.TagContract;
import profile2.TagPresenter;

import recycler.QuickAdapter;

import app.request.LikeStats;

import text.StringFormatter;

import app.popup.TextAppender;

public class RankGoddessFragment extends BaseMvpFragment<RankListFragmentBinding, TagContract.Presenter> implements TagContract.View2 {

    /**
     * Shows restList below the header view that holds the top three.
     */
    public RankVisitorAdapter rankAdapter;
    /**
     * At most three entries, bound to header slots 1 to 3 in order.
     */
    public List<GoddessEntry> topList;
    /**
     * Entries after the top three; row clicks index into it by position.
     */
    public List<GoddessEntry> restList;
    public PageStateView pageStateView;
    public ImageView avatarNo1, avatarNo2, avatarNo3;
    public TextView nameNo1, nameNo2, nameNo3, starNumNo1, starNumNo2,starNumNo3;
    public ImageView starIconNo1, starIconNo2, starIconNo3;
    public ImageView countryFlag1 , countryFlag2 , countryFlag3 ;
    /**
     * Copied into the request in V1 as its page size.
     */
    public final int pageSize = 50;
    /**
     * Written into the request by loadPage. Every assignment in this class sets it to 1, and
     * appendData rebuilds the header only when it is 1.
     */
    public int page = 1;
    /**
     * Reused for every load; only its page field changes between calls.
     */
    public LikeStats request;

    public static RankGoddessFragment newInstance() {
        return new RankGoddessFragment();
    }

    @Override
    public void U1(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        this.binding = RankListFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void W1(Bundle savedInstanceState, View view) {
        initList();
        initRefreshLayout();
        initPageState();
    }

    @Override
    public void V1() {
        new TagPresenter(this);

        // pageSize is set once here, and loadPage fills in the page on each call.
        request = new LikeStats();
        request.pageSize = pageSize;
        // pageStateView comes from initPageState in W1, so this line needs W1 to have run first.
        pageStateView.showLoading();
        resetAndLoad();
    }

    @Override
    public void showTags(List<GoddessEntry> entries) {
        if (binding.refreshLayout.isLoadMoreEnabled()) {
            binding.refreshLayout.stopRefreshAnimation();
        }
        if (binding.refreshLayout.isLoadingData()) {
            binding.refreshLayout.autoLoadMore();
        }
        appendData(entries);
        // Checked after appendData on both lists, so a null reply is judged by the lists already
        // held.
        if (restList.size() == 0 && topList.size() == 0) {
            pageStateView.showEmpty();
        } else {
            pageStateView.hide();
        }
    }

    @Override
    public void onTagsFailed(int code, String msg) {
        // Only a failed first page replaces the content with the network error view, whose refresh
        // click runs onRefresh.
        if (page == 1) {
            pageStateView.showNetworkError();
        }
        if (binding.refreshLayout.isLoadingData()) {
            binding.refreshLayout.autoLoadMore();
        }
        if (binding.refreshLayout.isLoadMoreEnabled()) {
            binding.refreshLayout.stopRefreshAnimation();
        }
        ChatLogger.log("RankGoddessFragment", "getGoddessListFailed", 1011, StringFormatter.format("code:", code, ", msg:", msg));
    }

    /**
     * Runs from the page-state refresh click; unlike pull-to-refresh, it shows the loading state
     * first.
     */
    private void onRefresh() {
        pageStateView.showLoading();
        page = 1;
        loadPage();
    }

    public final void refreshTopAndList() {
        // Header slots are bound before the adapter gets the new restList; both come from the
        // lists appendData just rebuilt.
        bindTopItems();
        rankAdapter.setNewData(restList);
    }

    public final void bindTopItems() {
        // Every header slot is cleared first, so slots beyond topList.size() stay empty.
        // Sizes outside 1 to 3 bind nothing.
        clearTopSlot(avatarNo1, nameNo1, starNumNo1, starIconNo1, countryFlag1);
        clearTopSlot(avatarNo2, nameNo2, starNumNo2, starIconNo2, countryFlag2);
        clearTopSlot(avatarNo3, nameNo3, starNumNo3, starIconNo3, countryFlag3);
        // Case n binds slots 1 to n from topList indexes 0 to n-1 with avatar, nickname, a star
        // count prefixed with a plus sign, the star icon and the country flag.
        switch (topList.size()) {
            case 1://只有第一名
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(),
                        topList.get(0).avatarUrl, avatarNo1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNo1.setText(topList.get(0).nickname);
                TextAppender.appendAndSet(new StringBuilder("+"), topList.get(0).starNum, "", starNumNo1);
                starIconNo1.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this,topList.get(0).countryIcon, countryFlag1);
                break;
            case 2://第一名、第二名
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(),
                        topList.get(0).avatarUrl, avatarNo1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(),
                        topList.get(1).avatarUrl, avatarNo2, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNo1.setText(topList.get(0).nickname);
                nameNo2.setText(topList.get(1).nickname);
                TextAppender.appendAndSet(new StringBuilder("+"), topList.get(0).starNum, "", starNumNo1);
                TextAppender.appendAndSet(new StringBuilder("+"), topList.get(1).starNum, "", starNumNo2);
                starIconNo1.setVisibility(View.VISIBLE);
                starIconNo2.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this,topList.get(0).countryIcon, countryFlag1);
                GlideImageLoader.loadDefaultFragment(this,topList.get(1).countryIcon, countryFlag2);
                break;
            case 3://第一名、第二名、第三名
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(),
                        topList.get(0).avatarUrl, avatarNo1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(),
                        topList.get(1).avatarUrl, avatarNo2, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(),
                        topList.get(2).avatarUrl, avatarNo3, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNo1.setText(topList.get(0).nickname);
                nameNo2.setText(topList.get(1).nickname);
                nameNo3.setText(topList.get(2).nickname);
                TextAppender.appendAndSet(new StringBuilder("+"), topList.get(0).starNum, "", starNumNo1);
                TextAppender.appendAndSet(new StringBuilder("+"), topList.get(1).starNum, "", starNumNo2);
                TextAppender.appendAndSet(new StringBuilder("+"), topList.get(2).starNum, "", starNumNo3);
                starIconNo1.setVisibility(View.VISIBLE);
                starIconNo2.setVisibility(View.VISIBLE);
                starIconNo3.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this,topList.get(0).countryIcon, countryFlag1);
                GlideImageLoader.loadDefaultFragment(this,topList.get(1).countryIcon, countryFlag2);
                GlideImageLoader.loadDefaultFragment(this,topList.get(2).countryIcon, countryFlag3);
                break;
        }
    }

    private void clearTopSlot(ImageView avatar, TextView name, TextView starNum, ImageView starIcon, ImageView flag) {
        // The star icon is made INVISIBLE rather than GONE, so an empty slot keeps its layout
        // space.
        avatar.setImageResource(R.mipmap.rank_portrait_placeholder);
        name.setText("");
        starNum.setText("");
        starIcon.setVisibility(View.INVISIBLE);
        flag.setImageDrawable(null);
    }

    public final void loadPage() {
        // The same request object is reused, so the page written here is what the presenter
        // receives.
        request.page = page;
        presenter.loadRankList(request);
    }

    public final void openProfile(String userId) {
        PersonalInfoActivity.start(context, userId);
    }

    public final void resetAndLoad() {
        page = 1;
        loadPage();
    }

    public final void initRefreshLayout() {
        // Pull-to-refresh reloads page 1 without switching the page-state view to loading.
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                page = 1;
                loadPage();
            }
        });
        // Load-more is off, so only first-page loads are requested from this class.
        binding.refreshLayout.setMiloLoadMoreEnabled(false);
    }

    public final void initPageState() {
        pageStateView = binding.pageStateView;
        // The refresh layout is registered as the view the page-state view may hide.
        pageStateView.setHideableViews(binding.refreshLayout);
        pageStateView.setOnClickRefreshListener(this::onRefresh);
    }

    public final void initList() {
        binding.rankListView.setLayoutManager(new LinearLayoutManager(context));
        rankAdapter = new RankVisitorAdapter(this);
        View headerView = inflateHeader();
        // Row clicks open the profile of the restList entry at the clicked position.
        rankAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view,position)); //点击进入个人信息
        // The header is added before the adapter is attached; it holds the three top slots.
        rankAdapter.addHeaderView(headerView);
        binding.rankListView.setAdapter(rankAdapter);
        // Both lists are created here, before V1 loads anything, so appendData can clear and fill
        // them.
        restList = new ArrayList<>();
        topList = new ArrayList<>();
    }

    public final View inflateHeader(){
        // Inflated with no parent; the adapter adds it as a header view afterwards.
        View headerView = getLayoutInflater().inflate(R.layout.header_item_rv_rank_list__act, null, false);
        avatarNo1 = headerView.findViewById(R.id.iv_avatar);
        nameNo1 = headerView.findViewById(R.id.tv_name);
        starNumNo1 = headerView.findViewById(R.id.tv_StarNum);
        starIconNo1 = headerView.findViewById(R.id.iv_star);
        countryFlag1 = headerView.findViewById(R.id.iv_country1);

        avatarNo2 = headerView.findViewById(R.id.iv_avatarNO2);
        nameNo2 = headerView.findViewById(R.id.tv_nameNO2);
        starNumNo2 = headerView.findViewById(R.id.tv_starNumNO2);
        starIconNo2 = headerView.findViewById(R.id.iv_starNO2);
        countryFlag2 = headerView.findViewById(R.id.iv_country2);

        avatarNo3 = headerView.findViewById(R.id.iv_avatarNO3);
        nameNo3 = headerView.findViewById(R.id.tv_nameNO3);
        starNumNo3 = headerView.findViewById(R.id.tv_starNumNO3);
        starIconNo3 = headerView.findViewById(R.id.iv_starNO3);
        countryFlag3 = headerView.findViewById(R.id.iv_country3);

        // Each slot's container opens that rank's profile. The handlers check topList size, so a
        // tap on an empty slot does nothing.
        RelativeLayout layoutNo1 = headerView.findViewById(R.id.rl_NO1);
        RelativeLayout layoutNo2 = headerView.findViewById(R.id.rl_NO2);
        RelativeLayout layoutNo3 = headerView.findViewById(R.id.rl_NO3);

        layoutNo1.setOnClickListener(this::onTopOneClick);
        layoutNo2.setOnClickListener(this::onTopTwoClick);
        layoutNo3.setOnClickListener(this::onTopThreeClick);

        return headerView;
    }

    private void onItemClick(QuickAdapter adapter, View view, int position) {
        openProfile(restList.get(position).userId);
    }

    private void onTopOneClick(View v) {
        if (topList.size()>=1) {
            openProfile(topList.get(0).userId);
        }
    }

    private void onTopTwoClick(View v) {
        if (topList.size()>=2) {
            openProfile(topList.get(1).userId);
        }
    }

    private void onTopThreeClick(View v) {
        if (topList.size()>=3) {
            openProfile(topList.get(2).userId);
        }
    }

    /**
     * On page 1, both lists are cleared and up to three leading entries move into topList;
     * whatever is left joins restList, and the header and list are redrawn. Example: 5 entries
     * give topList 3 and restList 2, while 2 entries give topList 2 and restList 0.
     */
    public final void appendData(List<GoddessEntry> entries) {
        if (entries == null) {
            return;
        }
        if (page == 1) {
            restList.clear();
            topList.clear();
            // The passed list itself is changed: with three or more entries, the first three are
            // removed from it; with two or fewer, it is cleared.
            if(entries.size()>2){
                for (int i = 0; i < 3; i++) {
                    topList.add(entries.get(0));
                    entries.remove(0);
                }
            }else{
                topList.addAll(entries);
                entries.clear();
            }
        }
        // On any page other than 1, entries are only appended to restList and the header keeps its
        // previous top three.
        restList.addAll(entries);
        refreshTopAndList();
    }
}
