/*
 * Shows the followers list (loadRelationList always asks for "followers") in a two-column grid
 * with pull-to-refresh and load-more, and each card offers greet, message, voice call and video
 * call actions. A type string, "refresh" or "loadMore", goes out with each load and comes back in
 * onSaveSucceeded or onSaveFailed, where it decides whether data is replaced or appended and which
 * view shows. A membership check through MembershipManager controls whether the list is shown and
 * sets the adapter's edit mode, both at start and after a VIP recharge event. EventBus events mark
 * greeted users, force a reload or re-check membership. Manager callbacks are keyed by toString()
 * and released in onDestroyView.
 */
package com.renlera.me.android.base.base4.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter6.AnchorAdapter;
import app.base.BaseMvpFragment;
import app.binding2.FragmentHomeRelationBinding;
import app.call3.CallLauncher;
import app.callback.ApiCallback;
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
import app.popup.ChatForwarder;
import app.request.ChatSession;
import app.util.StringFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.base.base4.home.activity.PersonalInfoActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import videopublish.SaveContract;
import videopublish.SavePresenterImpl;

public class RelationFragment extends BaseMvpFragment<FragmentHomeRelationBinding, SaveContract.SavePresenter> implements SaveContract.SaveView, OnRefreshLoadMoreListener {

    /**
     * Popup used for the VIP and diamond prompts in startCall and sayHi; the progress indicator is
     * separate and comes from showLoadingDialog.
     */
    public VipDiamondPopup loadingDialog;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced only by a successful,
     * non-empty response.
     */
    public int page = 1;
    public final int pageSize = 30;
    public AnchorAdapter adapter;

    /**
     * Dispatches on the clicked view's id. Only the ids registered with addChildClickViewIds in
     * initView reach this handler.
     */
    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.ViewIds.iv_hi) {
            sayHi(adapter.getItem(position));
        } else if (view.getId() == R.ViewIds.iv_msg) {
            TalkActivity.startTalkActivity(getContext(), adapter.getItem(position));
        } else if (view.getId() == R.ViewIds.iv_audio) {
            startCall(adapter.getItem(position), ChatSession.voiceChatType);
        } else if (view.getId() == R.ViewIds.iv_video) {
            startCall(adapter.getItem(position), ChatSession.videoChatType);
        }
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The item's body field is what the profile screen receives, and it is also the key
        // matched in getHiEvent and sayHi.
        PersonalInfoActivity.start(getContext(), adapter.getItem(position).body);
    }

    /**
     * The membership check always runs again. The list is reloaded only while it is hidden, which
     * onSaveFailed does after a failed refresh.
     */
    private void onEmptyRefreshClick(View view) {
        checkMember();
        if (binding.relationList.getVisibility() == View.GONE) {
            page = 1;
            loadRelationList(page, pageSize, "refresh");
        }
    }

    /**
     * A failed refresh hides the list behind the retry view and turns auto load-more off. A failed
     * load-more keeps the list visible and leaves the retry view hidden.
     */
    @Override
    public void onSaveFailed(String type, int code, String msg) {
        if (type.equals("refresh")) {
            binding.refreshLayout.setAutoLoadMoreEnabled(false);
            binding.networkLayout.retryView.setVisibility(View.VISIBLE);
            binding.relationList.setVisibility(View.GONE);
        } else if (type.equals("loadMore")) {
            binding.refreshLayout.autoLoadMore();
            binding.networkLayout.retryView.setVisibility(View.GONE);
            binding.relationList.setVisibility(View.VISIBLE);
        }
        ChatLogger.log("HomeRelationFragment", "getRelationList", 1017, StringFormatter.format("code: ", code, ", msg: ", msg));
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        binding = FragmentHomeRelationBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void initView(Bundle savedInstanceState, View frontView) {
        // EventBus throws if the same subscriber registers twice, and this check guards against
        // that if initView runs again for a new view while onDestroy has not yet unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setPresenter(new SavePresenterImpl(this));
        binding.relationList.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new AnchorAdapter(this);
        binding.relationList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_relation);
        // Child clicks fire only for these ids, so onItemChildClick needs no other cases.
        adapter.addChildClickViewIds(R.ViewIds.iv_hi, R.ViewIds.iv_msg, R.ViewIds.iv_audio, R.ViewIds.iv_video);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> onItemChildClick(baseQuickAdapter, view, i));
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(baseQuickAdapter, view, i));

        loadingDialog = new VipDiamondPopup(getActivity());

        binding.refreshLayout.setOnRefreshLoadMoreListener(this);
        binding.networkLayout.retryView.setOnClickListener(v -> onEmptyRefreshClick(v));
        // Starts with the membership check, which decides whether the refresh layout or the retry
        // view is shown.
        checkMember();
    }

    /**
     * A null list is ignored and leaves the views as they are. page advances only on a non-empty
     * page, so an empty page is requested again next time. Example: a refresh returning 30 items
     * sets page to 2, and the next onLoadMore asks for page 2.
     */
    @Override
    public void onSaveSucceeded(RelationListResponse response) {
        if (response.list == null) {
            return;
        }
        binding.relationList.setVisibility(View.VISIBLE);
        binding.networkLayout.retryView.setVisibility(View.GONE);
        if (response.list.size() > 0) {
            page += 1;
        }
        if (response.type.equals("refresh")) {
            binding.refreshLayout.stopRefreshAnimation();
            adapter.setNewData(response.list);
        } else if (response.type.equals("loadMore")) {
            binding.refreshLayout.autoLoadMore();
            adapter.addData(response.list);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadRelationList(page, pageSize, "refresh");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadRelationList(page, pageSize, "loadMore");
    }

    /**
     * Pairs with the registration in initView.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Releases what was registered under the toString() key by fetchMembership, login and
     * sayHiNoop, since their callbacks touch the binding.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MembershipManager.getInstance().unregister(toString());
        CallbackManager.getInstance().clearCallbacks(toString());
    }

    /**
     * Posted by a successful sayHi. Every row whose body matches is marked read and rebound with
     * the "sayHi" payload, so duplicates are updated too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(AuthToken authToken) {
        if (adapter != null) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getItem(i).body.equals(authToken.token)) {
                    adapter.getItem(i).read = true;
                    adapter.notifyItemChanged(i, "sayHi");
                }
            }
        }
    }

    /**
     * Any ApiResponse event reloads the list from page 1 as a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRelationEvent(ApiResponse apiResponse) {
        page = 1;
        loadRelationList(page, pageSize, "refresh");
    }

    /**
     * Re-checks membership after a recharge and updates the adapter's edit mode. The loading
     * overlay stays up until either callback hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent vipRechargeEvent) {
        binding.loadLayout.rootLayout.setVisibility(View.VISIBLE);
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp entity) {
                binding.loadLayout.rootLayout.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.setEditMode(entity.enabled);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                binding.loadLayout.rootLayout.setVisibility(View.GONE);
                ChatLogger.log("HomeRelatingFragment", "getVipAfterRecharge", 1019, errorMessage);
            }
        });
    }

    /**
     * The type is passed through to the presenter and comes back as response.type or the type
     * argument of onSaveFailed.
     */
    public final void loadRelationList(int page, int pageSize, String type) {
        presenter.loadRelations(page, pageSize, "followers", type);
    }

    /**
     * The login uses message.html and the chat type. On success, the type chooses a video or an
     * audio call. A status code of CODE_MISSING or CODE_PARTIAL opens the VIP or diamond prompt,
     * and every status code is forwarded with its value.
     */
    public final void startCall(Message2 message, String chatType) {
        showLoadingDialog();
        CallbackManager.getInstance().login(toString(), message.html, chatType, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags flags) {
                hideLoadingDialog();
                if (chatType.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(getActivity(), message);
                } else if (chatType.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(getActivity(), message);
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideLoadingDialog();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.log("PersonalInfoActivity", "onAllowCallError", 1008, "code:" + code + ", msg:" + msg);
            }

            @Override
            public void onStatusCode(int statusCode) {
                hideLoadingDialog();
                if (statusCode == CallbackManager.CODE_MISSING) {
                    loadingDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (statusCode == CallbackManager.CODE_PARTIAL) {
                    loadingDialog.showPopup(VipDiamondPopup.TYPE_DIAMOND);
                }
                ChatForwarder.sendChatMessage("type:", statusCode, "HomeRelationFragment", "onAllowCallFailed", 1007);
            }
        });
    }

    /**
     * Shows the loading overlay while fetching. Success shows the refresh layout, sets edit mode
     * and ends any refresh animation. An error hides the refresh layout and shows the retry view,
     * whose click calls this again through onEmptyRefreshClick.
     */
    public final void checkMember() {
        binding.loadLayout.rootLayout.setVisibility(View.VISIBLE);
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp entity) {
                binding.loadLayout.rootLayout.setVisibility(View.GONE);
                binding.refreshLayout.setVisibility(View.VISIBLE);
                binding.networkLayout.retryView.setVisibility(View.GONE);
                adapter.setEditMode(entity.enabled);
                binding.refreshLayout.finishRefresh();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                binding.loadLayout.rootLayout.setVisibility(View.GONE);
                binding.networkLayout.retryView.setVisibility(View.VISIBLE);
                binding.refreshLayout.setVisibility(View.GONE);
                ChatLogHelper.logWithPrefix(new StringBuilder("code: ").append(errorCode).append(", msg: "), errorMessage, "HomeRelationFragment", "isMember", 1019);
            }
        });
    }

    /**
     * On success it posts an AuthToken with the item's body, which getHiEvent uses to mark the
     * row, and then sends the greeting as an IM message. IM success does nothing, and IM failures
     * are only logged.
     */
    public final void sayHi(Message2 item) {
        showLoadingDialog();
        CallbackManager.getInstance().sayHiNoop(toString(), item.body, new CallbackManager.SayHiCallback() {
            @Override
            public void onSuccess(SayHiResult result) {
                hideLoadingDialog();
                ToastUtils.showToast(R.string.hi_suc);
                EventBus.getDefault().post(new AuthToken(item.body));
                ImMessageSender.sendGreeting(item.html, getString(R.string.hi), item.created, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }

                    @Override
                    public void onFailed(int code) {
                        ChatForwarder.sendChatMessage("im response code:", code, "HomeRelationFragment", "sendHiIM", 1020);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Falls back to "no message" when the exception or its message is null or
                        // empty.
                        ChatLogger.log("HomeRelationFragment", "sendHiIM", 1020, exception != null && !TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage() : "no message");
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                hideLoadingDialog();
                // Code 14 opens the VIP prompt, code 27 takes the branch below, and any other code
                // shows the failure toast. Every error is logged.
                if (code == 14) {
                    loadingDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code == 27) {
                    // mark the user as greeted and swap the hi button for the message button
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getItem(i).body.equals(item.body)) {
                            adapter.getItem(i).read = true;
                            // getViewByPosition returns null when the row's view is not available,
                            // and then only the read flag changes.
                            ImageView imageView = (ImageView) adapter.getViewByPosition(i, R.ViewIds.iv_hi);
                            ImageView imageView2 = (ImageView) adapter.getViewByPosition(i, R.ViewIds.iv_msg);
                            if (imageView != null && imageView2 != null) {
                                imageView.setVisibility(View.GONE);
                                imageView2.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("HomeRelationFragment", "onSayHiError", 1006, StringFormatter.format("code:", code, ",msg:", msg));
            }
        });
    }
}
