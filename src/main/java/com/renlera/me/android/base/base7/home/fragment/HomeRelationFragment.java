/*
 * Shows followed users in a paged two-column grid, gated on a membership check, where each row can
 * greet, open chat, start a voice or video call or open the profile. checkMemberAndLoad passes the
 * membership flag to the adapter and starts a refresh. Presenter replies come back to showResult
 * or onRequestFailed carrying the same refresh or loadMore type string that was sent. The page
 * field is shared by both paths: refresh resets it to 1 and each non-empty reply advances it.
 * Manager requests are tagged with toString() so onDestroyView can cancel them, and bus events
 * update the grid after recharges, relation changes and greetings.
 */
package com.renlera.me.android.base.base7.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.list.adapter.AnchorListAdapter;

import annotation.NonNull;
import annotation.Nullable;

import api.ApiCallback;

import app.base.BaseMvpFragment;

import app.binding2.FragmentHomeRelationBinding;

import app.call3.CallLauncher;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.base.base7.home.activity.PersonalInfoActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import app.common.VipDiamondPopup;

import app.common2.ImMessageSender;

import app.core.CallbackManager;
import app.core.MembershipManager;
import app.core.ToastUtils;

import events.EventHub;
import events.OnEvent;

import listener.RefreshLoadListener;

import app.model2.Flags;
import app.model2.Message2;
import app.model2.RelationListResponse;
import app.model2.SayHiResult;
import app.model2.Timestamp;

import app.model3.ApiResponse;
import app.model3.AuthToken;
import app.model3.VipRechargeEvent;

import org.greenrobot.eventbus.ThreadMode;

import post.PostSubmitContract;
import post.PostSubmitPresenterImpl;

import recycler.QuickAdapter;

import refresh.RefreshPanel;

import app.request.ChatSession;

import text.StringFormatter;

import util.CodeLogger;

public class HomeRelationFragment extends BaseMvpFragment<FragmentHomeRelationBinding, PostSubmitContract.PostSubmitPresenter>
        implements PostSubmitContract.PostSubmitView, RefreshLoadListener {

    /**
     * Shows the VIP or diamond popup when a greeting or call is refused; it is created in W1 once
     * the Activity is available.
     */
    public VipDiamondPopup loadingDialog;
    /**
     * Sent as the num argument of every relation-list request.
     */
    public final int pageSize = 30;
    /**
     * Next page to request. It starts at 1, refresh paths reset it, and showResult advances it
     * only when a reply has items, so an empty load-more page is asked for again next time.
     */
    public int page = 1;
    /**
     * Holds the rows; every click and event handler reads Message2 items from it by position.
     */
    public AnchorListAdapter adapter;

    @Override
    public void U1(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        this.binding = FragmentHomeRelationBinding.inflate(inflater, container, false);
    }

    @Override
    public void W1(Bundle savedInstanceState, View rootView) {

        // W1 runs whenever the view is built, but unregistering happens only in onDestroy, so this
        // check keeps a rebuilt view from registering the same instance a second time.
        if (!EventHub.getDefault().isRegistered(this)){
            EventHub.getDefault().register(this);     //注册EventBus
        }

        // Replies from this presenter come back through showResult and onRequestFailed.
        setPresenter(new PostSubmitPresenterImpl(this));

        GridLayoutManager manager = new GridLayoutManager(context, 2);
        binding.relationList.setLayoutManager(manager);
        adapter = new AnchorListAdapter(this);
        binding.relationList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_relation);
        // Only these four child ids are routed to onItemChildClick.
        adapter.addChildClickViewIds(R.id.iv_hi, R.id.iv_msg, R.id.iv_audio, R.id.iv_video);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setOnItemClickListener(this::onItemClick);
        loadingDialog = new VipDiamondPopup(getActivity());
        binding.refreshLayout.setRefreshLoadListener(this);
        // The retry view repeats the membership check rather than only the list request, because
        // the list is loaded only after that check succeeds.
        binding.networkLayout.retryView.setOnClickListener(this::onRetryClick);
        // The grid stays unloaded until the membership check succeeds.
        checkMemberAndLoad();
    }

    @Override
    public void onRequestFailed(String type, int code, String msg) {
        // A failed refresh hides the grid behind the retry view and turns off auto load-more. A
        // failed load-more keeps the grid visible and only calls autoLoadMore on the panel. Any
        // other type string changes no view and is only logged.
        if (type.equals("refresh")) {
            binding.refreshLayout.setAutoLoadMoreEnabled(false);
            binding.networkLayout.retryView.setVisibility(View.VISIBLE);
            binding.relationList.setVisibility(View.GONE);
        } else if (type.equals("loadMore")) {
            binding.refreshLayout.autoLoadMore();
            binding.networkLayout.retryView.setVisibility(View.GONE);
            binding.relationList.setVisibility(View.VISIBLE);
        }
        ChatLogger.log("HomeRelationFragment", "getRelationList", 1017
                , StringFormatter.format("code: ", code, ", msg: ", msg));
    }

    @Override
    public void showResult(RelationListResponse result) {
        // A reply without an items list changes nothing, not even the refresh animation or the
        // page.
        if (result.items == null) {
            return;
        }
        binding.relationList.setVisibility(View.VISIBLE);
        binding.networkLayout.retryView.setVisibility(View.GONE);
        // Example: a refresh returning 30 items moves page from 1 to 2, so the next loadMore asks
        // for page 2; an empty reply leaves page as it is.
        if (result.items.size() > 0) {
            page++;
        }
        // Refresh replaces the adapter data and loadMore appends to it; the type is compared
        // against the same strings loadRelations sends.
        if (result.type.equals("refresh")) {
            binding.refreshLayout.stopRefreshAnimation();
            adapter.setNewData(result.items);
        } else if (result.type.equals("loadMore")){
            binding.refreshLayout.autoLoadMore();
            adapter.addData(result.items);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshPanel refreshLayout) {
        // Uses the current page, which showResult advanced after the last non-empty reply.
        loadRelations(page, pageSize, "loadMore");
    }

    @Override
    public void onRefresh(@NonNull RefreshPanel refreshLayout) {
        // Reset before the request so the reply's increment lands on 2.
        page = 1;
        loadRelations(page, pageSize, "refresh");
    }

    public final void loadRelations(int page, int num, String type) {
        // The relation kind is fixed to followers; page, size and type go to the presenter
        // unchanged.
        presenter.getRelationList(page, num, "followers", type);
    }

    public final void checkMemberAndLoad() {
        binding.loadLayout.loadingView.setVisibility(View.VISIBLE);
        // The toString() tag lets onDestroyView cancel this request through
        // MembershipManager.cancel.
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onFailure(int code, String msg) {
                // On failure the whole refresh panel is hidden and only the retry view is shown;
                // that view calls this method again.
                binding.loadLayout.loadingView.setVisibility(View.GONE);
                binding.networkLayout.retryView.setVisibility(View.VISIBLE);
                binding.refreshLayout.setVisibility(View.GONE);
                ChatLogHelper.log(new StringBuilder("code: ").append(code).append(", msg: "), msg,
                        "HomeRelationFragment", "isMember", 1019);
            }

            @Override
            public void onSuccess(Timestamp response) {
                binding.loadLayout.loadingView.setVisibility(View.GONE);
                binding.refreshLayout.setVisibility(View.VISIBLE);
                binding.networkLayout.retryView.setVisibility(View.GONE);
                // Set before autoRefresh so the adapter already has the flag when the first rows
                // arrive.
                adapter.setMemberEnabled(response.enabled);
                binding.refreshLayout.autoRefresh();
            }
        });
    }

    private void onRetryClick(View v) {
        checkMemberAndLoad();
    }


    /**
     * Each branch reads the row from the fragment's adapter field, not from the callback's adapter
     * parameter; the four icons map to greet, open chat, voice call and video call.
     */
    private void onItemChildClick(QuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_hi){
            sayHi(this.adapter.getItem(position));
        } else if (view.getId() == R.id.iv_msg) {
            TalkActivity.startTalkActivity(getContext(), this.adapter.getItem(position));
        } else if (view.getId() == R.id.iv_audio) {
            startCall(this.adapter.getItem(position),ChatSession.voiceChatType);
        } else if (view.getId() == R.id.iv_video) {
            startCall(this.adapter.getItem(position),ChatSession.videoChatType);
        }
    }

    private void onItemClick(QuickAdapter adapter, View view, int position) {
        // The row's body field is what PersonalInfoActivity.start receives; sayHi and getHiEvent
        // match rows on the same field.
        PersonalInfoActivity.start(getContext(), this.adapter.getItem(position).body);
    }


    @OnEvent(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        binding.loadLayout.loadingView.setVisibility(View.VISIBLE);
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onFailure(int code, String msg) {
                binding.loadLayout.loadingView.setVisibility(View.GONE);
                ChatLogger.log("HomeRelatingFragment", "getVipAfterRecharge", 1019
                        , msg);
            }

            @Override
            public void onSuccess(Timestamp response) {
                binding.loadLayout.loadingView.setVisibility(View.GONE);
                if (adapter != null){
                    adapter.setMemberEnabled(response.enabled);
                }
            }
        });
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    public void getRelationEvent(ApiResponse event) {
        page = 1;
        loadRelations(page, pageSize, "refresh");
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    public void getHiEvent(AuthToken event) {
        if (adapter != null) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getItem(i).body.equals(event.token)) {
                    adapter.getItem(i).read = true;
                    adapter.notifyItemChanged(i, "sayHi");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in W1.
        EventHub.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both managers are cleared with the same toString() tag that the requests in this class
        // were made with.
        MembershipManager.getInstance().cancel(toString());
        CallbackManager.getInstance().clearCallbacks(toString());
    }

    /**
     * Shows the loading indicator and asks CallbackManager to greet the row's body. Each callback
     * hides the indicator first, so it clears on any outcome.
     */
    public final void sayHi(final Message2 message) {
        showLoading();
        CallbackManager.getInstance().sayHiNoop(toString(), message.body, new CallbackManager.SayHiCallback() {
            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                // Code 14 opens the VIP popup, code 27 marks matching rows as read, and any other
                // code shows the failure toast. Every failure is logged.
                if(code == 14){
                    loadingDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if(code == 27){
                    for(int i = 0; i < adapter.getData().size(); i++){
                        if(adapter.getItem(i).body.equals(message.body)){
                            adapter.getItem(i).read = true;
                            // Icons are swapped directly on the bound views. getViewByPosition can
                            // give null for a row, and then only the read flag is set. No
                            // notifyItemChanged is sent here, unlike getHiEvent.
                            ImageView viewHi  = (ImageView) adapter.getViewByPosition(i, R.id.iv_hi);
                            ImageView viewMsg  = (ImageView) adapter.getViewByPosition(i, R.id.iv_msg);
                            if (viewHi != null && viewMsg != null){
                                viewHi.setVisibility(View.GONE);
                                viewMsg.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("HomeRelationFragment", "onSayHiError", 1006,
                        StringFormatter.format("code:", code, ",msg:", msg));
            }

            @Override
            public void onSuccess(SayHiResult response) {
                hideLoading();
                ToastUtils.showToast(R.string.hi_suc);
                // Posting this event lets getHiEvent, and any other subscriber, mark the row as
                // read; the list itself is not changed here.
                EventHub.getDefault().post(new AuthToken(message.body));
                // The IM greeting is sent only after the server call succeeds. Its outcome only
                // reaches the log, and nothing is undone if it fails.
                ImMessageSender.sendGreeting(message.html, getString(R.string.hi), message.created, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        CodeLogger.log("im response code:", code, "HomeRelationFragment", "sendHiIM", 1020);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Falls back to a fixed text when the exception or its message is null or
                        // empty.
                        ChatLogger.log("HomeRelationFragment", "sendHiIM", 1020,
                                exception != null && !TextUtils.isEmpty(exception.getMessage())
                                        ? exception.getMessage() : "no message");
                    }
                });
            }
        });
    }

    /**
     * Asks CallbackManager, tagged with toString(), whether the call may start. A status code
     * leads to a VIP or diamond popup, an error to a toast, and success to the call screen.
     */
    public final void startCall(Message2 message, final String callType) {
        showLoading();
        CallbackManager.getInstance().login(toString(), message.html, callType, new CallbackManager.LoginCallback() {
            @Override
            public void onStatusCode(int code) {
                hideLoading();
                // CODE_MISSING opens the VIP popup and CODE_PARTIAL the diamond popup; any other
                // status code only hides the loading indicator and is logged.
                if (code == CallbackManager.CODE_MISSING) {
                    loadingDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code == CallbackManager.CODE_PARTIAL) {
                    loadingDialog.showPopup(VipDiamondPopup.TYPE_DIAMOND);
                }
                CodeLogger.log("type:", code, "HomeRelationFragment", "onAllowCallFailed", 1007);
            }

            @Override
            public void onError(int code, String msg) {
                hideLoading();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.log("PersonalInfoActivity", "onAllowCallError",
                        1008, "code:" + code + ", msg:" + msg);
            }

            @Override
            public void onSuccess(Flags response) {
                hideLoading();
                // The callType captured from the caller picks the screen; a type matching neither
                // chat constant starts nothing.
                if (callType.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(getActivity(), message);
                } else if(callType.equals(ChatSession.voiceChatType)){
                    CallLauncher.startAudioCallFromJson(getActivity(), message);
                }
            }
        });
    }

}
