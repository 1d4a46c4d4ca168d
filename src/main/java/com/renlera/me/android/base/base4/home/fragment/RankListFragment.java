/*
 * Shows a ranking as a pull-to-refresh list whose header holds the first three entries in three
 * fixed slots. Each response reaches onDetailLoaded or onDetailFailed. handleRankPage splits a
 * first page into the header list topThree and the body list rankList, and updateTopThree pushes
 * both to the views. pageNumber is shared state: page 1 replaces both lists, and any other page is
 * appended to rankList. Views and lists are created in onViewCreated, so it must run before
 * onInitPresenter, which shows the loading state and sends the first request.
 */
package com.renlera.me.android.base.base4.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter6.RankUserAdapter;
import app.base.BaseMvpFragment;
import app.binding2.RankListFragmentBinding;
import format.StringFormatter;
import mg.GlideImageLoader;
import app.model2.ChatItem;
import app.mvp.profile.DetailContract;
import app.mvp.profile.DetailPresenter;
import app.request.LikeStats;

import com.renlera.me.android.R;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class RankListFragment extends BaseMvpFragment<RankListFragmentBinding, DetailContract.Presenter>
        implements DetailContract.View2 {

    public RankUserAdapter rankAdapter;
    /**
     * Entries after the first three; page 1 clears it and later pages are appended to it.
     */
    public List<ChatItem> rankList;
    /**
     * Holds at most three entries and is filled only from page 1; bindTopThree reads its size to
     * pick which header slots to fill.
     */
    public List<ChatItem> topThree;
    /**
     * 1-based page sent with each request; 1 means the response replaces both lists instead of
     * extending rankList.
     */
    public int pageNumber = 1;
    public final int pageSize = 50;
    /**
     * Reused for every request; size is set once in onInitPresenter, and requestRankList
     * overwrites page before each call.
     */
    public LikeStats requestParams;

    public PageStateView pageStateView;

    /**
     * Five views per header slot, looked up in inflateHeader and written by bindTopThree and
     * clearSlot.
     */
    public ImageView avatarFirst;
    public TextView nameFirst;
    public TextView starNumFirst;
    public ImageView starIconFirst;
    public ImageView countryFirst;

    public ImageView avatarSecond;
    public TextView nameSecond;
    public TextView starNumSecond;
    public ImageView starIconSecond;
    public ImageView countrySecond;

    public ImageView avatarThird;
    public TextView nameThird;
    public TextView starNumThird;
    public ImageView starIconThird;
    public ImageView countryThird;

    /**
     * requestPage sends whatever pageNumber holds, so set it here first; any value other than 1
     * appends the result to rankList rather than replacing it.
     */
    public static void setPageNumber(RankListFragment fragment, int pageNumber) {
        fragment.pageNumber = pageNumber;
    }

    public static void requestPage(RankListFragment fragment) {
        fragment.requestRankList();
    }

    public static RankListFragment newInstance() {
        return new RankListFragment();
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = RankListFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void onInitPresenter() {
        new DetailPresenter(this);

        // requestParams must exist before resetAndLoad, because requestRankList writes the page
        // into it.
        requestParams = new LikeStats();
        requestParams.size = pageSize;

        // Uses the pageStateView assigned in setupPageState, so onViewCreated must already have
        // run.
        pageStateView.showLoading();
        resetAndLoad();
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, View viewRoot) {
        setupRecyclerView();
        setupRefresh();
        setupPageState();
    }

    /**
     * Only fills slots that have an entry, so 1 entry fills slot one and 2 entries fill slots one
     * and two. Slots with no entry are cleared first, so a refresh that returns fewer entries
     * does not leave the previous data in them.
     */
    public final void bindTopThree() {
        if (topThree.size() < 3) clearSlot(avatarThird, nameThird, starNumThird, starIconThird, countryThird);
        if (topThree.size() < 2) clearSlot(avatarSecond, nameSecond, starNumSecond, starIconSecond, countrySecond);
        if (topThree.size() < 1) clearSlot(avatarFirst, nameFirst, starNumFirst, starIconFirst, countryFirst);
        switch (topThree.size()) {
            case 1:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThree.get(0).userAvatar, avatarFirst, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameFirst.setText(topThree.get(0).nickname);
                starNumFirst.setText("+" + topThree.get(0).starNum);
                starIconFirst.setVisibility(View.VISIBLE);

                GlideImageLoader.loadDefaultFragment(this, topThree.get(0).userCountry, countryFirst);
                break;
            case 2:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThree.get(0).userAvatar, avatarFirst, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThree.get(1).userAvatar, avatarSecond, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);

                nameFirst.setText(topThree.get(0).nickname);
                nameSecond.setText(topThree.get(1).nickname);

                starNumFirst.setText("+" + topThree.get(0).starNum);
                starNumSecond.setText("+" + topThree.get(1).starNum);

                starIconFirst.setVisibility(View.VISIBLE);
                starIconSecond.setVisibility(View.VISIBLE);

                GlideImageLoader.loadDefaultFragment(this, topThree.get(0).userCountry, countryFirst);
                GlideImageLoader.loadDefaultFragment(this, topThree.get(1).userCountry, countrySecond);
                break;
            case 3:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThree.get(0).userAvatar, avatarFirst, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThree.get(1).userAvatar, avatarSecond, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThree.get(2).userAvatar, avatarThird, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);

                nameFirst.setText(topThree.get(0).nickname);
                nameSecond.setText(topThree.get(1).nickname);
                nameThird.setText(topThree.get(2).nickname);

                starNumFirst.setText("+" + topThree.get(0).starNum);
                starNumSecond.setText("+" + topThree.get(1).starNum);
                starNumThird.setText("+" + topThree.get(2).starNum);

                starIconFirst.setVisibility(View.VISIBLE);
                starIconSecond.setVisibility(View.VISIBLE);
                starIconThird.setVisibility(View.VISIBLE);

                GlideImageLoader.loadDefaultFragment(this, topThree.get(0).userCountry, countryFirst);
                GlideImageLoader.loadDefaultFragment(this, topThree.get(1).userCountry, countrySecond);
                GlideImageLoader.loadDefaultFragment(this, topThree.get(2).userCountry, countryThird);
                break;
            // Zero entries were cleared above; more than three (which handleRankPage never
            // produces) leave the header as it is.
            default:
                return;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the star's space, so an empty slot keeps the header layout;
     * the avatar falls back to the same placeholder the loads use.
     */
    private void clearSlot(ImageView avatar, TextView name, TextView starNum, ImageView starIcon, ImageView country) {
        avatar.setImageResource(R.mipmap.rank_portrait_placeholder);
        name.setText("");
        starNum.setText("");
        starIcon.setVisibility(View.INVISIBLE);
        country.setImageDrawable(null);
    }

    /**
     * Called after every handled page, so the header is rebound even when only rankList grew.
     */
    public final void updateTopThree() {
        bindTopThree();
        rankAdapter.setList(rankList);
    }

    /**
     * Copies the current pageNumber into the shared params just before sending, so callers change
     * pageNumber first.
     */
    public final void requestRankList() {
        requestParams.page = pageNumber;
        presenter.loadDetail(requestParams);
    }

    @Override
    public void onDetailLoaded(List<ChatItem> list) {
        if (binding.refreshLayout.isLoadingData()) {
            binding.refreshLayout.autoLoadMore();
        }
        if (binding.refreshLayout.isLoadMoreEnabled()) {
            binding.refreshLayout.stopRefreshAnimation();
        }
        // handleRankPage ignores a null list, so the lists keep their previous contents and the
        // check below reflects them.
        handleRankPage(list);

        // The empty state needs both lists empty; a page of one or two entries fills only the
        // header and still counts as content.
        if ( rankList.size() == 0 && topThree.size() == 0) {
            pageStateView.showEmpty();
        } else {
            pageStateView.hide();
        }
    }

    @Override
    public void onDetailFailed(int errCode, String errInfo) {
        // Only a failed first page replaces the screen with the error view; a failure on a later
        // page keeps what is already shown.
        if (pageNumber == 1) {
            pageStateView.showNetworkError();
        }
        if (binding.refreshLayout.isLoadMoreEnabled()) {
            binding.refreshLayout.stopRefreshAnimation();
        }
        if (binding.refreshLayout.isLoadingData()) {
            binding.refreshLayout.autoLoadMore();
        }
        ChatLogger.log("RankGoddessFragment", "getMaleRankListFailed", 1012, StringFormatter.concat("code:", errCode, ", msg:", errInfo));
    }

    /**
     * Used for the first load; pull-to-refresh and the retry button repeat the same two steps
     * inline.
     */
    public final void resetAndLoad() {
        pageNumber = 1;
        requestRankList();
    }

    public final void setupRefresh() {
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                pageNumber = 1;
                requestRankList();
            }
        });
        // With load-more switched off, the refresh gesture and the retry button both reload page
        // 1; other pages come only through setPageNumber and requestPage.
        binding.refreshLayout.setMiloLoadMoreEnabled(false);
    }

    public final void setupPageState() {
        pageStateView = binding.pageStateView;
        pageStateView.setHideableViews(binding.refreshLayout);
        pageStateView.setOnClickRefreshListener(() -> {
            // The retry shows loading again before requesting, since the page state was showing
            // the network error.
            pageStateView.showLoading();
            pageNumber = 1;
            requestRankList();
        });
    }

    public final void setupRecyclerView() {
        binding.rankListView.setLayoutManager(new LinearLayoutManager(context));
        rankAdapter = new RankUserAdapter(this);
        // Inflating the header also assigns all fifteen slot views that bindTopThree needs.
        View rankHeaderView = inflateHeader();
        binding.rankListView.setAdapter(rankAdapter);
        rankAdapter.addHeaderView(rankHeaderView);
        // Both lists are created here, so no response may arrive before onViewCreated has run.
        rankList = new ArrayList<>();
        topThree = new ArrayList<>();
    }

    public final View inflateHeader() {
        // Inflated with a null parent and not attached; the adapter then adds it to the list as a
        // header.
        View activityListHeader = getLayoutInflater().inflate(R.layout.header_item_rv_rank_list__act, null, false);
        avatarFirst = activityListHeader.findViewById(R.id.iv_avatar);
        nameFirst = activityListHeader.findViewById(R.id.tv_name);
        starNumFirst = activityListHeader.findViewById(R.id.tv_StarNum);
        starIconFirst = activityListHeader.findViewById(R.id.iv_star);
        countryFirst = activityListHeader.findViewById(R.id.iv_country1);

        avatarSecond = activityListHeader.findViewById(R.id.iv_avatarNO2);
        nameSecond = activityListHeader.findViewById(R.id.tv_nameNO2);
        starNumSecond = activityListHeader.findViewById(R.id.tv_starNumNO2);
        starIconSecond = activityListHeader.findViewById(R.id.iv_starNO2);
        countrySecond = activityListHeader.findViewById(R.id.iv_country2);

        avatarThird = activityListHeader.findViewById(R.id.iv_avatarNO3);
        nameThird = activityListHeader.findViewById(R.id.tv_nameNO3);
        starNumThird = activityListHeader.findViewById(R.id.tv_starNumNO3);
        starIconThird = activityListHeader.findViewById(R.id.iv_starNO3);
        countryThird = activityListHeader.findViewById(R.id.iv_country3);

        RelativeLayout rlNo1 = activityListHeader.findViewById(R.id.rl_NO1);
        RelativeLayout rlNo2 = activityListHeader.findViewById(R.id.rl_NO2);
        RelativeLayout rlNo3 = activityListHeader.findViewById(R.id.rl_NO3);

        return activityListHeader;
    }

    public final void handleRankPage(List<ChatItem> rankPage) {
        // A null page changes nothing, not even the views.
        if (rankPage == null) {
            return;
        }

        // on the first page the leading entries move into the header, the rest into the list
        if (pageNumber == 1) {
            rankList.clear();
            topThree.clear();
            // With three or more entries the first three go to the header; for example, 50 entries
            // leave 3 in topThree and 47 for rankList. With 0 to 2 entries all of them go to the
            // header and the body stays empty.
            if (rankPage.size() > 2) {
                for (int i = 0; i < 3; i++) {
                    topThree.add(rankPage.get(0));
                    // Removing index 0 shifts the next entry to the front, so get(0) yields
                    // entries 0, 1 and 2 in order; this modifies the list that was passed in.
                    rankPage.remove(0);
                }
            } else {
                topThree.addAll(rankPage);
                rankPage.clear();
            }
        }

        // On later pages nothing is cleared and nothing goes to the header, so entries are
        // appended below the existing ones.
        rankList.addAll(rankPage);
        updateTopThree();
    }

}
