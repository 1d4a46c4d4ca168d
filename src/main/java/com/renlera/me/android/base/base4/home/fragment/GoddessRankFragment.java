/*
 * Shows a ranking screen: a header with three podium slots and a list below it for the remaining
 * entries. initView builds the list, the header, pull-to-refresh and the page-state view, and then
 * initData creates the presenter and the request and asks for page 1. Results come back through
 * onItemsLoaded or onItemsFailed. On the first page, applyList splits a result into the podium
 * (topThreeList) and the rest (rankList), and showRankList renders both. The page field and the
 * shared LikeStats request carry the paging state between requests, and a tap on a podium slot or
 * a row opens that user's profile.
 */
package com.renlera.me.android.base.base4.home.fragment;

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

import app.adapter6.RankListAdapter;
import app.base.BaseMvpFragment;
import app.binding2.RankListFragmentBinding;
import mg.GlideImageLoader;
import app.model2.GoddessEntry;
import app.mvp.profile.ItemListContract;
import app.mvp.profile.ItemListPresenter;
import app.popup.TextAppender;
import app.request.LikeStats;
import app.util.StringFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base4.home.activity.PersonalInfoActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;

import java.util.ArrayList;
import java.util.List;

public class GoddessRankFragment extends BaseMvpFragment<RankListFragmentBinding, ItemListContract.Presenter>
	implements ItemListContract.View2 {

	/**
	 * Shows the rankList rows under the header view from inflateHeader.
	 */
	public RankListAdapter adapter;
	public PageStateView pageStateView;
	/**
	 * Entries below the podium; on page 1 these start at the fourth result. Rebuilt on page 1 and
	 * appended to on later pages.
	 */
	public List<GoddessEntry> rankList;
	/**
	 * Holds zero to three entries, because applyList never adds more than three, so the switch in
	 * showTopThree covers every possible size.
	 */
	public List<GoddessEntry> topThreeList;

	/**
	 * Podium views bound once in inflateHeader; the No1, No2 and No3 suffixes map to indexes 0, 1
	 * and 2 of topThreeList.
	 */
	public TextView nameNo1, nameNo2, nameNo3, starNumNo1;
	public TextView starNumNo2, starNumNo3;
	public ImageView avatarNo1, starNo1;
	public ImageView countryFlag1, countryFlag2, countryFlag3;
	public ImageView avatarNo2, starNo2;
	public ImageView avatarNo3, starNo3;
	/**
	 * One request object is reused for every call: requestRankList overwrites its page each time,
	 * while pageSize is set only once in initData.
	 */
	public LikeStats request;

	/**
	 * 1-based page to request; a value of 1 makes applyList rebuild both lists instead of
	 * appending.
	 */
	public int page = 1;
	public final int pageSize = 50;

	@Override
	public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
		binding = RankListFragmentBinding.inflate(inflater, container, false);
	}

	/**
	 * Depends on initView having run first, because pageStateView and both lists are created there
	 * and the response from loadFirstPage goes through applyList.
	 */
	@Override
	public void initData() {
		// The presenter is not stored here; requestRankList calls the inherited presenter field.
		new ItemListPresenter(this);
		request = new LikeStats();
		request.pageSize = pageSize;
		pageStateView.showLoading();
		loadFirstPage();
	}

	@Override
	public void initView(Bundle savedInstanceState, View frontView) {
		initRecycler();
		initRefresh();
		initPageState();
	}

	/**
	 * Retry from the error or empty state: it shows the loading state again and reloads page 1,
	 * which also rebuilds the podium.
	 */
	private void onRefreshClick() {
		pageStateView.showLoading();
		page = 1;
		requestRankList();
	}

	/**
	 * pos indexes rankList, the same list handed to the adapter in showRankList; podium entries
	 * are not in it and open through the slot handlers instead.
	 */
	private void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
		openProfile(rankList.get(pos).userId);
	}

	/**
	 * Each slot handler checks the list size first, so tapping a slot left empty by a short result
	 * does nothing.
	 */
	private void onFirstPlaceClick(View view) {
		if (topThreeList.size() >= 1) {
			openProfile(topThreeList.get(0).userId);
		}
	}

	private void onSecondPlaceClick(View view) {
		if (topThreeList.size() >= 2) {
			openProfile(topThreeList.get(1).userId);
		}
	}

	private void onThirdPlaceClick(View view) {
		if (topThreeList.size() >= 3) {
			openProfile(topThreeList.get(2).userId);
		}
	}

	/**
	 * Renders the podium first and then the list rows; applyList calls this after every non-null
	 * result.
	 */
	public final void showRankList() {
		showTopThree();
		adapter.setNewData(rankList);
	}

	/**
	 * Example: a refresh that goes from three results to two clears slot 3, and then case 2 fills
	 * slots 1 and 2. With zero entries, all three slots are cleared and no case matches.
	 */
	public final void showTopThree() {
		// Only the slots that have entries are filled. Slots without an entry are cleared so
		// views from an earlier, larger result do not keep their old content.
		if (topThreeList.size() < 3) clearSlot(avatarNo3, nameNo3, starNumNo3, starNo3, countryFlag3);
		if (topThreeList.size() < 2) clearSlot(avatarNo2, nameNo2, starNumNo2, starNo2, countryFlag2);
		if (topThreeList.size() < 1) clearSlot(avatarNo1, nameNo1, starNumNo1, starNo1, countryFlag1);
		switch (topThreeList.size()) {
			case 3:
				GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(0).avatarUrl, avatarNo1,
					R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
				GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(1).avatarUrl, avatarNo2,
					R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
				GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(2).avatarUrl, avatarNo3,
					R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
				nameNo1.setText(topThreeList.get(0).name);
				nameNo2.setText(topThreeList.get(1).name);
				nameNo3.setText(topThreeList.get(2).name);
				// The star count text is built from a builder seeded with "+", the entry's starNum
				// and an empty suffix.
				TextAppender.appendAndSet(new StringBuilder("+"), topThreeList.get(0).starNum, "", starNumNo1);
				TextAppender.appendAndSet(new StringBuilder("+"), topThreeList.get(1).starNum, "", starNumNo2);
				TextAppender.appendAndSet(new StringBuilder("+"), topThreeList.get(2).starNum, "", starNumNo3);
				// The stars are made visible again here because clearSlot hides them for empty
				// slots.
				starNo1.setVisibility(View.VISIBLE);
				starNo2.setVisibility(View.VISIBLE);
				starNo3.setVisibility(View.VISIBLE);
				GlideImageLoader.loadDefaultFragment(this, topThreeList.get(0).countryFlagUrl, countryFlag1);
				GlideImageLoader.loadDefaultFragment(this, topThreeList.get(1).countryFlagUrl, countryFlag2);
				GlideImageLoader.loadDefaultFragment(this, topThreeList.get(2).countryFlagUrl, countryFlag3);
				break;
			case 2:
				GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(0).avatarUrl, avatarNo1,
					R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
				GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(1).avatarUrl, avatarNo2,
					R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
				nameNo1.setText(topThreeList.get(0).name);
				nameNo2.setText(topThreeList.get(1).name);
				TextAppender.appendAndSet(new StringBuilder("+"), topThreeList.get(0).starNum, "", starNumNo1);
				TextAppender.appendAndSet(new StringBuilder("+"), topThreeList.get(1).starNum, "", starNumNo2);
				starNo1.setVisibility(View.VISIBLE);
				starNo2.setVisibility(View.VISIBLE);
				GlideImageLoader.loadDefaultFragment(this, topThreeList.get(0).countryFlagUrl, countryFlag1);
				GlideImageLoader.loadDefaultFragment(this, topThreeList.get(1).countryFlagUrl, countryFlag2);
				break;
			case 1:
				GlideImageLoader.loadCrossFadeActivityCached(getActivity(), topThreeList.get(0).avatarUrl, avatarNo1,
					R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
				nameNo1.setText(topThreeList.get(0).name);
				TextAppender.appendAndSet(new StringBuilder("+"), topThreeList.get(0).starNum, "", starNumNo1);
				starNo1.setVisibility(View.VISIBLE);
				GlideImageLoader.loadDefaultFragment(this, topThreeList.get(0).countryFlagUrl, countryFlag1);
				break;
		}
	}

	/**
	 * Resets one podium slot to the placeholder avatar, blank texts and no flag. INVISIBLE rather
	 * than GONE keeps the star's space in the header layout.
	 */
	private void clearSlot(ImageView avatar, TextView name, TextView starNum, ImageView star, ImageView flag) {
		avatar.setImageResource(R.mipmap.rank_portrait_placeholder);
		name.setText("");
		starNum.setText("");
		star.setVisibility(View.INVISIBLE);
		flag.setImageDrawable(null);
	}

	/**
	 * Copies the current page into the shared request and hands it to the presenter. The answer
	 * arrives later in onItemsLoaded or onItemsFailed.
	 */
	public final void requestRankList() {
		request.page = page;
		presenter.loadItems(request);
	}

	/**
	 * Opens the profile screen for userId, using the inherited context.
	 */
	public final void openProfile(String userId) {
		PersonalInfoActivity.start(context, userId);
	}

	public final void loadFirstPage() {
		page = 1;
		requestRankList();
	}

	/**
	 * Pull-to-refresh always restarts at page 1. Load-more is switched off, so this layout never
	 * asks for a later page.
	 */
	public final void initRefresh() {
		binding.refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
			@Override
			public void onRefresh(MiloRefreshLayout layout) {
				page = 1;
				requestRankList();
			}
		});
		binding.refreshLayout.setMiloLoadMoreEnabled(false);
	}

	/**
	 * Registers the refresh layout as a hideable view of the page-state view and routes that
	 * view's retry click to onRefreshClick.
	 */
	public final void initPageState() {
		pageStateView = binding.pageStateView;
		pageStateView.setHideableViews(binding.refreshLayout);
		pageStateView.setOnClickRefreshListener(() -> onRefreshClick());
	}

	/**
	 * The header is inflated and added before the adapter is attached, so the podium views exist.
	 * The two lists are created here, so handlers that read them must not run before this.
	 */
	public final void initRecycler() {
		binding.rankListView.setLayoutManager(new LinearLayoutManager(context));
		adapter = new RankListAdapter(this);
		View header = inflateHeader();
		adapter.setOnItemClickListener((rankListAdapter, view, position)
			-> onItemClick(rankListAdapter, view, position));
		adapter.addHeaderView(header);
		binding.rankListView.setAdapter(adapter);
		rankList = new ArrayList<>();
		topThreeList = new ArrayList<>();
	}

	/**
	 * If items is null, applyList returns without touching the lists, so the empty state then
	 * appears only if both lists were already empty.
	 */
	@Override
	public void onItemsLoaded(List<GoddessEntry> items) {
		// isLoadMoreEnabled() is the layout's isRefreshing(), so this ends
		// a running refresh only.
		if (binding.refreshLayout.isLoadMoreEnabled()) {
			binding.refreshLayout.stopRefreshAnimation();
		}
		if (binding.refreshLayout.isLoadingData()) {
			binding.refreshLayout.autoLoadMore();
		}
		applyList(items);
		if (rankList.size() == 0 && topThreeList.size() == 0) {
			pageStateView.showEmpty();
		} else {
			pageStateView.hide();
		}
	}

	/**
	 * Only a failed first page switches the screen to the network error; on a later page the data
	 * already shown stays. The refresh animation is stopped in either case, and the code and
	 * message are logged.
	 */
	@Override
	public void onItemsFailed(int code, String error) {
		if (page == 1) {
			pageStateView.showNetworkError();
		}
		if (binding.refreshLayout.isLoadingData()) {
			binding.refreshLayout.autoLoadMore();
		}

		if (binding.refreshLayout.isLoadMoreEnabled()) {
			binding.refreshLayout.stopRefreshAnimation();
		}
		ChatLogger.log("RankGoddessFragment", "getGoddessListFailed",
			1011, StringFormatter.format("code:", code, ", msg:", error));
	}

	/**
	 * Inflated with no parent because the adapter adds it as its header. It binds every podium
	 * view field, and showTopThree and clearSlot need these to be non-null.
	 */
	public final View inflateHeader() {
		View gridLayout = getLayoutInflater().inflate(R.layout.header_item_rv_rank_list__act, null, false);
		avatarNo1 = gridLayout.findViewById(R.ViewIds.iv_avatar);
		nameNo1 = gridLayout.findViewById(R.ViewIds.tv_name);
		starNumNo1 = gridLayout.findViewById(R.ViewIds.tv_StarNum);
		starNo1 = gridLayout.findViewById(R.ViewIds.iv_star);
		countryFlag1 = gridLayout.findViewById(R.ViewIds.iv_country1);
		avatarNo2 = gridLayout.findViewById(R.ViewIds.iv_avatarNO2);
		nameNo2 = gridLayout.findViewById(R.ViewIds.tv_nameNO2);
		starNumNo2 = gridLayout.findViewById(R.ViewIds.tv_starNumNO2);
		starNo2 = gridLayout.findViewById(R.ViewIds.iv_starNO2);
		countryFlag2 = gridLayout.findViewById(R.ViewIds.iv_country2);
		avatarNo3 = gridLayout.findViewById(R.ViewIds.iv_avatarNO3);
		nameNo3 = gridLayout.findViewById(R.ViewIds.tv_nameNO3);
		starNumNo3 = gridLayout.findViewById(R.ViewIds.tv_starNumNO3);
		starNo3 = gridLayout.findViewById(R.ViewIds.iv_starNO3);
		countryFlag3 = gridLayout.findViewById(R.ViewIds.iv_country3);

		RelativeLayout NO1Layout = gridLayout.findViewById(R.ViewIds.rl_NO1);
		RelativeLayout NO2Layout = gridLayout.findViewById(R.ViewIds.rl_NO2);
		RelativeLayout NO3Layout = gridLayout.findViewById(R.ViewIds.rl_NO3);

		NO1Layout.setOnClickListener(view -> onFirstPlaceClick(view));
		NO2Layout.setOnClickListener(view -> onSecondPlaceClick(view));
		NO3Layout.setOnClickListener(view -> onThirdPlaceClick(view));

		return gridLayout;
	}

	/**
	 * Example with page 1 and five items: the loop moves the first three into topThreeList by
	 * taking and removing index 0 three times, and the remaining two become rankList. With two
	 * items, both go to the podium and rankList stays empty. The passed list itself is shortened
	 * or emptied. On later pages, items are appended unchanged.
	 */
	public final void applyList(List<GoddessEntry> items) {
		if (items == null) {
			return;
		}

		if (page == 1) {
			rankList.clear();
			topThreeList.clear();
			// on the first page the leading three entries fill the header instead of the list
			if (items.size() > 2) {
				// The check above means at least three items, so each of the three removals finds
				// an element.
				for (int i = 0; i < 3; i++) {
					topThreeList.add(items.get(0));
					items.remove(0);
				}
			} else {
				topThreeList.addAll(items);
				items.clear();
			}
		}
		rankList.addAll(items);
		showRankList();
	}

	public static GoddessRankFragment newInstance() {
		return new GoddessRankFragment();
	}
}
