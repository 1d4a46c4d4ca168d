/*
 * Shows a ranked list in a refreshable RecyclerView, with the first three entries of page one
 * moved into a header instead of the rows. The view setup builds the adapter, header and refresh
 * and retry listeners. initData then creates the presenter and requests page 1. The presenter
 * answers through showItems or onItemsFailed. appendRankList splits a first page into topThreeList
 * and rankList, and refreshRankList writes the header and gives rankList to the adapter. Taps on a
 * header slot or a row open the profile for that entry's userId. Load-more is turned off, so every
 * request in the shown code is for page 1.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base6.home.activity.PersonalInfoActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;

import java.util.ArrayList;
import java.util.List;

import app.list.adapter2.RankAdapter;
import app.base.BaseMvpFragment;
import app.binding2.RankListFragmentBinding;
import mg.GlideImageLoader;
import profile.ItemsContract;
import profile.ItemsPresenter;
import app.model2.GoddessEntry;
import app.request.LikeStats;

public class RankGoddessFragment extends BaseMvpFragment<RankListFragmentBinding, ItemsContract.ItemsPresenterApi> implements ItemsContract.ItemsView {
    /**
     * The page number copied into goddessRequest before each load. Every shown path sets it to 1,
     * and appendRankList only re-splits the top three when it is 1.
     */
    public int page = 1;
    /**
     * Copied once into goddessRequest in initData, so changing it later has no effect on requests
     * already built.
     */
    public final int pageSize = 50;

    public TextView nameNo1ItemHead;
    public ImageView avatarNo1ItemHead;

    public TextView nameNo2ItemHead;
    public ImageView avatarNo2ItemHead;

    public TextView nameNo3ItemHead;
    public ImageView avatarNo3ItemHead;

    public TextView starNumNo1ItemHead;
    public TextView starNumNo2ItemHead;
    public TextView starNumNo3ItemHead;

    public ImageView countryIconNo2;
    public ImageView countryIconNo3;
    public ImageView countryIconNo1;

    public ImageView starIcon1;
    public ImageView starIcon2;
    public ImageView starIcon3;

    public PageStateView pageStateView;

    /**
     * Entries shown in the header, at most three, filled only when page is 1. The header click
     * handlers index into it.
     */
    public List<GoddessEntry> topThreeList;
    /**
     * Entries after the top three. The adapter shows them as rows, and onItemClick indexes this
     * list by position.
     */
    public List<GoddessEntry> rankList;
    public RankAdapter rankAdapter;

    /**
     * One request object is reused for every load; only its page field changes between calls.
     */
    public LikeStats goddessRequest;

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = RankListFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        new ItemsPresenter(this);
        goddessRequest = new LikeStats();

        goddessRequest.pageSize = pageSize;
        // Relies on pageStateView, which is assigned only in setupPageState, so initView must have
        // run first. The loading state stays until showItems or onItemsFailed replaces it.
        pageStateView.showLoading();
        resetAndRequest();
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        setupRecyclerView();
        setupRefresh();
        setupPageState();
    }

    public final void setupRecyclerView() {
        binding.rankListView.setLayoutManager(new LinearLayoutManager(context));
        rankAdapter = new RankAdapter(this);
        // The header must be built before any data arrives, because it assigns the avatar, name,
        // star and country view fields that updateTopRankViews writes.
        View headerView = createHeaderView();
        rankAdapter.setOnItemClickListener(this::onItemClick);
        rankAdapter.addHeaderView(headerView);
        binding.rankListView.setAdapter(rankAdapter);
        // Both lists are created here, so appendRankList and the click handlers need
        // setupRecyclerView to have run before a result or tap comes in.
        rankList = new ArrayList<>();
        topThreeList = new ArrayList<>();
    }

    public final void setupRefresh() {
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout layout) {
                // Pull-to-refresh resets to page 1, so the reply replaces both lists instead of
                // appending to them.
                page = 1;
                requestRankList();
            }
        });
        // With load-more off, page never moves past 1, and each reply fully rebuilds the header
        // and rows.
        binding.refreshLayout.setMiloLoadMoreEnabled(false);
    }

    public final void setupPageState() {
        pageStateView = binding.pageStateView;
        pageStateView.setHideableViews(
                binding.refreshLayout
        );

        // A tap on the retry control shows loading again and reloads page 1.
        pageStateView.setOnClickRefreshListener(this::reloadFirstPage);
    }

    private void reloadFirstPage() {
        pageStateView.showLoading();
        page = 1;
        requestRankList();
    }

    public final void refreshRankList() {
        // The header is updated before the rows so both reflect the same reply.
        updateTopRankViews();
        rankAdapter.setList(rankList);
    }

    /**
     * For example, a size of 2 fills slots 1 and 2 from indexes 0 and 1 and clears slot 3. The
     * default branch would also clear all slots for sizes above 3, which appendRankList never
     * produces.
     */
    public final void updateTopRankViews() {
        // The header is written for the slots that have data. Slots beyond the current size are
        // cleared so nothing from an earlier refresh stays there.
        switch (topThreeList.size()) {
            case 3:
                GlideImageLoader.loadImage(getActivity(), topThreeList.get(0).avatar, avatarNo1ItemHead, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadImage(getActivity(), topThreeList.get(1).avatar, avatarNo2ItemHead, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadImage(getActivity(), topThreeList.get(2).avatar, avatarNo3ItemHead, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNo1ItemHead.setText(topThreeList.get(0).name);
                nameNo2ItemHead.setText(topThreeList.get(1).name);
                nameNo3ItemHead.setText(topThreeList.get(2).name);
                // The star count is shown with a leading plus, so a starNum of 12 reads "+12".
                starNumNo1ItemHead.setText("+" + topThreeList.get(0).starNum + "");
                starNumNo2ItemHead.setText("+" + topThreeList.get(1).starNum + "");
                starNumNo3ItemHead.setText("+" + topThreeList.get(2).starNum + "");
                starIcon1.setVisibility(View.VISIBLE);
                starIcon2.setVisibility(View.VISIBLE);
                starIcon3.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(0).countryIcon, countryIconNo1);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(1).countryIcon, countryIconNo2);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(2).countryIcon, countryIconNo3);
                break;

            case 2:
                GlideImageLoader.loadImage(getActivity(), topThreeList.get(0).avatar, avatarNo1ItemHead, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadImage(getActivity(), topThreeList.get(1).avatar, avatarNo2ItemHead, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNo1ItemHead.setText(topThreeList.get(0).name);
                nameNo2ItemHead.setText(topThreeList.get(1).name);
                starNumNo1ItemHead.setText("+" + topThreeList.get(0).starNum + "");
                starNumNo2ItemHead.setText("+" + topThreeList.get(1).starNum + "");
                starIcon1.setVisibility(View.VISIBLE);
                starIcon2.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(0).countryIcon, countryIconNo1);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(1).countryIcon, countryIconNo2);
                clearTopSlot(avatarNo3ItemHead, nameNo3ItemHead, starNumNo3ItemHead, starIcon3, countryIconNo3);

                break;

            case 1:
                GlideImageLoader.loadImage(getActivity(), topThreeList.get(0).avatar, avatarNo1ItemHead, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNo1ItemHead.setText(topThreeList.get(0).name);
                starNumNo1ItemHead.setText("+" + topThreeList.get(0).starNum + "");
                starIcon1.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(0).countryIcon, countryIconNo1);
                clearTopSlot(avatarNo2ItemHead, nameNo2ItemHead, starNumNo2ItemHead, starIcon2, countryIconNo2);
                clearTopSlot(avatarNo3ItemHead, nameNo3ItemHead, starNumNo3ItemHead, starIcon3, countryIconNo3);
                break;

            case 0:
            default:
                clearTopSlot(avatarNo1ItemHead, nameNo1ItemHead, starNumNo1ItemHead, starIcon1, countryIconNo1);
                clearTopSlot(avatarNo2ItemHead, nameNo2ItemHead, starNumNo2ItemHead, starIcon2, countryIconNo2);
                clearTopSlot(avatarNo3ItemHead, nameNo3ItemHead, starNumNo3ItemHead, starIcon3, countryIconNo3);
                break;
        }
    }

    /**
     * Resets one header slot to the placeholder portrait, blank texts and no country image.
     * INVISIBLE keeps the star icon's space in the layout, unlike GONE.
     */
    private void clearTopSlot(ImageView avatar, TextView name, TextView starNum, ImageView starIcon, ImageView countryIcon) {
        avatar.setImageResource(R.mipmap.rank_portrait_placeholder);
        name.setText("");
        starNum.setText("");
        starIcon.setVisibility(View.INVISIBLE);
        countryIcon.setImageDrawable(null);
    }

    public final View createHeaderView() {
        // Inflated with a null parent, so the inflater does not apply the root element's layout
        // params. The adapter then adds the view as a header.
        View view = getLayoutInflater().inflate(R.layout.header_item_rv_rank_list__act, null, false);

        avatarNo1ItemHead = view.findViewById(R.id.iv_avatar);
        nameNo1ItemHead = view.findViewById(R.id.tv_name);
        starNumNo1ItemHead = view.findViewById(R.id.tv_StarNum);
        starIcon1 = view.findViewById(R.id.iv_star);
        countryIconNo1 = view.findViewById(R.id.iv_country1);

        avatarNo2ItemHead = view.findViewById(R.id.iv_avatarNO2);
        nameNo2ItemHead = view.findViewById(R.id.tv_nameNO2);
        starNumNo2ItemHead = view.findViewById(R.id.tv_starNumNO2);
        starIcon2 = view.findViewById(R.id.iv_starNO2);
        countryIconNo2 = view.findViewById(R.id.iv_country2);

        avatarNo3ItemHead = view.findViewById(R.id.iv_avatarNO3);
        nameNo3ItemHead = view.findViewById(R.id.tv_nameNO3);
        starNumNo3ItemHead = view.findViewById(R.id.tv_starNumNO3);
        starIcon3 = view.findViewById(R.id.iv_starNO3);
        countryIconNo3 = view.findViewById(R.id.iv_country3);

        RelativeLayout rlNO1TopClick = view.findViewById(R.id.rl_NO1);
        RelativeLayout rlNO2TopClick = view.findViewById(R.id.rl_NO2);
        RelativeLayout rlNO3TopClick = view.findViewById(R.id.rl_NO3);

        // Each slot handler checks the list size first, so tapping a slot that has no entry does
        // nothing.
        rlNO1TopClick.setOnClickListener(this::onFirstRankClick);
        rlNO2TopClick.setOnClickListener(this::onSecondRankClick);
        rlNO3TopClick.setOnClickListener(this::onThirdRankClick);

        return view;
    }

    private void onFirstRankClick(View v) {
        if (topThreeList.size() >= 1) {
            openProfile(topThreeList.get(0).userId);
        }
    }

    private void onSecondRankClick(View v) {
        if (topThreeList.size() >= 2) {
            openProfile(topThreeList.get(1).userId);
        }
    }

    private void onThirdRankClick(View v) {
        if (topThreeList.size() >= 3) {
            openProfile(topThreeList.get(2).userId);
        }
    }

    // On the first page the top three entries are moved out of the list into the header
    public final void appendRankList(List<GoddessEntry> list) {
        // A null reply returns before refreshRankList, so the header, rows and lists keep their
        // earlier contents.
        if (list == null) return;

        // A first page replaces both lists; later pages would only append to rankList.
        if (page == 1) {
            rankList.clear();
            topThreeList.clear();

            // Removes from the reply list itself. For example, a reply [A,B,C,D,E] takes three
            // times from index 0, leaving topThreeList [A,B,C] and the reply [D,E] for the rows.
            if (list.size() > 2) {
                for (int i = 0; i < 3; i++) {
                    topThreeList.add(list.get(0));
                    list.remove(0);
                }
            } else {
                // With two or fewer entries, all of them go to the header and the rows stay empty.
                topThreeList.addAll(list);
                list.clear();
            }
        }

        rankList.addAll(list);
        refreshRankList();
    }

    public static RankGoddessFragment newInstance() {
        return new RankGoddessFragment();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position is used directly as an index into rankList, which holds only the
        // non-header rows.
        String uid = rankList.get(position).userId;
        openProfile(uid);
    }

    public final void requestRankList() {
        // The current page must be copied into the shared request before each load, since the
        // presenter receives the same object every time.
        goddessRequest.page = page;
        presenter.loadItems(goddessRequest);
    }

    public final void openProfile(String uid) {
        PersonalInfoActivity.start(context, uid);
    }

    /**
     * Unlike reloadFirstPage, this does not show the loading state. initData shows it itself
     * before calling.
     */
    public final void resetAndRequest() {
        page = 1;
        requestRankList();
    }

    @Override
    public void showItems(List<GoddessEntry> list) {
        // Both spinners are finished before the data is applied, so the header and rows change
        // only after any refresh indicator has stopped.
        if (binding.refreshLayout.isRefreshing())
            binding.refreshLayout.finishRefresh();
        if (binding.refreshLayout.isLoading())
            binding.refreshLayout.finishLoadMore();

        appendRankList(list);
        // The empty state appears only when both lists are empty. For example, a first page with
        // one entry leaves rankList empty but topThreeList at size 1, so the list is shown.
        if (rankList.size() == 0 && topThreeList.size() == 0) {
            pageStateView.showEmpty();
        } else {
            pageStateView.hide();
        }
    }

    @Override
    public void onItemsFailed(int code, String msg) {
        // The network error state replaces the list only for a first-page failure, which in the
        // shown code is every failure.
        if (page == 1) {
            pageStateView.showNetworkError();
        }
        if (binding.refreshLayout.isLoading())
            binding.refreshLayout.finishLoadMore();
        if (binding.refreshLayout.isRefreshing())
            binding.refreshLayout.finishRefresh();
        // The code and message from the presenter go to ChatLogger under this fragment's tag.
        ChatLogger.log("RankGoddessFragment", "getGoddessListFailed", 1011, "code:" + code + ", msg:" + msg);
    }
}
