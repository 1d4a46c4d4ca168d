/*
 * Shows a ranking list whose first three entries fill a podium header and whose remaining entries
 * fill a RankListAdapter below it. initView builds the list with its header, the pull-to-refresh
 * and the page-state view. initData then creates the presenter and the shared LikeStats request
 * and loads page 1, so it relies on the pageState field and both lists that initView set up.
 * Results arrive through showSubscribes or showError, which move the page state between loading,
 * empty, content and network error. Every fetch path in this class sets page to 1 first, so
 * appendData always takes its first-page branch and splits the podium from the rest.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base2.home.activity.PersonalInfoActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;

import app.adapter2.RankListAdapter;
import app.base.BaseMvpFragment;
import app.binding2.RankListFragmentBinding;
import mg.GlideImageLoader;
import app.model2.GoddessEntry;
import app.presenter4.SubscribeContract;
import app.presenter4.SubscribePresenter;
import app.request.LikeStats;

import java.util.ArrayList;
import java.util.List;

public class RankGoddessFragment extends BaseMvpFragment<RankListFragmentBinding,SubscribeContract.Presenter> implements SubscribeContract.View {

    /**
     * Page copied into the request by fetchRankList; every caller in this class sets it to 1
     * before fetching.
     */
    public int page = 1;
    /**
     * Page size, set once on the shared request in initData.
     */
    public final int pageSize = 50;

    public RankListAdapter adapter;

    /**
     * A single request object is reused for every fetch, and only its page field is rewritten each
     * time.
     */
    public LikeStats request;

    public PageStateView pageState;

    /**
     * Views of the three podium slots, found once in inflateHeader. The No1, No2 and No3 groups
     * show topThree entries 0, 1 and 2.
     */
    public ImageView avatarNo1;
    public TextView nameNo1;
    public TextView starNumNo1;
    public ImageView starNo1;
    public ImageView countryNo1;
    public ImageView avatarNo2;
    public TextView nameNo2;
    public TextView starNumNo2;
    public ImageView starNo2;
    public ImageView countryNo2;
    public ImageView avatarNo3;
    public TextView nameNo3;
    public TextView starNumNo3;
    public ImageView starNo3;
    public ImageView countryNo3;

    /**
     * Entries shown in the list below the header, handed to the adapter in showRankList.
     */
    public List<GoddessEntry> others;
    /**
     * First entries of the first page, at most three, shown in the podium header.
     */
    public List<GoddessEntry> topThree;

    public static RankGoddessFragment newInstance() {
        return new RankGoddessFragment();
    }

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = RankListFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        new SubscribePresenter(this);
        request = new LikeStats();
        // The page size is set once here; fetchRankList later fills in the page for each request.
        request.pageSize = pageSize;
        // The loading state stays up until showSubscribes or showError replaces it.
        pageState.showLoading();
        reloadFirstPage();
    }

    @Override
    public void initView(Bundle savedInstanceState, View root) {
        setupList();
        setupRefresh();
        setupPageState();
    }

    @Override
    public void showSubscribes(List<GoddessEntry> goddessEntries) {
        if (binding.refreshLayout.isLoadMoreEnabled()) {
            binding.refreshLayout.stopRefreshAnimation();
        }
        if (binding.refreshLayout.isLoadingData()) {
            binding.refreshLayout.autoLoadMore();
        }
        // Null data leaves both lists as they were, so the empty check below reflects the previous
        // contents.
        appendData(goddessEntries);
        // The empty state is shown only when neither the podium nor the list holds an entry.
        if(others.size() == 0&&topThree.size()==0){
            pageState.showEmpty();
        }else {
            pageState.hide();
        }
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        // The network error page appears only for a first-page failure; since every fetch here
        // uses page 1, any failure shows it.
        if (page == 1) {
            pageState.showNetworkError();
        }
        if (binding.refreshLayout.isLoadingData()) {
            binding.refreshLayout.autoLoadMore();
        }
        if (binding.refreshLayout.isLoadMoreEnabled()) {
            binding.refreshLayout.stopRefreshAnimation();
        }
        ChatLogger.log("RankGoddessFragment", "getGoddessListFailed", 1011, "code:" + errorCode + ", msg:" + errorMsg);
    }

    private void onRefresh() {
        // Retry from the page-state view shows loading again, unlike a pull-to-refresh.
        pageState.showLoading();
        page = 1;
        fetchRankList();
    }
    private void onListItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position is used as an index into others, the list given to the adapter; the podium
        // header is clickable only through its own slot listeners.
        openPersonalInfo(others.get(position).userId);
    }
    private void onTopOneClick(View v) {
        // The size checks keep a tap on an empty podium slot from doing anything. For example,
        // with two entries, slot 3 ignores taps.
        if (topThree.size()>=1) {
            openPersonalInfo(topThree.get(0).userId);
        }
    }

    private void onTopTwoClick(View v) {
        if (topThree.size()>=2) {
            openPersonalInfo(topThree.get(1).userId);
        }
    }

    private void onTopThreeClick(View v) {
        if (topThree.size()>=3) {
            openPersonalInfo(topThree.get(2).userId);
        }
    }

    public final void openPersonalInfo(String userId) {
        PersonalInfoActivity.start(context, userId);
    }

    public final View inflateHeader(){

        // Inflated with no parent, then added once as the adapter header in setupList; the view
        // fields below are valid only after this has run.
        View head = getLayoutInflater().inflate(R.layout.header_item_rv_rank_list__act, null, false);

        avatarNo1 = head.findViewById(R.id.iv_avatar);
        nameNo1 =  head.findViewById(R.id.tv_name);
        starNumNo1 =  head.findViewById(R.id.tv_StarNum);
        starNo1 =  head.findViewById(R.id.iv_star);
        countryNo1 =  head.findViewById(R.id.iv_country1);
        avatarNo2 = head.findViewById(R.id.iv_avatarNO2);
        nameNo2 =  head.findViewById(R.id.tv_nameNO2);
        starNumNo2 =  head.findViewById(R.id.tv_starNumNO2);
        starNo2 =  head.findViewById(R.id.iv_starNO2);
        countryNo2 =  head.findViewById(R.id.iv_country2);
        avatarNo3 = head.findViewById(R.id.iv_avatarNO3);
        nameNo3 =  head.findViewById(R.id.tv_nameNO3);
        starNumNo3 = head.findViewById(R.id.tv_starNumNO3);
        starNo3 =  head.findViewById(R.id.iv_starNO3);
        countryNo3 =  head.findViewById(R.id.iv_country3);

        RelativeLayout rl1 = (RelativeLayout)head.findViewById(R.id.rl_NO1);
        RelativeLayout rl2 = (RelativeLayout)head.findViewById(R.id.rl_NO2);
        RelativeLayout rl3 = (RelativeLayout)head.findViewById(R.id.rl_NO3);
        // The whole container of each slot is clickable, and each slot opens the entry at its own
        // index in topThree.
        rl1.setOnClickListener(this::onTopOneClick);
        rl2.setOnClickListener(this::onTopTwoClick);
        rl3.setOnClickListener(this::onTopThreeClick);
        return head;
    }
    public final void appendData(List<GoddessEntry> data) {
        // Null data changes nothing and skips the redraw.
        if (data == null){
            return;
        }
        // A first page replaces both lists. More than two entries moves exactly three into the
        // podium, and two or fewer entries all go to the podium, leaving the list empty. Example:
        // 10 entries give 3 podium entries and 7 list rows; 2 entries give 2 podium entries and no
        // rows. The passed list itself is shortened or cleared.
        if (page == 1) {
            others.clear();
            topThree.clear();
            if(data.size()>2) {
                for (int i = 0; i < 3; i++) {
                    // The code reads index 0 and then removes it each time, so the loop takes the
                    // first three entries in rank order.
                    topThree.add(data.get(0));
                    data.remove(0);
                }
            }else{
                topThree.addAll(data);
                data.clear();
            }
        }
        // On later pages the whole batch goes below the podium.
        others.addAll(data);
        showRankList();
    }

    public final void reloadFirstPage() {
        page = 1;
        fetchRankList();
    }

    public final void bindTopThree(){
        // Only the filled slots are bound. Slots that are not covered by an entry are cleared.
        if (topThree.size() < 3) {
            // Slots are cleared from the bottom up. With one entry, slots 3 and 2 are reset, and
            // the switch below binds only slot 1.
            clearSlot(avatarNo3, nameNo3, starNumNo3, starNo3, countryNo3);
        }
        if (topThree.size() < 2) {
            clearSlot(avatarNo2, nameNo2, starNumNo2, starNo2, countryNo2);
        }
        if (topThree.size() < 1) {
            clearSlot(avatarNo1, nameNo1, starNumNo1, starNo1, countryNo1);
        }
        // appendData never puts more than three entries here. A size of 0 matches no case, so only
        // the cleared slots remain.
        switch(topThree.size()){
            case 3:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(),topThree.get(0).avatar, avatarNo1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(),topThree.get(1).avatar, avatarNo2, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(),topThree.get(2).avatar, avatarNo3, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNo1.setText(topThree.get(0).name);
                nameNo2.setText(topThree.get(1).name);
                nameNo3.setText(topThree.get(2).name);
                // The star count is shown with a leading plus sign, so a value of 12 is shown as
                // "+12".
                starNumNo1.setText("+" + topThree.get(0).starNum + "");
                starNumNo2.setText("+" + topThree.get(1).starNum + "");
                starNumNo3.setText("+" + topThree.get(2).starNum + "");
                starNo1.setVisibility(View.VISIBLE);
                starNo2.setVisibility(View.VISIBLE);
                starNo3.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this,topThree.get(0).country,countryNo1);
                GlideImageLoader.loadDefaultFragment(this,topThree.get(1).country,countryNo2);
                GlideImageLoader.loadDefaultFragment(this,topThree.get(2).country,countryNo3);
                break;
            case 2:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(),topThree.get(0).avatar, avatarNo1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(),topThree.get(1).avatar, avatarNo2, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNo1.setText(topThree.get(0).name);
                nameNo2.setText(topThree.get(1).name);
                starNumNo1.setText("+" + topThree.get(0).starNum + "");
                starNumNo2.setText("+" + topThree.get(1).starNum + "");
                starNo1.setVisibility(View.VISIBLE);
                starNo2.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this,topThree.get(0).country,countryNo1);
                GlideImageLoader.loadDefaultFragment(this,topThree.get(1).country,countryNo2);
                break;
            case 1:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(),topThree.get(0).avatar, avatarNo1, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNo1.setText(topThree.get(0).name);
                starNumNo1.setText("+" + topThree.get(0).starNum + "");
                starNo1.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this,topThree.get(0).country,countryNo1);
                break;
        }
    }

    private void clearSlot(ImageView avatar, TextView name, TextView starNum, ImageView star, ImageView country) {
        // The avatar goes back to the podium placeholder and the star becomes INVISIBLE, so it
        // keeps its layout space. The country image is removed.
        avatar.setImageResource(R.mipmap.rank_portrait_placeholder);
        name.setText("");
        starNum.setText("");
        star.setVisibility(View.INVISIBLE);
        country.setImageDrawable(null);
    }

    public final void showRankList(){
        // The header is rebound before the list data is replaced, so the podium and list come from
        // the same split made in appendData.
        bindTopThree();
        adapter.setNewData(others);
    }

   public final void fetchRankList() {
        // The page has to be written into the shared request before the call, because the same
        // object is reused for every fetch.
        request.page = page;
        apiClient.fetchRankList(request);
    }





    /**
     * 初始化下拉刷新
     */
    public final void setupRefresh() {
        // Pull-to-refresh refetches page 1 without switching the page state to loading, unlike the
        // retry path in onRefresh.
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                page = 1;
                fetchRankList();
            }
        });
        // Load-more is turned off, so the only fetches are first-page reloads.
        binding.refreshLayout.setMiloLoadMoreEnabled(false);
    }

    public final void setupPageState() {
        pageState = binding.pageStateView;
        pageState.setHideableViews(binding.refreshLayout);
        // A tap on the empty or error page runs onRefresh, which shows loading and refetches page
        // 1.
        pageState.setOnClickRefreshListener(() -> {
            onRefresh();
        });
    }


    public final void setupList() {
        binding.rankListView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RankListAdapter(this);
        // The header must be built here, before any result arrives, because bindTopThree writes to
        // the views it fills in.
        View head = inflateHeader();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onListItemClick(adapter, view, position);
        });
        adapter.addHeaderView(head);
        binding.rankListView.setAdapter(adapter);
        // The lists are created here, so initData and appendData depend on this method having run
        // first.
        others = new ArrayList<>();
        topThree = new ArrayList<>();
    }




}
