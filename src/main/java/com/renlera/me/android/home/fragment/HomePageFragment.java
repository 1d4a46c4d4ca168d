/*
 * Shows a paged two-column list of users filtered by country, with a horizontal country strip and
 * a popup grid of the same countries, and lets the user greet, message, voice-call or video-call
 * each entry. Requests go out through the presenter's loadInfo, loadList and loadSearch, and
 * results come back through the ProfileView methods this class implements. Loading is therefore a
 * chain: reloadData asks for info, showInfo asks for the country list, showList and
 * applyCountryList pick a country and start the user search, and showSearchResult fills the list.
 * The fields selectedCountryCode and page are the shared state: every user request is built from
 * them, and each response is applied only if it still matches the selected country. Membership is
 * checked again through MembershipManager before a country switch and after a recharge event, and
 * EventBus events keep rows in sync after greetings and blocks.
 */
package com.renlera.me.android.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.account2.UserSession;
import app.base.BaseMvpFragment;
import app.binding2.FragmentHomepageBinding;
import app.net3.ApiCallback;
import app.call3.CallLauncher;
import app.common.VipDiamondPopup;
import app.common2.ImMessageSender;
import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.flowlayout.SpaceItemDecoration;
import app.home.adapter2.AnchorListAdapter;
import app.home.adapter2.CountryAdapter;
import app.home.adapter2.CountryListAdapter;
import app.model2.CountryItem;
import app.model2.Flags;
import app.model2.Message2;
import app.model2.Request;
import app.model2.SayHiResult;
import app.model2.Timestamp;
import app.request.AuthToken;
import app.model3.ResultMessage;
import app.model3.VipRechargeEvent;
import app.popup.ChatForwarder;
import app.popup2.AlphaPopup;
import app.request.ChatSession;
import app.request.ScoredItem;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import app.text.StringFormatter;

import com.renlera.me.android.R;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;
import com.renlera.me.android.home.activity.PersonalInfoActivity;
import com.renlera.me.android.mine.activity.DiamondsActivity;
import com.renlera.me.android.mine.activity.VipActivity;
import com.library.flowlayout.FlowLayoutManager;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import profile3.ProfileContract;
import profile3.ProfilePresenterImpl;

/**
 * Serves as the MVP view for the profile presenter, as the click handler for the country-change
 * icon and as the builder of the country popup's content once AlphaPopup hands over its view.
 */
public class HomePageFragment extends BaseMvpFragment<FragmentHomepageBinding, ProfileContract.ProfilePresenter> implements ProfileContract.ProfileView, View.OnClickListener, AlphaPopup.AlphaPopupCreatedListener {
    public MiloRefreshLayout refreshLayout;
    /**
     * Country of the signed-in user, used to preselect a country for users who are not VIP.
     */
    public String defaultCountryCode;
    public PageStateView pageStateView;
    public AnchorListAdapter userAdapter;
    public CountryAdapter countryFlowAdapter;
    public CountryListAdapter countryAdapter;
    public RecyclerView userRecycler;
    public RecyclerView countryRecycler;
    public AlphaPopup countryPopup;
    /**
     * Popup opened on its VIP page when a greeting fails with code 14.
     */
    public VipDiamondPopup hiLimitDialog;
    public final int pageOffset = 0;
    /**
     * Next page number to request; set back to 1 on every refresh and advanced in showSearchResult
     * after a non-empty page for the selected country.
     */
    public int page = 1;
    /**
     * Sent as the score field of each search request, so each page asks for 30 users.
     */
    public final int pageSize = 30;
    public final String keyword = "";
    /**
     * Country code of the current filter; the empty string matches the All entry added in
     * showList.
     */
    public String selectedCountryCode = "";

    public static HomePageFragment newInstance() {
        HomePageFragment fragment = new HomePageFragment();
        return fragment;
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentHomepageBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        // The new presenter object is not stored here; later calls go through the inherited
        // presenter field.
        new ProfilePresenterImpl(this);
        initPopup();
        // Read before reloadData so that applyCountryList can match it against the loaded
        // countries.
        defaultCountryCode = UserSession.getInstance().getCountry();
        reloadData();
    }

    @Override
    public void initViews(Bundle savedInstanceState, View view) {
        refreshLayout = binding.anchorRefreshLayout;
        initCountryList();
        initUserList();
        initRefreshLayout();
        initPageState();
        initLoadingDialog();

        binding.countryChangeIcon.setOnClickListener(this);
        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showEmpty() {
        pageStateView.showEmpty();
    }

    @Override
    public void showList(List<CountryItem> countries, boolean vipOrder) {
        // Inserts the All entry with an empty code at index 0, so the strip and the popup both
        // start with it and selecting "" finds it; the passed list is changed in place.
        countries.add(0, new CountryItem(getResources().getString(R.string.All), "", ""));
        applyCountryList(countries, vipOrder);
    }

    @Override
    public void showInfo(Timestamp timestamp) {
        // The enabled flag decides whether user cards show online state, and it is passed on with
        // the language when asking for the country list.
        userAdapter.setOnlineStateShown(timestamp.enabled);
        presenter.loadList(DensityUtil.getLanguage(), timestamp.enabled);
    }

    @Override
    public void showSearchResult(Request request, ScoredItem scoredItem) {
        if (request == null) {
            return;
        }
        if (request.items != null && request.items.size() > 0 && selectedCountryCode.equals(scoredItem.name)) {
            // The page counter advances only when a response brings at least one item, so an empty
            // page is asked for again on the next load-more. A response for a country that is no
            // longer selected leaves it as it is.
            page++;
        }
        // Example: with "DE" selected, a refresh answer whose ScoredItem name is "DE" replaces the
        // list and moves page from 1 to 2. A late answer for "" (All) after the user switched to
        // "DE" changes neither the list nor page, though clearList or clearSelection still runs.
        String country = scoredItem.name;
        if (Request.REFRESH_ACTION.equals(request.action)) {
            if (selectedCountryCode.equals(country)) {
                userAdapter.setNewData(request.items);
            }
            clearList();
        } else if (Request.LOAD_ACTION.equals(request.action)) {
            if (selectedCountryCode.equals(country)) {
                userAdapter.addData(request.items);
            }
            clearSelection();
        }
    }

    @Override
    public void showContent() {
        pageStateView.hide();
    }

    @Override
    public void showNetworkError() {
        pageStateView.showLoading();
    }

    @Override
    public void hideLoading() {
        pageStateView.showNetworkError();
    }

    @Override
    public void clearList() {
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }
    }

    @Override
    public void clearSelection() {
        if (refreshLayout.isLoadingData()) {
            refreshLayout.autoLoadMore();
        }
    }

    @Override
    public void finishRefresh() {
        hideLoadingDialog();
    }

    @Override
    public void onPopupCreated(View popup, PopupWindow window) {
        // Runs when AlphaPopup builds its content view. countryFlowAdapter stays null until then,
        // and selectCountry skips adapter updates while it is null.
        final RecyclerView countrySelectRecycler = popup.findViewById(R.id.rv_countrySelect);
        final FlowLayoutManager layoutManager = new FlowLayoutManager();
        countrySelectRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(context, 8.0F)));
        countrySelectRecycler.setLayoutManager(layoutManager);
        countryFlowAdapter = new CountryAdapter(this);
        countrySelectRecycler.setAdapter(countryFlowAdapter);
        countryFlowAdapter.setClickListener((View view, int id, Object data, int position) -> {
            onFlowCountryClick(view, id, data, position);
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_countryChange) {
            showCountryPopup();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases what was registered under this.toString(), the key that sayHi, startCall and
        // every fetchMembership call in this class pass in.
        CallbackManager.getInstance().clearCallbacks(this.toString());
        EventBus.getDefault().unregister(this);
        MembershipManager.getInstance().remove(this.toString());
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        // After a recharge, membership is fetched again. If the user is now VIP, the filter resets
        // to All and the list reloads from page 1; otherwise only the online-state flag is
        // updated.
        MembershipManager.getInstance().fetchMembership(this.toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onError(int i, String s) {
                ChatLogger.log("HomePageFragment", "getVipAfterRecharge", 1019, StringFormatter.format("code: ", i, ", msg: ", s));
            }

            @Override
            public void onSuccess(Timestamp timestamp) {
                userAdapter.setOnlineStateShown(timestamp.enabled);
                onVipStatusChanged(timestamp.enabled);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(AuthToken event) {
        if (userAdapter != null) {
            // Marks every row whose body matches the token, duplicates included, and redraws each
            // one with the "sayHi" payload so RecyclerView does a partial rebind.
            for (int i = 0; i < userAdapter.getData().size(); i++) {
                if (userAdapter.getItem(i).body.equals(event.token)) {
                    userAdapter.getItem(i).read = true;
                    userAdapter.notifyItemChanged(i, "sayHi");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(ResultMessage message) {
        if (userAdapter != null) {
            // Removal goes through the iterator so the list can change while it is walked; one
            // full refresh follows because several rows may be gone.
            for (Iterator<Message2> iterator = userAdapter.getData().iterator(); iterator.hasNext(); ) {
                Message2 object = iterator.next();
                if (object.body.equals(message.text)) {
                    iterator.remove();
                }
            }
            userAdapter.notifyDataSetChanged();
        }
    }

    public final void initPopup() {
        countryPopup = new AlphaPopup(getActivity(), R.layout.pop_country_select_home_fg, this);
    }

    public final void initCountryList() {
        countryRecycler = binding.countryList;
        countryAdapter = new CountryListAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Horizontal strip of countries above the user list.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        countryRecycler.setLayoutManager(layoutManager);
        countryRecycler.setAdapter(countryAdapter);
        countryAdapter.setClickListener((View view, int id, Object data, int position) -> {
            onCountryItemClick(view, id, data, position);
        });
    }

    public final void initUserList() {
        userRecycler = binding.anchorList;
        // Two-column grid that keeps six off-screen rows cached. The four child ids registered
        // below are routed to onUserItemChildClick, and taps elsewhere on a row go to
        // onUserItemClick.
        userRecycler.setItemViewCacheSize(6);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        userRecycler.setLayoutManager(layoutManager);
        userAdapter = new AnchorListAdapter(this);
        userRecycler.setAdapter(userAdapter);
        userAdapter.addChildClickViewIds(R.id.iv_hi, R.id.iv_msg, R.id.iv_audio, R.id.iv_video);
        userAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onUserItemChildClick(adapter, view, position);
        });
        userAdapter.setOnItemClickListener((adapter, view, position) -> {
            onUserItemClick(adapter, view, position);
        });
    }

    public final void initLoadingDialog() {
        hiLimitDialog = new VipDiamondPopup(getActivity());
    }

    public final void reloadData() {
        showNetworkError();
        // Starts loading with the info request; the country list and the users follow from the
        // view callbacks.
        presenter.loadInfo();
    }

    public final void onVipStatusChanged(boolean isVip) {
        if (isVip) {
            // selectCountry has to run before requestUsers because the request reads
            // selectedCountryCode.
            selectCountry("");
            page = 1;
            requestUsers(selectedCountryCode, page, Request.REFRESH_ACTION);
        }
    }

    public final void loadNextPage() {
        // When the layout is refreshing, loading, or has just finished either, the list restarts
        // at page 1 with a refresh request; otherwise the layout's own load-more is triggered.
        if (refreshLayout.isRefreshing() || refreshLayout.isLoading() || refreshLayout.getState() == RefreshState.LoadFinish || refreshLayout.getState() == RefreshState.RefreshFinish) {
            page = 1;
            requestUsers(selectedCountryCode, page, Request.REFRESH_ACTION);
        } else {
            refreshLayout.loadMore();
        }
    }

    public final void initPageState() {
        pageStateView = binding.pageStateView;
        this.pageStateView.setHideableViews(refreshLayout, binding.countryLayout);
        this.pageStateView.setOnClickRefreshListener(new PageStateView.OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                // Retry repeats the whole chain from reloadData.
                reloadData();
            }
        });
    }

    public final void initRefreshLayout() {
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefreshComplete(MiloRefreshLayout refreshLayout, boolean noData) {
                // The refresh event is tracked only when noData is false, but the list reloads
                // from page 1 either way.
                if (!noData) {
                    AnalyticsTracker.Holder.INSTANCE.trackEvent("refresh_hot");
                }
                page = 1;
                requestUsers(selectedCountryCode, page, Request.REFRESH_ACTION);
            }

            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(MiloRefreshLayout refreshLayout) {
                AnalyticsTracker.Holder.INSTANCE.trackEvent("load_more_hot");
                // Requests the page after the last one that returned items for this country,
                // without resetting page.
                requestUsers(selectedCountryCode, page, Request.LOAD_ACTION);
            }
        });
    }

    private void onCountryItemClick(View view, int id, Object data, int position) {
        // A tap first checks membership again. Only position is captured, and the item is read
        // from countryAdapter when the reply arrives.
        MembershipManager.getInstance().fetchMembership(this.toString(), new ApiCallback<Timestamp>() {

            @Override
            public void onError(int i, String s) {
                ChatLogger.log("HomePageFragment", "getVipOnClickCountry", 1019, StringFormatter.format("code: ", i, ", msg:", s));
            }

            @Override
            public void onSuccess(Timestamp timestamp) {
                onCountryVipChecked(timestamp.enabled, countryAdapter.getItem(position).code, position);

            }
        });
    }

    private void onFlowCountryClick(View view, int id, Object data, int position) {
        MembershipManager.getInstance().fetchMembership(this.toString(), new ApiCallback<Timestamp>() {

            @Override
            public void onError(int i, String s) {
                ChatLogger.log("HomePageFragment", "getVipOnClickCountry", 1019, StringFormatter.format("code: ", i, ", msg: ", s));
            }

            @Override
            public void onSuccess(Timestamp timestamp) {
                // Same check as for the strip, but the code comes from the popup's adapter at the
                // tapped position.
                onCountryVipChecked(timestamp.enabled, countryFlowAdapter.getItem(position).code, position);
            }
        });
    }

    private void onUserItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Each child id maps to one action on the tapped row: greeting, chat screen, voice call or
        // video call.
        if (view.getId() == R.id.iv_hi) {
            sayHi(userAdapter.getItem(position));
        } else if (view.getId() == R.id.iv_msg) {
            TalkActivity.startTalkActivity(getContext(), userAdapter.getItem(position));
        } else if (view.getId() == R.id.iv_audio) {
            startCall(userAdapter.getItem(position), ChatSession.voiceChatType);
        } else if (view.getId() == R.id.iv_video) {
            startCall(userAdapter.getItem(position), ChatSession.videoChatType);
        }
    }

    private void onUserItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the profile screen with the row's body and messageId.
        PersonalInfoActivity.start(getContext(), userAdapter.getItem(position).body, userAdapter.getItem(position).messageId);
    }

    public final void sayHi(Message2 model) {
        // Every callback path below hides this dialog again.
        showLoadingDialog();
        CallbackManager.getInstance().sayHi(this.toString(), model.body, model.messageId, new CallbackManager.SayHiCallback() {
            @Override
            public void onError(int code, String msg) {
                hideLoadingDialog();
                // Code 14 sets the analytics source and opens the VIP popup, code 27 marks the
                // target as greeted, and any other code shows a failure toast; every code is
                // logged afterwards.
                if (code == 14) {
                    AnalyticsTracker.Holder.INSTANCE.setPendingSource("hot_hi");
                    hiLimitDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code == 27) {
                    // The read flag is set on every matching item, but only rows that currently
                    // have a view, where both icons are non-null, swap the greet icon for the
                    // message icon right away.
                    for (int i = 0; i < userAdapter.getData().size(); i++) {
                        if (userAdapter.getItem(i).body.equals(model.body)) {
                            userAdapter.getItem(i).read = true;
                            ImageView sayHiImageIconView = (ImageView) userAdapter.getViewByPosition(i, R.id.iv_hi);
                            ImageView msgImageIconView = (ImageView) userAdapter.getViewByPosition(i, R.id.iv_msg);
                            if (sayHiImageIconView != null && msgImageIconView != null) {
                                sayHiImageIconView.setVisibility(View.GONE);
                                msgImageIconView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("HomePageFragment", "onSayHiError", 1006, StringFormatter.format("code:", code, ",msg:", msg));
            }

            @Override
            public void onSuccess(SayHiResult result) {
                hideLoadingDialog();
                ToastUtils.showToast(R.string.hi_suc);
                // Posting this event also reaches getHiEvent in this fragment, which marks and
                // redraws every matching row.
                EventBus.getDefault().post(new AuthToken(model.body));
                // Sends the greeting text to model.html over the IM SDK. Success needs no action
                // here, and failures are only logged.
                ImMessageSender.sendGreeting(model.html, HomePageFragment.this.getString(R.string.hi), model.created, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {

                    }

                    @Override
                    public void onFailed(int code) {
                        ChatForwarder.sendChatMessage("im response code:", code, "HomePageFragment", "sendHiIM", 1020);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ChatLogger.log("HomePageFragment", "sendHiIM", 1020, (exception == null || TextUtils.isEmpty(exception.getMessage())) ? "no message" : exception.getMessage());
                    }
                });
            }
        });
    }

    public final void onCountryVipChecked(boolean isVip, String countryCode, int position) {
        // Taps from non-VIP users never change the filter. For VIP users the tap scrolls the
        // strip, closes the popup, selects the country and reloads from page 1.
        if (!isVip) {
            AnalyticsTracker.Holder.INSTANCE.setPendingSource("hot_country");
            //点击顶部国家,直接跳转vip
            VipActivity.startVip(context, "6");
        } else {
            countryRecycler.smoothScrollToPosition(position);
            countryPopup.dismiss2();
            selectCountry(countryCode);
            page = 1;
            requestUsers(selectedCountryCode, page, Request.REFRESH_ACTION);
        }
    }

    public final void selectCountry(String countryCode) {
        selectedCountryCode = countryCode;
        // Before the popup has built countryFlowAdapter, only the field is set and neither list is
        // highlighted.
        if (countryFlowAdapter != null && countryRecycler != null) {
            countryFlowAdapter.setSelectedCountry(countryCode);
            countryAdapter.setSelectedCountry(countryCode);
            int index = countryAdapter.indexOfSelectedCountry();
            // A negative index means the code is not in the strip, so no scroll happens.
            if (index >= 0) {
                countryRecycler.scrollToPosition(index);
            }
        }
    }

    public final void applyCountryList(List<CountryItem> countries, boolean isVip) {
        countryFlowAdapter.setItems(countries);
        countryAdapter.setItems(countries);

        // VIP users start on All; others start on their own country when it is listed. The loop
        // keeps the last match, and with no match the code stays "" so All is chosen.
        if (isVip) {
            selectCountry("");
        } else {
            String countryCode = "";
            for (CountryItem item : countryFlowAdapter.getItems()) {
                if (item.code.equals(defaultCountryCode)) {
                    countryCode = item.code;
                }
            }
            selectCountry(countryCode);
        }
        // With the selection set, this either starts a page-1 refresh or asks the layout to load
        // more, depending on the layout's state.
        loadNextPage();
    }

    public final void showCountryPopup() {
        countryPopup.showAsDropDownEndFitted(binding.countryChangeIcon, true, 0, DensityUtil.dp2px(context, 6.0F));
    }

    public final void requestUsers(String country, int page, String action) {
        // Packs the query into a ScoredItem, with name carrying the country, id the page and score
        // the page size. For example, requestUsers("FR", 3, LOAD_ACTION) sends name "FR", id 3 and
        // score 30. showSearchResult compares the returned ScoredItem's name with the selection.
        ScoredItem scoredItem = new ScoredItem();
        scoredItem.name = country;
        scoredItem.id = page;
        scoredItem.score = pageSize;
        presenter.loadSearch(scoredItem, action);
    }

    public final void startCall(Message2 touser, String callType) {
        showLoadingDialog();
        CallbackManager.getInstance().login(this.toString(), touser.html, callType, new CallbackManager.LoginCallback() {
            @Override
            public void onStatusCode(int code) {
                hideLoadingDialog();
                // CODE_MISSING opens the VIP screen and CODE_PARTIAL the diamonds screen; every
                // code is logged whether or not it matched.
                if (code == CallbackManager.CODE_MISSING) {
                    AnalyticsTracker.Holder.INSTANCE.setPendingSource("hot_video_call");
                    VipActivity.startVip(context, "3");
                } else if (code == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start(context);
                }
                ChatForwarder.sendChatMessage("type:", code, "HomePageFragment", "onAllowCallFailed", 1007);
            }

            @Override
            public void onSuccess(Flags flags) {
                hideLoadingDialog();
                String ticket = null;
                String corpid = null;
                long appid = 0;
                // The ids are filled only when flags.label is set; otherwise null ids and 0 are
                // passed to the call launcher.
                if (flags.label != null) {
                    ticket = touser.html;
                    corpid = flags.label;
                    appid = flags.expiresAt;
                }

                // A callType other than the two chat types starts no call, although the dialog is
                // already hidden.
                if (callType.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJsonWithIds(getActivity(), touser, ticket, corpid, appid);
                } else if (callType.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJsonWithIds(getActivity(), touser, ticket, corpid, appid);

                }
            }

            @Override
            public void onError(int i, String s) {
                hideLoadingDialog();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.log("HomePageFragment", "onAllowCallError", 1008, "code:" + i + ", msg:" + s);
            }
        });
    }
}
