/*
 * Shows a ranked list in which the first three entries of page 1 fill a three-slot header and the
 * rest fill a vertical list below it. initViews builds the header, list, refresh and state views,
 * and initData then prepares the request object and loads page 1 through the presenter. Results
 * arrive in showTags and failures in onTagsFailed. updateGoddessList splits each page-1 result
 * into goddessList for the header and pendingList for the rows, and refreshAll redraws both.
 * Pull-to-refresh and the state view's retry both reload page 1, and load-more is switched off.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;
import com.renlera.me.android.home.activity.PersonalInfoActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import mg.GlideImageLoader;

import app.home.adapter2.RankListAdapter;
import app.base.BaseMvpFragment;
import app.binding2.RankListFragmentBinding;
import app.model2.GoddessEntry;
import app.request.LikeStats;

import profile3.TagContract;
import profile3.TagPresenterImpl;

/**
 * Implements TagContract.TagView so the presenter delivers results to showTags and failures to
 * onTagsFailed.
 */
public class RankGoddessFragment extends BaseMvpFragment<RankListFragmentBinding, TagContract.TagPresenter> implements TagContract.TagView {


    /**
     * Header slot views, found in createHeaderView and filled or cleared by bindTopThree; slot 1
     * holds the top entry.
     */
    public ImageView avatarNo1;
    public TextView nameNo1;
    public TextView starNumNo1;
    public ImageView starIcon1;
    public ImageView countryFlag1;
    public ImageView avatarNo2;
    public TextView nameNo2;
    public TextView starNumNo2;
    public ImageView starIcon2;
    public ImageView countryFlag2;
    public ImageView avatarNo3;
    public TextView nameNo3;
    public TextView starNumNo3;
    public ImageView starIcon3;
    public ImageView countryFlag3;

    /**
     * Adapter that carries the header view; its rows are pendingList.
     */
    public RankListAdapter rankAdapter;
    public PageStateView pageStateView;
    /**
     * Page number sent as pageRequest.likes. Every request path here sets it to 1, and
     * updateGoddessList splits off the top three only when it is 1.
     */
    public int pageNum = 1;
    /**
     * Sent as pageRequest.dislikes.
     */
    public final int pageSize = 50;
    /**
     * Entries below the top three, shown as list rows and indexed by row clicks.
     */
    public List<GoddessEntry> pendingList;
    /**
     * Up to three top entries for the header slots; header clicks check its size before reading
     * it.
     */
    public List<GoddessEntry> goddessList;
    /**
     * Request object reused for every load; dislikes holds the page size and likes holds the page
     * number.
     */
    public LikeStats pageRequest;


    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = RankListFragmentBinding.inflate(inflater, container, false);

    }

    @Override
    public void initViews(Bundle saveInstanceState, View view) {
        // setupRecycler creates the header slot views and both lists, which showTags and
        // bindTopThree depend on.
        setupRecycler();
        setupRefresh();
        setupStateView();
    }


    @Override
    public void initData() {
        // The created presenter is not held here. requestGoddessList reads the presenter field, so
        // that field must be set by the time requestFirstPage runs.
        new TagPresenterImpl(this);

        pageRequest = new LikeStats();
        pageRequest.dislikes = pageSize;
        // pageStateView comes from setupStateView in initViews, so initViews must run first.
        pageStateView.showLoading();
        requestFirstPage();

    }

    public static RankGoddessFragment newInstance() {
        return new RankGoddessFragment();
    }

    /**
     * Redraws the header from goddessList, then hands pendingList to the adapter as its rows.
     */
    public final void refreshAll() {
        //女神榜前三
        bindTopThree();

        rankAdapter.setList(pendingList);
    }

    public final void bindTopThree() {

        // Only the sizes 1 to 3 fill the header; slots 2 and 3 without an entry are cleared after
        // the switch (an empty list shows the empty state instead). With three entries the counts
        // are shown without the "+" prefix used for one or two.
        switch (goddessList.size()) {
            case 3:
                // The placeholder resource is passed for both image arguments of each avatar load.
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), goddessList.get(0).avatarUrl, avatarNo1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), goddessList.get(1).avatarUrl, avatarNo2, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), goddessList.get(2).avatarUrl, avatarNo3, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNo1.setText(goddessList.get(0).nickname);
                nameNo2.setText(goddessList.get(1).nickname);
                nameNo3.setText(goddessList.get(2).nickname);
                starNumNo1.setText(goddessList.get(0).starNum + "");
                starNumNo2.setText(goddessList.get(1).starNum + "");
                starNumNo3.setText(goddessList.get(2).starNum + "");
                starIcon1.setVisibility(View.VISIBLE);
                starIcon2.setVisibility(View.VISIBLE);
                starIcon3.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, goddessList.get(0).countryFlagUrl, countryFlag1);
                GlideImageLoader.loadDefaultFragment(this, goddessList.get(1).countryFlagUrl, countryFlag2);
                GlideImageLoader.loadDefaultFragment(this, goddessList.get(2).countryFlagUrl, countryFlag3);
                break;
            case 2:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), goddessList.get(0).avatarUrl, avatarNo1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), goddessList.get(1).avatarUrl, avatarNo2, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNo1.setText(goddessList.get(0).nickname);
                nameNo2.setText(goddessList.get(1).nickname);
                starNumNo1.setText("+" + goddessList.get(0).starNum + "");
                starNumNo2.setText("+" + goddessList.get(1).starNum + "");
                starIcon1.setVisibility(View.VISIBLE);
                starIcon2.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, goddessList.get(0).countryFlagUrl, countryFlag1);
                GlideImageLoader.loadDefaultFragment(this, goddessList.get(1).countryFlagUrl, countryFlag2);
                break;
            case 1:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), goddessList.get(0).avatarUrl, avatarNo1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNo1.setText(goddessList.get(0).nickname);
                starNumNo1.setText("+" + goddessList.get(0).starNum + "");
                starIcon1.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, goddessList.get(0).countryFlagUrl, countryFlag1);
                break;
            default:
                break;
        }
        if (goddessList.size() < 3) {
            clearSlot(avatarNo3, nameNo3, starNumNo3, starIcon3, countryFlag3);
        }
        if (goddessList.size() < 2) {
            clearSlot(avatarNo2, nameNo2, starNumNo2, starIcon2, countryFlag2);
        }
    }

    /**
     * Resets one header slot: placeholder avatar, empty name and count, star hidden but still
     * taking its space, and no flag image.
     */
    static void clearSlot(ImageView avatar, TextView name, TextView starNum, ImageView star, ImageView flag) {
        avatar.setImageResource(R.mipmap.rank_portrait_placeholder);
        name.setText("");
        starNum.setText("");
        star.setVisibility(View.INVISIBLE);
        flag.setImageDrawable(null);
    }


    /**
     * 加载女神榜数据
     */
    public final void requestGoddessList() {
        // Writes the current page into the shared request before each load.
        pageRequest.likes = pageNum;
        presenter.loadTags(pageRequest);
    }

    public final void openPersonalInfo(String id, long longId) {
        PersonalInfoActivity.start(context, id, longId);
    }

    public final void requestFirstPage() {
        pageNum = 1;
        requestGoddessList();
    }

    /**
     * 设置刷新
     */
    public final void setupRefresh() {
        // A pull always reloads page 1.
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                pageNum = 1;
                requestGoddessList();
            }
        });
        // With load-more off, this fragment only ever requests page 1.
        binding.refreshLayout.setMiloLoadMoreEnabled(false);
    }

    /**
     * 设置状态View
     */
    public final void setupStateView() {
        pageStateView = binding.pageStateView;
        pageStateView.setHideableViews(binding.refreshLayout);
        // Retry from the state view shows loading and reloads page 1.
        pageStateView.setOnClickRefreshListener(() -> onRefreshClick());
    }

    private void onRefreshClick() {
        pageStateView.showLoading();
        pageNum = 1;
        requestGoddessList();
    }

    /**
     * 设置recycler
     */
    public final void setupRecycler() {
        binding.rankListView.setLayoutManager(new LinearLayoutManager(context));
        rankAdapter = new RankListAdapter(this);
        // The header is built before addHeaderView. createHeaderView also assigns every slot field
        // that bindTopThree writes to.
        View headerView = createHeaderView();
        rankAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        rankAdapter.addHeaderView(headerView);
        binding.rankListView.setAdapter(rankAdapter);
        // Both lists are created only here; afterwards they are cleared and refilled, so
        // refreshAll keeps passing the same pendingList instance to the adapter.
        pendingList = new ArrayList<>();
        goddessList = new ArrayList<>();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the clicked entry from pendingList by position.
        this.openPersonalInfo(pendingList.get(position).userId, pendingList.get(position).userLongId);
    }

    @Override
    public void showTags(List<GoddessEntry> certifiedStatus) {//隐藏刷新动画,加载完成动画
        if (binding.refreshLayout.isLoadMoreEnabled()) {
            binding.refreshLayout.stopRefreshAnimation();
        }
        if (binding.refreshLayout.isLoadingData()) {
            binding.refreshLayout.autoLoadMore();
        }

        // Splits the result into header and rows. The empty state shows only when both lists are
        // empty, for example after a page-1 result with zero entries, or after a null result
        // arrives before any data.
        updateGoddessList(certifiedStatus);
        if (pendingList.size() == 0 && goddessList.size() == 0) {
            pageStateView.showEmpty();
        } else {
            pageStateView.hide();
        }
    }

    @Override
    public void onTagsFailed(int code, String error) {
        // Only a first-page failure shows the network error view; failures on other pages keep
        // what is shown.
        if (pageNum == 1) {
            pageStateView.showNetworkError();
        }
        if (binding.refreshLayout.isLoadingData()) {
            binding.refreshLayout.autoLoadMore();
        }

        if (binding.refreshLayout.isLoadMoreEnabled()) {
            binding.refreshLayout.stopRefreshAnimation();
        }

        ChatLogHelper.log("RankGoddessFragment", "getGoddessListFailed", 1011, "code:" + code + ", msg:" + error);
    }


    public final View createHeaderView() {
        // Inflated without a parent; setupRecycler adds it to the adapter as the header.
        View headerView = getLayoutInflater().inflate(R.layout.header_item_rv_rank_list__act, null, false);

        avatarNo1 = headerView.findViewById(R.id.iv_avatar);
        nameNo1 = headerView.findViewById(R.id.tv_name);
        starNumNo1 = headerView.findViewById(R.id.tv_StarNum);
        starIcon1 = headerView.findViewById(R.id.iv_star);
        countryFlag1 = headerView.findViewById(R.id.iv_country1);
        avatarNo2 = headerView.findViewById(R.id.iv_avatarNO2);
        nameNo2 = headerView.findViewById(R.id.tv_nameNO2);
        starNumNo2 = headerView.findViewById(R.id.tv_starNumNO2);
        starIcon2 = headerView.findViewById(R.id.iv_starNO2);
        countryFlag2 = headerView.findViewById(R.id.iv_country2);
        avatarNo3 = headerView.findViewById(R.id.iv_avatarNO3);
        nameNo3 = headerView.findViewById(R.id.tv_nameNO3);
        starNumNo3 = headerView.findViewById(R.id.tv_starNumNO3);
        starIcon3 = headerView.findViewById(R.id.iv_starNO3);
        countryFlag3 = headerView.findViewById(R.id.iv_country3);

        RelativeLayout rank1 = headerView.findViewById(R.id.rl_NO1);
        RelativeLayout rank2 = headerView.findViewById(R.id.rl_NO2);
        RelativeLayout rank3 = headerView.findViewById(R.id.rl_NO3);
        rank1.setOnClickListener(view -> onFirstClick(view));
        rank2.setOnClickListener(view -> onSecondClick(view));
        rank3.setOnClickListener(view -> onThirdClick(view));

        return headerView;
    }

    /**
     * Each header click opens its slot's profile only when goddessList holds that many entries, so
     * taps on empty slots do nothing.
     */
    private void onFirstClick(View view) {
        if (goddessList.size() >= 1) {
            openPersonalInfo(goddessList.get(0).userId, goddessList.get(0).userLongId);
        }
    }

    private void onSecondClick(View view) {
        if (goddessList.size() >= 2) {
            openPersonalInfo(goddessList.get(1).userId, goddessList.get(1).userLongId);
        }
    }

    private void onThirdClick(View view) {
        if (goddessList.size() >= 3) {
            openPersonalInfo(goddessList.get(2).userId, goddessList.get(2).userLongId);
        }
    }

    /**
     * A null result changes nothing. On page 1 both lists are cleared. With more than two entries,
     * the first three move from data into goddessList and the rest become rows, so 5 entries give
     * 3 header slots and 2 rows. With one or two entries, all of them go to the header and there
     * are no rows. The caller's list is shortened or emptied by this split.
     */
    public final void updateGoddessList(List<GoddessEntry> data) {
        if (data == null) {
            return;
        }
        if (pageNum == 1) {
            pendingList.clear();
            goddessList.clear();
            if (data.size() > 2) {
                // Removing index 0 three times moves entries 0, 1 and 2 in their original order.
                for (int i = 0; i < 3; i++) {
                    goddessList.add(data.get(0));
                    data.remove(0);
                }
            } else {
                goddessList.addAll(data);
                data.clear();
            }
        }
        // On page 1 this adds what remains after the split; on any other page the whole result is
        // appended.
        pendingList.addAll(data);
        refreshAll();
    }
}
