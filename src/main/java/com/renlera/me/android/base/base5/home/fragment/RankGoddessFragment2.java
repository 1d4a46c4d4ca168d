/*
 * Loads a ranking through the team-roster presenter and shows it as a three-slot header podium
 * above a recycler list. initViews builds the list, header, refresh layout and page-state view;
 * initData then builds the request with a page size of 50 and asks for page 1, relying on those
 * views and lists already existing. Replies come back through showRoster or onRosterFailed, which
 * stop the refresh indicators and update the page-state view. showRoster passes the data to
 * distributeRankList, which splits it between topThreeUsers and restUsers and redraws. The shared
 * page field is copied into each request and also decides whether a reply replaces or appends.
 */
package com.renlera.me.android.base.base5.home.fragment;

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

import com.renlera.me.android.R;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;

import app.base.BaseMvpFragment;
import app.binding2.RankListFragmentBinding;
import format.StringFormatter;
import mg.GlideImageLoader;
import app.model2.ChatItem;
import app.request.LikeStats;
import app.team.TeamRosterContract;
import app.team.TeamRosterPresenter;
import ui.TextHelper;
import personal.RankBoardAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rank list fragment; the first three users are shown in the list header.
 */
public class RankGoddessFragment2 extends BaseMvpFragment<RankListFragmentBinding, TeamRosterContract.TeamRosterCallbacks> implements TeamRosterContract.TeamRosterView {

    /**
     * Adapter for the entries below the podium; the podium header is added to it as a header view.
     */
    public RankBoardAdapter rankAdapter;
    /**
     * Entries after the top three; cleared on a page 1 reply and appended to otherwise.
     */
    public List<ChatItem> restUsers;
    /**
     * Holds at most three entries, filled only from a page 1 reply and drawn by bindTopRankViews.
     */
    public List<ChatItem> topThreeUsers;
    /**
     * Single request object reused for every call; pageSize is set once in initData and page is
     * overwritten before each send.
     */
    public LikeStats rankRequest;
    /**
     * One-based page number; every path shown sets it to 1 before a request, since load-more is
     * disabled.
     */
    public int page = 1;
    public final int pageSize = 50;
    /**
     * Taken from the binding in initPageState; it hides the refresh layout while a loading, error
     * or empty state is shown.
     */
    public PageStateView pageStateView;


    // for ranking details

    public ImageView avatarFirst;
    public TextView nameFirst;
    public TextView starNumFirst;
    public ImageView starIconFirst;
    public ImageView countryFlag1;

    public ImageView avatarSecond;
    public TextView nameSecond;
    public TextView starNumSecond;
    public ImageView starIconSecond;
    public ImageView countryFlag2;

    public ImageView avatarThird;
    public TextView nameThird;
    public TextView starNumThird;
    public ImageView starIconThird;
    public ImageView countryFlag3;



    @Override
    public void onRosterFailed(int i, String errMsg) {

        // A network error replaces the screen only for a first-page failure; for a later page the
        // rows already loaded stay visible.
        if(page == 1) {
            pageStateView.showNetworkError();
        }
        // Stops whichever refresh or load indicator is running so the layout does not stay busy
        // after the failed call.
        if (binding.refreshLayout.isLoadingData()) {
            binding.refreshLayout.autoLoadMore();
        }
        if(binding.refreshLayout.isLoadMoreEnabled()) {
            binding.refreshLayout.stopRefreshAnimation();
        }
        // Logs the failure's code and message, joined into one string, under this tag.
        ChatLogger.log("RankGoddessFragment", "getMaleRankListFailed",
                1012,
                StringFormatter.concat("code:", i, ", msg:", errMsg));
    }



    @Override
    public void showRoster(List<ChatItem> rankList) {

        // The indicators are stopped before the data is applied, the same as on the failure path.
        if(binding.refreshLayout.isLoadMoreEnabled()) {
            binding.refreshLayout.stopRefreshAnimation();
        }
        if (binding.refreshLayout.isLoadingData()) {
            binding.refreshLayout.autoLoadMore();
        }
        // May change both lists and redraw the podium and list; a null list leaves both lists as
        // they were, so the empty check below then reflects the previous content.
        distributeRankList(rankList);
        // The empty state appears only when neither the podium nor the list holds anything; for
        // example, a page 1 reply of two entries fills the podium and hides the page-state view.
        if (restUsers.size() == 0 && topThreeUsers.size() == 0) {
            pageStateView.showEmpty();
        } else {
            pageStateView.hide();
        }

    }

    public static RankGoddessFragment2 newInstance() {
        return new RankGoddessFragment2();
    }


    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = RankListFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {

        // The new presenter is not stored here; requestRankList uses the inherited presenter
        // field, which must be set by the time resetAndRequest runs.
        new TeamRosterPresenter(this);
        rankRequest = new LikeStats();
        // Copied once because the same request object is reused for every page.
        rankRequest.pageSize = pageSize;
        // Loading is shown before the first request and is cleared by showRoster or replaced by
        // the error view on failure.
        pageStateView.showLoading();
        resetAndRequest();

    }

    @Override
    public void initViews(Bundle savedInstanceState, View rootView) {

        // Order matters: initRecyclerView creates the header views and both lists that later
        // callbacks use, and initPageState must run before initData shows the loading state.
        initRecyclerView();
        initRefreshLayout();
        initPageState();

    }

    /**
     * Redraws the podium from topThreeUsers, then gives restUsers to the adapter; called after
     * every non-null reply.
     */
    public final void updateRankViews() {

        bindTopRankViews();
        rankAdapter.setList(restUsers);

    }

    /**
     * bind top ranking
     */
    public final void bindTopRankViews() {


        // Only the slots up to the current count are filled. Slots beyond the current count are
        // reset, so nothing is left over from an earlier, longer result.
        if (topThreeUsers.size() < 3) {
            clearPodiumSlot(avatarThird, nameThird, starNumThird, starIconThird, countryFlag3);
        }
        if (topThreeUsers.size() < 2) {
            clearPodiumSlot(avatarSecond, nameSecond, starNumSecond, starIconSecond, countryFlag2);
        }
        if (topThreeUsers.size() < 1) {
            clearPodiumSlot(avatarFirst, nameFirst, starNumFirst, starIconFirst, countryFlag1);
        }
        // Each case fills slots 0 to size-1 after the checks above cleared the rest; for example,
        // size 2 clears the third slot and fills the first and second. Size 0 falls to default
        // with all three cleared, and distributeRankList never puts more than three entries here.
        switch (topThreeUsers.size()) {
            case 1:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeUsers.get(0).avatarUrl, avatarFirst, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameFirst.setText(topThreeUsers.get(0).name);
                // The star count is passed to TextHelper together with a builder that starts with
                // "+" and the target text view.
                TextHelper.appendAndSet(new StringBuilder("+"), topThreeUsers.get(0).starNum, "", starNumFirst);
                starIconFirst.setVisibility(View.VISIBLE);
                // Avatars load against the activity and flags against this fragment, with the
                // country code passed as the image source.
                GlideImageLoader.loadDefaultFragment(this, topThreeUsers.get(0).countryCode, countryFlag1);
                break;
            case 2:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeUsers.get(0).avatarUrl, avatarFirst, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeUsers.get(1).avatarUrl, avatarSecond, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameFirst.setText(topThreeUsers.get(0).name);
                nameSecond.setText(topThreeUsers.get(1).name);
                TextHelper.appendAndSet(new StringBuilder("+"), topThreeUsers.get(0).starNum, "", starNumFirst);
                TextHelper.appendAndSet(new StringBuilder("+"), topThreeUsers.get(1).starNum, "", starNumSecond);
                starIconFirst.setVisibility(View.VISIBLE);
                starIconSecond.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, topThreeUsers.get(0).countryCode, countryFlag1);
                GlideImageLoader.loadDefaultFragment(this, topThreeUsers.get(1).countryCode, countryFlag2);
                break;
            case 3:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeUsers.get(0).avatarUrl, avatarFirst, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeUsers.get(1).avatarUrl, avatarSecond, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeUsers.get(2).avatarUrl, avatarThird, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameFirst.setText(topThreeUsers.get(0).name);
                nameSecond.setText(topThreeUsers.get(1).name);
                nameThird.setText(topThreeUsers.get(2).name);
                TextHelper.appendAndSet(new StringBuilder("+"), topThreeUsers.get(0).starNum, "", starNumFirst);
                TextHelper.appendAndSet(new StringBuilder("+"), topThreeUsers.get(1).starNum, "", starNumSecond);
                TextHelper.appendAndSet(new StringBuilder("+"), topThreeUsers.get(2).starNum, "", starNumThird);
                starIconFirst.setVisibility(View.VISIBLE);
                starIconSecond.setVisibility(View.VISIBLE);
                starIconThird.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, topThreeUsers.get(0).countryCode, countryFlag1);
                GlideImageLoader.loadDefaultFragment(this, topThreeUsers.get(1).countryCode, countryFlag2);
                GlideImageLoader.loadDefaultFragment(this, topThreeUsers.get(2).countryCode, countryFlag3);
                break;
            default:
                break;
        }

    }

    /**
     * Resets one podium slot: placeholder avatar, empty name and count, star icon INVISIBLE so the
     * header keeps its layout, and no flag image.
     */
    private void clearPodiumSlot(ImageView avatar, TextView name, TextView starNum, ImageView starIcon, ImageView flag) {
        avatar.setImageResource(R.mipmap.rank_portrait_placeholder);
        name.setText("");
        starNum.setText("");
        starIcon.setVisibility(View.INVISIBLE);
        flag.setImageDrawable(null);
    }

    /**
     * Writes the current page into the shared request before sending it, so callers only need to
     * set page.
     */
    public final void requestRankList() {
        rankRequest.page = page;
        presenter.loadRoster(rankRequest);
    }

    /**
     * Does not show the loading state, so initData shows it first.
     */
    public final void resetAndRequest() {
        page = 1;
        requestRankList();
    }



    public final void initRefreshLayout() {

        // Pull-to-refresh always restarts at page 1, so the reply replaces both lists instead of
        // appending.
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                page = 1;
                requestRankList();
            }
        });
        // With load-more off, no shown path asks for a page after the first.
        binding.refreshLayout.setMiloLoadMoreEnabled(false);

    }

    public final void initPageState() {
        pageStateView = binding.pageStateView;
        pageStateView.setHideableViews(binding.refreshLayout);
        // Tapping retry on the error or empty view reloads page 1.
        pageStateView.setOnClickRefreshListener(this::reloadFirstPage);
    }

    /**
     * Unlike pull-to-refresh, this shows the loading state first, because the retry button sits on
     * the page-state view that replaced the list.
     */
    private void reloadFirstPage() {

        pageStateView.showLoading();
        page = 1;
        requestRankList();

    }


    public final void initRecyclerView() {

        binding.rankListView.setLayoutManager(new LinearLayoutManager(context));

        // The header is inflated before it is added, so its podium views are in the fields before
        // any reply arrives.
        this.rankAdapter = new RankBoardAdapter(this);
        View rankHeader = inflateHeaderView();
        binding.rankListView.setAdapter(rankAdapter);
        rankAdapter.addHeaderView(rankHeader);
        // Both lists are created here rather than in initData, so any callback after initViews
        // finds them non-null.
        this.restUsers = new ArrayList<>();
        this.topThreeUsers = new ArrayList<>();

    }

    /**
     * Inflated with no parent and attached later as the adapter's header; the fifteen podium views
     * are kept in fields for bindTopRankViews.
     */
    public final View inflateHeaderView() {

        View headerView = getLayoutInflater().inflate(R.layout.header_item_rv_rank_list__act, null, false);
        avatarFirst = headerView.findViewById(R.id.iv_avatar);
        nameFirst = headerView.findViewById(R.id.tv_name);
        starNumFirst = headerView.findViewById(R.id.tv_StarNum);
        starIconFirst = headerView.findViewById(R.id.iv_star);
        countryFlag1 = headerView.findViewById(R.id.iv_country1);
        avatarSecond = headerView.findViewById(R.id.iv_avatarNO2);
        nameSecond = headerView.findViewById(R.id.tv_nameNO2);
        starNumSecond = headerView.findViewById(R.id.tv_starNumNO2);
        starIconSecond = headerView.findViewById(R.id.iv_starNO2);
        countryFlag2 = headerView.findViewById(R.id.iv_country2);
        avatarThird = headerView.findViewById(R.id.iv_avatarNO3);
        nameThird = headerView.findViewById(R.id.tv_nameNO3);
        starNumThird = headerView.findViewById(R.id.tv_starNumNO3);
        starIconThird = headerView.findViewById(R.id.iv_starNO3);
        countryFlag3 = headerView.findViewById(R.id.iv_country3);
        RelativeLayout rlMale1 = headerView.findViewById(R.id.rl_NO1);
        RelativeLayout rlMale2 = headerView.findViewById(R.id.rl_NO2);
        RelativeLayout rlMale3 = headerView.findViewById(R.id.rl_NO3);
        return headerView;

    }

    /**
     * Splits a reply between the podium and the list, then redraws. The passed list is changed in
     * place: entries moved to the podium are removed from it.
     */
    public final void distributeRankList(List<ChatItem> rankList) {

        if(rankList == null) return;
        // on the first page the leading entries go to the header, the rest to the list
        if(page == 1) {
            // A page 1 reply replaces everything, so stale rows from an earlier refresh are
            // dropped.
            restUsers.clear();
            topThreeUsers.clear();
            // With three or more entries, index 0 is taken and removed three times; for example,
            // five entries give the podium entries 0, 1 and 2 and leave two for restUsers.
            if (rankList.size() > 2) {
                for (int i = 0; i < 3; i++) {
                    topThreeUsers.add(rankList.get(0));
                    rankList.remove(0);
                }
            } else {
                // One or two entries all go to the podium and the list is emptied, so restUsers
                // stays empty.
                topThreeUsers.addAll(rankList);
                rankList.clear();
            }

        }
        // On later pages nothing was moved, so the whole reply is appended.
        restUsers.addAll(rankList);
        updateRankViews();

    }




}
