/*
 * Shows a two-column grid of users filtered by one country code, with a horizontal country strip
 * and a popup country grid fed the same country list. initData attaches a ListPresenter and calls
 * loadBanner; countries come back through showList, which prepends an All entry and hands off to
 * onCountriesLoaded to pick the keyword and request page one. User pages arrive in
 * showSearchResult and are applied only if the request's country still equals keyword. Changing
 * country first fetches membership, and without the privilege the user is sent to VipActivity
 * instead. Card buttons greet, open a chat or start calls, EventBus events patch the loaded list,
 * and callbacks registered under toString() are cleared in onDestroyView.
 */
package com.renlera.me.android.base.base7.home.fragment;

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

import app.account2.UserSession;
import app.list.adapter.AnchorListAdapter;
import app.list.adapter.CountryAdapter;
import app.list.adapter.CountryListAdapter;
import annotation.MaybeNull;
import annotation.NotNull;
import api.ApiCallback;
import app.base.BaseMvpFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.call3.CallLauncher;
import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.binding2.FragmentHomepageBinding;
import app.flowlayout.SpaceItemDecoration;
import app.common.VipDiamondPopup;
import app.model3.AuthToken;
import app.model3.ResultMessage;
import app.model3.VipRechargeEvent;
import app.common2.ImMessageSender;
import model.ChatRoomInfo;
import app.model2.CountryItem;
import app.model2.Message2;
import app.model2.Request;
import app.model2.SayHiResult;
import app.model2.Timestamp;
import app.popup2.AlphaPopup;
import profile2.ListContract;
import profile2.ListPresenter;
import quickadapter.QuickAdapter;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import app.popup.ChatForwarder;
import app.request.ChatSession;
import app.request.ScoredItem;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base7.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base7.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base7.mine.activity.VipActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;
import com.library.flowlayout.FlowLayoutManager;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment extends BaseMvpFragment<FragmentHomepageBinding, ListContract.Presenter>
        implements ListContract.View2, View.OnClickListener, AlphaPopup.AlphaPopupCreatedListener {
    public final int defaultType = 0;
    /**
     * Next page to request: reset to 1 on every refresh and advanced in showSearchResult after
     * each non-empty page, so after a refresh returns 30 items it is 2 and the next load-more asks
     * for page 2.
     */
    public int pageNumber = 1;
    public final int pageSize = 30;
    public final String defaultKeyword = "";
    public MiloRefreshLayout refreshLayout;
    public PageStateView pageStateView;
    public AlphaPopup countryPopup;

    public RecyclerView countryRecyclerView;
    public RecyclerView userRecyclerView;
    public AnchorListAdapter userAdapter;
    public CountryListAdapter countryAdapter;
    public CountryAdapter countrySelectAdapter;

    /**
     * The country code currently filtering the grid; every request sends it and responses for any
     * other country are ignored.
     */
    public String keyword = defaultKeyword;
    /**
     * The session user's country, preselected only on non-first country loads and only when the
     * loaded list contains that exact code.
     */
    public String defaultCountry;
    public VipDiamondPopup loadingDialog;

    public HomePageFragment() {
    }

    public static HomePageFragment newInstance() {
        HomePageFragment fragment = new HomePageFragment();
        return fragment;
    }

    @Override
    public void inflateBinding(@NotNull LayoutInflater inflater, @MaybeNull ViewGroup container) {
        binding = FragmentHomepageBinding.inflate(inflater, container, false);
    }

    @Override
    public void onPopupCreated(View contentView, PopupWindow popupWindow) {
        // The popup content is a flow layout of country chips spaced 8dp apart;
        // countrySelectAdapter only exists once this has run.
        RecyclerView recyclerView = contentView.findViewById(R.ViewIds.rv_countrySelect);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(context, 8f)));
        recyclerView.setLayoutManager(flowLayoutManager);
        countrySelectAdapter = new CountryAdapter(this);
        recyclerView.setAdapter(countrySelectAdapter);
        countrySelectAdapter.setOnItemClickListener((itemView, itemId, item, position) -> {
            onFilterItemClick(itemView, itemId, item, position);
        });
    }

    @Override
    public void initData() {
        // The new presenter is not kept here; later calls go through the inherited presenter
        // field.
        new ListPresenter(this);
        initCountryPopup();
        defaultCountry = UserSession.getInstance().getCountry();
        // Starts the first load with the state view in its loading state; the country list and
        // then page one of users follow from the presenter's callbacks.
        reloadData();
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        refreshLayout = binding.anchorRefreshLayout;
        initCountryList();
        initUserList();
        initRefreshLayout();
        initPageStateView();
        initLoadingDialog();
        binding.countryChangeIcon.setOnClickListener(this);
        // Subscriptions run on the main thread and are dropped again in onDestroyView.
        EventBus.getDefault().register(this);
    }

    public final void initPageStateView() {
        pageStateView = binding.pageStateView;
        // These views are hidden while the state view shows loading, empty or error, and its retry
        // button reruns reloadData.
        pageStateView.setHideableViews(refreshLayout, binding.countryLayout);
        pageStateView.setOnClickRefreshListener(new PageStateView.OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                HomePageFragment.this.reloadData();
            }
        });
    }

    public final void initRefreshLayout() {
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                // The page counter is reset before the request so a pull-to-refresh always starts
                // from page 1, while load-more reuses the already-advanced counter.
                pageNumber = 1;
                requestUserList(keyword, pageNumber, Request.REFRESH_ACTION);
            }

            @Override
            public void onLoadMore(MiloRefreshLayout refreshLayout) {
                requestUserList(keyword, pageNumber, Request.LOAD_ACTION);
            }
        });
    }

    @Override
    public void showSearchResult(Request<Message2> listInfo, ScoredItem requestData) {
        if (listInfo == null) {
            return;
        }
        // An empty page leaves the counter alone, so the next load-more asks for the same page
        // again.
        if (listInfo.items != null && listInfo.items.size() > 0) {
            pageNumber++;
        }
        if (Request.REFRESH_ACTION.equals(listInfo.action)) {
            // If the user switched country while this request was in flight, the response's
            // country differs from keyword and its items are not shown.
            if (keyword.equals(requestData.country)) {
                userAdapter.setNewList(listInfo.items);
            }
            // After a refresh this stops the refresh animation when load-more is enabled.
            onEmpty();
        } else if (Request.LOAD_ACTION.equals(listInfo.action)) {
            if (keyword.equals(requestData.country)) {
                userAdapter.addItems(listInfo.items);
            }
            // After a load-more this calls autoLoadMore while the layout still reports it is
            // loading data.
            onError();
        }
    }

    @Override
    public void showDetail(Timestamp response) {
        // Edit mode follows the membership flag before the search call gets the current user id
        // and the same flag.
        userAdapter.setEditMode(response.enabled);
        presenter.search(DensityUtil.getUserId(), response.enabled);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.ViewIds.iv_countryChange) {
            showCountryPopup();
        }
    }

    public final void requestUserList(String country, int page, String action) {
        ScoredItem searchParam = new ScoredItem();
        searchParam.country = country;
        searchParam.page = page;
        // Every request uses the fixed page size of 30.
        searchParam.size = pageSize;
        presenter.loadByGroup(searchParam, action);
    }

    public final void resetSearch(boolean isVipPrivilege) {
        // Clearing the filter back to "" and reloading only happens when the membership is
        // enabled; otherwise nothing changes.
        if (isVipPrivilege) {
            setKeyword("");
            refreshOrLoad();
        }
    }

    // Requests the first page directly while the layout is busy or just finished; otherwise triggers its refresh.
    public final void refreshOrLoad() {
        // Both branches end in a page-1 REFRESH_ACTION request with pageNumber reset: this one
        // calls it directly, the other goes through autoRefresh and then onRefresh.
        if (refreshLayout.isRefreshing() || refreshLayout.isLoading() || refreshLayout.getState() == RefreshState.LoadFinish || refreshLayout.getState() == RefreshState.RefreshFinish) {
            pageNumber = 1;
            requestUserList(keyword, 1, Request.REFRESH_ACTION);
        } else {
            refreshLayout.autoRefresh();
        }
    }

    public final void showCountryPopup() {
        countryPopup.showAsDropDownEndFitted(binding.countryChangeIcon, true, 0, DensityUtil.dp2px(context, 6f));
    }

    public final void initUserList() {
        userRecyclerView = binding.anchorList;
        userRecyclerView.setItemViewCacheSize(6);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        userRecyclerView.setLayoutManager(layoutManager);
        userAdapter = new AnchorListAdapter(this);
        userRecyclerView.setAdapter(userAdapter);
        // Taps on these four card buttons go to onUserItemChildClick; taps elsewhere on the card
        // open the profile.
        userAdapter.addChildClickIds(R.ViewIds.iv_hi, R.ViewIds.iv_msg, R.ViewIds.iv_audio, R.ViewIds.iv_video);
        userAdapter.setOnChildClickListener((adapter, v, position) -> {
            onUserItemChildClick(adapter, v, position);
        });
        userAdapter.setOnItemClickListener((adapter, v, position) -> {
            onUserItemClick(adapter, v, position);
        });
    }

    public final void initCountryPopup() {
        countryPopup = new AlphaPopup(getActivity(), R.layout.pop_country_select_home_fg, this);
    }

    public final void initCountryList() {
        countryRecyclerView = binding.countryList;
        countryAdapter = new CountryListAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        countryRecyclerView.setLayoutManager(layoutManager);
        countryRecyclerView.setAdapter(countryAdapter);
        countryAdapter.setOnItemClickListener((itemView, itemId, item, position) -> {
            onCountryItemClick(itemView, itemId, item, position);
        });
    }

    @Override
    public void showList(List<CountryItem> listInfo, boolean isFirst) {
        // All is inserted at index 0 of the list passed in, so adapter positions in both country
        // views are shifted by one relative to the server list and the strip and popup positions
        // stay aligned.
        listInfo.add(0, new CountryItem(getResources().getString(R.string.All), "", ""));
        onCountriesLoaded(listInfo, isFirst);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onRequestFailed() {
        // Network failures replace the hideable views with the error state, whose retry reloads
        // from the start.
        pageStateView.showNetworkError();
    }

    @Override
    public void onEmpty() {
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }
    }

    @Override
    public void onError() {
        if (refreshLayout.isLoadingData()) {
            refreshLayout.autoLoadMore();
        }
    }

    @Override
    public void showEmpty() {
        pageStateView.showEmpty();
    }

    @Override
    public void onLoadFailed() {
        // Despite its name, this only switches the state view to its loading state.
        pageStateView.showLoading();
    }

    public final void reloadData() {
        onLoadFailed();
        presenter.loadBanner();
    }

    @Override
    public void showContent() {
        pageStateView.hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(ResultMessage event) {
        if (userAdapter != null) {
            List<Message2> list = userAdapter.getData();
            Iterator<Message2> it = list.iterator();
            while (it.hasNext()) {
                Message2 user = it.next();
                if (user.body.equals(event.text)) {
                    it.remove();
                }
            }
            userAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(AuthToken event) {
        if (userAdapter != null) {
            for (int i = 0; i < userAdapter.getData().size(); i++) {
                if (userAdapter.getItem(i).body.equals(event.token)) {
                    userAdapter.getItem(i).read = true;
                    userAdapter.notifyItemChanged(i, "sayHi");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        // After a recharge the membership is fetched again so edit mode and the country filter
        // follow the new flag.
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp response) {
                userAdapter.setEditMode(response.enabled);
                resetSearch(response.enabled);
            }

            @Override
            public void onError(int code, String msg) {
                ChatLogger.log("HomePageFragment", "getVipAfterRecharge", 1019, "code: " + code + ", msg: " + msg);
            }
        });
    }

    private void onUserItemChildClick(QuickAdapter adapter, View view, int position) {
        if (view.getId() == R.ViewIds.iv_hi) {
            sayHi(userAdapter.getItem(position));
        } else if (view.getId() == R.ViewIds.iv_msg) {
            TalkActivity.startTalkActivity(getContext(), userAdapter.getItem(position));
        } else if (view.getId() == R.ViewIds.iv_audio) {
            // Voice and video buttons share callUser and differ only in the call type passed on.
            callUser(userAdapter.getItem(position), ChatSession.voiceChatType);
        } else if (view.getId() == R.ViewIds.iv_video) {
            callUser(userAdapter.getItem(position), ChatSession.videoChatType);
        }
    }

    public final void callUser(Message2 item, String callType) {
        // The loading dialog is hidden in each of the three login callbacks before anything else
        // happens.
        showLoadingDialog();
        CallbackManager.getInstance().login(toString(), item.html, callType, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                hideLoadingDialog();
                // The call screen is chosen from the same callType passed in; any other type only
                // closes the dialog.
                if (callType.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(getActivity(), item);
                } else if (callType.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(getActivity(), item);
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideLoadingDialog();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.log("HomePageFragment", "onAllowCallError", 1008, "code:" + code + ", msg:" + msg);
            }

            @Override
            public void onStatusCode(int type) {
                hideLoadingDialog();
                // CODE_MISSING sends the user to VipActivity, CODE_PARTIAL to DiamondsActivity;
                // every status code is also forwarded through ChatForwarder.
                if (type == CallbackManager.CODE_MISSING) {
                    VipActivity.startWithFromType(context, "3");
                } else if (type == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start(context);
                }
                ChatForwarder.sendChatMessage("type:", type, "HomePageFragment", "onAllowCallFailed", 1007);
            }
        });
    }

    private void onUserItemClick(QuickAdapter adapter, View view, int position) {
        PersonalInfoActivity.start(getContext(), userAdapter.getItem(position).body);
    }

    public final void sayHi(Message2 item) {
        showLoadingDialog();
        CallbackManager.getInstance().sayHiNoop(toString(), item.body, new CallbackManager.SayHiCallback() {
            @Override
            public void onSuccess(SayHiResult chatRecord) {
                hideLoadingDialog();
                ToastUtils.showToast(R.string.hi_suc);
                // Posting the greeting event updates this list through getHiEvent before the IM
                // greeting below is sent.
                EventBus.getDefault().post(new AuthToken(item.body));
                ImMessageSender.sendGreeting(item.html, getString(R.string.hi), item.created, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                    }

                    @Override
                    public void onFailed(int code) {
                        ChatForwarder.sendChatMessage("im response code:", code, "HomePageFragment", "sendHiIM", 1020);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Logs the exception message, or "no message" when the exception or its
                        // message is missing.
                        ChatLogger.log("HomePageFragment", "sendHiIM", 1020, exception != null && !TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage() : "no message");
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideLoadingDialog();
                // 14 asks for VIP; 27 switches the item's hi button to the message button
                if (errorCode == 14) {
                    loadingDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (errorCode == 27) {
                    for (int i = 0; i < userAdapter.getData().size(); i++) {
                        if (userAdapter.getItem(i).body.equals(item.body)) {
                            userAdapter.getItem(i).read = true;
                            // Every card whose body matches is marked read, and the greet button
                            // is swapped for the message button in place.
                            final ImageView sayHiOrMsg = (ImageView) userAdapter.getChildView(i, R.ViewIds.iv_hi);
                            final ImageView sayHiToMsg = (ImageView) userAdapter.getChildView(i, R.ViewIds.iv_msg);
                            // The buttons are swapped only when both child views are found; the
                            // read flag is set either way.
                            if (sayHiOrMsg != null && sayHiToMsg != null) {
                                sayHiOrMsg.setVisibility(View.GONE);
                                sayHiToMsg.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("HomePageFragment", "onSayHiError", 1006, "code:" + errorCode + ",msg:" + errorMsg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Releases callbacks registered under this fragment's toString() key, the same tag given
        // to login, sayHiNoop and fetchMembership, and stops event delivery before the view goes
        // away.
        CallbackManager.getInstance().clearCallbacks(toString());
        EventBus.getDefault().unregister(this);
        MembershipManager.getInstance().clearCallbacks(toString());
        super.onDestroyView();
    }

    public final void onCountriesLoaded(List<CountryItem> countryList, boolean isFirstLoad) {
        // countrySelectAdapter is used without a null check, so the popup content must already
        // have been created when countries arrive.
        countrySelectAdapter.setData(countryList);
        countryAdapter.setData(countryList);
        if (isFirstLoad) {
            // On the first load the filter starts at the empty default keyword and defaultCountry
            // is not consulted.
            setKeyword(defaultKeyword);
        } else {
            String selectedCountry = "";
            for (CountryItem item : countrySelectAdapter.getData()) {
                if (item.code.equals(defaultCountry)) {
                    // If defaultCountry matches no code in the list, selectedCountry stays "" and
                    // the grid loads unfiltered, as on the first load.
                    selectedCountry = item.code;
                }
            }
            setKeyword(selectedCountry);
        }
        refreshOrLoad();
    }

    private void onCountryItemClick(View itemView, int itemId, Object item, int position) {
        // The click only starts a membership fetch; the selection itself happens later in
        // onCountrySelected through CountrySelectVipCallback.
        MembershipManager.getInstance().fetchMembership(toString(), new CountrySelectVipCallback(this, position));
    }

    public final void onCountrySelected(boolean isVipPrivilege, String country, int selectPosition) {
        // Both the strip and the popup route here, so without the privilege neither selection is
        // applied and VipActivity opens instead.
        if (!isVipPrivilege) {
            VipActivity.startWithFromType(context, "6");
        } else {
            // The popup position is also used to scroll the strip, which works because both
            // adapters hold the same list; the popup is dismissed even when the tap came from the
            // strip.
            countryRecyclerView.smoothScrollToPosition(selectPosition);
            countryPopup.dismiss2();
            setKeyword(country);
            refreshOrLoad();
        }
    }

    private void onFilterItemClick(View itemView, int itemId, Object item, int position) {
        MembershipManager.getInstance().fetchMembership(toString(), new FilterVipCallback(this, position));
    }

    public final void initLoadingDialog() {
        this.loadingDialog = new VipDiamondPopup(getActivity());
    }

    public final void setKeyword(String value) {
        keyword = value;
        // Before both lists exist only the field is updated, and the highlight in both country
        // views catches up on the next call.
        if (countrySelectAdapter != null && countryRecyclerView != null) {
            countrySelectAdapter.setSelected(keyword);
            countryAdapter.setKeyword(keyword);
        }
    }
}
