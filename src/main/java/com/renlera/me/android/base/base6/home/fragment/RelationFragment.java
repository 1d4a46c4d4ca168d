/*
 * Shows a two-column grid of relation items of type "followers", loaded page by page through a
 * presenter. Each item has buttons to greet, message, or start a voice or video call. The view
 * setup registers on EventBus and creates the presenter and adapter. checkMember then asks
 * MembershipManager for membership; on success it sets the adapter's edit mode and triggers an
 * auto refresh, which reaches onRefresh and requests page 1. Results come back tagged with the
 * status "refresh" or "loadMore", which decides whether the grid is replaced or extended. Network
 * requests carry toString() as a tag, which onDestroyView uses to cancel them.
 */
package com.renlera.me.android.base.base6.home.fragment;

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
import com.renlera.me.android.base.base6.home.activity.PersonalInfoActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.list.adapter2.AnchorAdapter;
import app.base.BaseMvpFragment;
import app.call3.CallLauncher;
import callback.ApiCallback;
import comment.CommentContract;
import comment.CommentPresenterImpl;
import app.binding2.FragmentHomeRelationBinding;
import app.model3.ApiResponse;
import app.model3.AuthToken;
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
import app.request.ChatSession;

public class RelationFragment extends BaseMvpFragment<FragmentHomeRelationBinding, CommentContract.CommentPresenter>
        implements CommentContract.CommentView, OnRefreshLoadMoreListener {
    /**
     * Holds the grid items. The click handlers read items from this field by position, not from
     * the listener's adapter argument.
     */
    public AnchorAdapter adapter;
    /**
     * Used only through showPopup, to show the VIP or diamond popup when a greeting or call is
     * refused.
     */
    public VipDiamondPopup loadingDialog;
    /**
     * The next page to request. It is reset to 1 on refresh and moves up only after a success with
     * at least one item.
     */
    public int page = 1;
    public final int pageSize = 30;

    /**
     * Dispatches by the tapped child's id. Only ids registered through addChildClickViewIds reach
     * this method.
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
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

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Message2 message2 = this.adapter.getItem(position);
        // The item's body field is passed to the profile screen. sayHi sends the same value, and
        // getHiEvent matches greeted items by it.
        PersonalInfoActivity.start(getContext(), message2.body);
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentHomeRelationBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Registration happens here but unregistering waits for onDestroy. The view can be rebuilt
        // while the fragment is still registered, and EventBus throws on a second register of the
        // same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setPresenter(new CommentPresenterImpl(this));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        binding.relationList.setLayoutManager(gridLayoutManager);
        adapter = new AnchorAdapter(this);

        binding.relationList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_relation);
        // Without this registration, taps on these four buttons would not reach onChildClick.
        adapter.addChildClickViewIds(R.id.iv_hi, R.id.iv_msg, R.id.iv_audio, R.id.iv_video);
        adapter.setOnItemChildClickListener(this::onChildClick);
        adapter.setOnItemClickListener(this::onItemClick);
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);
        loadingDialog = new VipDiamondPopup(getActivity());
        // Retry repeats the membership check instead of reloading the list directly, because the
        // list is loaded only after membership succeeds.
        binding.networkLayout.retryView.setOnClickListener(view12 -> checkMember());

        checkMember();
    }

    @Override
    public void onCommentSucceeded(RelationListResponse response) {
        // A null item list finishes the header or footer spinner and returns without touching the
        // list.
        if (response.items == null) {
            if (response.status.equals("refresh")) {
                binding.refreshLayout.finishRefresh();
            } else if (response.status.equals("loadMore")) {
                binding.refreshLayout.finishLoadMore();
            }
            return;
        }
        // Any non-null result undoes the error layout that a failed refresh left behind.
        binding.relationList.setVisibility(View.VISIBLE);
        binding.networkLayout.retryView.setVisibility(View.GONE);
        // For example, a refresh returning 30 items moves page from 1 to 2 for the next load-more.
        // An empty load-more leaves page unchanged, so the next one asks for the same page again.
        if (response.items.size() > 0) {
            page++;
        }
        // A refresh replaces the grid, and a load-more appends to it.
        if (response.status.equals("refresh")) {
            binding.refreshLayout.finishRefresh();
            adapter.setList(response.items);
        } else if (response.status.equals("loadMore")) {
            binding.refreshLayout.finishLoadMore();
            adapter.addData(response.items);
        }
    }

    @Override
    public void onCommentFailed(String status, int code, String msg) {
        // A failed refresh swaps the grid for the retry view. A failed load-more keeps the grid
        // already shown.
        if (status.equals("refresh")) {
            // Passing false finishes the refresh header as failed rather than successful.
            binding.refreshLayout.finishRefresh(false);
            binding.networkLayout.retryView.setVisibility(View.VISIBLE);
            binding.relationList.setVisibility(View.GONE);
        } else if (status.equals("loadMore")) {
            binding.refreshLayout.finishLoadMore();
            binding.networkLayout.retryView.setVisibility(View.GONE);
            binding.relationList.setVisibility(View.VISIBLE);
        }
        ChatLogger.log("HomeRelationFragment", "getRelationList", 1017, "code: " + code + ", msg: " + msg);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        requestRelationList(page, pageSize, "refresh");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses page as left by the last non-empty success.
        requestRelationList(page, pageSize, "loadMore");
    }

    public final void requestRelationList(int page, int pageSize, String status) {
        // The list type is fixed to "followers". status is sent along so the callbacks can tell a
        // refresh from a load-more.
        presenter.getRelationList(page, pageSize, "followers", status);
    }

    public final void checkMember() {
        // The loading overlay stays until either membership callback hides it.
        binding.loadLayout.rootLayout.setVisibility(View.VISIBLE);
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp data) {
                binding.loadLayout.rootLayout.setVisibility(View.GONE);
                binding.refreshLayout.setVisibility(View.VISIBLE);
                binding.networkLayout.retryView.setVisibility(View.GONE);
                // The membership result sets the adapter's edit mode before the first load.
                adapter.setEditMode(data.enabled);
                // autoRefresh starts the refresh header, which calls onRefresh and requests page
                // 1.
                binding.refreshLayout.autoRefresh();
            }

            @Override
            public void onError(int code, String msg) {
                binding.loadLayout.rootLayout.setVisibility(View.GONE);
                binding.networkLayout.retryView.setVisibility(View.VISIBLE);
                // On failure the whole refresh area is hidden and only the retry view is shown.
                binding.refreshLayout.setVisibility(View.GONE);
                ChatLogger.log("HomeRelationFragment", "isMember", 1019, "code: " + code + ", msg: " + msg);
            }
        });
    }

    public final void sayHi(Message2 message2) {
        // The progress shown here is hidden at the start of both callbacks.
        showProgress();
        CallbackManager.getInstance().sayHiNoop(toString(), message2.body, new CallbackManager.SayHiCallback() {
            @Override
            public void onSuccess(SayHiResult data) {
                hideProgress();
                ToastUtils.showToast(R.string.hi_suc);
                // Posts the greeted body on EventBus. getHiEvent in this fragment picks it up and
                // marks the matching items as greeted.
                EventBus.getDefault().post(new AuthToken(message2.body));
                // Sends the greeting message over IM with the item's html and created fields.
                // Success does nothing, and failures are only logged.
                ImMessageSender.sendGreeting(message2.html, getString(R.string.hi), message2.created, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                    }

                    @Override
                    public void onFailed(int code) {
                        ChatLogger.log("HomeRelationFragment", "sendHiIM", 1020, "im response code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Used when the exception is null or has an empty message, so the log
                        // always has text.
                        String msg = "no message";
                        if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
                            msg = exception.getMessage();
                        }
                        ChatLogger.log("HomeRelationFragment", "sendHiIM", 1020, msg);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                hideProgress();
                // Error code 14 opens the VIP popup, and 27 marks the item as already greeted. Any
                // other code shows the failure toast.
                if (code == 14) {
                    loadingDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code == 27) {
                    // Mark the matching item as greeted and show the message button instead of the hi button
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        // Every item is checked, so duplicates with the same body are all updated.
                        // getViewByPosition returns null for rows not laid out, and then only the
                        // read flag changes.
                        if (adapter.getItem(i).body.equals(message2.body)) {
                            adapter.getItem(i).read = true;
                            ImageView imageView = (ImageView) adapter.getViewByPosition(i, R.id.iv_hi);
                            ImageView imageView1 = (ImageView) adapter.getViewByPosition(i, R.id.iv_msg);
                            if (imageView != null && imageView1 != null) {
                                imageView.setVisibility(View.GONE);
                                imageView1.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("HomeRelationFragment", "onSayHiError", 1006, "code:" + code + ",msg:" + msg);
            }
        });
    }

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRelationEvent(ApiResponse apiResponse) {
        // Any ApiResponse posted on the bus reloads the first page and replaces the grid.
        page = 1;
        requestRelationList(page, pageSize, "refresh");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        // After a recharge event, membership is fetched again and only the edit mode changes; the
        // list is not reloaded.
        binding.loadLayout.rootLayout.setVisibility(View.VISIBLE);
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp data) {
                binding.loadLayout.rootLayout.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.setEditMode(data.enabled);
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
        // Pairs with the register in initView, so events stop only when the fragment itself is
        // destroyed, not when its view is.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests tagged with this fragment are cancelled once the view is gone, since their
        // callbacks write to binding.
        MembershipManager.getInstance().cancelRequest(toString());
        CallbackManager.getInstance().clearCallbacks(toString());
    }

    public final void startCall(Message2 message2, final String callType) {
        showProgress();
        // The call check is made with the item's html and the call type. Each callback hides the
        // progress first.
        CallbackManager.getInstance().login(toString(), message2.html, callType, new CallbackManager.LoginCallback() {

            @Override
            public void onSuccess(Flags data) {
                hideProgress();
                // The call type picks the video or audio screen; any other type starts nothing.
                if (callType.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(getActivity(), message2);
                } else if (callType.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(getActivity(), message2);
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideProgress();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.log("PersonalInfoActivity", "onAllowCallError", 1008, "code:" + code + ", msg:" + msg);
            }

            @Override
            public void onStatusCode(int code) {
                hideProgress();
                // CODE_MISSING opens the VIP popup and CODE_PARTIAL the diamond popup. Every
                // status code is logged, whether or not it matches either one.
                if (code == CallbackManager.CODE_MISSING) {
                    loadingDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code == CallbackManager.CODE_PARTIAL) {
                    loadingDialog.showPopup(VipDiamondPopup.TYPE_DIAMOND);
                }
                ChatLogger.log("HomeRelationFragment", "onAllowCallFailed", 1007, "type:" + code);
            }
        });
    }

}
