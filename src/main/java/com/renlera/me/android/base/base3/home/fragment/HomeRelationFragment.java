/*
 * Shows a two-column grid of relation entries that loads page by page, but only after a membership
 * check through MembershipManager has succeeded. initView registers for EventBus events and wires
 * the grid. A successful check calls autoRefresh, whose onRefresh resets page to 1 and asks the
 * presenter for the "followers" list. showRelations then replaces or appends rows and advances
 * page. Row buttons greet a user, open a chat, or start a voice or video call, and report outcomes
 * through toasts, popups and logs. Posted events can re-check membership, mark greeted rows, or
 * reload the first page, and onDestroyView passes this fragment's toString() key to the managers'
 * cancel and clear calls.
 */
package com.renlera.me.android.base.base3.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base3.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;
import com.renlera.me.android.chat.ChatLogger;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.list2.AnchorHomeAdapter;
import annotation.NonNull;
import annotation.Nullable;
import app.base.BaseMvpFragment;
import app.binding2.FragmentHomeRelationBinding;
import app.call3.CallLauncher;
import callback.ApiCallback;
import app.common.VipDiamondPopup;
import app.core.CallbackManager;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.model3.ApiResponse;
import app.model3.AuthToken;
import app.model3.VipRechargeEvent;
import app.popup.ChatForwarder;
import app.common2.ImMessageSender;
import listener.OnRefreshLoadMoreListener;
import app.model2.Flags;
import model.Message;
import app.model2.RelationListResponse;
import app.model2.SayHiResult;
import app.model2.Timestamp;
import refresh.RefreshLayout;
import relation.RelationContract;
import relation.RelationPresenterImpl;
import app.request.ChatSession;
import util.StringFormatter;

public class HomeRelationFragment extends BaseMvpFragment<FragmentHomeRelationBinding, RelationContract.RelationPresenter> implements RelationContract.RelationView, OnRefreshLoadMoreListener {
    /**
     * Row data for every click handler and event handler below is read back from this adapter by
     * position.
     */
    public AnchorHomeAdapter adapter;
    /**
     * Created once in initView and reused: for the VIP popup on greeting error code 14, and for
     * the VIP or diamond popup from startCall.
     */
    public VipDiamondPopup vipDiamondPopup;
    /**
     * Next page number to request. It is reset to 1 on each refresh and incremented only when a
     * response carries at least one item. For example, a refresh that returns 30 rows makes page
     * 2, so the next load-more asks for page 2.
     */
    public int page = 1;
    public final int pageSize = 30;

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentHomeRelationBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        // Registration is undone only in onDestroy, not in onDestroyView. The check keeps a second
        // initView call on the same instance from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setPresenter(new RelationPresenterImpl(this));

        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);

        binding.relationList.setLayoutManager(layoutManager);

        adapter = new AnchorHomeAdapter(HomeRelationFragment.this);

        binding.relationList.setAdapter(adapter);

        adapter.setEmptyView(R.layout.empty_relation);

        // Only these four child ids raise onChildClick, and each maps to one action there.
        adapter.addChildClickViewIds(R.id.iv_hi,
                R.id.iv_msg,
                R.id.iv_audio,
                R.id.iv_video);

        adapter.setOnItemChildClickListener((adpt, view, position) -> HomeRelationFragment.this.onChildClick(adpt, view, position));

        adapter.setOnItemClickListener((adpt, view, position) -> HomeRelationFragment.this.onItemClick(adpt, view, position));

        vipDiamondPopup = new VipDiamondPopup(getActivity());

        binding.refreshLayout.setOnRefreshLoadMoreListener(this);

        // The network error layout doubles as a retry button. It restarts the membership check,
        // not just the list fetch.
        binding.networkLayout.root.setOnClickListener(v -> HomeRelationFragment.this.onRefreshClick(v));

        checkMember();
    }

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
        Message message = this.adapter.getItem(position);
        PersonalInfoActivity.start(getContext(), message.body);
    }

    private void onRefreshClick(View v) {
        checkMember();
    }

    @Override
    public void showRelationListError(String type, int code, String msg) {
        // type is compared with the same "refresh" and "loadMore" strings that loadRelationList
        // hands to the presenter. Any other value is only logged.
        if (type.equals("refresh")) {
            // A failed refresh swaps the grid for the network layout and turns load-more off.
            // Tapping that layout re-runs checkMember, whose success refreshes again.
            binding.refreshLayout.setLoadMoreEnabled(false);
            binding.networkLayout.root.setVisibility(View.VISIBLE);
            binding.relationList.setVisibility(View.GONE);
            // failed when refresh.
        } else if (type.equals("loadMore")) {
            // A failed load-more keeps the current rows visible and only stops the spinner. page
            // is unchanged, so the next load-more retries the same page.
            binding.refreshLayout.finishLoadMore();
            binding.networkLayout.root.setVisibility(View.GONE);
            binding.relationList.setVisibility(View.VISIBLE);
        }
        ChatLogger.log("HomeRelationFragment",
                "getRelationList",
                1017,
                StringFormatter.format("code: ", code, ", msg: ", msg));
    }

    @Override
    public void showRelations(RelationListResponse data) {
        // A null item list only stops the refresh or load-more spinner and keeps the current
        // rows.
        if (data.items == null) {
            if (data.type.equals("refresh")) binding.refreshLayout.finishRefresh();
            else if (data.type.equals("loadMore")) binding.refreshLayout.finishLoadMore();
            return;
        }
        binding.relationList.setVisibility(View.VISIBLE);
        binding.networkLayout.root.setVisibility(View.GONE);
        // An empty page leaves page as it was. After an empty refresh page stays 1, and an empty
        // load-more is requested again with the same number.
        if (data.items.size() > 0)
            page++;
        // Refresh replaces all rows and load-more appends. page has already been advanced above,
        // so a 30-row refresh moves it from 1 to 2 before setNewData runs.
        if (data.type.equals("refresh")) {
            binding.refreshLayout.finishRefresh();
            adapter.setNewData(data.items);
        } else if (data.type.equals("loadMore")) {
            binding.refreshLayout.finishLoadMore();
            adapter.addData(data.items);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting here means page 1 is requested even if earlier load-mores had advanced page to
        // 3 or more.
        page = 1;
        loadRelationList(page, pageSize, "refresh");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadRelationList(page, pageSize, "loadMore");
    }

    public final void loadRelationList(int page, int pageSize, String type) {
        // The relation kind is fixed to "followers". type is forwarded with page and pageSize, and
        // the two response handlers branch on a type value.
        presenter.fetchRelations(page, pageSize, "followers", type);
    }

    public final void checkMember() {
        binding.loadLayout.root.setVisibility(View.VISIBLE);
        // toString() identifies this fragment instance to the manager, and the same key goes to
        // cancelRequests in onDestroyView.
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp data) {
                binding.loadLayout.root.setVisibility(View.GONE);
                binding.refreshLayout.setVisibility(View.VISIBLE);
                binding.networkLayout.root.setVisibility(View.GONE);
                // The show state is set on the adapter before the refresh starts, so it is already
                // in place when the first rows arrive.
                adapter.setShowState(data.enabled);
                // active refresh when get member test result.
                binding.refreshLayout.autoRefresh();
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the grid stays hidden behind the network layout and no list fetch is
                // made until the layout is tapped.
                binding.loadLayout.root.setVisibility(View.GONE);
                binding.networkLayout.root.setVisibility(View.VISIBLE);
                binding.refreshLayout.setVisibility(View.GONE);
                ChatLogHelper.appendAndLog(new StringBuilder("code: ").append(code).append(", msg: "), msg, "HomeRelationFragment", "isMember", 1019);
            }
        });
    }

    public final void sayHi(Message message) {
        showLoading();
        CallbackManager.getInstance().sayHiNoop(toString(), message.body, new CallbackManager.SayHiCallback() {
            @Override
            public void onSuccess(SayHiResult data) {
                hideLoading();
                ToastUtils.showToast(R.string.hi_suc);
                // This post reaches getHiEvent in this same fragment. That handler marks every row
                // with the same body as read and redraws it with the "sayHi" payload.
                EventBus.getDefault().post(new AuthToken(message.body));
                // The greeting message goes out only after the server call has succeeded. Its
                // outcome is only logged and never changes the UI.
                ImMessageSender.sendGreeting(message.html, getString(R.string.hi), message.created, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        ChatForwarder.sendChatMessage("im response code:", code, "HomeRelationFragment", "sendHiIM", 1020);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Falls back to fixed text when the throwable is null or has an empty
                        // message, so the log always gets a string.
                        String errorMessage = (exception != null && !TextUtils.isEmpty(exception.getMessage())) ? exception.getMessage() : "no message";
                        ChatLogger.log("HomeRelationFragment",
                                "sendHiIM",
                                1020,
                                errorMessage);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                hideLoading();
                // Code 14 opens the VIP popup, code 27 marks matching rows read with no toast, and
                // any other code shows the failure toast. Every code is logged after that.
                if (code == 14) {
                    vipDiamondPopup.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code == 27) {
                    // Rows are matched by body, so every row for the same user is updated. Icons
                    // are swapped directly only where both views are found; getViewByPosition
                    // returns null for rows without a bound view, and those rows only get the read
                    // flag.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getItem(i).body.equals(message.body)) {
                            adapter.getItem(i).read = true;
                            ImageView ibHi = (ImageView) adapter.getViewByPosition(i, R.id.iv_hi);
                            ImageView ibMsg = (ImageView) adapter.getViewByPosition(i, R.id.iv_msg);
                            if (ibHi != null && ibMsg != null) {
                                ibHi.setVisibility(View.GONE);
                                ibMsg.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("HomeRelationFragment",
                        "onSayHiError",
                        1006,
                        StringFormatter.format("code:",code,",msg:",msg));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        binding.loadLayout.root.setVisibility(View.VISIBLE);
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp data) {
                binding.loadLayout.root.setVisibility(View.GONE);
                if (adapter != null) adapter.setShowState(data.enabled);
            }

            @Override
            public void onError(int code, String msg) {
                binding.loadLayout.root.setVisibility(View.GONE);
                ChatLogger.log("HomeRelatingFragment",
                        "getVipAfterRecharge",
                        1019,
                        msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(AuthToken event) {
        // Walks all rows because one body can appear more than once. Each match is flagged and
        // redrawn with the "sayHi" payload, a partial update rather than a full rebind.
        if (adapter != null) {
            for (int i = 0; i < adapter.getData().size(); i++) {

                if (adapter.getItem(i).body.equals(event.token)) {
                    adapter.getItem(i).read = true;
                    adapter.notifyItemChanged(i, "sayHi");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRelationEvent(ApiResponse resposne) {
        page = 1;
        loadRelationList(page, pageSize, "refresh");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both managers received toString() as the key for this fragment's calls, so passing it
        // again matches exactly the calls made from this instance.
        MembershipManager.getInstance().cancelRequests(toString());
        CallbackManager.getInstance().clearCallbacks(toString());
    }

    public final void startCall(Message message, String type) {

        showLoading();

        // login is keyed by toString() like the other manager calls. Each of the three callbacks
        // below first hides the loading shown above.
        CallbackManager.getInstance().login(toString(), message.html, type, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags data) {
                hideLoading();
                // The call that starts follows the type argument; a type that is neither video nor
                // voice starts nothing.
                if (type.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(getActivity(), message);
                } else if (type.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(getActivity(), message);
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideLoading();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.log("PersonalInfoActivity",
                        "onAllowCallError",
                        1008,
                        "code:" + code + ", msg:" + msg);
            }

            @Override
            public void onStatusCode(int code) {
                hideLoading();
                // CODE_MISSING leads to the VIP popup and CODE_PARTIAL to the diamond popup. Any
                // other status is only logged.
                if (code == CallbackManager.CODE_MISSING) {
                    vipDiamondPopup.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code == CallbackManager.CODE_PARTIAL) {
                    vipDiamondPopup.showPopup(VipDiamondPopup.TYPE_DIAMOND);
                }
                ChatForwarder.sendChatMessage("type:",code, "HomeRelationFragment", "onAllowCallFailed", 1007);
            }
        });
    }
}
