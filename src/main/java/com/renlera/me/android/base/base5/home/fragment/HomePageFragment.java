/*
 * Shows a two-column, paged grid of users filtered by country, with a horizontal country strip and
 * a country-tag popup that both show the same country list. Loading runs as a chain: loadUsers
 * puts the page into its loading state and asks the presenter for group info; onVipStatusLoaded
 * then requests the country list; showList and applyCountryList choose a filter; and
 * reloadIfNeeded or the refresh listener calls requestUsers, whose results come back through
 * onTeamFound. The fields countryCode and page are the shared paging state, and every request and
 * response path reads or changes them. EventBus events keep the grid in step with blocking,
 * greetings and VIP purchases made elsewhere. Membership is checked again on each country click,
 * and only members can change the filter.
 */
package com.renlera.me.android.base.base5.home.fragment;

import android.content.Context;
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
import com.renlera.me.android.base.base5.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base5.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base5.mine.activity.VipActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;
import com.library.flowlayout.FlowLayoutManager;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import app.common.VipDiamondPopup;

import app.popup.ChatForwarder;

import app.base.BaseMvpFragment;

import androidx.annotation.NonNull;
import g.Nullable;

import app.account2.UserSession;

import java.util.Iterator;
import java.util.List;

import kg.ApiCallback;

import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.MembershipManager;
import app.core.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.popup2.AlphaPopup;

import app.common2.ImMessageSender;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.request.ChatSession;
import app.request.ScoredItem;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.binding2.FragmentHomepageBinding;

import app.model2.CountryItem;
import app.model2.Flags;
import app.model2.Message2;
import app.model2.Request;
import app.model2.SayHiResult;
import app.model2.Timestamp;

import app.model3.AuthToken;
import app.model3.ResultMessage;
import app.model3.VipRechargeEvent;

import app.flowlayout.SpaceItemDecoration;

import personal.AnchorHomeAdapter;
import personal.CountryHomeAdapter;
import personal.CountryPickerAdapter;

import app.call3.CallLauncher;

import app.team.TeamSearchContract;
import app.team.TeamSearchPresenter;

public class HomePageFragment extends BaseMvpFragment<FragmentHomepageBinding, TeamSearchContract.TeamSearchCallbacks>
        implements TeamSearchContract.TeamSearchView, View.OnClickListener, AlphaPopup.AlphaPopupCreatedListener {

    /**
     * Sent as the page size of every user request, including refreshes and load-more requests.
     */
    public final int pageSize = 30;
    public final int initialPage = 0;
    public final String emptyText = "";
    /**
     * The next page to request, starting at 1. A refresh resets it to 1, and onTeamFound raises it
     * only after a non-empty result for the current filter.
     */
    public int page = initialPage + 1;     //pagination
    /**
     * The active country filter, sent with every user request and compared against each response's
     * filters so that stale results are dropped.
     */
    public String countryCode = "";
    public MiloRefreshLayout refreshLayout;
    public PageStateView pageStateView;
    public RecyclerView userRecyclerView;
    public AnchorHomeAdapter userAdapter;
    public RecyclerView countryRecyclerView;
    public CountryHomeAdapter countryAdapter;
    public CountryPickerAdapter countryTagAdapter;
    /**
     * The signed-in user's own country from the session, which applyCountryList uses to preselect
     * a filter for non-members.
     */
    public String myCountry;
    public AlphaPopup countryPopup;
    /**
     * Besides the loading indicator, this popup shows the VIP offer when a say-hi request fails
     * with code 14.
     */
    public VipDiamondPopup loadingDialog;


    @Override
    public void createViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentHomepageBinding.inflate(inflater,container,false);
    }

    @Override
    public void initData() {
        // The new instance is not stored here, and loadUsers below already calls methods on the
        // inherited presenter field.
        new TeamSearchPresenter(this);

        // Created before any country list can arrive, because countryTagAdapter only exists once
        // the popup reports its content through onPopupCreated, and applyCountryList uses it
        // without a null check.
        createCountryPopup();
        myCountry = UserSession.getInstance().getCountry();
        loadUsers();
    }


    @Override
    public void initViews(Bundle savedInstanceState, View rootView) {
        // Must be assigned first: initRefresh and initPageState both use refreshLayout.
        refreshLayout = ((FragmentHomepageBinding) binding).anchorRefreshLayout;

        initCountryList();
        initUserList();
        initRefresh();
        initPageState();
        initLoadingDialog();

        ((FragmentHomepageBinding)binding).countryChangeIcon.setOnClickListener(this);

        // Paired with the unregister in onDestroyView, so the subscriber methods below only run
        // while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.iv_countryChange){
            showCountryPopup();
        }
    }

    @Override
    public void onDestroyView() {
        // Login, say-hi and membership requests are all tagged with toString(), so this call and
        // cancelFetch release only this fragment's pending work.
        CallbackManager.getInstance().clearCallbacks(toString());
        EventBus.getDefault().unregister(this);
        MembershipManager.getInstance().cancelFetch(toString());
        super.onDestroyView();
    }
//#############################EVENT BUS METHODS#################################################################

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(ResultMessage resultMessage) {  // remove blocked people from adapter.
        // Removes every row whose body equals the event text, so duplicate entries for the same
        // user are removed as well.
        if(userAdapter != null) {
            List<Message2> data = userAdapter.getData();
            // Removal goes through the iterator because the list is changed while it is walked.
            // Removing inside a for-each loop would throw ConcurrentModificationException.
            for (Iterator<Message2> iterator = data.iterator(); iterator.hasNext(); ) {
                String anchorId = iterator.next().body;
                if (anchorId.equals(resultMessage.text)) {
                    iterator.remove();
                }
            }
            userAdapter.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(AuthToken authToken){  // mark the anchor as greeted and refresh its 'HI' item
        if(userAdapter != null){
            // Marks every matching row as read, not just the first one.
            for(int i = 0;i<userAdapter.getData().size();i++){
                if(userAdapter.getItem(i).body.equals(authToken.token)){
                    userAdapter.getItem(i).read = true;
                    // The "sayHi" payload reaches the adapter's bind call, so it can update just
                    // that part of the row instead of rebinding all of it.
                    userAdapter.notifyItemChanged(i,"sayHi");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {  //listen to vip recharge
        // reset country filter and show all users after vip purchase
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp membership) {
                userAdapter.setSelectMode(membership.enabled);
                resetCountryAndReload(membership.enabled);
            }

            @Override
            public void onError(int code, String msg) {
                ChatLogger.log("HomePageFragment", "getVipAfterRecharge", 1019, "code: " + code + ", msg: " + msg);
            }
        });
    }


//#############################  REFRESH/LOAD ##################################################################
    public final void initRefresh(){
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {   //refresh view
            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                // A pull-to-refresh always starts again from page 1 with the current filter.
                page = initialPage+1; //reset page
                requestUsers(countryCode, page, Request.REFRESH_ACTION);
            }
            @Override
            public void onLoadMore(MiloRefreshLayout refreshLayout) {  //  auto load when scroll to bottom
                // Load-more uses page as it stands, because onTeamFound has already moved it past
                // the last non-empty page. For example, after page 1 returned users, page is 2
                // here.
                requestUsers(countryCode, page, Request.LOAD_ACTION);
            }
        });
    }

    public final void initPageState(){
        pageStateView = ((FragmentHomepageBinding)binding).pageStateView;
        pageStateView.setHideableViews(refreshLayout,((FragmentHomepageBinding)binding).contentLayout);
        pageStateView.setOnClickRefreshListener(new PageStateView.OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                // Retrying repeats the whole chain from the loading state, so the country list and
                // filter are rebuilt as well, not just the user page.
                retryRefresh(HomePageFragment.this);
            }
        });
    }

    public static void retryRefresh(HomePageFragment fragment) {
        fragment.loadUsers();
    }

    public final void loadUsers() {
        // In spite of its name, onFetchFailed only switches the page state view to its loading
        // state before the group-info request.
        onFetchFailed();
        presenter.loadGroupInfo();
    }

    /**
     * Packs filter, page and size into one request, and the action string tells onTeamFound
     * whether to replace or append the result. A first refresh sends page 1 with size 30.
     */
    public final void requestUsers(String countryCode, int requestPage, String refreshOrLoadAction) {
        ScoredItem params = new ScoredItem();
        params.countryCode = countryCode;
        params.page = requestPage;  // server load next page
        params.pageSize = pageSize;
        presenter.loadTeam(params,refreshOrLoadAction);
    }

    @Override
    public void onTeamFound(Request request, ScoredItem filters) {
        // A null result is ignored, so neither page nor the adapter changes.
        if (request == null) {
            return;
        }

        List<Message2> anchors = request.items;
        // Guards against out-of-order responses: if the filter changed to Y while a request for X
        // was in flight, the X response neither advances page nor touches the list. An empty page
        // also leaves page unchanged, so the next load-more asks for the same page again.
        if (anchors != null && anchors.size() > 0 && countryCode.equals(filters.countryCode)) {
            page = page + 1;
        }

        if (Request.REFRESH_ACTION.equals(request.action)) {
            if (countryCode.equals(filters.countryCode)) {
                userAdapter.setNewData(request.items);
            }
            // Runs even when the data was discarded, so the refresh animation still ends after a
            // stale response.
            hideContent();
        } else if (Request.LOAD_ACTION.equals(request.action)) {
            if (countryCode.equals(filters.countryCode)) {
                userAdapter.addData(request.items);
            }
            // If the layout still reports loading data, onDetailFailed triggers another load-more.
            onDetailFailed();
        }


    }

    @Override
    public void onVipStatusLoaded(Timestamp membership) {
        // Grid select mode follows membership, and the same flag goes with the country-list
        // request along with the device language.
        userAdapter.setSelectMode(membership.enabled);
        presenter.loadCountryList(DensityUtil.getLanguage(), membership.enabled);
    }

    public final void reloadIfNeeded() {
        // While the layout is busy or has just finished a refresh or load, the request is sent
        // directly with page reset to 1.
        if (refreshLayout.isRefreshing()
                || refreshLayout.isLoading()
                || refreshLayout.getState() == RefreshState.LoadFinish
                || refreshLayout.getState() == RefreshState.RefreshFinish) {

            page = initialPage + 1;
            requestUsers(countryCode, page, Request.REFRESH_ACTION);
            return;
        }

        // On any other state only the refresh animation is started, and this method makes no
        // request on that path.
        refreshLayout.startRefreshAnimation();
    }

    public final void resetCountryAndReload(boolean isMember) {
        // Non-members keep their current filter and get no reload.
        if (isMember) {
            setCountryFilter("");
            reloadIfNeeded();
        }
    }

    public final void setCountryFilter(String countryCode) {
        this.countryCode = countryCode;
        // Until the popup's tag adapter exists, only the field changes and neither list marks a
        // selection. The next setCountryFilter call after the popup is built marks it.
        if (countryTagAdapter != null && countryRecyclerView != null) {
            countryTagAdapter.setSelectedCountry(countryCode);
            countryAdapter.setSelectedCountry(countryCode);
        }
    }



//#############################  CALL/HI ##################################################################
    public final void startCall(Message2 item, String chatType) {
        // Every branch of the callback hides the loading dialog again, including success, error
        // and status codes.
        showLoadingDialog();
        CallbackManager.getInstance().login(toString(), item.html, chatType, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags flags) {
                hideLoadingDialog();
                // Only the video and voice chat types launch a call. Any other type ends silently
                // after login succeeds.
                if (chatType.equals(ChatSession.videoChatType)) {
                    // 视频
                    CallLauncher.startVideoCallFromJson(getActivity(), item);
                } else if (chatType.equals(ChatSession.voiceChatType)) {
                    // 语音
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
            public void onStatusCode(int code) {
                hideLoadingDialog();
                if (code == CallbackManager.CODE_MISSING) {
                    // A missing-status code sends the user to the VIP page and a partial-status
                    // code to the diamonds page. Every status code is forwarded afterwards,
                    // whichever page was opened.
                    VipActivity.start(getContextForVip(HomePageFragment.this), "3");
                } else if (code == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start(getContextForDiamonds(HomePageFragment.this));
                }
                ChatForwarder.sendChatMessage("type:", code, "HomePageFragment", "onAllowCallFailed", 1007);
            }
        });
    }

    public static Context getContextForVip(HomePageFragment mContext) {
        // Returns the inherited context field, not getContext().
        return mContext.context;
    }

    public static Context getContextForDiamonds(HomePageFragment mContext) {
        return mContext.context;
    }


    public final void sayHi(Message2 user) {
        showLoadingDialog();
        // Requests are tagged with toString(), so onDestroyView can clear them. The user's body
        // value identifies the target both here and in the AuthToken event posted on success.
        CallbackManager.getInstance().sayHiNoop(toString(), user.body, new CallbackManager.SayHiCallback() {
            @Override
            public void onSuccess(SayHiResult sayHiResult) {
                hideLoadingDialog();
                ToastUtils.showToast(R.string.hi_suc);
                // Posting the event lets getHiEvent in this fragment, and any other subscriber,
                // mark the user as greeted. The success path does not update the row directly.
                EventBus.getDefault().post(new AuthToken(user.body));
                // The IM greeting is sent only after the server accepted the say-hi. Its failures
                // and exceptions are only logged, so the user has already seen the success toast.
                ImMessageSender.sendGreeting(user.html, getString(R.string.hi), user.created, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        ChatForwarder.sendChatMessage("im response code:", code, "HomePageFragment", "sendHiIM", 1020);
                    }
                    @Override
                    public void onException(Throwable exception) {
                        // Falls back to "no message" when the exception or its message is null or
                        // empty.
                        ChatLogger.log("HomePageFragment", "sendHiIM", 1020, exception != null && !TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage() : "no message");
                    }
                });
            }
            @Override
            public void onError(int code, String msg) {
                hideLoadingDialog();
                // Code 14 shows the VIP offer, code 27 marks the user as already greeted, and any
                // other code shows the failure toast. Every code is logged afterwards.
                if (code == 14) {
                    loadingDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code == 27) {
                    //已经SayHi过
                    for (int i = 0; i < getUserAdapter(HomePageFragment.this).getData().size(); i++) {
                        if (userAdapter.getItem(i).body.equals(user.body)) {
                            userAdapter.getItem(i).read = true;
                            // getViewByPosition can return null for rows that are not on screen,
                            // hence the null check. The read flag is still set on the item in that
                            // case.
                            ImageView ImageHi = (ImageView) userAdapter.getViewByPosition(i, R.id.iv_hi);
                            ImageView ImageMsg = (ImageView) userAdapter.getViewByPosition(i, R.id.iv_msg);
                            if (ImageHi != null && ImageMsg != null) {
                                ImageHi.setVisibility(View.GONE);
                                ImageMsg.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("HomePageFragment", "onSayHiError", 1006, "code:" + code + ",msg:" + msg);
            }
        });
    }

    public static AnchorHomeAdapter getUserAdapter(HomePageFragment mContext) {
        return mContext.userAdapter;
    }

    public static CountryHomeAdapter getCountryAdapter(HomePageFragment mContext) {
        return mContext.countryAdapter;
    }

    public static CountryPickerAdapter getCountryTagAdapter(HomePageFragment mContext) {
        return mContext.countryTagAdapter;
    }

//#############################  ON ITEM CLICK ##################################################################

    private void onUserItemClick(BaseQuickAdapter adapter, View view, int position) {
        PersonalInfoActivity.start(getContext(),userAdapter.getItem(position).body);
    }

    // START A CHAT
    private void onUserChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the four ids registered in initUserList reach this listener. Say-hi, chat, voice
        // call and video call each take the clicked item.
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

    // SET COUNTRY FILTER
    private void onCountryItemClick(View view, int position, Object item, int itemId) {
        // Membership is fetched on every click, not cached. itemId serves as both the adapter
        // index and the scroll position in selectCountryOrVip.
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp membership) {
                selectCountryOrVip(membership.enabled, getCountryAdapter(HomePageFragment.this).getItem(itemId).code, itemId);
            }
            @Override
            public void onError(int code, String msg) {
                ChatLogger.log("HomePageFragment", "getVipOnClickCountry", 1019, "code: " + code + ", msg:" + msg);
            }
        });
    }

    private void onCountryTagClick(View view, int position, Object item, int itemId) {
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp membership) {
                // Reads the code from the tag adapter, which holds the same list as the strip
                // adapter after applyCountryList.
                selectCountryOrVip(membership.enabled, getCountryTagAdapter(HomePageFragment.this).getItem(itemId).code, itemId);
            }

            @Override
            public void onError(int code, String msg) {
                ChatLogger.log("HomePageFragment", "getVipOnClickCountry", 1019, "code: " + code + ", msg: " + msg);
            }
        });
    }

    public final void selectCountryOrVip(boolean isVip, String countryCode, int id) {
        if (!isVip) {
            // A non-member is sent to the VIP page and the filter stays as it was.
            VipActivity.start(context, "6");
        } else {
            // For a member, the strip is scrolled to the chosen entry, the popup is closed, and
            // the list is reloaded with the new filter. For example, itemId 0 is the "All" entry
            // that showList inserts.
            countryRecyclerView.smoothScrollToPosition(id);
            countryPopup.dismiss2();
            setCountryFilter(countryCode);
            reloadIfNeeded();
        }
    }

//##############################  COUNTRY ##################################################################
    public final void showCountryPopup(){
        countryPopup.showAsDropDownEndFitted(((FragmentHomepageBinding)binding).countryChangeIcon,true,0,DensityUtil.dp(context,6));
    }

    public final void initCountryList(){
        countryRecyclerView = ((FragmentHomepageBinding)binding).countryList;
        countryAdapter = new CountryHomeAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The country strip scrolls horizontally, and its item clicks go through the membership
        // check in onCountryItemClick.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        countryRecyclerView.setLayoutManager(layoutManager);
        countryRecyclerView.setAdapter(countryAdapter);
        countryAdapter.setOnCountryItemClickListener(this::onCountryItemClick);
    }

    public final void createCountryPopup() {
        // Passing this as the listener makes the popup call onPopupCreated, which builds the tag
        // list and its adapter.
        countryPopup = new AlphaPopup(getActivity(), R.layout.pop_country_select_home_fg, this);
    }

    @Override
    public void onPopupCreated(View rootView, PopupWindow popupWindow) {
        RecyclerView rvCountryTags = rootView.findViewById(R.id.rv_countrySelect);
        FlowLayoutManager tagFlowManager = new FlowLayoutManager();
        // The tags wrap across lines through FlowLayoutManager, with 8dp spacing converted to
        // pixels for the current screen density.
        rvCountryTags.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp(context, 8)));
        rvCountryTags.setLayoutManager(tagFlowManager);
        countryTagAdapter = new CountryPickerAdapter(HomePageFragment.this);
        rvCountryTags.setAdapter(countryTagAdapter);
        countryTagAdapter.setOnTagItemClickListener((view, position, item, itemId) -> {
            onCountryTagClick(view, position, item, itemId);
        });
    }


    @Override
    public void showList(List<CountryItem> anchors,boolean isVip) {
        // add an ALL COUNTRIES option.
        anchors.add(0, new CountryItem(getResources().getString(R.string.All), "", ""));

        applyCountryList(anchors, isVip);
    }

    public final void applyCountryList( List<CountryItem> countries, boolean isVip) {
        // Both adapters receive the same list, so an itemId from either one points to the same
        // country.
        countryTagAdapter.setNewData(countries);
        countryAdapter.setNewData(countries);

        // Members start with no country filter. Non-members get the entry whose code equals their
        // own country, or the empty filter when no entry matches; if several match, the last one
        // wins.
        if (isVip) {
            setCountryFilter("");
        } else {
            String selected = "";
            for (CountryItem c : countryTagAdapter.getData()) {
                if (c.code.equals(myCountry)) {
                    selected = c.code;
                }
            }
            setCountryFilter(selected);
        }
        // Every new country list ends with a reload using the chosen filter.
        reloadIfNeeded();
    }

    public final void initUserList(){
        userRecyclerView = ((FragmentHomepageBinding)binding).anchorList;
        // Keeps six off-screen rows bound, and the grid below has two columns.
        userRecyclerView.setItemViewCacheSize(6);
        GridLayoutManager layoutManager = new GridLayoutManager(context,2);
        userRecyclerView.setLayoutManager(layoutManager);
        userAdapter = new AnchorHomeAdapter(HomePageFragment.this);
        userRecyclerView.setAdapter(userAdapter);
        // BaseQuickAdapter only reports child clicks for ids registered here, so a new clickable
        // child view must be added to this list.
        userAdapter.addChildClickViewIds(R.id.iv_hi,R.id.iv_msg,R.id.iv_audio,R.id.iv_video);
        userAdapter.setOnItemChildClickListener(this::onUserChildClick);
        userAdapter.setOnItemClickListener(this::onUserItemClick);
    }



    public static HomePageFragment newInstance(){
        return new HomePageFragment();
    }


//#######################################  POPUP AND LOADING INIT  ##################################################
    public final void initLoadingDialog() {
        loadingDialog = new VipDiamondPopup(getActivity());
    }


//#######################################  STATUS EVENT INIT  ##################################################
    @Override
    public void onRequestFailed() {
        // The view callbacks below map presenter results onto the page state view and the refresh
        // layout. A failed request shows the network-error state, whose retry button calls
        // loadUsers.
        pageStateView.showNetworkError();
    }

    @Override
    public void onFetchFailed() {
        pageStateView.showLoading();
    }
    @Override
    public void onDetailFailed() {
        // Only acts while the layout reports that data is loading, and in that case it starts
        // another load-more.
        if (refreshLayout.isLoadingData()) {
            refreshLayout.autoLoadMore();
        }
    }
    @Override
    public void showEmpty() {
        pageStateView.showEmpty();
    }
    @Override
    public void hideContent() {
        // The refresh animation is stopped only when load-more is enabled on the layout.
        if(refreshLayout.isLoadMoreEnabled()){
            refreshLayout.stopRefreshAnimation();
        }
    }
    @Override
    public void showContent() {
        // Hiding the page state view uncovers the refresh layout and content registered in
        // initPageState.
        pageStateView.hide();
    }
    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
    @Override
    public void showLoading() {
        showLoadingDialog();
    }
}
