/*
 * Shows a ranking as a three-slot podium header above a list of the remaining entries, which a
 * presenter fills page by page. A request object is built once in initPresenter and reused, and
 * requestPage copies the current page number into it before each call. Results come back through
 * showRecords or showRecordError. showRecords hands them to appendData, which on page 1 moves the
 * first three entries into topThree and the rest into others; refreshTopThree then redraws the
 * podium and the list. initPresenter reads pageStateView, which setupPageState assigns, so
 * initViews must have run before it.
 */
package com.renlera.me.android.base.base3.home.fragment;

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

import app.binding2.RankListFragmentBinding;
import app.model2.ChatItem;
import app.base.BaseMvpFragment;
import app.presenter5.RecordContract;
import app.presenter5.RecordPresenterImpl;
import app.ui.list2.RankListAdapter;
import app.request.LikeStats;

import com.renlera.me.android.R;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;

import java.util.ArrayList;
import java.util.List;

import mg.GlideImageLoader;

public class RankListFragment extends BaseMvpFragment<RankListFragmentBinding,RecordContract.RecordPresenter> implements RecordContract.RecordView{

    /**
     * Shared request, reused for every call; only its page field changes between requests.
     */
    public LikeStats pageRequest;
    /**
     * 1-based page index; page 1 is the one that resets the podium and the list in appendData.
     */
    public int page=1;
    /**
     * Sent as the request's page size on every call.
     */
    public final int pageSize=50;
    public PageStateView pageStateView;
    public RankListAdapter rankAdapter;

    public ImageView firstAvatar,secondAvatar,thirdAvatar,firstStar,secondStar,thirdStar,firstCountry,secondCountry,thirdCountry;
    public TextView firstName,secondName,thirdName,firstStarNum,secondStarNum,thirdStarNum;

    /**
     * Entries after the podium, shown as list rows below the header.
     */
    public List<ChatItem> others;
    /**
     * Podium entries in rank order; appendData never puts more than three here.
     */
    public List<ChatItem> topThree;

    /**
     * These static helpers let the anonymous refresh listener in setupRefresh set the page and
     * reload on this instance.
     */
    public static void setPage(RankListFragment rankListFragment, int page) {
        rankListFragment.page = page;
    }

    public static void reloadPage(RankListFragment RankListFragment) {
        RankListFragment.requestPage();
    }

    /**
     * Used by the retry action of the page-state view: shows the loading state, then requests page
     * 1 again.
     */
    private void resetAndLoad() {
        pageStateView.showLoading();
        page = 1;
        requestPage();
    }

    public static RankListFragment newInstance() {
        RankListFragment rankListFragment = new RankListFragment();
        return rankListFragment;
    }

    @Override
    public void showRecordError(int code, String msg) {

        // Only a failure on the first page swaps the content for the network-error state; a later
        // page keeps what is already shown.
        if (page == 1) {
            pageStateView.showNetworkError();
        }
        if (binding.refreshLayout.isLoadingData()){
            binding.refreshLayout.autoLoadMore();
        }

        if (binding.refreshLayout.isLoadMoreEnabled()) {
            binding.refreshLayout.stopRefreshAnimation();
        }

        ChatLogger.log("RankGoddessFragment", "getMaleRankListFailed", 1012, "code:" + code + ", msg:" + msg);
    }

    @Override
    public void showRecords(List<ChatItem> records) {

        if (binding.refreshLayout.isLoadMoreEnabled()) {
            binding.refreshLayout.stopRefreshAnimation();
        }

        if (binding.refreshLayout.isLoadingData()){
            binding.refreshLayout.autoLoadMore();
        }
        // appendData runs before the empty check, so the check sees the lists after this page has
        // been merged in.
        appendData(records);
        // The empty state appears only when both the podium and the list are empty, e.g. page 1
        // returned zero items.
        if (others.size() == 0 && topThree.size() == 0) {
            pageStateView.showEmpty();
        } else {
            pageStateView.hide();
        }

    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = RankListFragmentBinding.inflate(inflater,container,false);
    }

    @Override
    public void initPresenter() {
        // The new presenter is not kept in a local here; requestPage reads the inherited presenter
        // field.
        new RecordPresenterImpl(this);
        pageRequest = new LikeStats();//用于发送请求
        pageRequest.pageSize = pageSize;
        // Loading is shown before the first request, so the page-state view covers the content
        // until showRecords or showRecordError answers.
        pageStateView.showLoading();
        loadFirstPage();
    }

    @Override
    public void initViews(Bundle savedInstanceState, View view) {

        // setupAdapter must run before any result arrives, since it creates others and topThree
        // and binds the header views that bindTopThree writes into.
        setupAdapter();
        setupRefresh();
        setupPageState();

    }

    /**
     * Redraws the header podium, then replaces the adapter's rows with the whole others list, so
     * each call shows every page merged so far.
     */
    public final void refreshTopThree() {
        bindTopThree();
        rankAdapter.setList(others);
    }

    public final void bindTopThree() {

        // Sizes 0 and over 3 fall through with no action. For sizes 1 and 2, podium slots beyond
        // the new size are cleared.
        switch (topThree.size()) {
            case 3:
                // Avatars load through the activity context with the same placeholder for loading
                // and for error, while country icons load through this fragment.
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThree.get(0).avatar, firstAvatar, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThree.get(1).avatar, secondAvatar, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThree.get(2).avatar, thirdAvatar, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);

                firstName.setText(topThree.get(0).nickname);
                secondName.setText(topThree.get(1).nickname);
                thirdName.setText(topThree.get(2).nickname);

                // Star counts are shown with a leading plus sign, e.g. a starCount of 12 shows
                // "+12".
                firstStarNum.setText("+" + topThree.get(0).starCount + "");
                secondStarNum.setText("+" + topThree.get(1).starCount + "");
                thirdStarNum.setText("+" + topThree.get(2).starCount + "");

                firstStar.setVisibility(View.VISIBLE);
                secondStar.setVisibility(View.VISIBLE);
                thirdStar.setVisibility(View.VISIBLE);

                GlideImageLoader.loadDefaultFragment(this, topThree.get(0).countryIcon, firstCountry);
                GlideImageLoader.loadDefaultFragment(this, topThree.get(1).countryIcon, secondCountry);
                GlideImageLoader.loadDefaultFragment(this, topThree.get(2).countryIcon, thirdCountry);

                break;

            case 2:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThree.get(0).avatar, firstAvatar, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThree.get(1).avatar, secondAvatar, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);

                firstName.setText(topThree.get(0).nickname);
                secondName.setText(topThree.get(1).nickname);

                firstStarNum.setText("+" + topThree.get(0).starCount + "");
                secondStarNum.setText("+" + topThree.get(1).starCount + "");

                firstStar.setVisibility(View.VISIBLE);
                secondStar.setVisibility(View.VISIBLE);

                GlideImageLoader.loadDefaultFragment(this, topThree.get(0).countryIcon, firstCountry);
                GlideImageLoader.loadDefaultFragment(this, topThree.get(1).countryIcon, secondCountry);
                clearSlot(thirdAvatar, thirdName, thirdStarNum, thirdStar, thirdCountry);
                break;

            case 1:
                GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThree.get(0).avatar, firstAvatar, R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);

                firstName.setText(topThree.get(0).nickname);

                firstStarNum.setText("+" + topThree.get(0).starCount + "");

                firstStar.setVisibility(View.VISIBLE);

                GlideImageLoader.loadDefaultFragment(this, topThree.get(0).countryIcon, firstCountry);
                clearSlot(secondAvatar, secondName, secondStarNum, secondStar, secondCountry);
                clearSlot(thirdAvatar, thirdName, thirdStarNum, thirdStar, thirdCountry);
                break;
        }
    }

    /**
     * Resets one podium slot to its blank look: placeholder avatar, empty texts, the star hidden
     * with INVISIBLE so the slot keeps its space, and the country image removed.
     */
    private void clearSlot(ImageView avatar, TextView name, TextView starNum, ImageView star, ImageView country) {
        avatar.setImageResource(R.mipmap.rank_portrait_placeholder);
        name.setText("");
        starNum.setText("");
        star.setVisibility(View.INVISIBLE);
        country.setImageDrawable(null);
    }

    public final void requestPage() {//发送请求
        // The page is copied into the shared request at send time, so setting page and then
        // calling this is what selects the page.
        pageRequest.page = page;
        presenter.loadRecords(pageRequest);
    }

    public final void loadFirstPage() {
        page = 1;
        requestPage();
    }

    public final void setupRefresh() {

        // Pull-to-refresh resets to page 1 and reloads, which makes appendData rebuild both lists.
        binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {

            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                setPage(RankListFragment.this, 1);
                reloadPage(RankListFragment.this);
            }
        });

        // Load-more is turned off; every request made in this class uses page 1.
        binding.refreshLayout.setMiloLoadMoreEnabled(false);

    }

    public final void setupPageState() {

        pageStateView = binding.pageStateView;
        pageStateView.attachContent(binding.refreshLayout);

        // The retry listener reloads from page 1 rather than from the current page.
        pageStateView.setOnClickRefreshListener(
                () -> resetAndLoad()
        );

    }

    public final void setupAdapter() {

        binding.rankListView.setLayoutManager(new LinearLayoutManager(context));
        rankAdapter = new RankListAdapter(this);

        // The header is inflated before the adapter is set, and inflateHeader stores its views in
        // the podium fields as a side effect.
        View view = inflateHeader();

        binding.rankListView.setAdapter(rankAdapter);
        rankAdapter.addHeaderView(view);

        // Created here, before any request can return, because appendData and bindTopThree
        // dereference them.
        others = new ArrayList<>();
        topThree = new ArrayList<>();
    }

    public final View inflateHeader() {

        // Inflated without a parent; the adapter then adds it as a header view.
        View header = getLayoutInflater().inflate(R.layout.header_item_rv_rank_list__act, null, false);

        firstAvatar = header.findViewById(R.id.iv_avatar);
        firstName = header.findViewById(R.id.tv_name);
        firstStarNum = header.findViewById(R.id.tv_StarNum);
        firstStar = header.findViewById(R.id.iv_star);
        firstCountry = header.findViewById(R.id.iv_country1);

        secondAvatar = header.findViewById(R.id.iv_avatarNO2);
        secondName = header.findViewById(R.id.tv_nameNO2);
        secondStarNum = header.findViewById(R.id.tv_starNumNO2);
        secondStar = header.findViewById(R.id.iv_starNO2);
        secondCountry = header.findViewById(R.id.iv_country2);

        thirdAvatar = header.findViewById(R.id.iv_avatarNO3);
        thirdName = header.findViewById(R.id.tv_nameNO3);
        thirdStarNum = header.findViewById(R.id.tv_starNumNO3);
        thirdStar = header.findViewById(R.id.iv_starNO3);
        thirdCountry = header.findViewById(R.id.iv_country3);

        RelativeLayout firstStarLayout = header.findViewById(R.id.rl_NO1);
        RelativeLayout secondStarLayout = header.findViewById(R.id.rl_NO2);
        RelativeLayout thirdStarLayout = header.findViewById(R.id.rl_NO3);

        return header;
    }

    public final void appendData(List<ChatItem> list) {
        if (list == null) {
            return;
        }
        // Page 1 replaces everything; a later page only appends to others.
        if (page == 1) {
            others.clear();
            topThree.clear();
            // With more than two items, the first three move to the podium. Each pass removes
            // index 0, so the next get(0) is the next entry: for five items A to E, topThree
            // becomes A, B, C and others gets D, E. The caller's list is changed in place.
            if (list.size() > 2) {
                for (int i = 0; i < 3; i++) {
                    topThree.add(list.get(0));
                    list.remove(0);
                }
            } else {
                // With two or fewer items, all of them go to the podium and nothing is left for
                // the list, e.g. [A, B] gives topThree A, B and an empty others.
                topThree.addAll(list);
                list.clear();
            }
        }
        others.addAll(list);
        refreshTopThree();
    }

}
