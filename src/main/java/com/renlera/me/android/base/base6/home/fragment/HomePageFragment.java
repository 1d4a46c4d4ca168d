/*
 * Shows a paged two-column list of users filtered by a country. The country is picked from a
 * horizontal tab row or a dropdown popup, and each card lets the user say hi, message, or start a
 * voice or video call. Loading runs as a chain through the presenter: reloadData asks for
 * categories, showCategories asks for countries with the membership flag, showItems and
 * applyCountryList pick the starting country, and loadNextPage requests pages that come back in
 * showDetail. Picking a country first re-fetches membership, and a false enabled flag opens
 * VipActivity instead. Pending callbacks are keyed by toString() and cleared in onDestroyView,
 * where the EventBus registration also ends.
 */
package com.renlera.me.android.base.base6.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base6.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base6.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base6.mine.activity.VipActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;
import com.library.flowlayout.FlowLayoutManager;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import annotation.NonNull;
import annotation.Nullable;

import java.util.Iterator;
import java.util.List;

import app.account2.UserSession;
import app.base.BaseMvpFragment;
import app.binding2.FragmentHomepageBinding;
import app.call3.CallLauncher;
import app.common.VipDiamondPopup;
import app.common2.ImMessageSender;
import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.flowlayout.SpaceItemDecoration;
import app.list.adapter2.AnchorAdapter;
import app.list.adapter2.CountryAdapter;
import app.list.adapter2.CountryAdapter2;
import app.model2.CountryItem;
import app.model2.Flags;
import app.model2.Message2;
import app.model2.Request;
import app.model2.SayHiResult;
import app.model2.Timestamp;
import app.model3.AuthToken;
import app.model3.ResultMessage;
import app.model3.VipRechargeEvent;
import app.popup2.AlphaPopup;
import app.request.ChatSession;
import app.request.ScoredItem;
import profile.ProfileContract;
import profile.ProfilePresenter;
import callback.ApiCallback;
import quickadapter.BaseQuickAdapter;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * Serves as the presenter's view, so the ProfileContract callbacks below are how results reach the
 * list and the page state. It is also the country icon's click listener and the listener told when
 * the dropdown popup is created.
 */
public class HomePageFragment extends BaseMvpFragment<FragmentHomepageBinding, ProfileContract.ProfilePresenterApi> implements ProfileContract.ProfileView, View.OnClickListener, AlphaPopup.AlphaPopupCreatedListener {

    public CountryAdapter2 countrySelectAdapter;
    public AlphaPopup countryPopup;
    public MiloRefreshLayout refreshLayout;
    public AnchorAdapter userAdapter;
    public RecyclerView tabRecyclerView, userRecyclerView;
    public CountryAdapter countryTabAdapter;
    /**
     * An empty code means no country filter; it is the code of the "All" entry that showItems
     * prepends.
     */
    public final String emptyText = "";
    public final int firstPage = 0;
    /**
     * Next page to request. It starts at 1 (firstPage + 1), is reset to 1 before every refresh,
     * and grows only in showDetail after a non-empty page for the still-selected country.
     */
    public int pageNumber = firstPage+1;
    public final int pageSize = 30;
    /**
     * Country code sent with every user request; starts empty and changes only through
     * setSelectedCountry.
     */
    public String selectedCountry = "";
    /**
     * The signed-in user's country, read in initData; applyCountryList makes it the default tab
     * when the membership flag is false.
     */
    public String userCountry;
    public PageStateView pageStateView;
    public VipDiamondPopup loadingDialog;
    /**
     * Routes clicks on the four child views registered in initUserRecycler, using the item at
     * position as the target user.
     */
    private void handleChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.ViewIds.iv_hi) {
            //say hi
            sayHi((Message2) userAdapter.getItem(position));
        } else if (view.getId() == R.ViewIds.iv_msg) {
            //message
            TalkActivity.startTalkActivity(getContext(), userAdapter.getItem(position));
        } else if (view.getId() == R.ViewIds.iv_audio) {
            //audio button clicked
            startCall(userAdapter.getItem(position), ChatSession.voiceChatType);
        } else if (view.getId() == R.ViewIds.iv_video) {
            //video button clicked
            startCall(userAdapter.getItem(position), ChatSession.videoChatType);
        }
    }
    /**
     * Whole-card click: the item's body is passed as the user id to the profile screen.
     */
    private void openPersonalInfo(BaseQuickAdapter adapter, View view, int position) {
        String userId = ((Message2) userAdapter.getItem(position)).body;
        PersonalInfoActivity.start(getContext(), userId);
    }
    /**
     * A tab click does not switch country directly: it first fetches membership, and
     * HomeCountryVipCallback then calls onVipCountryChecked for the tab at this position.
     */
    private void onTabClick(View v, int viewType, Object item, int position) {
        MembershipManager sub = MembershipManager.getInstance();
        sub.fetchMembership(toString(),new HomeCountryVipCallback(this,position));
    }
    /**
     * Same check for a dropdown entry. The popup adapter holds the same list as the tabs, so the
     * position passed on also scrolls the tab row to the matching tab.
     */
    private void onPopupCountryClick(View v, int viewType, Object item, int position) {
        MembershipManager sub = MembershipManager.getInstance();
        sub.fetchMembership(toString(),new PopupCountryVipCallback(this,position));
    }

    public static HomePageFragment newInstance() {
        HomePageFragment fragment = new HomePageFragment();
        return fragment;
    }

    /**
     * Needs refreshLayout already assigned, as initViews does first, because it is one of the
     * views hidden while a loading, empty or error state shows. The retry button restarts the
     * whole chain from categories.
     */
    public final void initPageState() {
        pageStateView = binding.pageStateView;
        pageStateView.setHideableViews(refreshLayout,binding.countryLayout);
        pageStateView.setOnClickRefreshListener(new PageStateView.OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                reloadData();
            }
        });
    }

    /**
     * Load more asks for the current pageNumber with LOAD_ACTION. Pull-to-refresh resets to page 1
     * and uses REFRESH_ACTION, so showDetail replaces the list instead of appending.
     */
    public final void initRefreshLayout() {
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout refreshLayout) {
                requestUsers(selectedCountry, pageNumber, Request.LOAD_ACTION);
            }

            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                pageNumber = firstPage+1;
                requestUsers(selectedCountry, pageNumber, Request.REFRESH_ACTION);
            }
        });
    }

    @Override
    public void showDetail(Request result, ScoredItem request) {
        if (result == null) return;

        // A response for a country no longer selected, such as after a tab switch during the
        // request, neither counts a page nor changes the list, yet still finishes the indicators
        // below. Example: a refresh requests page 1, and 30 items arrive for the current country.
        // pageNumber becomes 2, so the next load more asks for page 2. An empty page leaves
        // pageNumber as it was.
        if (result.items != null && result.items.size() > 0 && selectedCountry.equals(request.country)) {
            pageNumber++;
        }

        // The echoed action chooses between replacing the list (refresh) and appending to it (load
        // more), and then runs the matching layout callback.
        if (Request.REFRESH_ACTION.equals(result.action)) {
            if (selectedCountry.equals(request.country)) {
                userAdapter.setList(result.items);
            }
            onItemsLoadFailed();
        } else if (Request.LOAD_ACTION.equals(result.action)) {
            if (selectedCountry.equals(request.country)) {
                userAdapter.addData(result.items);
            }
            onDetailLoadFailed();
        }
    }

    @Override
    public void showCategories(Timestamp category) {
        // The enabled flag sets the adapter's edit mode. It is also sent with the device language
        // to load the country list, which arrives in showItems.
        userAdapter.setEditMode(category.enabled);
        presenter.loadItems(DensityUtil.getLanguage(), category.enabled);
    }

    /**
     * Puts the page into its loading state and then starts the chain from categories to countries
     * to users.
     */
    public final void reloadData() {
        onRequestError();
        presenter.loadCategories();
    }

    /**
     * Acts only when the flag is true: the filter returns to the empty "All" code and page 1 is
     * reloaded. With false nothing changes.
     */
    public final void clearFilterAndReload(boolean vip) {
        if (vip) {
            setSelectedCountry(emptyText);
            loadNextPage();
        }
    }

    /**
     * When the layout is already refreshing, loading or sitting in a finished state, page 1 is
     * requested directly. Otherwise the request is left to the layout's automatic refresh.
     */
    public final void loadNextPage() {
        if (refreshLayout.isRefreshRunning() || refreshLayout.isLoading() ||
                refreshLayout.getState() == RefreshState.LoadFinish || refreshLayout.getState() == RefreshState.RefreshFinish) {
            pageNumber = firstPage+1;
            requestUsers(selectedCountry, pageNumber, Request.REFRESH_ACTION);
        } else {
            refreshLayout.startAutoRefresh();
        }
    }

    /**
     * Shows progress, sends the hi through CallbackManager under this fragment's toString() key,
     * and hides progress on every outcome.
     */
    public final void sayHi(Message2 request) {
        showProgress();
        CallbackManager.getInstance().sayHiNoop(toString(), request.body, new CallbackManager.SayHiCallback() {
            @Override
            public void onError(int code, String msg) {
                hideProgress();
                // Code 14 opens the VIP popup. Code 27 marks every card of this user as read and,
                // where both icons are found, swaps the hi icon for the message icon. Any other
                // code shows a failure toast. Every error is logged.
                if (code == 14) {
                    loadingDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code == 27) {//hi again
                    for (int i = 0; i < userAdapter.getData().size(); i++) {
                        if (userAdapter.getItem(i).body.equals(request.body)) {
                            userAdapter.getItem(i).read = true;
                            ImageView image1 = (ImageView) userAdapter.getViewByPosition(i, R.ViewIds.iv_hi);
                            ImageView image2 = (ImageView) userAdapter.getViewByPosition(i, R.ViewIds.iv_msg);
                            if (image1 != null && image2 != null) {
                                image1.setVisibility(View.GONE);
                                image2.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.logError("HomePageFragment","onSayHiError", 1006,"code:"+code+",msg:"+msg);
            }
            @Override
            public void onSuccess(SayHiResult result) {
                hideProgress();
                ToastUtils.showToast(R.string.hi_suc);
                // Posting the user id lets getHiEvent here, and any other subscriber, mark that
                // user's card as read.
                EventBus.getDefault().post(new AuthToken(request.body));
                String content = getString(R.string.hi);
                // The greeting also goes out as an IM message whose outcome does not touch the UI.
                // Failures and exceptions are only logged, with a fallback text when the exception
                // has no message.
                ImMessageSender.sendGreeting(request.html, content, request.created, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }
                    @Override
                    public void onFailed(int code) {
                        ChatLogger.logError("HomePageFragment","sendHiIM", 1020,"im response code:"+code);
                    }
                    @Override
                    public void onException(Throwable exception) {
                        ChatLogger.logError("HomePageFragment","sendHiIM", 1020,  (exception!= null&& !TextUtils.isEmpty(exception.getMessage())) ? exception.getMessage() : "no message");
                    }
                });
            }
        });
    }

    /**
     * vipOnly is the membership flag. False opens VipActivity and keeps the current selection.
     * True scrolls the tab row to position, closes the dropdown, selects the code and reloads from
     * page 1.
     */
    public final void onVipCountryChecked(boolean vipOnly, String code, int position) {
        if (!vipOnly) {
            VipActivity.start(context,"6");
        } else {
            tabRecyclerView.smoothScrollToPosition(position);
            countryPopup.dismiss2();
            setSelectedCountry(code);
            loadNextPage();
        }
    }
    /**
     * The field always changes, but both adapters' highlight is set only once the popup adapter
     * and the tab row exist. Before that only the request filter changes.
     */
    public final void setSelectedCountry(String newCountry) {
        selectedCountry = newCountry;
        if (countrySelectAdapter != null && tabRecyclerView != null) {
            countrySelectAdapter.setSelected(newCountry);
            countryTabAdapter.setSelected(newCountry);
        }
    }

    @Override
    public void createViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentHomepageBinding.inflate(inflater, container, false);
    }

    /**
     * Called with the inflated dropdown view. It builds the popup's flow-layout country list with
     * 8 dp spacing and routes its clicks through onPopupCountryClick. applyCountryList uses
     * countrySelectAdapter without a null check, so this must have run before the country list
     * arrives.
     */
    @Override
    public void onPopupCreated(View popupView, PopupWindow popupWindow) {
        RecyclerView rv = popupView.findViewById(R.ViewIds.rv_countrySelect);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        rv.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(context, 8)));
        rv.setLayoutManager(flowLayoutManager);
        countrySelectAdapter = new CountryAdapter2(this);
        rv.setAdapter(countrySelectAdapter);
        countrySelectAdapter.setOnItemClickListener((v, viewType, item, position)->onPopupCountryClick(v, viewType, item, position));
    }

    @Override
    public void initData() {
        new ProfilePresenter(this);
        initPopup();
        userCountry = UserSession.getInstance().getCountry();
        reloadData();
    }

    @Override
    public void initViews(Bundle savedInstanceState, View rootView) {
        refreshLayout = binding.anchorRefreshLayout;
        initCountryTabs();
        initUserRecycler();
        initRefreshLayout();
        initPageState();
        initLoadingDialog();
        binding.countryChangeIcon.setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void hideLoading()  {
        hideProgress();
    }

    @Override
    public void onItemsLoadFailed() {
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }
    }

    @Override
    public void onDetailLoadFailed() {
        if (refreshLayout.isLoadingData()) {
            refreshLayout.autoLoadMore();
        }
    }

    @Override
    public void showEmpty() {
        pageStateView.showEmpty();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(ResultMessage event) {
        if (userAdapter != null) {
            for (Iterator<Message2> iterator = userAdapter.getData().iterator(); iterator.hasNext();) {
                Message2 message = iterator.next();
                if (message.body.equals(event.text)) {
                    iterator.remove();
                }
            }
            userAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(AuthToken authToken) {
        if (userAdapter != null) {
            for (int i = 0; i < userAdapter.getData().size(); i++) {
                if (userAdapter.getItem(i).body.equals(authToken.token)) {
                    userAdapter.getItem(i).read = true;
                    userAdapter.notifyItemChanged(i, "sayHi");
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent authToken) {
        MembershipManager sub = MembershipManager.getInstance();
        sub.fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onFailure(int code, String msg) {
                ChatLogger.logError("HomePageFragment", "getVipAfterRecharge", 1019,"code: " + code + ", msg: " + msg);
            }
            @Override
            public void onSuccess(Timestamp category) {
                userAdapter.setEditMode(category.enabled);
                clearFilterAndReload(category.enabled);
            }
        });
    }
    @Override
    public void onRequestError() {
        pageStateView.showLoading();
    }
    @Override
    public void onClick(View v) {
        // Only the country-change icon is given this listener, in initViews.
        if (v.getId() == R.ViewIds.iv_countryChange) {
            showCountryPopup();
        }
    }

    @Override
    public void onDestroyView() {
        CallbackManager.getInstance().clearCallbacks(toString());
        EventBus.getDefault().unregister(this);
        MembershipManager.getInstance().clearCallbacks(toString());
        super.onDestroyView();
    }

    /**
     * Builds the request for one page of up to 30 users. showDetail gets a ScoredItem back and
     * compares its country with selectedCountry.
     */
    public final void requestUsers(String code, int page, String action) {
        ScoredItem scoredItem = new ScoredItem();
        scoredItem.country = code;
        scoredItem.page = page;
        scoredItem.size = pageSize;
        presenter.loadDetail(scoredItem, action);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    public final void showCountryPopup() {
        // Shows the country dropdown anchored to the change icon, with a 6 dp offset.
        countryPopup.showAsDropDownEndFitted(binding.countryChangeIcon,true,0, DensityUtil.dp2px(context, 6));
    }

    /**
     * Asks CallbackManager, under this fragment's key, whether the call may start. Success opens
     * the call type given by audioOrVideo and an error shows a toast. Status CODE_MISSING opens
     * VipActivity, CODE_PARTIAL opens DiamondsActivity, and any other status is only logged.
     * Progress is hidden on every path.
     */
    public final void startCall(Message2 request, String audioOrVideo) {
        showProgress();
        CallbackManager.getInstance().login(this.toString(), request.html, audioOrVideo, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags result) {
                hideProgress();
                if (audioOrVideo.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(getActivity(), request);
                } else if (audioOrVideo.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(getActivity(), request);
                }
            }
            @Override
            public void onError(int code, String msg) {
                hideProgress();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.logError("HomePageFragment", "onAllowCallError", 1008,"code:"+code+", msg:"+msg);
            }
            @Override
            public void onStatusCode(int code) {
                hideProgress();
                if (code == CallbackManager.CODE_MISSING) {
                    VipActivity.start(context,"3");
                } else if (code == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start(context);
                }
                ChatLogger.logError("HomePageFragment", "onAllowCallFailed", 1007, "type:"+code);
            }
        });
    }

    @Override
    public void onLoadFailed() {
        pageStateView.showNetworkError();
    }

    @Override
    public void onLoadSucceeded() {
        pageStateView.hide();
    }

    /**
     * Both adapters get the same list, so a position names the same country in the tab row and in
     * the dropdown. With vipOnly true the "All" entry is selected. Otherwise the user's own
     * country is chosen, falling back to the empty "All" code when no entry matches. Page 1 is
     * then loaded.
     */
    public final void applyCountryList(List<CountryItem> countryItems, boolean vipOnly) {
        countrySelectAdapter.setData(countryItems);
        countryTabAdapter.setData(countryItems);
        if (vipOnly) {
            setSelectedCountry("");
        } else {
            String defaultCountry = emptyText;
            // If codes repeat, the last match wins; a null userCountry never matches, which leaves
            // "All".
            for (CountryItem item : countrySelectAdapter.getData()) {
                if (item.code.equals(userCountry)) {
                    defaultCountry = item.code;
                }
            }
            setSelectedCountry(defaultCountry);
        }
        loadNextPage();
    }

    /**
     * Two-column grid that keeps six off-screen item views cached; child-view clicks and
     * whole-card clicks are routed separately.
     */
    public final void initUserRecycler() {
        userRecyclerView = binding.anchorList;
        userRecyclerView.setItemViewCacheSize(6);
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        userRecyclerView.setLayoutManager(manager);
        userAdapter = new AnchorAdapter(this);
        userRecyclerView.setAdapter(userAdapter);
        // child views whose clicks go to handleChildClick
        userAdapter.addChildClickViewIds(R.ViewIds.iv_hi, R.ViewIds.iv_msg, R.ViewIds.iv_audio, R.ViewIds.iv_video);
        userAdapter.setOnItemChildClickListener((adapter, view, position) -> handleChildClick(adapter, view, position));
        userAdapter.setOnItemClickListener((adapter, view, position) -> openPersonalInfo(adapter, view, position));
    }
    public final void initPopup() {
        // This fragment is the popup's created listener, so onPopupCreated builds the dropdown's
        // list.
        countryPopup = new AlphaPopup(getActivity(), R.layout.pop_country_select_home_fg, this);
    }

    /**
     * Horizontal row of country tabs whose clicks go through the membership check in onTabClick.
     */
    public final void initCountryTabs() {
        tabRecyclerView = binding.countryList;
        countryTabAdapter = new CountryAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecyclerView.setLayoutManager(linearLayoutManager);
        tabRecyclerView.setAdapter(countryTabAdapter);
        countryTabAdapter.setOnItemClickListener((v, viewType, item, position)->onTabClick(v, viewType, item, position));
    }

    /**
     * Inserting at index 0 changes the caller's list in place, so it must be modifiable. The
     * entry's empty code equals emptyText, the no-filter code.
     */
    @Override
    public void showItems(List<CountryItem> items, boolean vip) {
        // "All" prepended onto the same list that goes to BOTH the countryTabAdapter
        // and the AlphaPopup / CountryAdapter2.
        items.add(0, new CountryItem(getResources().getString(R.string.All), "", ""));
        applyCountryList(items, vip);
    }
    /**
     * Creates the popup that sayHi shows for error code 14.
     */
    public final void initLoadingDialog() {
        loadingDialog = new VipDiamondPopup(getActivity());
    }
}
