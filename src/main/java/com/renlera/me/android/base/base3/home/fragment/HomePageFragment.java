/*
 * Shows a two-column grid of users filtered by a country code, loaded page by page through
 * pull-to-refresh and load-more. onInit creates the presenter and country popup and starts the
 * first load. The presenter calls back: showUserInfo leads to loadProfile, showListData fills both
 * country lists and triggers a refresh, and each list page comes back through showContactDetail.
 * Country taps first fetch membership through the two callback classes, which call
 * onCountryChosen. The fragment's toString() keys requests in CallbackManager and
 * MembershipManager, and onDestroyView clears both by that key.
 */
package com.renlera.me.android.base.base3.home.fragment;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base3.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base3.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base3.mine.activity.VipActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;
import com.library.flowlayout.FlowLayoutManager;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.account2.UserSession;
import app.ui.list2.AnchorHomeAdapter;
import app.ui.list2.CountryAdapter;
import app.ui.list2.CountryAdapter2;
import api.ApiCallback;
import app.base.BaseMvpFragment;
import app.call3.CallLauncher;
import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.binding2.FragmentHomepageBinding;
import app.flowlayout.SpaceItemDecoration;
import app.model3.AuthToken;
import app.model3.ResultMessage;
import app.model3.VipRechargeEvent;
import app.common2.ImMessageSender;
import app.model2.CountryItem;
import app.model2.Flags;
import app.model2.Message2;
import app.model2.Request;
import app.model2.SayHiResult;
import app.model2.Timestamp;
import app.presenter5.InfoContract;
import app.presenter5.InfoPresenterImpl;
import app.popup2.AlphaPopup;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import app.popup.ChatForwarder;
import app.request.ChatSession;
import app.request.ScoredItem;
import app.common.VipDiamondPopup;

public class HomePageFragment extends BaseMvpFragment<FragmentHomepageBinding, InfoContract.InfoPresenter> implements InfoContract.InfoView, View.OnClickListener, AlphaPopup.AlphaPopupCreatedListener {

    public final int initialOffset = 0;

    public RecyclerView userList;
    public AnchorHomeAdapter userAdapter;

    public RecyclerView topCountryList;
    public CountryAdapter topCountryAdapter;

    public AlphaPopup countryPopup;
    public CountryAdapter2 countryAdapter;

    public VipDiamondPopup loadingDialog;

    public MiloRefreshLayout refreshLayout;
    public PageStateView pageStateView;

    /**
     * Next page to request. It starts at 1, is reset to 1 on every refresh, and showContactDetail
     * increments it only when a reply has items. For example, a refresh asks for page 1; a
     * non-empty reply makes it 2, so the next load-more asks for page 2.
     */
    public int page = 1;
    public final int pageSize = 30;
    public final String defaultFilter = "";
    /**
     * Current country code for list requests; "" matches the "All" entry that showListData
     * prepends. showContactDetail compares replies against it, so changing it makes replies for
     * the previous filter ignored.
     */
    public String countryFilter = "";

    /**
     * Read from the user session in onInit; setCountryList preselects the matching country when
     * the VIP check flag is false.
     */
    public String defaultCountryCode;

    public HomePageFragment() {
    }

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The init methods below read their views from this binding, so it must be set before they
        // run.
        binding = FragmentHomepageBinding.inflate(inflater, container, false);
    }

    @Override
    public void onInit() {
        new InfoPresenterImpl(this);
        // The popup's onPopupCreated callback is what creates countryAdapter, which setCountryList
        // and setCountryFilter later use.
        initCountryPopup();
        defaultCountryCode = UserSession.getInstance().getCountry();
        loadInitialData();
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, View view) {
        refreshLayout = binding.anchorRefreshLayout;
        initTopCountryList();
        initUserGrid();
        initRefresh();
        initPageState();
        initLoadingDialog();
        binding.countryChangeIcon.setOnClickListener(this);
        // Enables the three @Subscribe handlers below; onDestroyView unregisters, so each register
        // is paired with exactly one unregister.
        EventBus.getDefault().register(this);
    }

    public final void initPageState() {
        pageStateView = binding.pageStateView;
        // These views are hidden while the page state view shows loading, empty or error states.
        pageStateView.setHideableViews(refreshLayout, binding.countryLayout);
        pageStateView.setOnClickRefreshListener(new PageStateView.OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                loadInitialData();
            }
        });
    }

    public final void initRefresh() {
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout refreshLayout) {
                // Load-more reuses the current page, which showContactDetail has already advanced
                // past the last non-empty page.
                requestList(countryFilter, page, Request.LOAD_ACTION);
            }

            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 so the adapter list is replaced, not
                // appended.
                page = 1;
                requestList(countryFilter, page, Request.REFRESH_ACTION);
            }
        });
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showNetworkError() {
        pageStateView.showLoading();
    }

    @Override
    public void hideProgress() {
        pageStateView.showNetworkError();
    }

    @Override
    public void showNoData() {
        pageStateView.showEmpty();
    }

    @Override
    public void showResultList() {
        pageStateView.hide();
    }

    @Override
    public void showListData(List<CountryItem> countries, boolean isCheckVip) {
        // Inserts an "All" entry with the empty filter code at index 0 of the caller's list, so
        // choosing it clears the country filter.
        countries.add(0, new CountryItem(getResources().getString(R.string.All), defaultFilter, ""));
        setCountryList(countries, isCheckVip);
    }

    @Override
    public void showContactDetail(Request request, ScoredItem request1) {
        if (request == null) {
            return;
        }

        // An empty reply leaves page unchanged, so the next load-more asks for the same page
        // again.
        if (null != request.items && request.items.size() > 0) {
            page++;
        }

        if (Request.REFRESH_ACTION.equals(request.action)) {
            // request1 is the query that was sent; a reply whose country differs from the current
            // filter is not shown. For example, switching from "IN" to "" while the "IN" request
            // is in flight leaves the list untouched.
            if (countryFilter.equals(request1.country)) {
                userAdapter.setList(request.items);
            }
            // The refresh animation is stopped whether or not the reply was applied.
            showEmptyView();
        } else if (Request.LOAD_ACTION.equals(request.action)) {
            if (countryFilter.equals(request1.country)) {
                userAdapter.addData(request.items);
            }

            showContent();
        }
    }

    @Override
    public void showUserInfo(Timestamp userData) {
        // The enabled flag changes what the grid shows and is forwarded to loadProfile, which is
        // called only once user info arrives.
        userAdapter.setShowState(userData.enabled);
        presenter.loadProfile(DensityUtil.getProfileArg(), userData.enabled);
    }

    public final void loadInitialData() {
        // Despite its name, showNetworkError shows the page loading state here, before the user
        // info request starts.
        showNetworkError();
        presenter.loadUserInfo();
    }

    /**
     * Only a true flag resets the filter to "All" and reloads; false does nothing.
     */
    public final void resetFilterAndReloadIfNeeded(boolean isReset) {
        if (isReset) {
            setCountryFilter("");
            refreshList();
        }
    }

    public final void refreshList() {
        // When the layout is idle, autoRefresh runs the refresh animation, and its onRefresh
        // listener sets page to 1 and requests. When it is busy or in a finish state, the request
        // is sent directly with page 1.
        if (!refreshLayout.isRefreshing() && !refreshLayout.isLoading() &&
                refreshLayout.getState() != RefreshState.LoadFinish &&
                refreshLayout.getState() != RefreshState.RefreshFinish) {
            refreshLayout.autoRefresh();
        } else {
            page = 1;
            requestList(countryFilter, page, Request.REFRESH_ACTION);
        }
    }

    @Override
    public void showEmptyView() {
        // Stops the refresh animation only when load-more is enabled on the layout.
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }
    }

    @Override
    public void showContent() {
        // Triggers another load-more only while the layout reports it is loading data.
        if (refreshLayout.isLoadingData()) {
            refreshLayout.autoLoadMore();
        }
    }

    /**
     * Removes every grid item whose body equals the event text. The iterator's remove avoids a
     * ConcurrentModificationException, and a full notify follows because positions shift.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(ResultMessage message) {
        if (userAdapter != null) {
            Iterator<Message2> it = userAdapter.getData().iterator();
            while (it.hasNext()) {
                Message2 item = it.next();
                if (item.body.equals(message.text)) {
                    it.remove();
                }
            }
            userAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks each user whose body matches the token as read. The "sayHi" payload lets the adapter
     * rebind part of the row instead of the whole item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(AuthToken token) {
        if (userAdapter != null) {
            for (int i = 0; i < userAdapter.getData().size(); i++) {
                if (userAdapter.getItem(i).body.equals(token.token)) {
                    userAdapter.getItem(i).read = true;
                    userAdapter.notifyItemChanged(i, "sayHi");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent message) {
        // After a VIP recharge, membership is fetched again, keyed by this fragment so
        // onDestroyView can cancel it. When enabled, the grid switches state and the filter resets
        // to "All" with a reload.
        MembershipManager.getInstance().fetchMembership(HomePageFragment.this.toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onError(int type, String msg) {
                ChatLogger.log("HomePageFragment", "getVipAfterRecharge", 1019, "code: " + type + ", msg: " + msg);
            }

            @Override
            public void onSuccess(Timestamp userData) {
                userAdapter.setShowState(userData.enabled);
                resetFilterAndReloadIfNeeded(userData.enabled);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_countryChange) {
            showCountryPopup();
        }
    }

    @Override
    public void onDestroyView() {
        // Pending call and greeting callbacks keyed by this fragment are dropped before the view
        // is torn down.
        CallbackManager.getInstance().clearCallbacks(HomePageFragment.this.toString());
        EventBus.getDefault().unregister(this);
        MembershipManager.getInstance().cancelRequests(HomePageFragment.this.toString());
        super.onDestroyView();
    }

    /**
     * Builds one page query with a fixed page size of 30; the action string tells
     * showContactDetail whether to replace or append.
     */
    public final void requestList(String filter, int pageIndex, String requestAction) {
        ScoredItem scoredItem = new ScoredItem();
        scoredItem.country = filter;
        scoredItem.page = pageIndex;
        scoredItem.pageSize = pageSize;
        presenter.saveContact(scoredItem, requestAction);
    }

    public final void setCountryFilter(String countryCode) {
        countryFilter = countryCode;
        // Before both lists exist, only the field changes. The test checks topCountryList, but
        // topCountryAdapter is created together with it in initTopCountryList.
        if (countryAdapter != null && topCountryList != null) {
            countryAdapter.setSelectedCountry(countryFilter);
            topCountryAdapter.setSelectedCountry(countryFilter);
        }
    }

    public final void initUserGrid() {
        userList = binding.anchorList;
        userList.setItemViewCacheSize(6);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        userList.setLayoutManager(layoutManager);
        userAdapter = new AnchorHomeAdapter(HomePageFragment.this);
        userList.setAdapter(userAdapter);

        // Only these four child views route taps to onGridChildClick; taps elsewhere on a row go
        // to onGridItemClick.
        userAdapter.addChildClickViewIds(R.id.iv_hi, R.id.iv_msg, R.id.iv_audio, R.id.iv_video);
        userAdapter.setOnItemChildClickListener(this::onGridChildClick);
        userAdapter.setOnItemClickListener(this::onGridItemClick);
    }

    public final void showCountryPopup() {
        // Drops the popup from the country icon, aligned to its end, 6dp lower.
        countryPopup.showAsDropDownEndFitted(binding.countryChangeIcon, true, 0,
                DensityUtil.dpToPx(context, 6.0f));
    }

    public final void initCountryPopup() {
        countryPopup = new AlphaPopup(getActivity(), R.layout.pop_country_select_home_fg, HomePageFragment.this);
    }

    public final void initTopCountryList() {
        topCountryList = binding.countryList;
        topCountryAdapter = new CountryAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        topCountryList.setLayoutManager(layoutManager);
        topCountryList.setAdapter(topCountryAdapter);

        topCountryAdapter.setOnItemClickListener(this::onTopCountryClick);
    }

    public final void startCall(Message2 message, String callTypeTag) {
        showLoadingDialog();
        // message.html and the call type go to the permission check. On success, only the voice
        // and video types start a call; any other tag just closes the dialog.
        CallbackManager.getInstance().login(HomePageFragment.this.toString(), message.html, callTypeTag, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags flags) {
                hideLoadingDialog();
                if (callTypeTag.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(getActivity(), message);
                } else if (callTypeTag.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(getActivity(), message);
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideLoadingDialog();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.log("HomePageFragment", "onAllowCallError", 1008, "code:" + code + ", msg:" + msg);
            }

            @Override
            public void onStatusCode(int statusCode) {
                hideLoadingDialog();
                // A missing status opens the VIP page and a partial status opens the diamonds
                // page. Every status code is forwarded, including ones with no page.
                if (statusCode == CallbackManager.CODE_MISSING) {
                    VipActivity.start(context, "3");
                } else if (statusCode == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start(context);
                }

                ChatForwarder.sendChatMessage("type:", statusCode, "HomePageFragment", "onAllowCallFailed", 1007);
            }
        });
    }

    public final void sayHi(final Message2 userData) {
        showLoadingDialog();
        // Every outcome hides the loading dialog first, so it never stays open after a reply.
        CallbackManager.getInstance().sayHiNoop(HomePageFragment.this.toString(), userData.body, new CallbackManager.SayHiCallback() {
            @Override
            public void onError(int status, String msg) {
                hideLoadingDialog();
                // 14 opens the VIP popup, 27 marks the user as already greeted
                if (status == 14) {
                    loadingDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (status == 27) {
                    // Status 27 marks each matching user as read and swaps the hi icon for the
                    // message icon. When getViewByPosition returns null for a row, only the read
                    // flag is set.
                    for (int i = 0; i < userAdapter.getData().size(); i++) {
                        if (userAdapter.getItem(i).body.equals(userData.body)) {
                            userAdapter.getItem(i).read = true;
                            ImageView hiIcon = ((ImageView) userAdapter.getViewByPosition(i, R.id.iv_hi));
                            ImageView msgIcon = ((ImageView) userAdapter.getViewByPosition(i, R.id.iv_msg));
                            if (hiIcon != null && msgIcon != null) {
                                hiIcon.setVisibility(View.GONE);
                                msgIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("HomePageFragment", "onSayHiError", 1006, "code:" + status + ",msg:" + msg);
            }

            @Override
            public void onSuccess(SayHiResult result) {
                hideLoadingDialog();
                ToastUtils.showToast(R.string.hi_suc);
                // Posting the token lets getHiEvent mark the user as read in the grid. The IM
                // greeting is then sent separately, and its failures are only logged, not shown.
                EventBus.getDefault().post(new AuthToken(userData.body));
                ImMessageSender.sendGreeting(userData.html, getString(R.string.hi), userData.created, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                    }

                    @Override
                    public void onFailed(int code) {
                        ChatForwarder.sendChatMessage("im response code:", code, "HomePageFragment", "sendHiIM", 1020);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Falls back to a fixed text when the exception or its message is missing
                        // or empty.
                        String error = exception == null || TextUtils.isEmpty(exception.getMessage()) ? "no message" : exception.getMessage();
                        ChatLogger.log("HomePageFragment", "sendHiIM", 1020, error);
                    }
                });
            }
        });
    }

    private void onGridChildClick(BaseQuickAdapter adapter, View view, final int position) {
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

    private void onGridItemClick(BaseQuickAdapter adapter, View view, final int position) {
        PersonalInfoActivity.start(HomePageFragment.this.getContext(), userAdapter.getItem(position).body);
    }

    private void onTopCountryClick(View view, int layoutResId, Object data, int position) {
        // Membership is fetched on every tap. TopCountryVipCallback reads the tapped code from the
        // top list and calls onCountryChosen.
        MembershipManager.getInstance().fetchMembership(HomePageFragment.this.toString(), new TopCountryVipCallback(HomePageFragment.this, position));
    }

    public final void onCountryChosen(boolean hasVip, String countryFilter, int position) {
        // A user without VIP is sent to the VIP page and the filter stays as it was. A VIP user
        // gets the top list scrolled, the popup dismissed, the filter set and a reload.
        if (!hasVip) {
            VipActivity.start(context, "6");
        } else {
            topCountryList.smoothScrollToPosition(position);
            countryPopup.dismiss2();
            setCountryFilter(countryFilter);
            refreshList();
        }
    }

    @Override
    public void onPopupCreated(View popupView, PopupWindow popupWindow) {
        // Builds the popup's flowing country grid with 8dp spacing and creates countryAdapter,
        // which the filter and list methods depend on.
        RecyclerView countryRv = popupView.findViewById(R.id.rv_countrySelect);
        FlowLayoutManager finder = new FlowLayoutManager();
        int spacing = DensityUtil.dpToPx(context, 8.0f);
        countryRv.addItemDecoration(new SpaceItemDecoration(spacing));
        countryRv.setLayoutManager(finder);
        countryAdapter = new CountryAdapter2(HomePageFragment.this);
        countryRv.setAdapter(countryAdapter);
        countryAdapter.setOnItemClickListener(this::onPopupCountryClick);
    }

    private void onPopupCountryClick(View view, int layoutResId, Object data, int position) {
        MembershipManager.getInstance().fetchMembership(HomePageFragment.this.toString(), new PopupCountryVipCallback(HomePageFragment.this, position));
    }

    public final void setCountryList(List<CountryItem> countries, boolean isCheckVip) {
        // Both country lists share the same list instance, so their positions match.
        countryAdapter.setItems(countries);
        topCountryAdapter.setItems(countries);
        String filter = "";
        // With the flag set, the filter becomes "All". Otherwise the loop keeps the last entry
        // whose code equals defaultCountryCode, or "" if none matches. For example, with codes "",
        // "IN", "BR" and default "BR", the filter is "BR"; with default "JP" it stays "".
        if (isCheckVip) {
            setCountryFilter(filter);
        } else {
            for (CountryItem item : countryAdapter.getItems()) {
                if (item.code.equals(defaultCountryCode)) {
                    filter = item.code;
                }
            }
            setCountryFilter(filter);
        }
        // Loads page 1 with the filter chosen above.
        refreshList();
    }

    public final void initLoadingDialog() {
        loadingDialog = new VipDiamondPopup(getActivity());
    }
}
