/*
 * Shows the user's followers in a two-column grid, and each row can greet, message, voice-call or
 * video-call that user. Start-up first fetches membership through MembershipManager, and only its
 * success callback fires the first refresh. Page requests go through the presenter, and each
 * result comes back through onRelationListLoaded or onListStateChanged with the same "refresh" or
 * "loadMore" tag. Greeting and calling go through CallbackManager, and a successful greeting is
 * posted on EventBus so that getHiEvent marks matching rows as greeted. Membership, call and
 * greeting requests are keyed by toString(), and onDestroyView clears those keys.
 */
package com.renlera.me.android.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.home.activity.PersonalInfoActivity;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.home.adapter2.AnchorListAdapter;
import app.base.BaseMvpFragment;
import app.call3.CallLauncher;
import app.net3.ApiCallback;
import app.binding2.FragmentHomeRelationBinding;
import app.model2.ApiResponse;
import app.request.AuthToken;
import app.model3.VipRechargeEvent;
import app.common2.ImMessageSender;
import app.core.CallbackManager;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.model2.Flags;
import app.model2.Message2;
import app.model2.RelationListResponse;
import app.model2.SayHiResult;
import app.model2.Timestamp;
import app.common.VipDiamondPopup;
import relation.RelationContract;
import relation.RelationPresenter;
import app.request.ChatSession;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Implements RelationContract.View so the presenter can deliver list results and failures, and
 * OnRefreshLoadMoreListener so that pull-to-refresh and load-more land in onRefresh and
 * onLoadMore.
 */
public class HomeRelationFragment extends BaseMvpFragment<FragmentHomeRelationBinding, RelationContract.Presenter>
        implements RelationContract.View, OnRefreshLoadMoreListener {

    /**
     * Created in initViews and null before that, which is why getHiEvent and getVipEvent check it.
     */
    public AnchorListAdapter adapter;
    /**
     * Shows the VIP or diamond popup when a call or greeting is refused; it is built from
     * getActivity() in initViews.
     */
    public VipDiamondPopup callStateHelper;
    /**
     * Next page to request, counted from 1. Refresh resets it to 1 and each non-empty page
     * advances it by one, so after a full first page of 30 a load-more asks for page 2. An empty
     * page leaves it unchanged, so the next load-more asks for the same page again.
     */
    public int pageIndex = 1;
    public final int pageSize = 30;

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentHomeRelationBinding.inflate(inflater, container, false);
    }


    @Override
    public void initViews(Bundle saveInstanceState, View view) {
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated initViews from failing; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setPresenter(new RelationPresenter(this));

        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        binding.relationList.setLayoutManager(layoutManager);
        adapter = new AnchorListAdapter(this);
        binding.relationList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_relation);
        // Only these four child ids are routed to onItemChildClick; taps elsewhere on a row go to
        // onItemClick.
        adapter.addChildClickViewIds(R.id.iv_hi, R.id.iv_msg, R.id.iv_audio, R.id.iv_video);
        adapter.setOnItemChildClickListener((adapter, view1, position) -> onItemChildClick(adapter, view1, position));
        adapter.setOnItemClickListener((adapter, view1, position) -> onItemClick(adapter, view1, position));

        callStateHelper = new VipDiamondPopup(getActivity());

        binding.refreshLayout.setOnRefreshLoadMoreListener(this);

        binding.networkLayout.networkView.setOnClickListener(v -> onRetryClick(v));
        // The list is not requested here; loadMemberStatus fires the first refresh once membership
        // is known.
        loadMemberStatus();
    }

    /**
     * Retry repeats the membership step, which then refreshes the list, rather than requesting the
     * list directly.
     */
    private void onRetryClick(View v) {
        loadMemberStatus();
    }

    @Override
    public void onListStateChanged(String type, int code, String message) {
        // type is the tag passed to requestFollowers. A failed refresh hides the list and shows
        // the retry view, while a failed load-more keeps the list on screen. Any other tag is only
        // logged.
        if (type.equals("refresh")) {
            binding.refreshLayout.setAutoLoadMoreEnabled(false);
            binding.networkLayout.networkView.setVisibility(View.VISIBLE);
            binding.relationList.setVisibility(View.GONE);
        } else if (type.equals("loadMore")) {
            binding.refreshLayout.autoLoadMore();
            binding.networkLayout.networkView.setVisibility(View.GONE);
            binding.relationList.setVisibility(View.VISIBLE);
        }
        ChatLogHelper.log("HomeRelationFragment", "getRelationList", 1017, "code: " + code + ", msg: " + message);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts paging at 1 so that onRelationListLoaded replaces the rows instead of appending
        // to them.
        pageIndex = 1;
        requestFollowers(pageIndex, pageSize, "refresh");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageIndex already points at the page after the last non-empty one received.
        requestFollowers(pageIndex, pageSize, "loadMore");
    }

    @Override
    public void onRelationListLoaded(RelationListResponse followers) {
        // A null list ends the refresh or load-more animation and leaves the views as they were.
        if (followers.list == null) {
            if (followers.type.equals("refresh")) {
                binding.refreshLayout.stopRefreshAnimation();
            } else if (followers.type.equals("loadMore")) {
                binding.refreshLayout.autoLoadMore();
            }
            return;
        }
        binding.relationList.setVisibility(View.VISIBLE);
        binding.networkLayout.networkView.setVisibility(View.GONE);
        if (followers.list.size() > 0) {
            pageIndex++;
        }
        // Refresh replaces the adapter data with this page and load-more appends it; the type
        // string echoes the one given to requestFollowers.
        if (followers.type.equals("refresh")) {
            binding.refreshLayout.stopRefreshAnimation();
            adapter.setList(followers.list);
        } else if (followers.type.equals("loadMore")) {
            binding.refreshLayout.autoLoadMore();
            adapter.addData(followers.list);
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // Each button acts on the row's Message2 from this.adapter; the lambda parameter of the
        // same name is not used.
        if (view.getId() == R.id.iv_hi) {
            sayHi(this.adapter.getItem(position));
        } else if (view.getId() == R.id.iv_msg) {
            TalkActivity.startTalkActivity(getContext(), this.adapter.getItem(position));
        } else if (view.getId() == R.id.iv_audio) {
            startCall(this.adapter.getItem(position), ChatSession.voiceChatType);
        } else if (view.getId() == R.id.iv_video) {
            startCall(this.adapter.getItem(position), ChatSession.videoChatType);
        }
    }

    /**
     * Any ApiResponse posted on the bus reloads the list from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRelationEvent(ApiResponse event) {
        pageIndex = 1;
        requestFollowers(pageIndex, pageSize, "refresh");
    }

    /**
     * Posted by sayHi after a successful greeting, with the greeted user's body as the token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(AuthToken event) {
        if (adapter != null) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                // Every row whose body equals the token is marked read, so duplicate rows for one
                // user all update. The "sayHi" payload is passed to notifyItemChanged with each
                // changed position.
                if (adapter.getItem(i).body.equals(event.token)) {
                    adapter.getItem(i).read = true;
                    adapter.notifyItemChanged(i, "sayHi");
                }
            }
        }
    }

    /**
     * After a recharge, membership is fetched again and only the adapter's online-state display is
     * updated; the list is not reloaded. The loading overlay is hidden on both outcomes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        binding.loadLayout.rootView.setVisibility(View.VISIBLE);
        // 更新成功，同步更新会员信息
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp data) {
                binding.loadLayout.rootView.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.setOnlineStateShown(data.enabled);
                }

            }

            @Override
            public void onError(int code, String err) {
                binding.loadLayout.rootView.setVisibility(View.GONE);
                ChatLogHelper.log("HomeRelatingFragment", "getVipAfterRecharge", 1019, err);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Matches the registration in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // toString() is the key that each membership, call and greeting request here registers
        // under, so these calls remove those entries once the views are gone.
        MembershipManager.getInstance().remove(toString());
        CallbackManager.getInstance().clearCallbacks(toString());
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the profile with the row's body and messageId.
        PersonalInfoActivity.start(getContext(), this.adapter.getItem(position).body, this.adapter.getItem(position).messageId);
    }

    /**
     * Asks CallbackManager whether a call of the given type to info.html may start. The loading
     * indicator shown here is hidden again on every callback path.
     */
    public final void startCall(Message2 info, String type) {
        showLoading();
        CallbackManager.getInstance().login(toString(), info.html, type, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags flags) {
                hideLoading();
                String appId = null;
                String token = null;
                long expired = 0;
                // Without a label, the call starts with a null appId and token and an expiry of 0.
                // With a label, appId is the peer's html value, and the token and expiry come from
                // flags.
                if (flags.label != null) {
                    appId = info.html;
                    token = flags.label;
                    expired = flags.expiresAt;
                }
                // Only the two ChatSession types launch a call; any other type string does nothing
                // after the loader is hidden.
                if (type.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJsonWithIds(getActivity(), info, appId, token, expired);
                } else if (type.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJsonWithIds(getActivity(), info, appId, token, expired);
                }
            }

            @Override
            public void onError(int code, String err) {
                hideLoading();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogHelper.log("PersonalInfoActivity", "onAllowCallError", 1008, "code:" + code + ", msg:" + err);
            }

            @Override
            public void onStatusCode(int statusCode) {
                hideLoading();
                // CODE_MISSING opens the VIP popup and CODE_PARTIAL opens the diamond popup; any
                // other status is only logged.
                if (statusCode == CallbackManager.CODE_MISSING) {
                    callStateHelper.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (statusCode == CallbackManager.CODE_PARTIAL) {
                    callStateHelper.showPopup(VipDiamondPopup.TYPE_DIAMOND);
                }
                ChatLogHelper.log("HomeRelationFragment", "onAllowCallFailed", 1007, "type:" + statusCode);
            }
        });
    }

    public final void requestFollowers(int page, int size, String type) {
        // Always asks for the "followers" relation. type comes back with the result or failure, so
        // the callbacks can tell a refresh from a load-more.
        presenter.requestRelations(page, size, "followers", type);
    }

    /**
     * Loads membership; on success the list becomes visible and autoRefresh fires the first
     * refresh (onRefresh, page 1), while on failure the retry view is shown.
     */
    public final void loadMemberStatus() {
        binding.loadLayout.rootView.setVisibility(View.VISIBLE);
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp data) {
                binding.loadLayout.rootView.setVisibility(View.GONE);
                binding.refreshLayout.setVisibility(View.VISIBLE);
                binding.networkLayout.networkView.setVisibility(View.GONE);
                // Applied before autoRefresh requests the first page.
                adapter.setOnlineStateShown(data.enabled);
                binding.refreshLayout.autoRefresh();
            }

            @Override
            public void onError(int code, String err) {
                binding.loadLayout.rootView.setVisibility(View.GONE);
                // On failure the refresh layout is hidden and the retry view, which is wired to
                // onRetryClick, is shown.
                binding.networkLayout.networkView.setVisibility(View.VISIBLE);
                binding.refreshLayout.setVisibility(View.GONE);
                ChatLogHelper.log("HomeRelationFragment", "isMember", 1019, "code: " + code + ", msg: " + err);
            }
        });
    }

    /**
     * Greets the row's user through CallbackManager, keyed by body and messageId. On success it
     * shows a toast, posts AuthToken so that getHiEvent marks the row read, and sends a greeting
     * message through ImMessageSender.
     */
    public final void sayHi(Message2 data) {
        showLoading();
        CallbackManager.getInstance().sayHi(toString(), data.body, data.messageId, new CallbackManager.SayHiCallback() {
            @Override
            public void onSuccess(SayHiResult data1) {
                hideLoading();
                ToastUtils.showToast(R.string.hi_suc);
                // data here is the Message2 argument, not the SayHiResult data1.
                EventBus.getDefault().post(new AuthToken(data.body));
                String content = getString(R.string.hi);
                // The message goes to data.html with the localized hi text. A failure or exception
                // is only logged and does not undo the read mark.
                ImMessageSender.sendGreeting(data.html, content, data.created, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        ChatLogHelper.log("HomeRelationFragment", "sendHiIM", 1020, "im response code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ChatLogHelper.log("HomeRelationFragment", "sendHiIM", 1020,
                                exception != null && !TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage() : "no message");
                    }
                });
            }

            @Override
            public void onError(int code, String err) {
                hideLoading();
                // Code 14 opens the VIP popup, code 27 marks the user's rows as greeted in place,
                // and any other code shows the failure toast; every code is logged.
                if (code == 14) {
                    callStateHelper.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code == 27) {
                    // 标记为已打招呼，并把打招呼按钮换成消息按钮
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getItem(i).body.equals(data.body)) {
                            adapter.getItem(i).read = true;
                            // getViewByPosition returns null for rows that are not on screen; those rows rely on
                            // read being set when they are bound.
                            ImageView iv_hi = (ImageView) adapter.getViewByPosition(i, R.id.iv_hi);
                            ImageView iv_msg = (ImageView) adapter.getViewByPosition(i, R.id.iv_msg);
                            if (iv_hi != null && iv_msg != null) {
                                iv_hi.setVisibility(View.GONE);
                                iv_msg.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogHelper.log("HomeRelationFragment", "onSayHiError", 1006, "code:" + code + ",msg:" + err);
            }
        });
    }
}
