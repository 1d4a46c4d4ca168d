/*
 * Shows the list of users who visited the current user and lets them be opened or video-called.
 * Membership status is fetched first, and its enabled flag goes to the presenter as
 * loadVisitors(enabled); the presenter answers through showVisitors or showError. The vip flag
 * passed back is stored in the adapter as the circle-avatar setting, and every click handler reads
 * it back to decide between the real action and the VIP purchase page. A VipRechargeEvent from
 * EventBus reruns the whole load.
 */
package com.renlera.me.android.base.base6.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding2.VisitorBinding;

import callback.ApiCallback;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base6.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;

import app.core.CallbackManager;
import app.core.MembershipManager;
import app.core.ToastUtils;

import app.model3.VipRechargeEvent;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.model2.Flags;
import app.model2.Task2;
import app.model2.Timestamp;

import navigation.ActivityNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import app.popup.ChatForwarder;

import org.greenrobot.eventbus.Subscribe;

import app.request.ChatSession;

import presenter2.VisitorContract;
import presenter2.VisitorPresenterImpl;

import app.adapter4.VisitorAdapter2;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class VisitorActivity extends BaseMvpActivity<VisitorBinding, VisitorContract.VisitorPresenter>
        implements VisitorContract.VisitorView {

    /**
     * Created in initList; showVisitors and the click handlers use it, so a result must not reach
     * showVisitors before initList has run.
     */
    public VisitorAdapter2 adapter;
    public List<Task2> visitorCache;
    public List<Task2> visitors;

    public static void start(Context context) {
        ActivityNavigator.open(context, VisitorActivity.class);
    }

    @Override
    public VisitorBinding createBinding() {
        return VisitorBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        // The new presenter is not stored here; presenter calls in this class go through the
        // inherited presenter field.
        new VisitorPresenterImpl(this);
        visitorCache = new ArrayList<>();
        loadVipInfo();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so VipRechargeEvent is only delivered while the
        // screen exists.
        EventBus.getDefault().register(this);
        initPageState();
        binding.backUpIcon.setOnClickListener(v -> finish());
        initList();
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the membership fetch by the same this.toString() tag that loadVipInfo registers
        // it under, so late replies from that request are dropped.
        MembershipManager.getInstance().cancelFetch(this.toString());
        EventBus.getDefault().unregister(this);
        if (adapter != null) adapter.setAnimating(true);
    }

    // ========= Data loading =========

    public final void loadVipInfo() {
        // The first step of every load, from startup, the retry button and a VIP recharge event
        // alike; visitors are only requested after membership is known, because the membership
        // flag decides how they are shown.
        MembershipManager.getInstance().fetchMembership(this.toString(),
                new ApiCallback<Timestamp>() {
                    @Override
                    public void onSuccess(Timestamp data) {
                        presenter.loadVisitors(data.enabled);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A failed membership fetch shows the network-error page, and visitors are
                        // not requested at all.
                        pageStateView.showNetworkError();
                        ChatLogger.log("VisitorActivity", "getUserVipInfo", 1019,
                                "code: " + code + ", msg: " + msg);
                    }
                });
    }

    /**
     * Delivered on the main thread, so the page-state view can be updated here directly; a
     * recharge reloads membership so the list switches to the unlocked view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        pageStateView.showLoading();
        loadVipInfo();
    }

    @Override
    public void showVisitors(List<Task2> visitors, boolean vip) {
        this.visitors = visitors;
        // On a null or empty list only the empty state is shown, and the adapter keeps whatever it
        // displayed before.
        if (visitors == null || visitors.isEmpty()) {
            pageStateView.showEmpty();
            return;
        }
        pageStateView.hide();
        adapter.setCircleAvatar(vip);
        adapter.setList(this.visitors);
    }

    @Override
    public void showError() {
        pageStateView.showNetworkError();
    }

    // ========= UI actions =========

    private void refreshVisitors() {
        pageStateView.showLoading();
        loadVipInfo();
    }

    public final void doNothing() {}

    public final void initPageState() {
        pageStateView.setHideableViews(binding.visitorList);
        pageStateView.showLoading();
        // The retry button on the error and empty pages runs the same reload as a VIP recharge.
        pageStateView.setOnClickRefreshListener(this::refreshVisitors);
    }

    public final void initList() {
        binding.visitorList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VisitorAdapter2();
        // Only these two child views report child clicks; a tap elsewhere in the row goes to the
        // item click listener.
        adapter.addChildClickViewIds(R.id.fl_header, R.id.iv_visitor_video);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.fl_header) {
                    // getCircleAvatar returns the vip flag from the last showVisitors, so visitors
                    // who are not members are sent to the VIP page (source "4") instead of the
                    // profile.
                    if (VisitorActivity.this.adapter.getCircleAvatar()) {
                        // 跳转用户详情页
                        PersonalInfoActivity.start(VisitorActivity.this,
                                VisitorActivity.this.adapter.getItem(position).title);
                    } else {
                        // 开通VIP页面
                        VipActivity.start(VisitorActivity.this, "4");
                    }
                } else if (view.getId() == R.id.iv_visitor_video) {
                    // The call button opens the VIP page with source "3" for non-members instead
                    // of "4", so the purchase page can tell the two entry points apart.
                    if (VisitorActivity.this.adapter.getCircleAvatar()) {
                        // 视频通话
                        requestAllowCall(VisitorActivity.this.adapter.getItem(position).body,
                                ChatSession.videoChatType, VisitorActivity.this.adapter.getItem(position));
                    } else {
                        // 开通VIP页面
                        VipActivity.start(VisitorActivity.this, "3");
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A tap on the row itself behaves exactly like a tap on the header.
                if (VisitorActivity.this.adapter.getCircleAvatar()) {
                    // 跳转用户详情页
                    PersonalInfoActivity.start(VisitorActivity.this,
                            VisitorActivity.this.adapter.getItem(position).title);
                } else {
                    // 开通VIP页面
                    VipActivity.start(VisitorActivity.this, "4");
                }
            }
        });
        binding.visitorList.setAdapter(adapter);
    }

    /**
     * Checks whether the call is allowed, then starts it.
     */
    public final void requestAllowCall(String uid, String callType, Task2 s) {
        // The loading dialog opened here is dismissed in each of the three callbacks.
        showLoadingDialog();
        // The request is tagged with this activity's toString(), like the membership fetch. From
        // this screen callType is always the video type, so the voice branch below is not reached
        // from here.
        CallbackManager.getInstance().login(toString(), uid, callType,
                new CallbackManager.LoginCallback() {
                    @Override
                    public void onSuccess(Flags data) {
                        dismissLoadingDialog();
                        // start the call of the requested type
                        if (callType.equals(ChatSession.videoChatType)) {
                            // 视频通话
                            ChatForwarder.startVideoCallFromJson(VisitorActivity.this, s);
                        } else if (callType.equals(ChatSession.voiceChatType)) {
                            // 音频通话
                            ChatForwarder.startAudioCallFromJson(VisitorActivity.this, s);
                        }
                    }

                    @Override
                    public void onStatusCode(int code) {
                        dismissLoadingDialog();
                        // MISSING sends the user to the VIP page (source "3") and PARTIAL to the
                        // diamonds page; every status code, handled or not, is logged.
                        if (code == CallbackManager.MISSING) {
                            VipActivity.start(VisitorActivity.this,"3");
                        } else if (code == CallbackManager.PARTIAL) {
                            DiamondsActivity.start(VisitorActivity.this);
                        }
                        ChatLogger.log("PersonalInfoActivity", "onAllowCallFailed", 1007, "type:" + code);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(R.string.check_allow_call_error);
                        ChatLogger.log("PersonalInfoActivity", "onAllowCallError", 1008,
                                "code:" + code + ", msg:" + msg);
                    }
                });
    }

}
