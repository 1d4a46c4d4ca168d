/*
 * Shows a "followers" relation list as a two-column grid loaded page by page through a presenter.
 * Each card has greeting, chat, voice-call and video-call actions. Startup runs checkMembership
 * first; its success sets card blurring and starts a refresh, which resets page to 1 and calls
 * loadList. The result returns through onRelationListLoaded or onRelationListError. The action
 * string "refresh" or "loadMore" travels with each request and decides whether the results replace
 * the list or are appended to it. EventBus events mark greeted cards, force a page-1 reload, or
 * re-check membership after a VIP recharge.
 */
package com.renlera.me.android.base.base1.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.AnchorHomeAdapter;
import app.base.BaseMvpFragment;
import app.call3.CallLauncher;
import callback.ApiCallback;
import app.core.CallbackManager;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.request.ChatSession;
import app.binding2.FragmentHomeRelationBinding;
import app.common.VipDiamondPopup;
import app.model3.ApiResponse;
import app.model3.AuthToken;
import app.model3.VipRechargeEvent;
import app.common2.ImMessageSender;
import app.model2.Flags;
import app.model2.Message2;
import app.model2.RelationListResponse;
import app.model2.SayHiResult;
import app.model2.Timestamp;
import app.popup.ChatForwarder;

import relation.ApiClient;
import relation.RelationContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.activity.PersonalInfoActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import text.StringFormatter;

public class HomeRelationFragment extends BaseMvpFragment<FragmentHomeRelationBinding, RelationContract.RelationPresenter>
        implements RelationContract.RelationView, com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
    public AnchorHomeAdapter adapter;
    /**
     * One popup, created in initViews, serves the VIP and diamond prompts from both the call path
     * and the greeting path.
     */
    public VipDiamondPopup callDialog;
    /**
     * Next page to request. It is reset to 1 on refresh and on an ApiResponse event, and advanced
     * only when a load returns a non-empty list; after a refresh that returns 30 items it becomes
     * 2, so the next load-more asks for page 2.
     */
    public int page = 1;
    /**
     * Sent with every request, for both refresh and load-more.
     */
    public final int pageSize = 30;

    /**
     * Dispatches by the clicked view's id; these clicks arrive only for the four ids that
     * initViews registers with addChildClickViewIds.
     */
    private void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int i) {
        if (view.getId() == R.id.iv_hi) {
            sayHi(adapter.getItem(i));
        } else if (view.getId() == R.id.iv_msg) {
            TalkActivity.startTalkActivity(getContext(), adapter.getItem(i));
        } else if (view.getId() == R.id.iv_audio) {
            startCall(adapter.getItem(i), ChatSession.voiceChatType);
        } else if (view.getId() == R.id.iv_video) {
            startCall(adapter.getItem(i), ChatSession.videoChatType);
        }
    }

    /**
     * The item's body value is what the profile screen receives as the user identifier.
     */
    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        PersonalInfoActivity.start(getContext(), adapter.getItem(position).body);
    }

    /**
     * Retry reruns the whole membership check, because the list load is only started from that
     * check's success.
     */
    private void onRetryClick(View v) {
        checkMembership();
    }

    /**
     * A failed refresh hides the list and shows retry, while a failed load-more keeps the list
     * visible. Every failure, whatever its action string, is logged under 1017 as "code: X, msg:
     * Y".
     */
    @Override
    public void onRelationListError(String action, int code, String msg) {
        if (action.equals("refresh")) {
            binding.refreshLayout.setAutoLoadMoreEnabled(false);
            binding.networkLayout.retryButton.setVisibility(View.VISIBLE);
            binding.relationList.setVisibility(View.GONE);
        } else if (action.equals("loadMore")) {
            binding.refreshLayout.autoLoadMore();
            binding.networkLayout.retryButton.setVisibility(View.GONE);
            binding.relationList.setVisibility(View.VISIBLE);
        }
        ChatLogger.log("HomeRelationFragment", "getRelationList", 1017,
                StringFormatter.format("code: ", code, ", msg: ", msg));
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentHomeRelationBinding.inflate(inflater, container, false);
    }

    /**
     * The isRegistered guard matters because registration is undone only in onDestroy, so views
     * that are created again would otherwise register twice, and EventBus throws on a second
     * registration.
     */
    @Override
    public void initViews(Bundle savedInstanceState, View view) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter must be set before checkMembership, since its success leads through
        // refresh to loadList, which calls presenter.
        setPresenter(new ApiClient(this));
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        binding.relationList.setLayoutManager(layoutManager);
        adapter = new AnchorHomeAdapter(this);
        binding.relationList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_relation);
        adapter.addChildClickViewIds(R.id.iv_hi, R.id.iv_msg, R.id.iv_audio, R.id.iv_video);
        adapter.setOnItemChildClickListener((quickAdapter, view1, i) -> onItemChildClick(quickAdapter, view1, i));
        adapter.setOnItemClickListener((quickAdapter, view1, position) -> onItemClick(quickAdapter, view1, position));
        callDialog = new VipDiamondPopup(getActivity());

        binding.refreshLayout.setOnRefreshLoadMoreListener(this);
        binding.networkLayout.retryButton.setOnClickListener(v -> onRetryClick(v));
        // Starts the first load indirectly: the list is requested only after membership succeeds.
        checkMembership();
    }

    /**
     * A null list returns early and leaves the views as they were. Whether results replace the
     * data or are appended is chosen by the action echoed back from loadList.
     */
    @Override
    public void onRelationListLoaded(RelationListResponse response) {
        if (response.list == null) {
            return;
        }
        binding.relationList.setVisibility(View.VISIBLE);
        binding.networkLayout.retryButton.setVisibility(View.GONE);
        if (response.list.size() > 0) {
            page++;
        }
        if (response.action.equals("refresh")) {
            binding.refreshLayout.stopRefreshAnimation();
            adapter.setNewData(response.list);
        } else if (response.action.equals("loadMore")) {
            binding.refreshLayout.autoLoadMore();
            adapter.addData(response.list);
        }
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        page = 1;
        loadList(page, pageSize, "refresh");
    }

    /**
     * Marks every card whose body equals the posted token as read and redraws it with the "sayHi"
     * payload. sayHi posts this event itself after a successful greeting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(AuthToken event) {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).body.equals(event.token)) {
                adapter.getItem(i).read = true;
                adapter.notifyItemChanged(i, "sayHi");
            }
        }
    }

    /**
     * Any ApiResponse event reloads from page 1 and replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRelationEvent(ApiResponse event) {
        page = 1;
        loadList(page, pageSize, "refresh");
    }

    /**
     * Fetches membership again after a recharge, showing the loading overlay meanwhile, and
     * updates blurring only if the adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        binding.loadLayout.rootLayout.setVisibility(View.VISIBLE);
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onError(int code, String msg) {
                binding.loadLayout.rootLayout.setVisibility(View.GONE);
                ChatLogger.log("HomeRelatingFragment", "getVipAfterRecharge", 1019, msg);
            }

            @Override
            public void onSuccess(Timestamp response) {
                binding.loadLayout.rootLayout.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.setBlurEnabled(response.enabled);
                }
            }
        });
    }

    /**
     * Unregisters here rather than in onDestroyView, matching the guarded registration in
     * initViews.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Requests were tagged with toString(), which is the same key used here to cancel them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MembershipManager.getInstance().cancelRequest(toString());
        CallbackManager.getInstance().clearCallbacks(toString());
    }

    /**
     * Shows loading and asks CallbackManager to allow a call to item.html of the given type.
     * Success launches a video or audio call matching the type. A status code shows the VIP popup
     * for CODE_MISSING or the diamond popup for CODE_PARTIAL, and any status code is forwarded. An
     * error shows a toast and is logged.
     */
    public final void startCall(Message2 item, String type) {
        showLoadingDialog();
        CallbackManager.getInstance().login(toString(), item.html, type, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags response) {
                dismissLoadingDialog();
                if (type.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(getActivity(), item);
                } else if (type.equals(ChatSession.voiceChatType)){
                    CallLauncher.startAudioCallFromJson(getActivity(), item);
                }
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.log("PersonalInfoActivity", "onAllowCallError", 1008, "code:"+code+", msg:"+msg);
            }

            @Override
            public void onStatusCode(int code) {
                dismissLoadingDialog();
                if (code == CallbackManager.CODE_MISSING) {
                    callDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code == CallbackManager.CODE_PARTIAL) {
                    callDialog.showPopup(VipDiamondPopup.TYPE_DIAMOND);
                }
                ChatForwarder.sendChatMessage("type:", code, "HomeRelationFragment", "onAllowCallFailed", 1007);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        loadList(page, pageSize, "loadMore");
    }

    /**
     * The relation type is always "followers". The action string is returned in the response or
     * error and picks replace versus append.
     */
    public final void loadList(int page, int pageSize, String action) {
        presenter.getRelationList(page, pageSize, "followers", action);
    }

    /**
     * On success it shows the refresh layout, applies blurring and starts a refresh. On error it
     * hides the refresh layout and shows retry, which calls this method again.
     */
    public final void checkMembership() {
        binding.loadLayout.rootLayout.setVisibility(View.VISIBLE);
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onError(int code, String msg) {
                binding.loadLayout.rootLayout.setVisibility(View.GONE);
                binding.networkLayout.retryButton.setVisibility(View.VISIBLE);
                binding.refreshLayout.setVisibility(View.GONE);
                // The logged text is built as "code: <code>, msg: <msg>" before being passed on.
                ChatLogHelper.appendAndLog(new StringBuilder("code: ").append(code).append(", msg: "), msg, "HomeRelationFragment", "isMember", 1019);
            }

            @Override
            public void onSuccess(Timestamp response) {
                binding.loadLayout.rootLayout.setVisibility(View.GONE);
                binding.refreshLayout.setVisibility(View.VISIBLE);
                binding.networkLayout.retryButton.setVisibility(View.GONE);
                adapter.setBlurEnabled(response.enabled);
                // Starts a refresh, which leads to onRefresh and the page-1 load.
                binding.refreshLayout.refresh();
            }
        });
    }

    /**
     * On success it shows a toast and posts an AuthToken, so getHiEvent marks the card read, then
     * sends an IM greeting to message2.html. On error, code 14 shows the VIP popup, code 27 marks
     * matching cards read, and any other code shows a failure toast; every error is logged.
     */
    public final void sayHi(Message2 message2) {
        showLoadingDialog();
        CallbackManager.getInstance().sayHiNoop(this.toString(), message2.body, new CallbackManager.SayHiCallback() {
            @Override
            public void onSuccess(SayHiResult data) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.hi_suc);
                EventBus.getDefault().post(new AuthToken(message2.body));
                // A failed IM send is only logged, because the toast and read state were already
                // applied.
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
                        ChatLogger.log("HomeRelationFragment", "sendHiIM", 1020,
                                exception != null && !TextUtils.isEmpty(exception.getMessage()) ?
                                        exception.getMessage() : "no message");
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                dismissLoadingDialog();
                if (code == 14) {
                    callDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code == 27) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getItem(i).body.equals(message2.body)) {
                            adapter.getItem(i).read = true;
                            // These lookups can return null when the row has no bound view; then
                            // only the read flag changes here.
                            ImageView iv = (ImageView) adapter.getViewByPosition(i, R.id.iv_hi);
                            ImageView iv_te = (ImageView) adapter.getViewByPosition(i, R.id.iv_msg);
                            if (iv != null && iv_te != null) {
                                iv.setVisibility(View.GONE);
                                iv_te.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("HomeRelationFragment", "onSayHiError", 1006, StringFormatter.format("code:", code, ",msg:", message));
            }
        });
    }
}
