/*
 * Shows a paged two-column grid of users that can be filtered by country, with a horizontal
 * country tab bar and a popup country picker that are kept on the same selection. initPresenter
 * reads the session country and starts loading, and results come back through the HomeView
 * callbacks. showInfo passes the membership flag on to presenter.loadItems, showList and
 * applyCountryList pick the starting filter and load page 1, and showDetail fills the grid.
 * Refresh and load-more requests carry the country they asked for, so late replies for a country
 * that is no longer selected are dropped. Row buttons start a greeting, a chat or a call, and
 * EventBus events remove blocked users, mark greeted rows and refresh the membership state.
 */
package com.renlera.me.android.base.base2.home.fragment;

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
import com.renlera.me.android.base.base2.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base2.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base2.mine.activity.VipActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;
import com.library.flowlayout.FlowLayoutManager;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import androidx.annotation.NonNull;
import g.Nullable;

import api.ApiCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.model3.AuthToken;
import app.model3.ResultMessage;
import app.model3.VipRechargeEvent;

import app.account2.UserSession;
import app.adapter2.AnchorHomeAdapter;
import app.adapter2.CountryHomeAdapter;
import app.adapter2.PopCountryAdapter;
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
import app.model2.CountryItem;
import app.model2.Flags;
import app.model2.Message2;
import app.model2.Request;
import app.model2.SayHiResult;
import app.model2.Timestamp;
import app.popup.ChatForwarder;
import app.popup2.AlphaPopup;
import app.presenter4.ListContract;
import app.presenter4.ListPresenter;
import app.request.ChatSession;
import app.request.ScoredItem;

import org.greenrobot.eventbus.ThreadMode;

import java.util.Iterator;
import java.util.List;

public class HomePageFragment extends BaseMvpFragment<FragmentHomepageBinding, ListContract.HomePresenter> implements ListContract.HomeView, View.OnClickListener, AlphaPopup.AlphaPopupCreatedListener {
    /**
     * Grid rows are Message2 items; body is the value used to match a user across clicks, greeting
     * results and block events.
     */
    public AnchorHomeAdapter userAdapter;
    public RecyclerView userList;
    public CountryHomeAdapter countryTabAdapter;
    public RecyclerView countryTabList;
    public MiloRefreshLayout refreshLayout;
    public PageStateView pageStateView;
    /**
     * Selected country code; the empty string is the code of the prepended "All" entry. showDetail
     * compares it with each reply's country to discard stale pages.
     */
    public String countryFilter = "";
    public PopCountryAdapter countrySelectAdapter;
    public VipDiamondPopup tipDialog;
    /**
     * Requests are numbered from firstPage + 1, so every refresh asks for page 1.
     */
    public final int firstPage = 0;
    /**
     * Next page for load-more: reset to 1 on refresh and raised by one after each non-empty page
     * of the current country.
     */
    public int pageIndex = 1;
    public final int pageSize = 30;
    public final String defaultKeyword = "";
    /**
     * Session country read in initPresenter; applyCountryList uses it to preselect a tab when the
     * membership flag is off.
     */
    public String countryCode;
    /**
     * The popup's list and countrySelectAdapter are only built in onPopupCreated.
     */
    public AlphaPopup countryPopup;


    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    /**
     * Opens the picker under the country icon, shifted 6dp down.
     */
    public final void showCountryPopup() {
        countryPopup.showAsDropDownEndFitted(binding.countryChangeIcon, true, 0, DensityUtil.dp2px(context, 6f));
    }

    /**
     * A tap anywhere else on a row opens that user's profile by body.
     */
    private void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
        Message2 anchor = (Message2) userAdapter.getItem(position);
        PersonalInfoActivity.start(getContext(), anchor.body);
    }

    /**
     * Only the four child ids registered in initUserList reach here; any other id does nothing.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View itemView, int position) {
        if (itemView.getId() == R.id.iv_hi) {
            sayHi((Message2) userAdapter.getItem(position));
        } else if (itemView.getId() == R.id.iv_msg) {
            TalkActivity.startTalkActivity(getContext(), (Message2)userAdapter.getItem(position));
        } else if (itemView.getId() == R.id.iv_audio) {
            startCall((Message2)userAdapter.getItem(position), ChatSession.voiceChatType);
        } else if (itemView.getId() == R.id.iv_video) {
            startCall((Message2)userAdapter.getItem(position), ChatSession.videoChatType);
        }
    }


    /**
     * Shows the progress dialog, then asks CallbackManager to allow the call; toString() is the
     * tag used to clear these callbacks in onDestroyView. Every outcome hides the dialog before
     * acting.
     */
    public final void startCall(final Message2 peer, final String type) {
        showProgressDialog();
        CallbackManager.getInstance().login(toString(), peer.html, type, new CallbackManager.LoginCallback() {

            @Override
            public void onSuccess(Flags flags) {
                hideProgressDialog();

                // The type string picks the call screen; a type matching neither constant opens
                // nothing.
                if (type.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(getActivity(),peer);
                } else if(type.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(getActivity(),peer);
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideProgressDialog();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.log("HomePageFragment","onAllowCallError", 1008, "code:"+code+", msg:"+msg);
            }

            @Override
            public void onStatusCode(int code) {
                hideProgressDialog();
                // CODE_MISSING leads to the VIP page and CODE_PARTIAL to the diamonds page; other
                // codes only get forwarded like these two.
                if (code == CallbackManager.CODE_MISSING) {
                    VipActivity.start(context, "3");
                } else if (code == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start(context);
                }
                ChatForwarder.sendChatMessage("type:", code, "HomePageFragment", "onAllowCallFailed", 1007);
            }
        });
    }


    /**
     * Membership is fetched again on each click rather than cached; on failure it is only logged
     * and the selection stays as it was.
     */
    private void onCountrySelectClick(View view, int t, Object o, int position) {
        // only VIP members may switch country.
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onFailure(int code, String msg) {
                ChatLogger.log("HomePageFragment","getVipOnClickCountry", 1019, "code: " + code +", msg: "+msg);
            }

            @Override
            public void onSuccess(Timestamp AbstractVIP) {
                onCountryChecked(AbstractVIP.enabled, countrySelectAdapter.getItem(position).code, position);
            }
        });
    }

    /**
     * The lambda in initCountryTabs names its parameters differently but passes them in the same
     * order, so the fourth argument is still the clicked index here.
     */
    private void onCountryTabClick(View view, int t, Object o, int position) {
        // only VIP members may switch country.
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onFailure(int code, String msg) {
                ChatLogger.log("HomePageFragment","getVipOnClickCountry", 1019, "code: " + code +", msg:"+msg);
            }

            @Override
            public void onSuccess(Timestamp AbstractVIP) {
                onCountryChecked(AbstractVIP.enabled, countryTabAdapter.getItem(position).code, position);
            }
        });
    }

    /**
     * t is the clicked index in either list. Both adapters are given the same list in
     * applyCountryList, so a popup index also scrolls the tab bar to the matching tab. Without
     * membership nothing changes and the VIP page opens.
     */
    public final void onCountryChecked(boolean showState, String country, int t) {
        if(!showState){
            VipActivity.start(context, "6");
            return;
        }

        countryTabList.smoothScrollToPosition(t);
        countryPopup.dismiss2();
        setCountryFilter(country);
        loadFirstPage();
    }

    /**
     * The field is always updated. The adapter sync is skipped until the popup has created
     * countrySelectAdapter; countryTabList and countryTabAdapter are assigned together in
     * initCountryTabs.
     */
    public final void setCountryFilter(String country){
        countryFilter = country;
        // keep the popup and the tab bar on the same selection.
        if(countrySelectAdapter != null && countryTabList != null) {
            countrySelectAdapter.setSelectedCountry(country);
            countryTabAdapter.setSelectedCountry(country);
        }
    }

    /**
     * Error 14 opens the VIP tip, and error 27 marks the user's rows as read and shows the message
     * icon instead of the hi icon. Any other error shows a failure toast. On success a greeting IM
     * is sent as well.
     */
    public final void sayHi( final Message2 user) {
        showProgressDialog();
        CallbackManager.getInstance().sayHiNoop(toString(), user.body, new CallbackManager.SayHiCallback() {
            @Override
            public void onError(int cmd, String msg) {
                hideProgressDialog();
                if (cmd == 14) {
                    tipDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (cmd == 27) {
                    // All rows with the same body are updated, not just the first.
                    for (int pos = 0; pos < userAdapter.getData().size(); pos++) {
                        if (userAdapter.getItem(pos).body.equals(user.body)) {
                            userAdapter.getItem(pos).read = true;
                            // getViewByPosition can give null for rows that are not on screen; those rows still
                            // get read = true, so they are drawn right when bound.
                            ImageView ivHi = (ImageView) userAdapter.getViewByPosition(pos, R.id.iv_hi);
                            ImageView ivMsg = (ImageView) userAdapter.getViewByPosition(pos, R.id.iv_msg);
                            if (ivHi != null && ivMsg != null) {
                                ivHi.setVisibility(View.GONE);
                                ivMsg.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("HomePageFragment","onSayHiError", 1006, "code:"+cmd+",msg:"+msg);
            }

            @Override
            public void onSuccess(SayHiResult result) {
                hideProgressDialog();
                ToastUtils.showToast(R.string.hi_suc);
                // This fragment's getHiEvent also receives this event and redraws the greeted
                // rows.
                EventBus.getDefault().post(new AuthToken(user.body));

                // The IM failure and exception handlers below only log; the greeting already
                // counts as done for the UI.
                ImMessageSender.sendGreeting(user.html, getString(R.string.hi), user.created, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                    }

                    @Override
                    public void onFailed(int msgStatus) {
                        ChatForwarder.sendChatMessage("im response code:",msgStatus, "HomePageFragment","sendHiIM", 1020);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Falls back to "no message" when the exception is null or its message is
                        // empty.
                        ChatLogger.log("HomePageFragment","sendHiIM", 1020, null != exception && !TextUtils.isEmpty(exception.getMessage()) ?exception.getMessage(): "no message");
                    }
                });
            }
        });
    }

    /**
     * With membership the filter goes back to "All" and page 1 reloads; without it the current
     * filter and list are kept.
     */
    public final void resetFilter(boolean enabled) {
        if (enabled) {
            setCountryFilter("");
            loadFirstPage();
        }
    }

    /**
     * reset emptyview & reload data.
     */
    public final void reloadData() {
        hideContent();
        presenter.loadData();
    }

    /**
     * The country is stored in the request so showDetail can tell which filter the reply belongs
     * to.
     */
    public final void requestUsers(String country, int pageNo, String action) {
        ScoredItem item = new ScoredItem();
        item.country = country;
        item.pageNo = pageNo;
        item.pageSize = pageSize;
        presenter.loadDetail(item, action);
    }

    /**
     * When the layout is already refreshing, loading or in a finish state, page 1 is requested
     * directly. Otherwise it only calls autoRefresh, whose refresh branch in initRefreshLayout
     * sends the same page-1 REFRESH_ACTION request.
     */
    public final void loadFirstPage() {
        if (refreshLayout.isRefreshing() || refreshLayout.isLoading()
                || refreshLayout.getState() == RefreshState.LoadFinish
                || refreshLayout.getState() == RefreshState.RefreshFinish) {
            pageIndex = firstPage + 1;
            requestUsers(countryFilter, firstPage + 1, Request.REFRESH_ACTION);
            return;
        }
        refreshLayout.autoRefresh();
    }

    /**********************************interface callbak************************************/
    @Override
    public void showList(List<CountryItem> countries, boolean showState) {
        //add all at start-position as default.
        countries.add(0, new CountryItem(this.getResources().getString(R.string.All), "", ""));
        // The list passed in is changed in place by the insert above, so "All" is index 0 in both
        // adapters.
        applyCountryList(countries, showState);
    }


    /**
     * With showState true the filter is "All". Otherwise it becomes the session country if that
     * code is in the list. If the code is missing or null, selectedCode stays empty and "All" is
     * chosen. With duplicate codes the last match wins.
     */
    public final void applyCountryList(List<CountryItem> countries, boolean showState) {
        countrySelectAdapter.setItems(countries);
        // re-init the tab adapter init all data.
        countryTabAdapter.setItems(countries);
        String selectedCode = "";
        if (showState) {
            setCountryFilter("");
        } else {
            for (CountryItem item : countrySelectAdapter.getItems()) {
                if (item.code.equals(countryCode)) {
                    selectedCode = item.code;
                }
            }
            setCountryFilter(selectedCode);
        }
        loadFirstPage();
    }

    @Override
    public void showDetail(Request request, ScoredItem item) {
        // A null reply changes nothing, including the refresh and load-more indicators.
        if (request == null) {
            return;
        }
        List<Message2> data = request.items;
        // Example: after a refresh pageIndex is 1; a reply of 30 rows for the current country
        // makes it 2, and the next load-more asks for page 2.
        if (data != null && data.size() > 0 && countryFilter.equals(item.country)) {
            // pageIndex advances only on a non-empty page of the selected country, so an empty
            // result leaves the next load-more asking for the same page again.
            pageIndex += 1;
        }

        // hideDialog finishes the pull-to-refresh and showEmptyView finishes load-more. Both run
        // even when the rows were dropped as stale, so the indicator never stays stuck.
        if (Request.REFRESH_ACTION.equals(request.action)) {
            // drop results of a country that is no longer selected.
            if (countryFilter.equals(item.country)) {
                userAdapter.setList(request.items);
            }
            hideDialog();
        }else if (Request.LOAD_ACTION.equals(request.action)){
            if (countryFilter.equals(item.country)) {
                userAdapter.addData(request.items);
            }
            showEmptyView();
        }
    }

    @Override
    public void showInfo(Timestamp timestamp) {
        // The membership flag goes both to the adapter and to the country request.
        userAdapter.setShowState(timestamp.enabled);
        presenter.loadItems(DensityUtil.getRequestValue(), timestamp.enabled);
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentHomepageBinding.inflate(inflater, container, false);
    }

    @Override
    public void onPopupCreated(View contentView, PopupWindow window) {
        // Creates countrySelectAdapter; until this runs, setCountryFilter cannot sync the popup.
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_countrySelect);
        countrySelectAdapter = new PopCountryAdapter(this);

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // Flow layout with 8dp spacing between country chips.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(context,8)));
        recyclerView.setLayoutManager(flowLayoutManager);
        recyclerView.setAdapter(countrySelectAdapter);

        countrySelectAdapter.setOnItemClickListener((v, t, o, position) -> onCountrySelectClick(v, t, o, position));
    }

    @Override
    public void initPresenter() {
        // The presenter object is not stored here.
        new ListPresenter( this);
        createCountryPopup();
        // countryCode is read before reloadData so it is ready when the country list arrives.
        countryCode = UserSession.getInstance().getCountry();
        reloadData();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, View view) {
        // Assigned first because initRefreshLayout and initPageState both use refreshLayout.
        refreshLayout = binding.anchorRefreshLayout;
        initCountryTabs();
        initUserList();
        initRefreshLayout();
        //create page-state manager.
        initPageState();
        // sayhi tip dialog
        initTipDialog();
        // bind listeners.
        binding.countryChangeIcon.setOnClickListener(this);
        // register for events.
        EventBus.getDefault().register(this);
    }

    /**
     * Horizontal tab bar sharing its item list with the popup adapter.
     */
    public final void initCountryTabs() {
        countryTabList = binding.countryList;
        countryTabAdapter = new CountryHomeAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        countryTabList.setLayoutManager(layoutManager);
        countryTabList.setAdapter(countryTabAdapter);
        countryTabAdapter.setOnItemClickListener((v, position, o, t) -> onCountryTabClick(v, position, o, t));
    }

    /**
     * Two-column grid, with up to six off-screen rows kept bound.
     */
    public final void initUserList() {
        userList = binding.anchorList;
        userList.setItemViewCacheSize(6);
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        userList.setLayoutManager(manager);
        userAdapter = new AnchorHomeAdapter(this);
        userList.setAdapter(userAdapter);
        // Only these ids are routed to onItemChildClick.
        userAdapter.addChildClickViewIds(R.id.iv_hi, R.id.iv_msg, R.id.iv_audio, R.id.iv_video);
        userAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        userAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view,position));
    }

    public final void initRefreshLayout() {
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout refreshLayout) {
                // Load-more uses pageIndex, which showDetail has already raised after the last
                // non-empty page.
                requestUsers(countryFilter, pageIndex, Request.LOAD_ACTION);
            }

            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                // Refresh always restarts from page 1.
                pageIndex = firstPage + 1;
                requestUsers(countryFilter, pageIndex, Request.REFRESH_ACTION);
            }
        });
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        pageStateView.hideLoading();
    }

    @Override
    public void showEmpty() {
        pageStateView.showEmpty();
    }

    @Override
    public void hideContent() {
        pageStateView.hideContent();
    }


    @Override
    public void showContent() {
        pageStateView.showContent();
    }

    @Override
    public void showError() {
        hideProgressDialog();
    }

    /**
     * Finishes pull-to-refresh only when the layout allows it; showDetail calls this for refresh
     * replies.
     */
    @Override
    public void hideDialog() {
        if (refreshLayout.canFinishRefresh()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Finishes load-more only when the layout allows it; showDetail calls this for load replies.
     */
    @Override
    public void showEmptyView() {
        if (refreshLayout.canFinishLoadMore()) {
            refreshLayout.finishLoadMore();
        }
    }

    public final void createCountryPopup() {
        countryPopup = new AlphaPopup(getActivity(), R.layout.pop_country_select_home_fg, this);
    }

    public final void initTipDialog() {
        tipDialog = new VipDiamondPopup(getActivity());
    }

    public final void initPageState() {
        pageStateView = binding.pageStateView;
        // These views are hidden or shown by the page-state view; its retry click reloads
        // everything via reloadData.
        pageStateView.setHideableViews(refreshLayout, binding.countryLayout);
        pageStateView.setOnClickRefreshListener(new PageStateView.OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                reloadData();
            }
        });
    }

    /**
     * Runs on the main thread so the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(ResultMessage blockPerson) {
        if (userAdapter != null) {
            // Removes every row whose body equals the blocked id. The iterator's remove avoids a
            // ConcurrentModificationException while looping over the list.
            for (Iterator<Message2> iter = userAdapter.getData().iterator(); iter.hasNext(); ) {
                Message2 p = iter.next();
                if (p.body.equals(blockPerson.text)) {
                    iter.remove();
                }
            }

            // A full redraw is used because removals shift the positions of later rows.
            userAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Marks every row of the greeted user as read. The "sayHi" payload lets the adapter redraw
     * just that part of the row.
     */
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

    //同步最新的VIP返回的showState
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent vipRechargeEvent) {
        // Fetches membership again after a recharge event; the new flag updates the rows and, if
        // enabled, resets the filter to "All".
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onFailure(int code, String msg) {
                ChatLogger.log("HomePageFragment","getVipAfterRecharge", 1019, "code: "+ code+", msg: "+msg);
            }

            @Override
            public void onSuccess(Timestamp abstractVIP) {
                userAdapter.setShowState(abstractVIP.enabled);
                resetFilter(abstractVIP.enabled);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the country icon's click opens the popup; this fragment is its only registered
        // click view.
        if (v.getId() == R.id.iv_countryChange) {
            showCountryPopup();
        }
    }

    @Override
    public void onDestroyView() {
       // Clears the callbacks registered under this fragment's toString() tag in both managers,
       // and unregisters from EventBus before the view is torn down.
       CallbackManager.getInstance().clearCallbacks(toString());

        EventBus.getDefault().unregister(this);
        MembershipManager.getInstance().clearCallbacks(toString());
        super.onDestroyView();
    }

}
