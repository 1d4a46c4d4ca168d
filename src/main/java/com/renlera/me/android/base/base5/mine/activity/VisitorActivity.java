/*
 * Shows the visitors of the current user, and uses a membership flag to decide whether taps open a
 * profile or a video call or lead to VipActivity. Loading starts by fetching membership through
 * MembershipManager. On success the presenter is asked for visitors with that flag and answers
 * through showVisitors, which stores the flag on the adapter. The click handlers read the flag
 * back from the adapter to choose their target. Requests are tagged with this activity's
 * toString() so onDestroy can cancel them, and a VipRechargeEvent restarts the whole load.
 */
package com.renlera.me.android.base.base5.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.config6.ActivityNavigator;

import adapter.VisitorAdapter2;

import app.call3.CallLauncher;

import callback.ApiCallback;

import app.core.CallbackManager;
import app.core.MembershipManager;
import app.core.ToastUtils;

import app.model2.Flags;
import app.model2.Task2;
import app.model2.Timestamp;

import app.model3.VipRechargeEvent;

import app.presenter3.VisitorContract;
import app.presenter3.VisitorPresenterImpl;

import app.request.ChatSession;

import app.binding2.VisitorBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.ui.listener.OnItemChildClickListener;
import app.ui.listener.OnItemClickListener;
import com.renlera.me.android.R;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.base.base5.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitorActivity extends BaseMvpActivity<VisitorBinding, VisitorContract.VisitorPresenter> implements VisitorContract.VisitorView {

    public List<Task2> visitorCache;

    public VisitorAdapter2 adapter;

    /**
     * Last list handed to showVisitors, kept even when it is null or empty.
     */
    public List<Task2> visitors;

    public static void start(Context context) {
        ActivityNavigator.start(context, VisitorActivity.class);
    }

    // ==================== PageStateView 钩子 ====================

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void onLoadFailed() {
        pageStateView.showNetworkError();
    }

    // ==================== Public API ====================

    @Override
    public void showVisitors(List<Task2> visitors, boolean loadImg) {
        // Assigned before the empty check, so the field holds null or an empty list while the
        // empty state is shown.
        this.visitors = visitors;
        // Null and empty are treated alike: the empty view is shown and the adapter keeps whatever
        // data it had, hidden behind the state view.
        if (visitors == null || visitors.size() == 0) {
            pageStateView.showEmpty();
            return;
        }
        pageStateView.hide();
        // Set before setNewData so rows are bound with it; the click handlers read it back through
        // getRounded.
        adapter.setRounded(loadImg);
        adapter.setNewData(this.visitors);
    }

    @Override
    public void afterInitView() {
        // Created ahead of loadVipInfo, whose success callback calls presenter.loadVisitors.
        new VisitorPresenterImpl(this);
        visitorCache = new ArrayList<>();
        loadVipInfo();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; getVipEvent is the only subscriber
        // method.
        EventBus.getDefault().register(this);
        initStateView();
        binding.backUpIcon.setOnClickListener(v -> finish());
        initAdapter();
    }

    @Override
    public VisitorBinding createBinding() {
        return VisitorBinding.inflate(getLayoutInflater());
    }

    // ==================== Business ====================

    /**
     * Checks whether the call is allowed before launching it.
     */
    public final void checkAllowCall(String friendId, String chatType, Task2 bean) {
        showLoadingDialog();
        // Every branch of the callback dismisses the loading dialog shown above; the toString()
        // tag matches the one used for the membership request.
        CallbackManager.getInstance().login(toString(), friendId, chatType,
                new CallbackManager.LoginCallback() {
                    @Override
                    public void onSuccess(Flags result) {
                        dismissLoadingDialog();
                        // Only the video and voice chat types launch a call; any other chatType
                        // just closes the dialog.
                        if (chatType.equals(ChatSession.videoChatType)) {
                            CallLauncher.startVideoCallFromJson(VisitorActivity.this, bean);
                        } else if (chatType.equals(ChatSession.voiceChatType)) {
                            CallLauncher.startAudioCallFromJson(VisitorActivity.this, bean);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(R.string.check_allow_call_error);
                        ChatLogger.log("PersonalInfoActivity", "onAllowCallError", 1008, "code:" + errorCode + ", msg:" + errorMsg);
                    }

                    @Override
                    public void onStatusCode(int statusCode) {
                        dismissLoadingDialog();
                        // CODE_MISSING opens VipActivity, CODE_PARTIAL opens DiamondsActivity, and
                        // any other status code is only logged.
                        if (statusCode == CallbackManager.CODE_MISSING) {
                            VipActivity.start(VisitorActivity.this, "3");
                        } else if (statusCode == CallbackManager.CODE_PARTIAL) {
                            DiamondsActivity.start(VisitorActivity.this);
                        }

                        ChatLogger.log("PersonalInfoActivity",
                                "onAllowCallFailed",
                                1007,
                                "type:" + statusCode);
                    }
                });
    }

    /**
     * Fetches membership first and hands its enabled flag to presenter.loadVisitors, so the
     * visitor load never starts if this request fails.
     */
    public final void loadVipInfo() {
        MembershipManager.getInstance().fetchMembership(this.toString(),
                new ApiCallback<Timestamp>() {

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // The network-error view's refresh listener calls reload, which retries
                        // from this same membership step.
                        pageStateView.showNetworkError();
                        ChatLogger.log("VisitorActivity", "getUserVipInfo", 1019,
                                "code: " + errorCode + ", msg: "
                                        + errorMessage);
                    }

                    @Override
                    public void onSuccess(Timestamp vipStatus) {
                        presenter.loadVisitors(vipStatus.enabled);
                    }
                });
    }

    /**
     * Delivered on the main thread because the handler touches pageStateView; after a recharge,
     * membership is fetched again so the list is rebuilt with the new flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        pageStateView.showLoading();
        loadVipInfo();
    }

    // ==================== 初始化 ====================

    public final void initStateView() {
        // The list is registered as hideable so the loading, empty and error states can cover it;
        // loading stays up until loadVipInfo answers.
        pageStateView.setHideableViews(binding.visitorList);
        pageStateView.showLoading();
        pageStateView.setOnClickRefreshListener(this::reload);
    }

    public final void initAdapter() {
        binding.visitorList.setLayoutManager(
                new LinearLayoutManager(this));
        adapter = new VisitorAdapter2();

        // 点击监听
        adapter.addChildClickViewIds(R.id.fl_header, R.id.iv_visitor_video);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.fl_header) {
                    // The listener's adapter parameter shadows the field, so the field is reached
                    // through VisitorActivity.this; when getRounded is false the tap opens
                    // VipActivity instead of the profile.
                    if (VisitorActivity.this.adapter.getRounded()) {
                        PersonalInfoActivity.start(VisitorActivity.this, VisitorActivity.this.adapter.getItem(position).title);
                    } else {
                        // VIP
                        VipActivity.start(VisitorActivity.this, "4");
                    }
                } else if (view.getId() == R.id.iv_visitor_video) {
                    // With the flag set, the item's body is passed as the friend id and the whole
                    // item is passed on to launch the call.
                    if (VisitorActivity.this.adapter.getRounded()) {
                        // video call
                        checkAllowCall(VisitorActivity.this.adapter.getItem(position).body, ChatSession.videoChatType,
                                VisitorActivity.this.adapter.getItem(position));
                    } else {
                        // video VIP
                        VipActivity.start(VisitorActivity.this, "3");
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Same gate as the header tap: the flag decides between the profile, opened with
                // the item's title, and VipActivity.
                if (VisitorActivity.this.adapter.getRounded()) {
                    PersonalInfoActivity.start(VisitorActivity.this, VisitorActivity.this.adapter.getItem(position).title);
                } else {
                    // VIP
                    VipActivity.start(VisitorActivity.this, "4");
                }
            }
        });
        binding.visitorList.setAdapter(adapter);
    }

    // ==================== 功能方法 ====================

    private void reload() {
        pageStateView.showLoading();
        loadVipInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending membership requests using the same toString() tag they were made with.
        MembershipManager.getInstance().cancelRequests(this.toString());
        EventBus.getDefault().unregister(this);
        // Guarded because the adapter exists only after initAdapter has run.
        if (adapter != null) {
            adapter.setStopped(true);
        }
    }
}
