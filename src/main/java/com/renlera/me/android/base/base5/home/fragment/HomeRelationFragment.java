/*
 * Shows the user's followers list in a two-column grid with pull-to-refresh and load-more, but
 * only after a membership fetch sets the adapter's select mode. onViewCreated wires the adapter,
 * refresh layout and retry view, then calls checkMembership; its success starts a refresh that
 * reaches loadRelations, and the presenter answers through onSubmitSuccess or onSubmitFailed with
 * a "refresh" or "loadMore" group id. Row buttons send a greeting, open a chat or start a voice or
 * video call, each behind a loading dialog and VIP or diamond popups. EventBus events mark greeted
 * rows, reload the list or re-read membership, and requests are keyed by this.toString() so
 * onDestroyView can clear their callbacks.
 */
package com.renlera.me.android.base.base5.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.base.base5.home.activity.PersonalInfoActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import app.base.BaseMvpFragment;
import app.binding2.FragmentHomeRelationBinding;
import app.call3.CallLauncher;
import app.common.VipDiamondPopup;
import app.common2.ImMessageSender;
import app.core.CallbackManager;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.feed.SubmitContract;
import app.feed.SubmitPresenterImpl;
import app.model2.Flags;
import app.model2.Message2;
import app.model2.RelationListResponse;
import app.model2.SayHiResult;
import app.model2.Timestamp;
import app.model3.AuthToken;
import app.model3.ApiResponse;
import app.model3.VipRechargeEvent;
import app.popup.ChatForwarder;
import app.request.ChatSession;
import personal.AnchorHomeAdapter;
import callback.ApiCallback;
import api.RefreshLayout;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import listener.OnRefreshLoadMoreListener;
import annotation.NonNull;
import annotation.Nullable;
import quickadapter.BaseQuickAdapter;

import org.greenrobot.eventbus.ThreadMode;

public class HomeRelationFragment extends BaseMvpFragment<FragmentHomeRelationBinding, SubmitContract.SubmitPresenter> implements SubmitContract.SubmitView, OnRefreshLoadMoreListener {

    /**
     * Next page to request. It is reset to 1 on each refresh and goes up only when a page comes
     * back non-empty, so a load-more after an empty page asks for the same page again.
     */
    public int page = 1;
    public final int pageSize = 30;
    public AnchorHomeAdapter adapter;
    /**
     * Used for the VIP and diamond popups shown when a greeting or call is refused.
     */
    public VipDiamondPopup loadingDialog;

    @Override
    public void inflateBinding(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent) {
        mBinding = FragmentHomeRelationBinding.inflate(layoutInflater, parent, false);
    }

    /**
     * 初始化控件、赋予新的数据或一些初始化操作
     */
    @Override
    public void onViewCreated(Bundle savedInstanceState, View view) {
        // Registration lasts until onDestroy, so a recreated view can reach this point while still
        // registered; the check avoids EventBus rejecting a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setPresenter(new SubmitPresenterImpl(this));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mBinding.relationList.setLayoutManager(gridLayoutManager);
        adapter = new AnchorHomeAdapter(this);
        mBinding.relationList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_relation);
        // Only these four ids go to onItemChildClick; taps elsewhere on a row go to onItemClick.
        adapter.addChildClickViewIds(R.id.iv_hi, R.id.iv_msg, R.id.iv_audio, R.id.iv_video);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setOnItemClickListener(this::onItemClick);

        loadingDialog = new VipDiamondPopup(getActivity());
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(this);

        // Retry from the network error view starts again from the membership check, not from the
        // list request.
        mBinding.networkLayout.errorView.setOnClickListener(this::onEmptyClick);

        // The list is not requested here; the first load waits for checkMembership to succeed.
        checkMembership();

    }

    // 检查会员权益
    public final void checkMembership() {
        // The loading view stays until membership returns. On failure the refresh layout is hidden
        // and only the error view remains for a retry; on success the select mode follows
        // response.enabled before autoRefresh starts the first page load.
        mBinding.loadLayout.loadingView.setVisibility(View.VISIBLE);
        MembershipManager.getInstance().fetchMembership(this.toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onError(int code, String msg) {
                mBinding.loadLayout.loadingView.setVisibility(View.GONE);
                mBinding.networkLayout.errorView.setVisibility(View.VISIBLE);
                mBinding.refreshLayout.setVisibility(View.GONE);
                ChatLogHelper.appendAndLog(new StringBuilder("code: ").append(code).append(", msg: "), msg, "HomeRelationFragment", "isMember", 1019);
            }

            @Override
            public void onSuccess(Timestamp response) {
                mBinding.loadLayout.loadingView.setVisibility(View.GONE);
                mBinding.refreshLayout.setVisibility(View.VISIBLE);
                mBinding.networkLayout.errorView.setVisibility(View.GONE);
                adapter.setSelectMode(response.enabled);
                mBinding.refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onSubmitSuccess(RelationListResponse response) {
        // A null list only ends the pending refresh or load-more and changes nothing else.
        if (response.list == null) {
            if (response.groupId.equals("refresh")) {
                mBinding.refreshLayout.finishRefresh();
            } else if (response.groupId.equals("loadMore")) {
                mBinding.refreshLayout.finishLoadMore();
            }
            return;
        }
        mBinding.relationList.setVisibility(View.VISIBLE);
        mBinding.networkLayout.errorView.setVisibility(View.GONE);
        // Example: a refresh sets page to 1, a page of 30 items makes it 2, and the next load-more
        // asks for page 2. An empty page leaves it unchanged.
        if (response.list.size()>0)
            page++;

        // Refresh replaces the adapter's data and load-more appends to it; any other groupId
        // changes visibility and page but not the list.
        if (response.groupId.equals("refresh")) {
            mBinding.refreshLayout.finishRefresh();
            adapter.setList(response.list);
        } else if (response.groupId.equals("loadMore")) {
            mBinding.refreshLayout.finishLoadMore();
            adapter.addData(response.list);
        }
    }

    @Override
    public void onSubmitFailed(String groupId, int code, String msg) {
        // A failed refresh swaps the list for the error view, while a failed load-more keeps what
        // is shown. The page counter is untouched in both cases, so the next attempt asks for the
        // same page.
        if (groupId.equals("refresh")) {
            mBinding.refreshLayout.finishRefresh(false);
            mBinding.networkLayout.errorView.setVisibility(View.VISIBLE);
            mBinding.relationList.setVisibility(View.GONE);
        } else if (groupId.equals("loadMore")) {
            mBinding.refreshLayout.finishLoadMore();
            mBinding.networkLayout.errorView.setVisibility(View.GONE);
            mBinding.relationList.setVisibility(View.VISIBLE);
        }
        ChatLogger.log("HomeRelationFragment", "getRelationList", 1017, "code: " + code + ", msg: " + msg);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before the request so onSubmitSuccess counts up from the first page again.
        page = 1;
        loadRelations(page, pageSize, "refresh");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadRelations(page, pageSize, "loadMore");
    }

    /**
     * 响应 Adapter 子控件点击事件
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Each branch reads the row from the adapter field; the parameter with the same name is
        // not used.
        if (view.getId() == R.id.iv_hi)
            sayHi(this.adapter.getItem(position));
        else if (view.getId() == R.id.iv_msg)
            TalkActivity.startTalkActivity(getContext(), this.adapter.getItem(position));
        else if (view.getId() == R.id.iv_audio) {
            startCall(this.adapter.getItem(position), ChatSession.voiceChatType);
        } else if (view.getId() == R.id.iv_video) {
            startCall(this.adapter.getItem(position), ChatSession.videoChatType);
        }
    }

    /**
     * 响应 Adapter item 点击事件
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's body value is passed as the profile id.
        PersonalInfoActivity.start(getContext(), this.adapter.getItem(position).body);
    }

    /**
     * 网络错误页点击重试
     */
    private void onEmptyClick(View view) {
        checkMembership();
    }

    /**
     * Always asks for the followers relation list. Callers here pass "refresh" or "loadMore" as
     * groupId, the same values the submit callbacks branch on.
     */
    public final void loadRelations(int page, int pageSize, String groupId) {
        presenter.getRelationList(page, pageSize, "followers", groupId);
    }

    /**
     * 向用户发Hi
     */
    public final void sayHi(Message2 message2) {
        // Both callbacks hide the dialog first, so every outcome clears it.
        showLoadingDialog();
        CallbackManager.getInstance().sayHiNoop(this.toString(), message2.body, new CallbackManager.SayHiCallback() {
            @Override
            public void onError(int resultCode, String errorMsg) {
                hideLoadingDialog();
                // Result code 14 shows the VIP popup. Code 27 marks every row with the same body
                // as read and swaps its hi icon for the message icon. Any other code shows a
                // failure toast, and every code is logged.
                if (resultCode == 14) {
                    loadingDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (resultCode == 27) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getItem(i).body.equals(message2.body)) {
                            adapter.getItem(i).read = true;
                            // getViewByPosition may return null for rows with no bound view, so
                            // those rows get only the read flag.
                            ImageView mHi = (ImageView) adapter.getViewByPosition(i, R.id.iv_hi);
                            ImageView mMsg = (ImageView) adapter.getViewByPosition(i, R.id.iv_msg);
                            if (null != mHi && null != mMsg) {
                                mHi.setVisibility(View.GONE);
                                mMsg.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("HomeRelationFragment", "onSayHiError", 1006, "code:" + resultCode + ",msg:" + errorMsg);
            }

            @Override
            public void onSuccess(SayHiResult resultModel) {
                hideLoadingDialog();
                ToastUtils.showToast(R.string.hi_suc);
                // This post also reaches the fragment's own getHiEvent, which marks matching rows
                // read and redraws them.
                EventBus.getDefault().post(new AuthToken(message2.body));
                // The IM greeting is sent only after the server call succeeds. Its failure is
                // logged but not shown, because the success toast has already appeared.
                ImMessageSender.sendGreeting(message2.html, getString(R.string.hi), message2.created, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        ChatForwarder.sendChatMessage("im response code:", code, "HomeRelationFragment", "sendHiIM", 1020);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ChatLogger.log("HomeRelationFragment", "sendHiIM", 1020, exception != null && !TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage() : "no message");
                    }
                });
            }
        });
    }

    /**
     * 发起通话
     */
    public final void startCall(Message2 mRelation, String callType) {
        // The check uses the row's html value and the call type; only success launches the call
        // screen that matches the type.
        showLoadingDialog();
        CallbackManager.getInstance().login(this.toString(), mRelation.html, callType, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags response) {
                hideLoadingDialog();
                if (callType.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(getActivity(), mRelation);
                } else if (callType.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(getActivity(), mRelation);
                }
            }

            @Override
            public void onStatusCode(int code) {
                hideLoadingDialog();
                // CODE_MISSING leads to the VIP popup and CODE_PARTIAL to the diamond popup; other
                // codes only hide the dialog and are logged.
                if (code == CallbackManager.CODE_MISSING) {
                    loadingDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code == CallbackManager.CODE_PARTIAL) {
                    loadingDialog.showPopup(VipDiamondPopup.TYPE_DIAMOND);
                }
                ChatForwarder.sendChatMessage("type:", code, "HomeRelationFragment", "onAllowCallFailed", 1007);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                hideLoadingDialog();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.log("PersonalInfoActivity", "onAllowCallError", 1008, "code:" + errorCode + ", msg:" + errorMessage);
            }
        });
    }

    /**
     * 获取用户Hi事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(AuthToken event) {
        // Guarded because adapter is assigned only in onViewCreated. Every row whose body equals
        // the token is marked, so duplicates all update; the "sayHi" payload lets the adapter
        // rebind the row in part.
        if (null != adapter) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getItem(i).body.equals(event.token)) {
                    adapter.getItem(i).read = true;
                    adapter.notifyItemChanged(i, "sayHi");
                }
            }
        }
    }

    /**
     * 收到关系变化事件后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRelationEvent(ApiResponse event) {
        // Any relation-change event reloads from the first page and drops the pages already
        // loaded.
        page = 1;
        loadRelations(page, pageSize, "refresh");
    }

    /**
     * 充值会员后刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        // Unlike checkMembership, this leaves the error and refresh views alone and does not
        // reload the list; it only updates select mode on success. Errors are logged with no
        // message to the user.
        mBinding.loadLayout.loadingView.setVisibility(View.VISIBLE);
        MembershipManager.getInstance().fetchMembership(this.toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onError(int code, String msg) {
                mBinding.loadLayout.loadingView.setVisibility(View.GONE);
                ChatLogger.log("HomeRelatingFragment", "getVipAfterRecharge", 1019, msg);
            }

            @Override
            public void onSuccess(Timestamp response) {
                mBinding.loadLayout.loadingView.setVisibility(View.GONE);
                if (adapter != null)
                    adapter.setSelectMode(response.enabled);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistered here rather than in onDestroyView, which matches the guarded register in
        // onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same this.toString() key given to each fetchMembership, sayHiNoop and login
        // call, so it matches the callbacks this fragment queued.
        MembershipManager.getInstance().clearCallbacks(this.toString());
        CallbackManager.getInstance().clearCallbacks(this.toString());
    }

}
