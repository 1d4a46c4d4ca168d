/*
 * Shows a paged ranking list in which the first three entries of page 1 fill a podium header above
 * a RecyclerView and the rest go to the adapter. initPresenter creates the presenter and a single
 * request object, then asks for page 1. The presenter answers through showFollows or
 * onFollowFailed. Those callbacks use the adapter, header views, both lists and pageStateView, all
 * of which setupView creates. Pull-to-refresh and the retry button both set page back to 1 and
 * reuse the same request object, whose page field is rewritten before every call.
 */
package com.renlera.me.android.base.base7.home.fragment;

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

import app.list.adapter.RankListAdapter;
import app.base.BaseMvpFragment;
import app.binding2.RankListFragmentBinding;
import app.model2.ChatItem;
import app.request.LikeStats;

import com.renlera.me.android.R;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;

import java.util.ArrayList;
import java.util.List;

import mg.GlideImageLoader;

import profile2.FollowContract;
import profile2.FollowPresenter;

public class RankGoddessFragment2
        extends BaseMvpFragment<RankListFragmentBinding, FollowContract.Presenter>
        implements FollowContract.View2 {

    public RankListAdapter adapter;

    /**
     * Page number written into pageRequest by requestRankList; appendRankList treats 1 as a fresh
     * result and splits the podium entries off it.
     */
    public int page = 1;

    /**
     * Copied into pageRequest once in initPresenter, so every request carries a page size of 50.
     */
    public final int pageSize = 50;

    public ImageView country1, country2, country3;

    public ImageView star1, star2, star3;

    public ImageView avatar1, avatar2, avatar3;

    public TextView name1, name2, name3;

    public TextView starNum1, starNum2, starNum3;

    /**
     * One request object reused for every load; only its page field changes between calls.
     */
    public LikeStats pageRequest;

    public PageStateView pageStateView;

    /**
     * Podium entries taken from the front of page 1, holding 0 to 3 items and cleared on each
     * page-1 result.
     */
    public List<ChatItem> topThree;

    /**
     * Entries shown in the adapter below the header; rebuilt on page 1 and appended to on other
     * pages.
     */
    public List<ChatItem> rankList;

    @Override
    public void onFollowFailed(int code, String msg) {
        if (page == 1) {
            pageStateView.showNetworkError();
        }

        if (binding.refreshLayout.isLoadingData()) {
            binding.refreshLayout.autoLoadMore();
        }

        if (binding.refreshLayout.isLoadMoreEnabled()) {
            binding.refreshLayout.stopRefreshAnimation();
        }

        ChatLogger.log("RankGoddessFragment", "getMaleRankListFailed", 1012,
                "code:" + code + ", msg:" + msg);
    }

    @Override
    public void showFollows(List<ChatItem> followList) {

        if (binding.refreshLayout.isLoadMoreEnabled()) {
            binding.refreshLayout.stopRefreshAnimation();
        }

        if (binding.refreshLayout.isLoadingData()) {
            binding.refreshLayout.autoLoadMore();
        }

        appendRankList(followList);

        // Checked after appendRankList. An empty page-1 result clears both lists and shows the
        // empty view. A null result leaves both lists untouched, so their earlier contents decide.
        if (rankList.size() == 0 && topThree.size() == 0) {
            pageStateView.showEmpty();
        } else {
            pageStateView.hide();
        }
    }

    public static RankGoddessFragment2 newInstance() {
        return new RankGoddessFragment2();
    }

    @Override
    public void createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = RankListFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initPresenter() {
        new FollowPresenter(this);

        pageRequest = new LikeStats();
        pageRequest.pageSize = pageSize;

        // Shows the loading state before the first request, because reloadFirstPage does not show
        // it itself.
        this.pageStateView.showLoading();
        this.reloadFirstPage();
    }

    @Override
    public void setupView(Bundle savedInstanceState, View view) {
        // Creates the adapter, header views and both lists, and assigns pageStateView, which
        // initPresenter calls showLoading on.
        setupRecyclerView();
        setupRefreshLayout();
        setupPageState();
    }

    public final void updateRankViews() {

        bindTopThree();
        // Rebinds the whole header and passes the full rankList to the adapter after every result,
        // not just the new rows.
        adapter.setList(this.rankList);
    }

    public final void bindTopThree() {
        // Fills podium slots 1 to n, where n is topThree.size(). For example, 2 entries fill slots
        // 1 and 2 and leave slot 3 as it was. With 0 entries nothing changes, so every slot keeps
        // what an earlier bind wrote. Star counts get a leading plus, so a starNum of 120 shows as
        // "+120".
        int topCount = this.topThree.size();

        if (topCount == 3) {
            GlideImageLoader.loadCrossFadeActivityCached(getActivity(), this.topThree.get(0).avatar, avatar1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
            GlideImageLoader.loadCrossFadeActivityCached(getActivity(), this.topThree.get(1).avatar, avatar2, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
            GlideImageLoader.loadCrossFadeActivityCached(getActivity(), this.topThree.get(2).avatar, avatar3, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
            name1.setText(this.topThree.get(0).name);
            name2.setText(this.topThree.get(1).name);
            name3.setText(this.topThree.get(2).name);
            starNum1.setText("+" + this.topThree.get(0).starNum + "");
            starNum2.setText("+" + this.topThree.get(1).starNum + "");
            starNum3.setText("+" + this.topThree.get(2).starNum + "");
            star1.setVisibility(View.VISIBLE);
            star2.setVisibility(View.VISIBLE);
            star3.setVisibility(View.VISIBLE);

            GlideImageLoader.loadDefaultFragment(this, topThree.get(0).country, country1);
            GlideImageLoader.loadDefaultFragment(this, topThree.get(1).country, country2);
            GlideImageLoader.loadDefaultFragment(this, topThree.get(2).country, country3);

        } else if (topCount == 2) {
            GlideImageLoader.loadCrossFadeActivityCached(getActivity(), this.topThree.get(0).avatar, avatar1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
            GlideImageLoader.loadCrossFadeActivityCached(getActivity(), this.topThree.get(1).avatar, avatar2, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
            name1.setText(this.topThree.get(0).name);
            name2.setText(this.topThree.get(1).name);
            starNum1.setText("+" + this.topThree.get(0).starNum + "");
            starNum2.setText("+" + this.topThree.get(1).starNum + "");
            star1.setVisibility(View.VISIBLE);
            star2.setVisibility(View.VISIBLE);

            GlideImageLoader.loadDefaultFragment(this, topThree.get(0).country, country1);
            GlideImageLoader.loadDefaultFragment(this, topThree.get(1).country, country2);

        } else if (topCount == 1) {
            GlideImageLoader.loadCrossFadeActivityCached(getActivity(), this.topThree.get(0).avatar, avatar1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
            name1.setText(this.topThree.get(0).name);
            starNum1.setText("+" + this.topThree.get(0).starNum + "");
            star1.setVisibility(View.VISIBLE);

            GlideImageLoader.loadDefaultFragment(this, topThree.get(0).country, country1);
        }
    }

    public final void requestRankList() {
        // Copies the current page into the shared request just before the presenter call.
        pageRequest.page = page;
        presenter.loadFollows(pageRequest);
    }

    public final void reloadFirstPage() {
        page = 1;
        requestRankList();
    }

    /**
     * Retry path from the page-state view; it works like reloadFirstPage but shows the loading
     * state first.
     */
    private void refreshFromStart() {
        pageStateView.showLoading();
        page = 1;
        requestRankList();
    }

    public final void setupRefreshLayout() {
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {

            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                // Resets to page 1 so that appendRankList rebuilds the podium and the list instead
                // of appending.
                page = 1;
                requestRankList();
            }

        });
        // Load-more is switched off, so only refresh, retry and initPresenter start requests.
        binding.refreshLayout.setMiloLoadMoreEnabled(false);
    }

    public final void setupPageState() {
        pageStateView = binding.pageStateView;
        // Registers the refresh layout with the state view as the content it may hide.
        pageStateView.setHideableViews(binding.refreshLayout);
        pageStateView.setOnClickRefreshListener(() -> RankGoddessFragment2.this.refreshFromStart());
    }

    public final void setupRecyclerView() {
        binding.rankListView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RankListAdapter(this);
        // Also assigns the podium view fields that bindTopThree writes. The header is added to the
        // adapter only after the adapter is attached.
        View headerView = inflateHeaderView();
        binding.rankListView.setAdapter(adapter);
        adapter.addHeaderView(headerView);
        rankList = new ArrayList<>();
        topThree = new ArrayList<>();
    }

    public final View inflateHeaderView() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent, so the root element's layout parameters from the XML are not
        // applied at this point.
        View headerView = inflater.inflate( R.layout.header_item_rv_rank_list__act, null, false);

        avatar1 = headerView.findViewById(R.id.iv_avatar);
        name1 = headerView.findViewById(R.id.tv_name);
        starNum1 = headerView.findViewById(R.id.tv_StarNum);
        star1 = headerView.findViewById(R.id.iv_star);
        country1 = headerView.findViewById(R.id.iv_country1);

        avatar2 = headerView.findViewById(R.id.iv_avatarNO2);
        name2 = headerView.findViewById(R.id.tv_nameNO2);
        starNum2 = headerView.findViewById(R.id.tv_starNumNO2);
        star2 = headerView.findViewById(R.id.iv_starNO2);
        country2 = headerView.findViewById(R.id.iv_country2);

        avatar3 = headerView.findViewById(R.id.iv_avatarNO3);
        name3 = headerView.findViewById(R.id.tv_nameNO3);
        starNum3 = headerView.findViewById(R.id.tv_starNumNO3);
        star3 = headerView.findViewById(R.id.iv_starNO3);
        country3 = headerView.findViewById(R.id.iv_country3);

        RelativeLayout rl1 = headerView.findViewById(R.id.rl_NO1);
        RelativeLayout rl2 = headerView.findViewById(R.id.rl_NO2);
        RelativeLayout rl3 = headerView.findViewById(R.id.rl_NO3);

        return headerView;
    }

    public final void appendRankList(List<ChatItem> list) {
        // A null result returns before any list or view is changed.
        if (list == null) {
            return;
        }

        // on the first page, move the top three items into the header list
        if (page == 1) {
            rankList.clear();
            topThree.clear();

            // With more than two items, the first three are moved one at a time from index 0. For
            // example, 50 items give 3 podium entries and 47 list rows. Two or fewer items all go
            // to the podium and leave the list empty. The list passed in is changed in place.
            if (list.size() > 2) {
                int removeNum = 3;
                for (int i = 0; i < removeNum; ++i) {
                    topThree.add(list.get(0));
                    list.remove(0);
                }
            } else {
                topThree.addAll(list);
                list.clear();
            }
        }

        // add items into rank list
        rankList.addAll(list);
        // On pages after 1, every item goes to rankList and the podium stays as it was.
        updateRankViews();
    }
}
