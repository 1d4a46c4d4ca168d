/*
 * Shows a ranking whose first three entries sit in a header above a list of the rest.
 * initPresenter builds a LikeStats request with pageSize and loads page 1, and the presenter
 * answers through showItems or showItemError. handleRankData splits a first-page result into
 * topThreeList and restList; updateRankView then fills the header slots and hands restList to the
 * adapter. Pull-to-refresh and the page-state retry both reload page 1, load-more is switched off,
 * and every click, in the header or the list, opens the profile for the chosen entry's userId.
 */
package com.renlera.me.android.base.base3.home.fragment;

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
import com.renlera.me.android.base.base3.home.activity.PersonalInfoActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;

import app.ui.list2.VisitorRankAdapter;
import annotation.NonNull;
import annotation.Nullable;
import app.base.BaseMvpFragment;
import app.binding2.RankListFragmentBinding;
import app.popup.TextAppender;
import mg.GlideImageLoader;
import app.model2.GoddessEntry;
import app.presenter5.ItemContract;
import app.presenter5.ItemPresenterImpl;
import app.request.LikeStats;
import util.StringFormatter;

import java.util.ArrayList;
import java.util.List;

public class RankGoddessFragment extends BaseMvpFragment<RankListFragmentBinding, ItemContract.ItemPresenter> implements ItemContract.ItemView {

    /**
     * Adapter for the ranks after the first three. It also carries the header view built by
     * createHeaderView.
     */
    public VisitorRankAdapter adapter;
    /**
     * Created in initPresenter with a fixed pageSize. loadRankList writes page into it before each
     * request, so it must exist before any load.
     */
    public LikeStats request;
    public int page = 1;  // 排行榜起始页：1
    public final int pageSize = 50;
    /**
     * Assigned in setupPageState. initPresenter calls showLoading on it, so initView's setup must
     * already have run.
     */
    public PageStateView pageStateView;
    /**
     * Entries below the top three, in response order. Item positions from the adapter index into
     * it.
     */
    public List<GoddessEntry> restList;
    /**
     * Holds at most three entries: handleRankData clears it, then adds either three entries or the
     * whole of a response that has fewer.
     */
    public List<GoddessEntry> topThreeList;

    //前三名uiView
    public ImageView avatarNO1;
    public TextView nameNO1;
    public TextView starNumNO1;
    public ImageView starIconNO1;
    public ImageView countryFlagNO1;

    public ImageView avatarNO2;
    public TextView nameNO2;
    public TextView starNumNO2;
    public ImageView starIconNO2;
    public ImageView countryFlagNO2;

    public ImageView avatarNO3;
    public TextView nameNO3;
    public TextView starNumNO3;
    public ImageView starIconNO3;
    public ImageView countryFlagNO3;

    public static RankGoddessFragment newInstance() {
        RankGoddessFragment fragment = new RankGoddessFragment();
        return fragment;
    }

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = RankListFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        // Order matters here. setupRecycler creates the header views and both lists, and
        // setupPageState sets pageStateView; initPresenter and the response handlers use all of
        // these.
        setupRecycler();
        setupRefresh();
        setupPageState();
    }

    @Override
    public void initPresenter() {
        new ItemPresenterImpl(this);
        request = new LikeStats();
        request.pageSize = pageSize;     //每一页50个
        // The loading state stays until showItems or showItemError replaces it.
        pageStateView.showLoading();
        reloadFirstPage();
    }

    //为前三名的Item填充数据
    public final void bindTopThreeViews() {
        // handleRankData keeps size between 0 and 3. A larger list would reach the default branch
        // and leave every slot as it was.
        int size = topThreeList.size();
        // Each case fills only the slots that have an entry. Unused slots are cleared after the
        // switch.
        switch (size) {
            case 0:
                break;

            case 1:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(0).avatar, avatarNO1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNO1.setText(topThreeList.get(0).name);
                TextAppender.appendAndSet(new StringBuilder("+"), topThreeList.get(0).starNum, "", starNumNO1);
                starIconNO1.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(0).countryFlag, countryFlagNO1);
                break;

            case 2:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(0).avatar, avatarNO1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(1).avatar, avatarNO2, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);

                nameNO1.setText(topThreeList.get(0).name);
                nameNO2.setText(topThreeList.get(1).name);

                TextAppender.appendAndSet(new StringBuilder("+"), topThreeList.get(0).starNum, "", starNumNO1);
                TextAppender.appendAndSet(new StringBuilder("+"), topThreeList.get(1).starNum, "", starNumNO2);

                starIconNO1.setVisibility(View.VISIBLE);
                starIconNO2.setVisibility(View.VISIBLE);

                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(0).countryFlag, countryFlagNO1);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(1).countryFlag, countryFlagNO2);
                break;

            case 3:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(0).avatar, avatarNO1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(1).avatar, avatarNO2, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(2).avatar, avatarNO3, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);

                nameNO1.setText(topThreeList.get(0).name);
                nameNO2.setText(topThreeList.get(1).name);
                nameNO3.setText(topThreeList.get(2).name);

                TextAppender.appendAndSet(new StringBuilder("+"), topThreeList.get(0).starNum, "", starNumNO1);
                TextAppender.appendAndSet(new StringBuilder("+"), topThreeList.get(1).starNum, "", starNumNO2);
                TextAppender.appendAndSet(new StringBuilder("+"), topThreeList.get(2).starNum, "", starNumNO3);

                starIconNO1.setVisibility(View.VISIBLE);
                starIconNO2.setVisibility(View.VISIBLE);
                starIconNO3.setVisibility(View.VISIBLE);

                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(0).countryFlag, countryFlagNO1);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(1).countryFlag, countryFlagNO2);
                GlideImageLoader.loadDefaultFragment(this, topThreeList.get(2).countryFlag, countryFlagNO3);
                break;

            default:
                break;
        }
        // Clearing works down from slot 3. Size 2 clears slot 3 only, size 1 clears slots 3 and 2,
        // and size 0 clears all three, so slots filled by a longer earlier result do not linger.
        if (size < 3) clearSlot(avatarNO3, nameNO3, starNumNO3, starIconNO3, countryFlagNO3);
        if (size < 2) clearSlot(avatarNO2, nameNO2, starNumNO2, starIconNO2, countryFlagNO2);
        if (size < 1) clearSlot(avatarNO1, nameNO1, starNumNO1, starIconNO1, countryFlagNO1);

    }

    /**
     * Resets one header slot to its empty look: placeholder avatar, empty texts and no flag. The
     * star icon becomes INVISIBLE rather than GONE, so it still takes its space in the layout.
     */
    private void clearSlot(ImageView avatar, TextView name, TextView starNum, ImageView starIcon, ImageView countryFlag) {
        avatar.setImageResource(R.mipmap.rank_portrait_placeholder);
        name.setText("");
        starNum.setText("");
        starIcon.setVisibility(View.INVISIBLE);
        countryFlag.setImageDrawable(null);
    }

    public final void updateRankView() {
        bindTopThreeViews();
        adapter.setNewData(restList);
    }

    public final void loadRankList() {
        // The same request object is reused across loads, so page is copied into it on every call.
        request.page = page;
        presenter.loadItems(request);
    }


    //其余名次点击事件
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes restList, the list passed to the adapter, and never topThreeList; the
        // header slots have their own handlers.
        GoddessEntry user = restList.get(position);
        openProfile(user.userId);
    }

    //前三名点击事件
    private void onFirstClick(View view) {
        // The size checks make a tap on an empty slot do nothing. Slot 2 needs at least two
        // entries and slot 3 needs three.
        if (topThreeList.size() >= 1) {
            GoddessEntry user = topThreeList.get(0);
            openProfile(user.userId);
        }


    }

    private void onSecondClick(View view) {
        if (topThreeList.size() >= 2) {
            GoddessEntry user = topThreeList.get(1);
            openProfile(user.userId);
        }
    }

    private void onThirdClick(View view) {
        if (topThreeList.size() >= 3) {
            GoddessEntry user = topThreeList.get(2);
            openProfile(user.userId);
        }
    }

    //每次点一下进入对方<个人信息页面>
    public final void openProfile(String body) {
        // Each caller passes an entry's userId, which is forwarded unchanged to the profile
        // screen.
        PersonalInfoActivity.start(context, body);
    }

    public final void reloadFirstPage() {
        // Every reload path here sets page to 1 before loading. That makes handleRankData take its
        // first-page branch and rebuild both lists.
        page = 1;
        loadRankList();
    }

    //下拉刷新
    public final void setupRefresh() {
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout refreshView) {
                // Pull-to-refresh reloads page 1 without showing the page-state loading view,
                // unlike onRefreshRequested.
                page = 1;
                loadRankList();
            }
        });

        // With load-more off, the ranking shows one response of at most pageSize entries, top
        // three included.
        binding.refreshLayout.setMiloLoadMoreEnabled(false);
    }

    public final void setupPageState() {
        pageStateView = binding.pageStateView;
        pageStateView.setHideableViews(binding.refreshLayout);
        pageStateView.setOnClickRefreshListener(() -> onRefreshRequested());
    }

    // 初始化排行List
    public final void setupRecycler() {
        binding.rankListView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new VisitorRankAdapter(this);

        View header = createHeaderView();

        adapter.setOnItemClickListener((adp, view, position) -> RankGoddessFragment.this.onItemClick(adp, view, position));
        // The header holding the three top slots sits above the list rows. Its views were already
        // captured into fields by createHeaderView.
        adapter.addHeaderView(header);
        binding.rankListView.setAdapter(adapter);

        // Both lists start empty, so the click, bind and empty checks can read their sizes before
        // any response arrives.
        restList = new ArrayList<>();
        topThreeList = new ArrayList<>();


    }

    private void onRefreshRequested() {
        pageStateView.showLoading();
        reloadFirstPage();
    }

    @Override
    public void showItems(List<GoddessEntry> items) {

        if (binding.refreshLayout.isLoadMoreEnabled()) {
            binding.refreshLayout.finishRefresh();
        }

        if (binding.refreshLayout.isLoadingData()) {
            binding.refreshLayout.finishLoadMore();
        }
        // A null list is ignored by handleRankData. The empty check below then reflects whatever
        // the lists held before.
        handleRankData(items);
        // The empty state appears only when both lists are empty. For example, a one-entry
        // response fills slot 1 and hides the page-state view.
        if (restList.size() == 0 && topThreeList.size() == 0)
            pageStateView.showEmpty();
        else
            pageStateView.hide();
    }

    @Override
    public void showItemError(int code, String msg) {
        // Every reload here resets page to 1, so a failed load shows the network error view, whose
        // retry calls onRefreshRequested.
        if (page == 1) pageStateView.showNetworkError();


        if (binding.refreshLayout.isLoadingData()) {
            binding.refreshLayout.finishLoadMore();
        }

        if (binding.refreshLayout.isLoadMoreEnabled()) {
            binding.refreshLayout.finishRefresh();
        }
        ChatLogger.log("RankGoddessFragment",
                "getGoddessListFailed",
                1011,
                StringFormatter.format("code:",code,", msg:",msg));
    }

    //Header 初始化
    public final View createHeaderView() {
        // Inflated without a parent. The slot views are stored in fields so that bindTopThreeViews
        // and clearSlot can update them later.
        View headerView = getLayoutInflater().inflate(R.layout.header_item_rv_rank_list__act, null, false);
        //初始化控件Holder
        avatarNO1 = headerView.findViewById(R.id.iv_avatar);
        nameNO1 = headerView.findViewById(R.id.tv_name);
        starNumNO1 = headerView.findViewById(R.id.tv_StarNum);
        starIconNO1 = headerView.findViewById(R.id.iv_star);
        countryFlagNO1 = headerView.findViewById(R.id.iv_country1);

        avatarNO2 = headerView.findViewById(R.id.iv_avatarNO2);
        nameNO2 = headerView.findViewById(R.id.tv_nameNO2);
        starNumNO2 = headerView.findViewById(R.id.tv_starNumNO2);
        starIconNO2 = headerView.findViewById(R.id.iv_starNO2);
        countryFlagNO2 = headerView.findViewById(R.id.iv_country2);

        avatarNO3 = headerView.findViewById(R.id.iv_avatarNO3);
        nameNO3 = headerView.findViewById(R.id.tv_nameNO3);
        starNumNO3 = headerView.findViewById(R.id.tv_starNumNO3);
        starIconNO3 = headerView.findViewById(R.id.iv_starNO3);
        countryFlagNO3 = headerView.findViewById(R.id.iv_country3);

        // Each whole slot container is clickable. Its handler checks the size of topThreeList
        // before opening a profile.
        RelativeLayout rLNO1 = headerView.findViewById(R.id.rl_NO1);
        RelativeLayout rLNO2 = headerView.findViewById(R.id.rl_NO2);
        RelativeLayout rLNO3 = headerView.findViewById(R.id.rl_NO3);

        //点击事件
        rLNO1.setOnClickListener(v -> RankGoddessFragment.this.onFirstClick(v));
        rLNO2.setOnClickListener(v -> RankGoddessFragment.this.onSecondClick(v));
        rLNO3.setOnClickListener(v -> RankGoddessFragment.this.onThirdClick(v));

        return headerView;
    }

    public final void handleRankData(List<GoddessEntry> entryData) {
        if (entryData == null) return;
        // Only a first-page result rebuilds the top three; a later page would be appended to
        // restList alone.
        if (page == 1) {
            restList.clear();
            topThreeList.clear();
            // With 3 or more entries, the first three are removed from entryData in place, so the
            // caller's list shrinks. For example, 10 entries give a topThreeList of entries 0 to 2
            // and leave 7 for restList. With 2 or fewer entries, all go to the top slots.
            if (entryData.size() > 2) {
                for (int i = 0; i < 3; i++) {
                    topThreeList.add(entryData.get(0));
                    entryData.remove(0);
                }
            } else {
                topThreeList.addAll(entryData);
                // entryData is emptied so that the addAll below adds nothing to restList.
                entryData.clear();
            }
        }
        restList.addAll(entryData);
        updateRankView();
    }

}
