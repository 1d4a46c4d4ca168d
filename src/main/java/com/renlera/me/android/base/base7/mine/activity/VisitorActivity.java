/*
 * Shows the people who visited the user's profile, gated by VIP status. On load it fetches the
 * user's VIP info, hands the VIP flag to the presenter to load visitors, and renders the result
 * through the page-state view and a RecyclerView adapter that remembers the flag. The adapter's
 * flag then routes every click: VIP users open a visitor's profile or start a video call, and
 * other users are sent to the VIP purchase page with a source code. A VIP recharge event or a tap
 * on the error view's refresh repeats the same load.
 */
package com.renlera.me.android.base.base7.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import annotation.NonNull;

import api.ApiCallback;

import app.call3.CallLauncher;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base7.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;

import app.core.CallbackManager;
import app.core.MembershipManager;
import app.core.ToastUtils;

import app.binding2.VisitorBinding;

import app.model3.VipRechargeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.model2.Flags;
import app.request.ResultBody;
import app.model2.Task2;

import navigation.ActivityNavigator;

import org.greenrobot.eventbus.ThreadMode;

import app.popup.ChatForwarder;

import quickadapter.BaseQuickAdapter;

import quicklistener.OnItemChildClickListener;
import quicklistener.OnItemClickListener;

import app.request.ChatSession;

import app.payment.VisitorContract;
import app.payment.VisitorPresenter;

import visitorlist.VisitorAdapter;

public class VisitorActivity extends BaseMvpActivity<VisitorBinding, VisitorContract.VisitorPresenterApi>
        implements VisitorContract.VisitorView {

    /**
     * Created in setupRecyclerView; showVisitors and the click listeners need it to be set before
     * any visitor result arrives.
     */
    public VisitorAdapter adapter;
    /**
     * Holds the last list passed to showVisitors, including a null or empty one.
     */
    public List<Task2> visitors;
    public List<Task2> pendingVisitors;

    public static void start(Context context) {
        ActivityNavigator.start(context, VisitorActivity.class);
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public VisitorBinding createBinding() {
        return VisitorBinding.inflate(this.getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        new VisitorPresenter(this);
        pendingVisitors = new ArrayList<Task2>();
        // Starts the first VIP-info-then-visitors load; the page-state view shows loading until
        // showVisitors or an error replaces it.
        loadVipInfo();
    }

    @Override
    public void initData(Bundle bundle) {
        // Paired with the unregister in onDestroy so this screen stops getting recharge events
        // once it is destroyed.
        EventBus.getDefault().register(this);
        setupRefresh();
        ((VisitorBinding) this.binding).backUpIcon.setOnClickListener(v -> VisitorActivity.this.finish());
        setupRecyclerView();
    }

    public final void loadVipInfo() {
        // toString() tags the request, and onDestroy cancels requests under that same tag.
        MembershipManager.getInstance().getUserVipInfo(toString(), new ApiCallback<ResultBody>() {
            @Override
            public void onError(int code, String message) {
                // The network-error panel's refresh click, wired in setupRefresh, runs reload and
                // retries this whole chain.
                pageStateView.showNetworkError();
                ChatLogger.log("VisitorActivity", "getUserVipInfo", 1019, "code: "
                        + code + ", msg: " + message);
            }

            @Override
            public void onSuccess(ResultBody result) {
                ((VisitorContract.VisitorPresenterApi) presenter).loadVisitors(result.enabled);
            }
        });
    }

    @Override
    public void showVisitors(List<Task2> visitors, boolean isVip) {
        this.visitors = visitors;
        // An empty or null list shows the empty state and leaves the adapter's earlier rows
        // untouched.
        if (visitors == null || visitors.size() == 0) {
            pageStateView.showEmpty();
            return;
        }

        pageStateView.hide();
        // The adapter keeps this flag, and every click handler below reads it back through
        // adapter.isVip().
        adapter.setVip(isVip);
        adapter.setList(this.visitors);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        // After a recharge the VIP flag may have changed, so the list is reloaded to unlock the
        // VIP-only actions.
        pageStateView.showLoading();
        loadVipInfo();
    }

    public final void setupRefresh() {
        // The list is hidden whenever the page-state view shows loading, empty or error.
        pageStateView.setHideableViews(((VisitorBinding) this.binding).visitorList);
        pageStateView.showLoading();
        pageStateView.setOnClickRefreshListener(this::reload);
    }

    private void reload() {
        pageStateView.showLoading();
        loadVipInfo();
    }

    public final void setupRecyclerView() {
        RecyclerView recyclerView = ((VisitorBinding) this.binding).visitorList;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VisitorAdapter();
        // Only these two child views raise onItemChildClick; taps elsewhere in a row go to the
        // item click listener.
        adapter.addChildClickViewIds(R.id.fl_header, R.id.iv_visitor_video);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int pos) {
                // A header tap behaves like a row tap: VIP opens the profile keyed by the item's
                // title, and others get the VIP page with source "4".
                if (view.getId() == R.id.fl_header) {
                    if (adapter.isVip()) {
                        PersonalInfoActivity.start(VisitorActivity.this, adapter.getItem(pos).title);
                    } else {
                        VipActivity.startWithFromType(VisitorActivity.this, "4");
                    }
                } else if (view.getId() == R.id.iv_visitor_video) {
                    if (adapter.isVip()) {
                        // The item's body is the call target; non-VIP users get the VIP page with
                        // source "3" instead.
                        requestCallPermission(adapter.getItem(pos).body, ChatSession.videoChatType, adapter.getItem(pos));
                    } else {
                        VipActivity.startWithFromType(VisitorActivity.this, "3");
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int pos) {
                if (adapter.isVip()) {
                    PersonalInfoActivity.start(VisitorActivity.this, adapter.getItem(pos).title);
                } else {
                    VipActivity.startWithFromType(VisitorActivity.this, "4");
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoadError() {
        pageStateView.showNetworkError();
    }

    public final void requestCallPermission(String targetId, String chatType, Task2 visitor) {
        showLoadingDialog();
        // The login result decides the outcome: success launches the call, a status code may
        // redirect to a purchase page, and an error only shows a toast.
        CallbackManager.getInstance().login(toString(), targetId, chatType, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags model) {
                dismissLoadingDialog();
                // Only the video type is requested from this screen, but the voice type is also
                // handled here.
                if (chatType.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(VisitorActivity.this, visitor);
                } else if (chatType.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(VisitorActivity.this, visitor);
                }
            }

            @Override
            public void onError(int code, String message) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.log("PersonalInfoActivity", "onAllowCallError", 1008,
                        "code:" + code + ", msg:" + message);
            }

            @Override
            public void onStatusCode(int code) {
                dismissLoadingDialog();
                // A missing code leads to the VIP page and a partial code leads to the diamonds
                // page; any status code is also forwarded as a chat message.
                if (code == CallbackManager.CODE_MISSING) {
                    VipActivity.startWithFromType(VisitorActivity.this, "3");
                } else if (code == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start(VisitorActivity.this);
                }
                ChatForwarder.sendChatMessage("type:", code, "PersonalInfoActivity", "onAllowCallFailed", 1007);
            }
        });
    }

    public final void noOp() {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending VIP-info request so its callback cannot touch this destroyed page.
        MembershipManager.getInstance().cancelRequest(this.toString());
        EventBus.getDefault().unregister(this);
        // The adapter can still be null if setupRecyclerView never ran.
        if (this.adapter != null) {
            this.adapter.setDestroyed(true);
        }
    }
}
