/*
 * Shows a two-column grid of users that can be filtered by country, with a horizontal country
 * strip and a popup country picker above it. Loading runs through the presenter in a chain:
 * initData calls loadInfo, onInfoLoaded passes the enabled flag to search, onListLoaded fills both
 * country adapters, and refreshList then requests page 1 through requestList and loadGroup.
 * Results come back in onSearchResult, where they replace or extend the grid. Choosing a country,
 * or an EventBus recharge event, first checks membership and only then changes currentFilter and
 * reloads. Other EventBus events update or remove grid rows in place.
 */
package com.renlera.me.android.base.base4.home.fragment;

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
import com.renlera.me.android.base.base4.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base4.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base4.mine.activity.VipActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;
import com.library.flowlayout.FlowLayoutManager;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import app.account2.UserSession;
import app.adapter6.AnchorAdapter;
import app.adapter6.CountryHomeAdapter;
import app.adapter6.CountryListAdapter;
import api.ApiCallback;
import app.call3.CallLauncher;
import app.mvp.profile.SearchContract;
import app.mvp.profile.SearchPresenter;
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
import app.popup.ChatForwarder;
import app.model2.CountryItem;
import app.model2.Flags;
import app.model2.Message2;
import app.model2.Request;
import app.model2.SayHiResult;
import app.model2.Timestamp;
import app.base.BaseMvpFragment;
import app.popup2.AlphaPopup;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import app.request.ChatSession;
import app.request.ScoredItem;
import text.StringFormatter;
import app.common.VipDiamondPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Iterator;
import java.util.List;

public class HomePageFragment
        extends BaseMvpFragment<FragmentHomepageBinding, SearchContract.Presenter>
        implements SearchContract.View2, View.OnClickListener, AlphaPopup.AlphaPopupCreatedListener {

    private final int startPage = 0;
    /**
     * Number of the next page to request. It is reset to 1 on each refresh and moved forward in
     * onSearchResult only when a page comes back with items.
     */
    private int page = 1;
    private final int pageSize = 30;

    private final String defaultFilter = "";
    /**
     * Country code sent as the keyword of every list request. It is compared with each response's
     * keyword so that results for an earlier filter are not shown.
     */
    private String currentFilter = "";
    /**
     * The user's own country, read once in initData. populateCountries uses it to preselect a
     * country when edit mode is off.
     */
    private String country;

    private MiloRefreshLayout refreshLayout;
    private CountryHomeAdapter countryAdapter;
    private AnchorAdapter anchorAdapter;
    private AlphaPopup countryPopup;
    private CountryListAdapter countryListAdapter;
    private RecyclerView countryList, anchorList;
    private PageStateView pageStateView;
    private VipDiamondPopup vipDiamondPopup;

    public HomePageFragment() {
    }

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    /**
     * The action travels with the request so that onSearchResult can tell a refresh, which
     * replaces the grid, from a load-more, which appends to it. Every request asks for pageSize
     * (30) rows.
     */
    private void requestList(String keyword, int page, String action) {
        ScoredItem condition = new ScoredItem();
        condition.keyword = keyword;
        condition.page = page;
        condition.pageSize = pageSize;
        presenter.loadGroup(condition, action);
    }

    /**
     * The four child ids must be registered with addChildClickViewIds, or taps on those icons
     * never reach onAnchorChildClick.
     */
    private void initAnchorList() {
        anchorList = binding.anchorList;
        anchorList.setItemViewCacheSize(6);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        anchorList.setLayoutManager(layoutManager);

        anchorAdapter = new AnchorAdapter(this);
        anchorList.setAdapter(anchorAdapter);
        anchorAdapter.addChildClickViewIds(
                R.id.iv_hi, R.id.iv_msg, R.id.iv_audio, R.id.iv_video);

        anchorAdapter.setOnItemChildClickListener(
                (adapter, view, position) -> onAnchorChildClick(adapter, view, position));

        anchorAdapter.setOnItemClickListener(
                (adapter, view, position) -> onAnchorItemClick(adapter, view, position));
    }

    /**
     * While a loading, empty or error state is shown, the refresh layout and the country strip are
     * hidden. The retry button restarts the whole chain through reloadInfo.
     */
    private void initPageStateView() {
        pageStateView = binding.pageStateView;
        pageStateView.setHideableViews(
                refreshLayout, binding.countryLayout
        );
        pageStateView.setOnClickRefreshListener(new PageStateView.OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                reloadInfo();
            }
        });
    }

    private void initRefreshLayout() {
        // Load-more requests the current page value without resetting it. Refresh sets page back
        // to 1 first, so its result replaces the grid from the start.
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(final MiloRefreshLayout mloRefreshLayout) {
                requestList(currentFilter, page, Request.LOAD_ACTION);
            }

            @Override
            public void onRefresh(MiloRefreshLayout mloRefreshLayout) {
                page = 1;
                requestList(currentFilter, page, Request.REFRESH_ACTION);
            }
        });
    }

    /**
     * The fragment passes itself as the creation listener, so countryListAdapter is assigned only
     * once onPopupCreated runs for this layout.
     */
    private void initCountryPopup() {
        countryPopup = new AlphaPopup(
                getActivity(), R.layout.pop_country_select_home_fg, this);
    }

    private void initCountryList() {
        countryList = binding.countryList;
        countryAdapter = new CountryHomeAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        countryList.setLayoutManager(linearLayoutManager);
        countryList.setAdapter(countryAdapter);

        // The item's id, not its position, is later used to look up the chosen country.
        countryAdapter.setClickListener(
                (view, position, item, id) -> onCountryVipClick(view, position, item, id));
    }

    private void initVipDiamondPopup(){
        vipDiamondPopup = new VipDiamondPopup(getActivity());
    }


    /**
     * Sends each registered child view to its action: greet, open the chat, voice call or video
     * call.
     */
    private void onAnchorChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_hi) {
            sayHi((Message2) anchorAdapter.getItem(position));
        } else if (view.getId() == R.id.iv_msg) {
            TalkActivity.startTalkActivity(
                    getContext(), anchorAdapter.getItem(position));
        } else if (view.getId() == R.id.iv_audio) {
            startCall((Message2) anchorAdapter.getItem(position), ChatSession.voiceChatType);
        } else if (view.getId() == R.id.iv_video) {
            startCall((Message2) anchorAdapter.getItem(position), ChatSession.videoChatType);
        }
    }

    private void onAnchorItemClick(BaseQuickAdapter adapter, View view, int position) {
        PersonalInfoActivity.start(getContext(), ((Message2) anchorAdapter.getItem(position)).body);
    }

    /**
     * Membership is checked on every tap. The adapter item is looked up inside the callback, so it
     * reflects the adapter's contents when the response arrives.
     */
    private void onCountryVipClick(View view, int position, Object object, int id) {
        MembershipManager.getInstance().fetchMembership(toString(),
                new ApiCallback<Timestamp>() {
                    @Override
                    public void onSuccess(Timestamp response) {
                        handleCountryVipResult(response.enabled, ((CountryItem) countryAdapter.getItem(id)).code, id);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ChatLogger.log("HomePageFragment", "getVipOnClickCountry",
                                1019, StringFormatter.format("code: ", code, ", msg:", msg));
                    }
                });
    }

    /**
     * Same flow as the strip handler, except that the country code is read from the popup's
     * countryListAdapter.
     */
    private void onCountryPopupVipClick(View view, int position, Object object, int id) {

        MembershipManager.getInstance().fetchMembership(toString(),
                new ApiCallback<Timestamp>() {
                    @Override
                    public void onSuccess(Timestamp response) {
                        handleCountryVipResult(response.enabled, ((CountryItem) countryListAdapter.getItem(id)).code, id);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ChatLogger.log("HomePageFragment", "getVipOnClickCountry",
                                1019, StringFormatter.format("code: ", code, ", msg: ", msg));
                    }
                }
        );
    }

    /**
     * Non-members are sent to VipActivity and the filter stays unchanged. For members, the strip
     * scrolls to the same id whichever list was tapped; this lines up because populateCountries
     * gives both adapters the same list.
     */
    private void handleCountryVipResult(boolean enabled, String code, int id) {
        if (!enabled) {
            VipActivity.start(context, "6");
        } else {
            countryList.smoothScrollToPosition(id);
            countryPopup.dismiss2();
            updateFilter(code);
            refreshList();
        }
    }

    /**
     * currentFilter is always updated. The selection in both adapters is only highlighted once the
     * popup adapter and the strip exist.
     */
    private void updateFilter(String code) {
        currentFilter = code;
        if (countryListAdapter != null && countryList != null) {
            countryListAdapter.setSelectedCode(code);
            countryAdapter.setFilter(code);
        }
    }

    private void showCountryPopup() {
        // Opens the popup below the country change icon, offset by 6dp.
        countryPopup.showAsDropDownEndFitted(binding.countryChangeIcon, true, 0, DensityUtil.dp(context, 6F));
    }

    /**
     * If the layout is idle and not in a finish state, it is asked to start its own refresh.
     * Otherwise page is reset and a refresh request is sent directly, so a filter change is never
     * dropped while a load or refresh is still running.
     */
    private void refreshList() {
        if (!refreshLayout.isRefreshing()
                && !refreshLayout.isLoading()
                && refreshLayout.getState() != RefreshState.LoadFinish
                && refreshLayout.getState() != RefreshState.RefreshFinish) {
            refreshLayout.startRefresh();
        } else {
            page = 1;
            requestList(currentFilter, 1, Request.REFRESH_ACTION);
        }
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentHomepageBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        // the presenter attaches itself to this view
        new SearchPresenter(this);
        // The popup is built before the info load starts.
        initCountryPopup();
        country = UserSession.getInstance().getCountry();
        reloadInfo();
    }

    /**
     * onListFailed switches the page state to its loading view, so the user sees a loader while
     * loadInfo runs.
     */
    private void reloadInfo() {
        onListFailed();
        presenter.loadInfo();
    }

    @Override
    public void onInfoLoaded(Timestamp response) {
        // The membership flag decides the grid's edit mode and is passed unchanged to the country
        // search.
        anchorAdapter.setEditMode(response.enabled);
        presenter.search(DensityUtil.getSearchKeyword(), response.enabled);
    }

    @Override
    public void initViews(Bundle savedInstanceState, View rootView) {
        // refreshLayout must be assigned before initRefreshLayout and initPageStateView, because
        // both use it.
        refreshLayout = binding.anchorRefreshLayout;
        initCountryList();
        initAnchorList();
        initRefreshLayout();
        initPageStateView();
        initVipDiamondPopup();
        binding.countryChangeIcon.setOnClickListener(this);
        // Registration here is matched by unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onListLoaded(List<CountryItem> items, boolean editMode) {
        // Puts an "All" entry at index 0 of the list it received, so every country's index moves
        // up by one in both adapters.
        CountryItem allItem = new CountryItem(getResources().getString(R.string.All), "", "");
        items.add(0, allItem);
        populateCountries(items, editMode);
    }

    private void populateCountries(List<CountryItem> items, boolean editMode) {
        // Both adapters receive the same list instance, which keeps the ids used in
        // handleCountryVipResult consistent between them.
        countryListAdapter.setItems(items);
        countryAdapter.setItems(items);
        String selected = "";
        if (editMode ) {
            selected = defaultFilter;
            updateFilter(selected);
        } else {
            // Scans for the user's country. If several entries match, the last one wins. If none
            // matches, selected keeps its initial value, which is the same code the "All" entry
            // carries.
            for (CountryItem item : countryListAdapter.getItems()) {
                if (item.code.equals(country)) {
                    selected = item.code;
                }
            }
            updateFilter(selected);
        }
        refreshList();
    }

    @Override
    public void onPopupCreated(View popupLayout, PopupWindow popupWindow) {
        // Sets up the popup's country list as a flow layout with 8dp spacing. Taps on it go
        // through the same membership check as the strip.
        RecyclerView currencyList = (RecyclerView) popupLayout.findViewById(R.id.rv_countrySelect);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        currencyList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp(context, 8F)));
        currencyList.setLayoutManager(flowLayoutManager);
        countryListAdapter = new CountryListAdapter(this);
        currencyList.setAdapter(countryListAdapter);
        countryListAdapter.setClickListener(
                (view, position, item, id) -> onCountryPopupVipClick(view, position, item, id));

    }

    @Override
    public void onSearchResult(Request condition, ScoredItem data) {
        // A response without a condition is ignored entirely.
        if (condition == null) {
            return;
        }
        // For example, a refresh that returns 30 rows moves page from 1 to 2, so the next
        // load-more asks for page 2. An empty page leaves page unchanged, so the same page is
        // requested again next time.
        if (condition.items != null && condition.items.size() > 0) {
            page++;
        }

        if (Request.REFRESH_ACTION.equals(condition.action)) {
            // Only shown if the response's keyword still matches currentFilter; otherwise the rows
            // were fetched for a filter the user has already left.
            if (currentFilter.equals(data.keyword)) {
                anchorAdapter.setNewData(condition.items);
            }
            onSearchComplete();
        } else if (Request.LOAD_ACTION.equals(condition.action)) {
            if (currentFilter.equals(data.keyword)) {
                anchorAdapter.addData(condition.items);
            }
            onSearchFailed();
        }
    }

    /**
     * Ends the refresh animation only when load-more is enabled on the layout.
     */
    @Override
    public void onSearchComplete() {
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }
    }

    /**
     * Called after an appended page. If the layout still reports that data is loading, it triggers
     * another load-more.
     */
    @Override
    public void onSearchFailed() {
        if (refreshLayout.isLoadingData()) {
            refreshLayout.autoLoadMore();
        }
    }

    private void sayHi(Message2 user) {
        showLoadingDialog();
        // The toString() tag is the key onDestroyView uses to clear pending callbacks for this
        // fragment.
        CallbackManager.getInstance().sayHiNoop(toString(), user.body,
                new CallbackManager.SayHiCallback() {
                    @Override
                    public void onSuccess(SayHiResult data) {
                        hideLoadingDialog();
                        ToastUtils.showToast(R.string.hi_suc);
                        // Posting the user's body lets getHiEvent mark that row as greeted in
                        // every subscriber, this fragment included.
                        EventBus.getDefault().post(new AuthToken(user.body));
                        ImMessageSender.sendGreeting(
                                user.html,
                                getString(R.string.hi),
                                user.created,
                                false,
                                new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {

                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        // The greeting itself has already succeeded at this point,
                                        // so a failure of the chat message is only reported and
                                        // not shown to the user.
                                        ChatForwarder.sendChatMessage("im response code:", code,
                                                "HomePageFragment", "sendHiIM", 1020);
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        ChatLogger.log("HomePageFragment", "sendHiIM", 1020,
                                                exception!=null && !TextUtils.isEmpty(exception.getMessage()) ?
                                                        exception.getMessage(): "no message");
                                    }
                                }
                        );
                    }

                    @Override
                    public void onError(int code, String msg) {
                        hideLoadingDialog();
                        if (code == 27) {  //already send hi
                            // Marks every row for this user as greeted and swaps the greet icon
                            // for the message icon. getViewByPosition can return null when the row
                            // has no bound view, hence the null check; the read flag is still set.
                            for (int i = 0; i < anchorAdapter.getData().size(); i++) {
                                if (anchorAdapter.getItem(i).body.equals(user.body)) {
                                    anchorAdapter.getItem(i).read = true;
                                    ImageView sayHi = (ImageView) anchorAdapter.getViewByPosition(i, R.id.iv_hi);
                                    ImageView sendMsg = (ImageView) anchorAdapter.getViewByPosition(i, R.id.iv_msg);
                                    if (sayHi != null && sendMsg != null) {
                                        sayHi.setVisibility(View.GONE);
                                        sendMsg.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else if (code == 14) {
                            vipDiamondPopup.showPopup(VipDiamondPopup.TYPE_VIP);
                        } else {
                            ToastUtils.showToast(R.string.hi_failed);
                        }
                        ChatLogger.log("HomePageFragment", "onSayHiError",
                                1006, StringFormatter.format("code:", code, ",msg:", msg));
                    }
                });
    }

    private void startCall(Message2 user, String type) {

        showLoadingDialog();
        // Each path of the callback hides the loading dialog shown just above.
        CallbackManager.getInstance().login(toString(), user.html, type,
                new CallbackManager.LoginCallback() {
                    @Override
                    public void onSuccess(Flags data) {
                        hideLoadingDialog();
                        // A type that is neither video nor voice closes the dialog without
                        // starting a call.
                        if (type.equals(ChatSession.videoChatType)) {
                            CallLauncher.startVideoCallFromJson(getActivity(), user);
                        } else if (type.equals(ChatSession.voiceChatType)) {
                            CallLauncher.startAudioCallFromJson(getActivity(), user);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        hideLoadingDialog();
                        ToastUtils.showToast(R.string.check_allow_call_error);
                        ChatLogger.log("HomePageFragment", "onAllowCallError",
                                1008, "code:" + code + ", msg:" + msg);
                    }

                    @Override
                    public void onStatusCode(int status) {
                        hideLoadingDialog();
                        // CODE_MISSING opens the VIP page and CODE_PARTIAL opens the diamonds
                        // page. Every status is forwarded, whatever its value.
                        if (status == CallbackManager.CODE_MISSING) {
                            VipActivity.start(context, "3");
                        } else if (status == CallbackManager.CODE_PARTIAL) {
                            DiamondsActivity.start(context);
                        }
                        ChatForwarder.sendChatMessage("type:", status, "HomePageFragment", "onAllowCallFailed", 1007);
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
    public void onEmptyResult() {
        pageStateView.showEmpty();
    }

    @Override
    public void onRequestFailed() {
        pageStateView.showNetworkError();
    }

    /**
     * Despite its name, this shows the loading state; reloadInfo relies on that.
     */
    @Override
    public void onListFailed() {
        pageStateView.showLoading();
    }

    /**
     * Hiding the state view brings back the refresh layout and the country strip that
     * setHideableViews registered.
     */
    @Override
    public void showContent() {
        pageStateView.hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(ResultMessage message) {
        if (anchorAdapter != null) {
            // Uses an explicit iterator so that matching users can be removed during iteration
            // without a ConcurrentModificationException. Every entry whose body equals
            // message.text is removed.
            for (Iterator<Message2> it = anchorAdapter.getData().iterator(); it.hasNext(); ) {
                Message2 user = it.next();
                if (user.body.equals(message.text)) {
                    it.remove();
                }
            }
            // The whole list is redrawn after removal, because several rows may have been removed
            // at different positions.
            anchorAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(AuthToken message) {
        if (anchorAdapter != null) {
            // Sets read on each matching row and updates it with the "sayHi" payload, which lets
            // the adapter redraw only part of the row.
            for (int i = 0; i < anchorAdapter.getData().size(); i++) {
                if (anchorAdapter.getItem(i).body.equals(message.token)) {
                    anchorAdapter.getItem(i).read = true;
                    anchorAdapter.notifyItemChanged(i, "sayHi");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        // After a recharge, membership is fetched again instead of being assumed. The result
        // resets edit mode in either case.
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>(){
            @Override
            public void onSuccess(Timestamp response) {
                anchorAdapter.setEditMode(response.enabled);
                applyVipState(response.enabled);
            }
            @Override
            public void onError(int code, String msg) {
                ChatLogger.log("HomePageFragment", "getVipAfterRecharge",
                        1019, StringFormatter.format("code: ", code,  ", msg: ", msg));
            }
        });
    }

    private void applyVipState(boolean vip) {
        // Only new members get the filter reset to defaultFilter and the list reloaded; otherwise
        // the current filter and rows stay as they are.
        if (vip) {
            updateFilter(defaultFilter);
            refreshList();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears pending CallbackManager and MembershipManager requests under the same toString()
        // tag used when they were made, so no callback touches views after they are destroyed.
        // This runs before the superclass is torn down.
        CallbackManager.getInstance().clearCallbacks(this.toString());
        EventBus.getDefault().unregister(this);
        MembershipManager.getInstance().clearRequests(this.toString());
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // The click listener is set only on the country change icon, so this is the only id
        // handled here.
        if (view.getId() == R.id.iv_countryChange) {
            showCountryPopup();
        }
    }
}
