/*
 * Shows a two-column grid of related users, which loads only after a membership check succeeds and
 * then pages through the "followers" relation with pull-to-refresh and load-more. initView
 * registers for EventBus events, wires the adapter and calls checkMembership. A successful check
 * sets the adapter's show state and triggers autoRefresh, which reaches onRefresh and
 * loadRelations, and results come back through showRelationList or onRelationListResult. Row
 * buttons greet, open chat or place voice and video calls through CallbackManager, whose failures
 * can open the VIP or diamond popup. EventBus events mark greeted rows, reload the list or recheck
 * membership, and manager callbacks keyed by toString() are released in onDestroyView.
 */
package com.renlera.me.android.base.base2.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base2.home.activity.PersonalInfoActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import app.adapter2.AnchorHomeAdapter;
import app.base.BaseMvpFragment;
import app.binding2.FragmentHomeRelationBinding;
import app.call3.CallLauncher;
import callback.ApiCallback;
import app.common.VipDiamondPopup;
import app.common2.ImMessageSender;
import app.core.CallbackManager;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.model2.Flags;
import app.model2.Message2;
import app.model2.RelationListResponse;
import app.model2.SayHiResult;
import app.model2.Timestamp;
import app.model3.ApiResponse;
import app.model3.AuthToken;
import app.model3.VipRechargeEvent;
import relation.Contract;
import app.base.PresenterView;
import app.request.ChatSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class HomeRelationFragment extends BaseMvpFragment<FragmentHomeRelationBinding, Contract.Presenter> implements Contract.View, OnRefreshLoadMoreListener {

    /**
     * Next page to request. It is reset to 1 by every refresh and advanced in showRelationList
     * only when a page comes back non-empty, so after an empty page the next load-more asks for
     * the same page again.
     */
    public int page = 1;

    /**
     * Items asked for per page, passed unchanged on every loadRelations call.
     */
    public final int pageSize = 30;

    public AnchorHomeAdapter adapter;


    /**
     * Shared popup that callUser opens for VIP or diamond status codes and sayHi opens on error
     * code 14; it is created once per view in initView.
     */
    public VipDiamondPopup dialog;

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentHomeRelationBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState, View root) {
        // The guard matters because EventBus rejects a second registration of the same subscriber,
        // and initView runs again when the view is recreated while registration lasts until
        // onDestroy.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        setPresenter(new PresenterView(this));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        binding.relationList.setLayoutManager(gridLayoutManager);
        adapter = new AnchorHomeAdapter(this);
        binding.relationList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_relation);
        // Only clicks on these four child views are routed to onItemChildClick, which tells them
        // apart by view id.
        adapter.addChildClickViewIds(R.id.iv_hi,R.id.iv_msg,R.id.iv_audio,R.id.iv_video);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        dialog=new VipDiamondPopup(getActivity());
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);
        // Tapping the network error layout reruns the membership check, and a successful check
        // then refreshes the list.
        binding.networkLayout.rootLayout.setOnClickListener(v->{
            onEmptyViewClick(v);
        });
        // The list is not requested here; it loads only through the autoRefresh call in
        // checkMembership's success path.
        checkMembership();
    }

    /**
     * The row is read from the field adapter rather than the wildcard-typed parameter, so getItem
     * returns a Message2 that can be passed on directly.
     */
    private void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.iv_hi) {
            //打招呼
            sayHi(this.adapter.getItem(position));
        } else if (view.getId() == R.id.iv_msg) {
            // 聊天
            TalkActivity.startTalkActivity(getContext(), this.adapter.getItem(position));
        } else if (view.getId() == R.id.iv_audio) {
            // 语音
            callUser(this.adapter.getItem(position), ChatSession.voiceChatType);
        } else if (view.getId() == R.id.iv_video) {
            // 视频语音
            callUser(this.adapter.getItem(position), ChatSession.videoChatType);
        }
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Opens the profile for the row's body, the same value sayHi sends and getHiEvent matches
        // against.
        PersonalInfoActivity.start(getContext(), this.adapter.getItem(position).body);
    }

    private void onEmptyViewClick(View view) {
       checkMembership();
    }

    @Override
    public void showRelationList(RelationListResponse response) {
        // A null list leaves the data alone and only finishes the refresh or load-more spinner.
        if(null==response.relations){
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            return;
        }
        // A successful result always swaps the network error layout back for the list, whatever
        // state a failed refresh left.
        binding.relationList.setVisibility(View.VISIBLE);
        binding.networkLayout.rootLayout.setVisibility(View.GONE);
        // Example: onRefresh sets page to 1, and a result with 30 items moves it to 2, so the next
        // load-more asks for page 2; an empty result leaves page unchanged.
        if(response.relations.size()>0){
            page++;
        }
        // response.type has to be non-null because equals is called on it. A type other than
        // "refresh" or "loadMore" leaves the data untouched and the spinner running.
        if(response.type.equals("refresh")){
            binding.refreshLayout.finishRefresh();
            // Load-more is re-enabled here because a failed refresh in onRelationListResult turns
            // it off.
            binding.refreshLayout.setEnableLoadMore(true);
            adapter.setNewData(response.relations);
        }else if(response.type.equals("loadMore")) {
            binding.refreshLayout.finishLoadMore();
            adapter.addData(response.relations);
        }
    }

    /**
     * On failure, page is not advanced, so a retry asks for the same page. A failed refresh
     * replaces the list with the network error layout and disables load-more, so nothing can be
     * appended to a list that failed to load. A failed load-more only stops its spinner and keeps
     * the rows already shown.
     */
    @Override
    public void onRelationListResult(String type, int code, String msg) {
        if (type.equals("refresh")){
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.setEnableLoadMore(false);
            binding.networkLayout.rootLayout.setVisibility(View.VISIBLE);
            binding.relationList.setVisibility(View.GONE);
        }else if(type.equals("loadMore")){
            binding.refreshLayout.finishLoadMore();
            binding.networkLayout.rootLayout.setVisibility(View.GONE);
            binding.relationList.setVisibility(View.VISIBLE);
        }
        ChatLogger.log("HomeRelationFragment", "getRelationList", 1017, "code: " + code + ", msg: " + msg);
    }

    // 下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts from the first page, and showRelationList then replaces the
        // adapter data instead of appending.
        page = 1;
        loadRelations(page,pageSize,"refresh");
    }

    // 上拉加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the current page; page was already advanced past the last non-empty page that
        // arrived.
        loadRelations(page,pageSize,"loadMore");
    }

    /**
     * sayHi posts this event with the greeted row's body. Every row whose body matches is marked
     * read, not just the first one. Each of those rows is rebound with the "sayHi" payload, so the
     * adapter gets a partial update instead of a full rebind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(AuthToken token){
        if(adapter!=null) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getItem(i).body.equals(token.token)) {
                    adapter.getItem(i).read = true;
                    adapter.notifyItemChanged(i,"sayHi");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRelationEvent(ApiResponse apiResponse){
        // Any ApiResponse posted on the bus restarts the list from page 1 without showing the
        // loading layout.
        page = 1;
        loadRelations(page,pageSize,"refresh");
    }


    /**
     * Rechecks membership after a recharge event and updates only the adapter's show state. Unlike
     * checkMembership, it neither refreshes the list nor touches the network error layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent vipRechargeEvent) {
        binding.loadLayout.rootLayout.setVisibility(View.VISIBLE);
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp isMember) {
                binding.loadLayout.rootLayout.setVisibility(View.GONE);
                if( adapter!=null) {
                    adapter.setShowState(isMember.enabled);
                }
            }
            @Override
            public void onError(int code, String msg) {
                binding.loadLayout.rootLayout.setVisibility(View.GONE);
                ChatLogger.log("HomeRelatingFragment", "getVipAfterRecharge", 1019, msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Balances the registration made in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases whatever the two managers keep under the toString() key that fetchMembership,
        // login and sayHiNoop were given.
        MembershipManager.getInstance().unregister(toString());
        CallbackManager.getInstance().clearCallbacks(toString());
    }

    /**
     * 语音、视频
     *
     * @param type 视频通话类型 or 音频通话类型
     */
    public final void callUser(Message2 msg, String type) {
        // The loading dialog is hidden on every one of the three callback paths below.
        showLoadingDialog();
        // The call check is made against msg.html together with the chosen chat type.
        CallbackManager.getInstance().login(toString(), msg.html, type, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags flags) {
                hideLoadingDialog();
                // The same type string picks the call screen, so a type that matches neither
                // constant closes the dialog and starts nothing.
                if (type.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(getActivity(), msg);
                } else if (type.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(getActivity(), msg);
                }
            }
            @Override
            public void onError(int code, String errorMsg) {
                hideLoadingDialog();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.log("PersonalInfoActivity", "onAllowCallError", 1008, "code:" + code + ", msg:" + errorMsg);
            }
            @Override
            public void onStatusCode(int statusCode) {
                hideLoadingDialog();
                // CODE_MISSING opens the VIP popup and CODE_PARTIAL opens the diamond popup. Any
                // other status code is only logged.
                if(statusCode == CallbackManager.CODE_MISSING){
                    dialog.showPopup(VipDiamondPopup.TYPE_VIP);
                }else if(statusCode == CallbackManager.CODE_PARTIAL){
                    dialog.showPopup(VipDiamondPopup.TYPE_DIAMOND);
                }
                ChatLogger.log("HomeRelationFragment", "onAllowCallFailed", 1007, "type:" + statusCode);
            }
        });
    }

    public final void loadRelations(int mPage, int pageSize, String type) {
        // The relation kind is fixed to "followers". The type argument uses the same "refresh" or
        // "loadMore" strings that the result callbacks branch on.
        apiClient.fetchRelations(mPage, pageSize, "followers", type);
    }

    public final void checkMembership(){
        // This check gates the list. On success the loading layout is hidden, the refresh layout
        // is shown and autoRefresh is triggered, which leads to onRefresh. On failure the network
        // error layout is shown, and tapping it calls this method again.
        binding.loadLayout.rootLayout.setVisibility(View.VISIBLE);
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp isMember) {
                binding.loadLayout.rootLayout.setVisibility(View.GONE);
                binding.refreshLayout.setVisibility(View.VISIBLE);
                binding.networkLayout.rootLayout.setVisibility(View.GONE);
                // Unlike getVipEvent, there is no null check on adapter here; initView creates the
                // adapter before it calls this method.
                adapter.setShowState(isMember.enabled);
                binding.refreshLayout.autoRefresh();
            }
            @Override
            public void onError(int code, String msg) {
                binding.loadLayout.rootLayout.setVisibility(View.GONE);
                binding.networkLayout.rootLayout.setVisibility(View.VISIBLE);
                binding.refreshLayout.setVisibility(View.GONE);
                ChatLogger.log("HomeRelationFragment", "isMember", 1019, "code: " + code + ", msg: " + msg);
            }
        });
    }

    /**
     * 打招呼
     */
    public final void sayHi(Message2 msg) {
        showLoadingDialog();
        // The greeting request is keyed by the row's body, and that same value is later matched to
        // mark rows as read.
        CallbackManager.getInstance().sayHiNoop(toString(), msg.body, new CallbackManager.SayHiCallback() {
            @Override
            public void onSuccess(SayHiResult result) {
                hideLoadingDialog();
                ToastUtils.showToast(R.string.hi_suc);
                // getHiEvent in this same fragment receives this and marks every row with this
                // body as read.
                EventBus.getDefault().post(new AuthToken(msg.body));
                // The IM greeting goes to msg.html only after the server has accepted the
                // greeting, and its outcome is only logged; a failed IM send does not undo the
                // success toast or the read mark.
                ImMessageSender.sendGreeting(msg.html, getString(R.string.hi), msg.created, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }
                    @Override
                    public void onException(Throwable exception) {
                        ChatLogger.log("HomeRelationFragment", "sendHiIM", 1020, exception != null && !TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage() : "no message");
                    }
                    @Override
                    public void onFailed(int code) {
                        ChatLogger.log("HomeRelationFragment", "sendHiIM", 1020, "im response code:" + code);
                    }
                });
            }
            @Override
            public void onError(int code, String errorMsg) {
                hideLoadingDialog();
                // Code 14 opens the VIP popup, and code 27 is handled as an already-greeted user.
                // Any other code shows the failure toast, and every code is logged.
                if (code == 14) {
                    dialog.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code == 27) {
                    // Each row with this body is marked read. Rows that are not laid out return
                    // null views, so only their flag changes; visible rows get the greeting icon
                    // hidden and the chat icon shown straight away.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (HomeRelationFragment.this.adapter.getItem(i).body.equals(msg.body)) {
                            HomeRelationFragment.this.adapter.getItem(i).read = true;
                            ImageView hi = (ImageView) HomeRelationFragment.this.adapter.getViewByPosition(i, R.id.iv_hi);
                            ImageView talk = (ImageView) HomeRelationFragment.this.adapter.getViewByPosition(i, R.id.iv_msg);
                            if(hi!=null&&talk!=null) {
                                hi.setVisibility(View.GONE);
                                talk.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("HomeRelationFragment", "onSayHiError", 1006, "code:" + code + ",msg:" + errorMsg);
            }
        });
    }


}
