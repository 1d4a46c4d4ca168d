/*
 * A home screen fragment that shows a two-column, paged grid of users filtered by country, with a
 * horizontal country strip and a popup country picker. initViews sets up the lists, refresh
 * layout, page-state view and dialog, and registers for EventBus events. initData creates the
 * presenter and calls reloadData, which asks it for user info; its results come back through the
 * view callbacks showUserInfo, showList and showGroupDetail. The shared fields keyword and page
 * hold the country filter and the next page to fetch. Country changes and VIP events check
 * membership first, and every request is tagged with this.toString() so onDestroyView can cancel
 * it.
 */
package com.renlera.me.android.base.base1.home.fragment;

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

import app.adapter.AnchorHomeAdapter;
import app.adapter.CountryAdapter;
import app.adapter.PopCountryAdapter;
import app.base.BaseMvpFragment;
import app.call3.CallLauncher;
import callback.ApiCallback;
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
import app.model2.CountryItem;
import app.model2.Flags;
import app.model2.Message2;
import app.model2.Request;
import app.model2.SayHiResult;
import app.model2.Timestamp;
import app.popup2.AlphaPopup;
import app.presenter2.ProfileContract;
import app.presenter2.ProfilePresenter;
import app.request.ChatSession;
import app.request.ScoredItem;
import app.account2.UserSession;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base1.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base1.mine.activity.VipActivity;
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

/**
 * Acts as the ProfileView for the presenter, handles clicks on the country icon, and fills the
 * popup's list once its content view is built.
 */
public class HomePageFragment extends BaseMvpFragment<FragmentHomepageBinding, ProfileContract.ProfilePresenterApi>
        implements ProfileContract.ProfileView, View.OnClickListener, AlphaPopup.AlphaPopupCreatedListener {

    public RecyclerView userRecyclerView;
    public AnchorHomeAdapter userAdapter;
    public RecyclerView countryRecyclerView;
    public CountryAdapter countryAdapter;
    public PopCountryAdapter popupCountryAdapter;
    public AlphaPopup countryPopup;
    public MiloRefreshLayout refreshLayout;
    public PageStateView pageStateView;
    public VipDiamondPopup loadingDialog;

    /**
     * The first page number is startPage + 1, which is 1, so startPage itself is never requested.
     */
    public final int startPage = 0;
    /**
     * The next page that load-more will request. A refresh resets it to 1, and showGroupDetail
     * moves it forward after each non-empty page for the current country.
     */
    public int page = 1;
    public final int pageSize = 30;
    public final String defaultKeyword = "";
    /**
     * The country code that filters the user list. The empty string is the "All" entry that
     * showList adds.
     */
    public String keyword = "";
    /**
     * The user's own country from UserSession. showList uses it to pick the first selected
     * country, but only if that code is in the country list.
     */
    public String countryCode;

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentHomepageBinding.inflate(inflater, container, false);
    }

    @Override
    public void initViews(final Bundle savedInstanceState, final View rootView) {
        refreshLayout = binding.anchorRefreshLayout;
        initCountryList();
        initUserList();
        initRefresh();
        initPageState();
        initLoadingDialog();

        binding.countryChangeIcon.setOnClickListener(this);
        // Registers the @Subscribe handlers below. onDestroyView unregisters them, so they only
        // run while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPopupCreated(View contentView, PopupWindow popupWindow) {
        // Builds the popup's country list with a flow layout and 8dp spacing. The popup adapter is
        // created here, not in initViews, which is why setKeyword checks it for null.
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_countrySelect);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(context, 8f)));
        recyclerView.setLayoutManager(flowLayoutManager);
        popupCountryAdapter = new PopCountryAdapter(this);
        recyclerView.setAdapter(popupCountryAdapter);
        popupCountryAdapter.setOnItemClickListener(
                (itemView, id, data, position) -> onPopupCountryItemClick(itemView, id, data, position));
    }

    @Override
    public void initData() {
        // the presenter binds itself to this view
        new ProfilePresenter(this);
        initCountryPopup();
        // Read before reloadData, so showList can match it against the loaded countries.
        countryCode = UserSession.getInstance().getCountry();
        reloadData();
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
    public void showContent() {
        pageStateView.showContentPage();
    }

    @Override
    public void hideContent() {
        pageStateView.showLoadingPage();
    }

    /**
     * Despite its name, this only ends a running pull-to-refresh. showGroupDetail calls it after
     * every refresh response.
     */
    @Override
    public void showEmpty() {
        if (refreshLayout.canFinishRefresh()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Shows the empty page.
     */
    @Override
    public void hideEmpty() {
        pageStateView.showEmptyPage();
    }

    /**
     * Ends a running load-more. showGroupDetail calls it after every load response, whether or not
     * the response has items.
     */
    @Override
    public void showError() {
        if (refreshLayout.canFinishLoadMore()) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Shows the error page. Its retry button calls reloadData, set up in initPageState.
     */
    @Override
    public void showNoData() {
        pageStateView.showErrorPage();
    }

    /**
     * Applies one page of users. item holds the request parameters, and its country is compared
     * with the current keyword. If the user switched country while the request was running, the
     * stale page is dropped, but the refresh or load-more indicator is still stopped.
     */
    @Override
    public void showGroupDetail(Request request, ScoredItem item) {
        if (request == null) {
            return;
        }
        // Moves page forward only for a non-empty page of the current country. Example: refresh
        // asks for page 1, 30 items arrive, page becomes 2, and the next load-more asks for page
        // 2.
        if (request.items != null && request.items.size() > 0 && keyword.equals(item.country)) {
            // advance to the next page
            page++;
        }

        // A refresh replaces the whole list, and a load-more adds the new items to its end.
        if (Request.REFRESH_ACTION.equals(request.action)) {
            if (keyword.equals(item.country)) {
                userAdapter.setList(request.items);
            }
            showEmpty();
        } else if (Request.LOAD_ACTION.equals(request.action)) {
            if (keyword.equals(item.country)) {
                userAdapter.addData(request.items);
            }
            showError();
        }
    }

    @Override
    public void showUserInfo(Timestamp timestamp) {
        // The membership flag decides whether the user grid is shown blurred. It is also passed on
        // with the screen width to the next presenter call.
        userAdapter.setBlurEnabled(timestamp.enabled);
        presenter.loadProfile(DensityUtil.getScreenWidth(), timestamp.enabled);
    }

    @Override
    public void showList(List<CountryItem> countries, boolean forcePkgError) {
        // Puts an "All" entry with an empty code first, so both adapters share one list whose
        // position 0 means no country filter.
        countries.add(0, new CountryItem(getResources().getString(R.string.All), "", ""));

        popupCountryAdapter.setItems(countries);
        countryAdapter.setItems(countries);

        // When forcePkgError is true, the filter becomes "All". Otherwise it becomes the user's
        // country code if the list has it, and "" if not.
        if (forcePkgError) {
            setKeyword("");
        } else {
            String keyword = "";
            List<CountryItem> items = popupCountryAdapter.getItems();
            // The loop keeps going after a match, so if a code appears twice, the last match is
            // used.
            for (CountryItem item : items) {
                if (item.code.equals(countryCode)) {
                    keyword = item.code;
                }
            }

            setKeyword(keyword);
        }

        // Loads the user list for the chosen keyword.
        checkStatefulRefreshLayout();
    }

    public final void initCountryList() {
        countryRecyclerView = binding.countryList;
        countryAdapter = new CountryAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        countryRecyclerView.setLayoutManager(manager);
        countryRecyclerView.setAdapter(countryAdapter);

        countryAdapter.setOnItemClickListener(
                (itemView, id, data, position) -> onCountryItemClick(itemView, id, data, position));
    }

    /**
     * Changing country needs current membership data. The adapter item is read by position only
     * when the answer arrives. A failed lookup is logged and nothing else happens.
     */
    private void onCountryItemClick(View view, int id, Object data, final int position) {

        MembershipManager.getInstance().fetchMembership(this.toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp timestamp) {
                handleCountryResult(timestamp.enabled, ((CountryItem) countryAdapter.getItem(position)).code, position);
            }

            @Override
            public void onError(int statusCode, String error) {

                ChatLogger.log("HomePageFragment", "getVipOnClickCountry", 1019,
                        "code: " + statusCode + ", msg:" + error);

            }
        });
    }

    public final void initUserList() {
        userRecyclerView = binding.anchorList;
        // Keeps six off-screen rows ready, so short scrolls back and forth don't rebind them.
        userRecyclerView.setItemViewCacheSize(6);
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        userRecyclerView.setLayoutManager(manager);
        userAdapter = new AnchorHomeAdapter(this);
        userRecyclerView.setAdapter(userAdapter);
        // Only these four child views send child clicks. onChildClick matches the same ids.
        userAdapter.addChildClickViewIds(R.id.iv_hi, R.id.iv_msg, R.id.iv_audio, R.id.iv_video);

        userAdapter.setOnItemChildClickListener(
                (baseQuickAdapter, view, position) -> onChildClick(baseQuickAdapter, view, position));

        userAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onUserItemClick(baseQuickAdapter, view, position));

    }

    public final void initCountryPopup() {
        countryPopup = new AlphaPopup(getActivity(), R.layout.pop_country_select_home_fg, this);
    }

    /**
     * Pull-down calls user$refresh (page 1). Pull-up calls user$load, which uses the current value
     * of page.
     */
    public final void initRefresh() {
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore(MiloRefreshLayout refreshLayout) {
                user$load();
            }

            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                user$refresh();
            }
        });
    }

    /** pageState */
    public final void initPageState() {
        pageStateView = binding.pageStateView;
        // These views are hidden while the loading, empty or error page is shown.
        pageStateView.setHideableViews(refreshLayout, binding.countryLayout);
        pageStateView.setOnClickRefreshListener(new PageStateView.OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                reloadData();
            }
        });
    }

    public final void initLoadingDialog() {
        loadingDialog = new VipDiamondPopup(getActivity());
    }

    /**
     * Opens the picker below the country icon, lined up with its end and 6dp lower.
     */
    public final void showCountryPopup() {
        countryPopup.showAsDropDownEndFitted(binding.countryChangeIcon, true, 0, DensityUtil.dp2px(context, 6f));
    }

    //////////// load data start
    public final void reloadData() {

        // Shows the loading page until showContent is called, then starts the chain that begins
        // with showUserInfo.
        hideContent();

        presenter.loadUserInfo();
    }

    /**
     * Does something only when forcePkgError is true. It then moves the filter back to "All" and
     * reloads. When the flag is false, the current filter and list stay as they are.
     */
    public final void resetKeywordAndReload(boolean forcePkgError) {

        if (forcePkgError) {
            setKeyword("");
            checkStatefulRefreshLayout();
        }
    }

    /**
     * If the layout is busy or has just finished, the refresh animation is skipped and page 1 is
     * requested directly. Otherwise autoRefresh starts the refresh through the layout.
     */
    public final void checkStatefulRefreshLayout() {
        if ((refreshLayout.isRefreshing())
                || (refreshLayout.isLoading())
                || (refreshLayout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.LoadFinish)
                || (refreshLayout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.RefreshFinish)) {
            // Sets page to 1 before the request, so the following load-more continues from page 2
            // once showGroupDetail moves it forward.
            page = 1;
            requestPage(keyword, 1, Request.REFRESH_ACTION);
        } else {
            refreshLayout.autoRefresh();
        }
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;

        // Checks that both the popup adapter and the strip exist before marking the selected
        // country. If either is missing, only the keyword field changes.
        if (popupCountryAdapter != null && countryRecyclerView != null) {
            popupCountryAdapter.setCountryCode(keyword);
            countryAdapter.setCountryCode(keyword);
        }
    }

    //////////// load data end

    //////////// listener start
    @Override
    public void onClick(final View v) {

        // Compares the click against iv_countryChange, the only view this listener is set on.
        if (v.getId() == R.id.iv_countryChange) {

            showCountryPopup();

        }
    }

    /**
     * Opens the profile screen for the tapped row, passing its body field.
     */
    private void onUserItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {

        Message2 item = (Message2) userAdapter.getItem(position);
        PersonalInfoActivity.start(getContext(), item.body);
    }

    /**
     * Hi sends a greeting, msg opens the chat, and audio or video start a call of that type for
     * the row.
     */
    private void onChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {

        if (view.getId() == R.id.iv_hi) {

            Message2 item = (Message2) userAdapter.getItem(position);
            sayHi(item);

        } else if (view.getId() == R.id.iv_msg) {

            TalkActivity.startTalkActivity(getContext(), (Message2) userAdapter.getItem(position));

        } else if (view.getId() == R.id.iv_audio) {

            startCall((Message2) userAdapter.getItem(position), ChatSession.voiceChatType);

        } else if (view.getId() == R.id.iv_video) {

            startCall((Message2) userAdapter.getItem(position), ChatSession.videoChatType);

        }
    }

    //////////// listener end

    ////////////////// subscribe start
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(final VipRechargeEvent event) {

        // After a VIP recharge event, membership is fetched again. The blur is updated, and if the
        // flag is true, the list goes back to "All" and reloads.
        MembershipManager.getInstance().fetchMembership(this.toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp timestamp) {
                userAdapter.setBlurEnabled(timestamp.enabled);
                resetKeywordAndReload(timestamp.enabled);
            }

            @Override
            public void onError(int statusCode, String error) {

                ChatLogger.log("HomePageFragment", "getVipAfterRecharge", 1019, "code: " + statusCode + ", msg: " + error);

            }
        });

    }

    /**
     * Marks as read every row whose body matches the token. The partial update with the "sayHi"
     * payload lets the adapter redraw only part of each row. sayHi posts this event.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(ResultMessage resultMessage) {

        if (userAdapter != null) {
            List<Message2> list = userAdapter.getData();
            // Removes rows through the iterator, so the adapter's list can be changed during the
            // loop without a ConcurrentModificationException.
            Iterator<Message2> iterator = list.iterator();
            while (iterator.hasNext()) {

                Message2 item = (Message2) iterator.next();
                if (item.body.equals(resultMessage.text)) {
                    iterator.remove();
                }
            }
            // Refreshes the whole list once after all matching rows are removed.
            userAdapter.notifyDataSetChanged();
        }

    }
    ///////////////////// subscribe end

    //////////// api request start
    public final void startCall(final Message2 row, String callType) {
        // The loading dialog stays up until one of the three callbacks hides it.
        showLoadingDialog();

        // Asks whether the call may start, using the row's html field and the call type.
        CallbackManager.getInstance().login(this.toString(), row.html, callType, new CallbackManager.LoginCallback() {

            @Override
            public void onSuccess(Flags result) {
                hideLoadingDialog();

                // Only the video and voice types start a call. Any other type just closes the
                // dialog.
                if (callType.equals(ChatSession.videoChatType)) {

                    CallLauncher.startVideoCallFromJson(getActivity(), row);

                } else if (callType.equals(ChatSession.voiceChatType)) {

                    CallLauncher.startAudioCallFromJson(getActivity(), row);

                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                hideLoadingDialog();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.log("HomePageFragment", "onAllowCallError", 1008, "code:" + statusCode + ", msg:" + errorMessage);
            }

            @Override
            public void onStatusCode(int statusCode) {
                hideLoadingDialog();
                // CODE_MISSING opens the VIP screen and CODE_PARTIAL opens the diamonds screen.
                // Other codes are only logged.
                if (statusCode == CallbackManager.CODE_MISSING) {
                    VipActivity.start(context, "3");
                } else if (statusCode == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start(context);
                }

                ChatLogger.log("HomePageFragment", "onAllowCallFailed", 1007, "type:" + statusCode);

            }

        });

    }

    /**
     * Sends a greeting for the row. On success it shows a toast, posts an AuthToken so getHiEvent
     * marks the row, and sends an IM text message whose failures are only logged.
     */
    public final void sayHi(Message2 message) {
        showLoadingDialog();

        CallbackManager.getInstance().sayHiNoop(this.toString(), message.body, new CallbackManager.SayHiCallback() {
            @Override
            public void onSuccess(SayHiResult result) {
                hideLoadingDialog();
                ToastUtils.showToast(R.string.hi_suc);
                // Posted before the IM message is sent, so the row changes even if that send
                // fails.
                EventBus.getDefault().post(new AuthToken(message.body));

                ImMessageSender.sendTextMessage(
                        message.html, getString(R.string.hi), message.created, false, new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                            }

                            @Override
                            public void onFailed(int code) {
                                ChatLogger.log("HomePageFragment", "sendHiIM", 1020, "im response code:" + code);

                            }

                            @Override
                            public void onException(Throwable exception) {
                                ChatLogger.log("HomePageFragment", "sendHiIM", 1020, exception != null
                                        && !TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage() : "no message");

                            }
                        });
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                hideLoadingDialog();

                // Status 14 shows the VIP type of the popup. Status 27 marks the matching row read
                // and swaps its buttons. Any other status shows a failure toast. Every error is
                // logged.
                if (statusCode == 14) {
                    loadingDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (statusCode == 27) {

                    // already greeted: swap the hi button for the message button
                    for (int i = 0; i < userAdapter.getData().size(); i++) {
                        // getViewByPosition returns null for rows that aren't bound on screen.
                        // Those rows only get the read flag, which the adapter can use when it
                        // binds them.
                        if (userAdapter.getItem(i).body.equals(message.body)) {
                            userAdapter.getItem(i).read = true;
                            ImageView imageViewHi = (ImageView) userAdapter.getViewByPosition(i, R.id.iv_hi);
                            ImageView imageViewMsg = (ImageView) userAdapter.getViewByPosition(i, R.id.iv_msg);
                            if (imageViewHi != null && imageViewMsg != null) {
                                imageViewHi.setVisibility(View.GONE);
                                imageViewMsg.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("HomePageFragment", "onSayHiError", 1006, "code:" + statusCode + ",msg:" + errorMessage);

            }
        });
    }

    /**
     * Builds the request from the given country and page, always with pageSize 30. The action flag
     * comes back in the response, so showGroupDetail knows whether to replace the list or add to
     * it.
     */
    public final void requestPage(String countryCode, int page, final String actionFlag) {
        ScoredItem params = new ScoredItem();
        params.country = countryCode;
        params.page = page;
        params.size = pageSize;
        presenter.loadGroupInfo(params, actionFlag);
    }

    private void user$refresh() {
        // Sets page to 1 here, so a pull-down always starts from the first page.
        page = startPage + 1;
        requestPage(keyword, page, Request.REFRESH_ACTION);
    }

    /**
     * Requests the current page. page only moves forward in showGroupDetail, so a failed or empty
     * load asks for the same page again next time.
     */
    private void user$load() {
        requestPage(keyword, page, Request.LOAD_ACTION);
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending callbacks and membership requests tagged with this fragment's
        // string, so none of them can reach views that are being destroyed.
        CallbackManager.getInstance().clearCallbacks(this.toString());
        EventBus.getDefault().unregister(this);

        MembershipManager.getInstance().cancelRequests(this.toString());

        super.onDestroyView();
    }

    /**
     * Without membership, the VIP screen opens and the filter stays as it is. With membership, the
     * strip scrolls to the chosen position, the popup closes, and the list reloads for the new
     * country code.
     */
    public final void handleCountryResult(boolean enabled, String countryCode, int position) {

        if (!enabled) {
            VipActivity.start(context, "6");
        } else {
            countryRecyclerView.smoothScrollToPosition(position);

            countryPopup.dismiss2();
            setKeyword(countryCode);
            checkStatefulRefreshLayout();
        }
    }

    /**
     * Does the same as onCountryItemClick, but reads the code from the popup adapter. Both
     * adapters hold the same list, so the position also points at the same strip entry.
     */
    private void onPopupCountryItemClick(View view, int id, Object data, final int position) {
        MembershipManager.getInstance().fetchMembership(this.toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp timestamp) {
                handleCountryResult(timestamp.enabled, ((CountryItem) popupCountryAdapter.getItem(position)).code, position);
            }

            @Override
            public void onError(int statusCode, String error) {

                ChatLogger.log("HomePageFragment", "getVipOnClickCountry", 1019,
                        "code: " + statusCode + ", msg: " + error);

            }
        });
    }
}
