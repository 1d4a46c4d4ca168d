/*
 * Loads a ranking list through the presenter using one reusable LikeStats request, copying the
 * page into it before each call. Results arrive in showTags or showTagError. On the first page,
 * handleResult moves up to three leading entries into topItems for the header and leaves the rest
 * in items for the recycler. initViews builds the list, header and state view that initData and
 * the callbacks use, so it must run before them. Load-more is disabled and nothing in this class
 * increments page, so every request asks for page 1.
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

import app.adapter.RankListAdapter;
import app.base.BaseMvpFragment;
import app.request.LikeStats;
import app.binding2.RankListFragmentBinding;
import app.model2.GoddessEntry;
import app.presenter2.TagContract;
import app.presenter2.TagPresenter;
import app.popup.TextAppender;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.activity.PersonalInfoActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;

import mg.GlideImageLoader;

import text.StringFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the goddess ranking list, with the top three entries in a header.
 */
public class RankGoddessFragment extends BaseMvpFragment<RankListFragmentBinding, TagContract.TagPresenterApi>
        implements TagContract.TagView {
    /**
     * Holds data about how to build the next API service request
     */
    public LikeStats request;
    /**
     * The current page number in the list
     */
    public int page = 1;
    /**
     * The number of items to put on each page
     * in the list
     */
    public final int pageSize = 50;
    /**
     * Header slot views for ranks one to three are assigned in createHeaderView and stay null
     * until setupList has run.
     */
    public ImageView starNo1;
    public TextView starNumNo1;
    public TextView nameNo1;
    public ImageView starNo2;
    public TextView starNumNo2;
    public ImageView starNo3;
    public TextView starNumNo3;
    public TextView nameNo2;
    public TextView nameNo3;
    public ImageView avatarNo1;
    public ImageView  avatarNo2;
    public ImageView avatarNo3;
    public ImageView countryNo1, countryNo2, countryNo3;
    /**
     * Assigned in setupStateView; initData calls showLoading on it, so it must already be set.
     */
    public PageStateView stateView;

    /**
     * Entries shown in the list below the top three
     */
    public List<GoddessEntry> items;
    /**
     * The top three entries shown in the header
     */
    public List<GoddessEntry> topItems;
    /**
     * The adapter managing the recycler
     */
    public RankListAdapter adapter;

    /**
     * Runs when the state view's refresh is clicked: it shows loading, then reloads page 1.
     */
    private void onRefresh() {
        stateView.showLoading();
        page = 1;
        requestPage();
    }

    /**
     * The position is used directly as an index into items, the same list handed to the adapter.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        openProfile(items.get(position).userId);
    }

    /**
     * The size guard makes a tap on an empty header slot do nothing; the second and third slots
     * use the same check.
     */
    private void onFirstClick(View v) {
        if (topItems.size() >= 1){
            openProfile(topItems.get(0).userId);
        }
    }

    private void onSecondClick(View v) {
        if (topItems.size() >= 2){
            openProfile(topItems.get(1).userId);
        }
    }

    private void onThirdClick(View v) {
        if (topItems.size() >= 3){
            openProfile(topItems.get(2).userId);
        }
    }

    public static RankGoddessFragment newInstance() {
        RankGoddessFragment fragment = new RankGoddessFragment();
        return fragment;
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = RankListFragmentBinding.inflate(inflater, container, false);
    }

    /**
     * Creates the request once and fixes its page size at 50; later calls change only
     * request.page.
     */
    @Override
    public void initData() {
        new TagPresenter(this);
        request = new LikeStats();
        // set how many items to show on each page.
        request.pageSize = pageSize;

        stateView.showLoading();
        // load the first page
        resetAndLoad();
    }

    @Override
    public void initViews(Bundle savedInstanceState, View view) {
        setupList();
        setupRefresh();
        setupStateView();
    }

    /**
     * Refreshes the list items. Updates the objects backing the list,
     * and then notifies the adapter
     */
    public final void updateList() {
        // The header is filled first, then the same items list object is handed to the adapter
        // each time.
        updateTopThree();
        adapter.setNewData(items);
    }

    /**
     * Fills the header with the top three entries
     */
    public final void updateTopThree() {
        // Slots without an entry are cleared first, then counts 1 to 3 are filled in.
        if (topItems.size() < 1) clearSlot(avatarNo1, nameNo1, starNumNo1, starNo1, countryNo1);
        if (topItems.size() < 2) clearSlot(avatarNo2, nameNo2, starNumNo2, starNo2, countryNo2);
        if (topItems.size() < 3) clearSlot(avatarNo3, nameNo3, starNumNo3, starNo3, countryNo3);
        // With two entries, slot 3 was cleared above and case 2 fills slots 1 and 2. With zero
        // entries no case matches and all three slots stay cleared.
        switch (topItems.size()){

            case 1:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topItems.get(0).avatarUrl, avatarNo1,
                        R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNo1.setText(topItems.get(0).nickname);
                TextAppender.appendAndSet(new StringBuilder("+"), topItems.get(0).starNum,"",starNumNo1);
                starNo1.setVisibility(View.VISIBLE);
               GlideImageLoader.loadDefaultFragment(this, topItems.get(0).countryFlag, countryNo1);
                break;

            case 2:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topItems.get(0).avatarUrl, avatarNo1,
                        R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topItems.get(1).avatarUrl, avatarNo2,
                        R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNo1.setText(topItems.get(0).nickname);
                nameNo2.setText(topItems.get(1).nickname);
                TextAppender.appendAndSet(new StringBuilder("+"), topItems.get(0).starNum,"",starNumNo1);
                TextAppender.appendAndSet(new StringBuilder("+"), topItems.get(1).starNum,"",starNumNo2);
                starNo1.setVisibility(View.VISIBLE);
                starNo2.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(this, topItems.get(0).countryFlag, countryNo1);
                GlideImageLoader.loadDefaultFragment(this, topItems.get(1).countryFlag, countryNo2);
                break;

            case 3:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topItems.get(0).avatarUrl, avatarNo1,
                        R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topItems.get(1).avatarUrl, avatarNo2,
                        R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topItems.get(2).avatarUrl, avatarNo3,
                        R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                nameNo1.setText(topItems.get(0).nickname);
                nameNo2.setText(topItems.get(1).nickname);
                nameNo3.setText(topItems.get(2).nickname);
                TextAppender.appendAndSet(new StringBuilder("+"), topItems.get(0).starNum,"",starNumNo1);
                TextAppender.appendAndSet(new StringBuilder("+"), topItems.get(1).starNum,"",starNumNo2);
                TextAppender.appendAndSet(new StringBuilder("+"), topItems.get(2).starNum,"",starNumNo3);
                starNo1.setVisibility(View.VISIBLE);
                starNo2.setVisibility(View.VISIBLE);
                starNo3.setVisibility(View.VISIBLE);
               GlideImageLoader.loadDefaultFragment(this, topItems.get(0).countryFlag, countryNo1);
                GlideImageLoader.loadDefaultFragment(this, topItems.get(1).countryFlag, countryNo2);
                GlideImageLoader.loadDefaultFragment(this, topItems.get(2).countryFlag, countryNo3);
                break;
        }
    }

    /**
     * Resets one slot to the placeholder portrait. INVISIBLE hides the star but keeps its layout
     * space, unlike GONE.
     */
    private void clearSlot(ImageView avatar, TextView name, TextView starNum, ImageView star, ImageView country) {
        avatar.setImageResource(R.mipmap.rank_portrait_placeholder);
        name.setText("");
        starNum.setText("");
        star.setVisibility(View.INVISIBLE);
        country.setImageDrawable(null);
    }

    /**
     * Make a request to the API server using the parameters
     * built in the request object.
     */
    public final void requestPage() {
        // The request object is shared, so its page must be updated before every load.
        request.page = page;
        presenter.loadTags(request);
    }

    /**
     * Open the user profile screen
     * @param userId the identifier of the user to show
     */
    public final void openProfile(String userId){
        PersonalInfoActivity.start(context, userId);
    }

    /**
     * Fetches the first page of data from the API server
     */
    public final void resetAndLoad() {
        // Does the same as the refresh listener: page goes back to 1 before requesting.
        page = 1;
        requestPage();
    }

    /**
     * Initializes the behaviour for refreshing
     * the list.
     */
    public final void setupRefresh() {
        // Pull-to-refresh always restarts at page 1. Load-more is switched off, so refresh is the
        // only gesture that triggers a load here.
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                page = 1;
                requestPage();
            }
        });
        binding.refreshLayout.setMiloLoadMoreEnabled(false);
    }

    public final void setupStateView() {
        // The refresh layout is registered as the view the state view may hide, and a retry tap
        // calls onRefresh.
        stateView = binding.pageStateView;
        stateView.setHideableViews(binding.refreshLayout);
        stateView.setOnClickRefreshListener(this::onRefresh);
    }

    /**
     * The header is built before being attached. Both lists are created here, so they exist before
     * any showTags or handleResult call.
     */
    public final void setupList() {
        binding.rankListView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RankListAdapter(this);
        View headerView = createHeaderView();
        adapter.setOnItemClickListener((baseQuickAdapter, view1, position) ->
                onItemClick(baseQuickAdapter, view1, position));
        adapter.addHeaderView(headerView);
        binding.rankListView.setAdapter(adapter);
        items = new ArrayList<>();
        topItems = new ArrayList<>();
    }

    @Override
    public void showTags(List<GoddessEntry> tags) {
        // The refresh animation is stopped only while a refresh runs (isLoadMoreEnabled wraps
        // g0, isRefreshing).
        if (binding.refreshLayout.isLoadMoreEnabled()){
            binding.refreshLayout.stopRefreshAnimation();
        }
        // The load-more state is handled with the same call used on the error path.
        if (binding.refreshLayout.isLoadingData()){
            binding.refreshLayout.autoLoadMore();
        }
        handleResult(tags);
        if (items.size() == 0 && topItems.size() == 0) {
            stateView.showEmpty();
        } else {
            stateView.hide();
        }
    }

    /**
     * Handles errors from the API server
     * @param code the error code
     * @param msg the error message
     */
    @Override
    public void showTagError(int code, String msg) {
        // Only a first-page failure replaces the content with the network error view. Every
        // failure is logged under 1011.
        if (page == 1) {
            stateView.showNetworkError();
        }

        if (binding.refreshLayout.isLoadingData()){
            binding.refreshLayout.autoLoadMore();
        }
        if (binding.refreshLayout.isLoadMoreEnabled()){
            binding.refreshLayout.stopRefreshAnimation();
        }
        ChatLogger.log("RankGoddessFragment", "getGoddessListFailed", 1011,
                StringFormatter.format("code:", code, ", msg:", msg));
    }

    /**
     * Inflates the header without a parent, binds the fifteen slot views, and makes each of the
     * three slot containers open its rank's profile.
     */
    public final View createHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.header_item_rv_rank_list__act, null ,false);
        avatarNo1 = (ImageView) headerView.findViewById(R.id.iv_avatar);
        nameNo1 = (TextView) headerView.findViewById(R.id.tv_name);
        starNumNo1 = (TextView) headerView.findViewById(R.id.tv_StarNum);
        starNo1 = (ImageView) headerView.findViewById(R.id.iv_star);
        countryNo1 = (ImageView) headerView.findViewById(R.id.iv_country1);
        avatarNo2 = (ImageView) headerView.findViewById(R.id.iv_avatarNO2);
        nameNo2 = (TextView) headerView.findViewById(R.id.tv_nameNO2);
        starNumNo2 = (TextView) headerView.findViewById(R.id.tv_starNumNO2);
        starNo2 = (ImageView) headerView.findViewById(R.id.iv_starNO2);
        countryNo2 = (ImageView) headerView.findViewById(R.id.iv_country2);
        avatarNo3 = (ImageView) headerView.findViewById(R.id.iv_avatarNO3);
        nameNo3 = (TextView) headerView.findViewById(R.id.tv_nameNO3);
        starNumNo3 = (TextView) headerView.findViewById(R.id.tv_starNumNO3);
        starNo3 = (ImageView) headerView.findViewById(R.id.iv_starNO3);
        countryNo3 = (ImageView) headerView.findViewById(R.id.iv_country3);
        RelativeLayout llNO1 = (RelativeLayout) headerView.findViewById(R.id.rl_NO1);
        RelativeLayout llNO2 = (RelativeLayout) headerView.findViewById(R.id.rl_NO2);
        RelativeLayout llNO3 = (RelativeLayout) headerView.findViewById(R.id.rl_NO3);
        llNO1.setOnClickListener(v -> onFirstClick(v));
        llNO2.setOnClickListener(v -> onSecondClick(v));
        llNO3.setOnClickListener(v -> onThirdClick(v));

        return headerView;
    }

    /**
     * On page 1 both lists are replaced. If more than two entries arrive, the first three go to
     * the header and are removed from tags; otherwise all go to the header and the list gets none.
     * Ten entries give 3 in the header and 7 in the list; two give 2 in the header and 0 in the
     * list. Later pages would append everything to items. The caller's list is modified.
     */
    public final void handleResult(List<GoddessEntry> tags) {
        if (tags == null) {
            return;
        }

        if (page == 1) {
            items.clear();
            topItems.clear();

            if(tags.size()>2){
                for(int i=0; i<3;i++){
                    // Index 0 is read each time because every removal shifts the next entry to the
                    // front, which keeps the rank order.
                    topItems.add(tags.get(0));
                    tags.remove(0);
                }
            }else{
                topItems.addAll(tags);
                tags.clear();
            }
        }

        items.addAll(tags);
        updateList();
    }

}
