/*
 * Shows the list of users who visited the current user, with VIP status deciding what tapping a
 * row does. Loading starts by fetching membership through MembershipManager, and its enabled flag
 * goes to the presenter. The contract methods showVisitors and showError then move pageStateView
 * between the loading, empty, error and content states. The adapter's compact mode records the VIP
 * flag, and both click handlers read it: when it is set, rows open profiles or start video calls,
 * and otherwise they send the user to VipActivity. A VipRechargeEvent from EventBus reloads the
 * membership and the list.
 */
package com.renlera.me.android.base.base3.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base3.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;

import app.adapter8.VisitorAdapter;
import app.binding2.VisitorBinding;
import app.call3.CallLauncher;
import app.core.CallbackManager;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.model2.Flags;
import app.model2.Task2;
import app.model2.Timestamp;
import app.model3.VipRechargeEvent;
import app.popup.ChatForwarder;
import visitor.VisitorContract;
import visitor.VisitorPresenterImpl;
import app.request.ChatSession;

import annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import callback.ApiCallback;

import quickadapter.BaseQuickAdapter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listeners.OnItemChildClickListener;
import listeners.OnItemClickListener;

public class VisitorActivity extends BaseMvpActivity<VisitorBinding, VisitorContract.Presenter> implements VisitorContract.View {
    public VisitorAdapter adapter;
    public List<Task2> visitors;
    public List<Task2> filteredVisitors;
    /**
     * Retry action wired in setupRefresh. It shows loading first so the page leaves the error view
     * while the membership fetch and list reload run.
     */
    private void refresh(){
        pageStateView.showLoading();
        loadUserVipInfo();
    }
    public static void start(Context context){
        ActivityNavigator.navigate(context, VisitorActivity.class);
    }

    @Override
    public VisitorBinding createBinding() {
        return VisitorBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showError() {
        pageStateView.showNetworkError();
    }

    @Override
    public void showVisitors(List<Task2> data,boolean isVip) {
        visitors = data;
        if (visitors == null || visitors.size() == 0)
            pageStateView.showEmpty();
        else {
            pageStateView.hide();
            adapter.setCompactMode(isVip);
            adapter.setNewData(visitors);
        }
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void afterInitView() {
        // Constructed before loadUserVipInfo runs, because that method's success callback calls
        // presenter.updateVipStatus.
        new VisitorPresenterImpl(this);
        filteredVisitors = new ArrayList<>(); // 初始化 filteredVisitors
        loadUserVipInfo();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        setupRefresh();
        binding.backUpIcon.setOnClickListener(v -> finish());
        initList();
    }
    /**
     * Asks CallbackManager whether a call of chatType may start for this visitor, tagging the
     * request with this activity's toString(). Every callback dismisses the loading dialog first.
     * On success a video or audio call is launched from task2, and a chatType matching neither
     * constant does nothing more. A status of CODE_MISSING opens VipActivity with "3",
     * CODE_PARTIAL opens DiamondsActivity, and every status code is forwarded through
     * ChatForwarder.
     */
    public final void checkAllowCall(String name, final String chatType, final Task2 task2) {
        showLoadingDialog();
        CallbackManager.getInstance().login(toString(), name, chatType,
            new CallbackManager.LoginCallback() {
                @Override
                public void onSuccess(Flags flags) {
                    dismissLoadingDialog();
                    if (chatType.equals(ChatSession.videoChatType))
                        CallLauncher.startVideoCallFromJson(VisitorActivity.this, task2);
                    else if (chatType.equals(ChatSession.voiceChatType))
                        CallLauncher.startAudioCallFromJson(VisitorActivity.this, task2);
                }

                @Override
                public void onError(int i, String text) {
                    dismissLoadingDialog();
                    ToastUtils.showToast(R.string.check_allow_call_error);
                    ChatLogger.log("PersonalInfoActivity", "onAllowCallError",1008,"code:" + i + ", msg:" + text);
                }

                @Override
                public void onStatusCode(final int i) {
                    dismissLoadingDialog();
                    if (i == CallbackManager.CODE_MISSING) {
                        VipActivity.start(VisitorActivity.this, "3");
                    } else if (i == CallbackManager.CODE_PARTIAL) {
                        DiamondsActivity.start(VisitorActivity.this);
                    }
                    ChatForwarder.sendChatMessage("type:",i,"PersonalInfoActivity","onAllowCallFailed",1007);
                }
            });
    }

    public final void loadUserVipInfo() {
        // toString() is the request tag, and onDestroy cancels membership requests under the same
        // tag. A success passes only the enabled flag on. An error switches the page to the
        // network-error view, whose refresh button calls refresh.
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onError(int code, String msg) {
                pageStateView.showNetworkError();
                ChatLogger.log("VisitorActivity", "getUserVipInfo",1019,"code: " + code + ", msg: " + msg);
            }

            @Override
            public void onSuccess(Timestamp data) {
                presenter.updateVipStatus(data.enabled);
            }
        });
    }

    /**
     * Runs on the main thread because it touches pageStateView. Registration happens in initData
     * and is undone in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        pageStateView.showLoading();
        loadUserVipInfo();
    }

    public final void setupRefresh(){
        // visitorList is registered so pageStateView can hide it behind its loading, empty and
        // error states; showVisitors brings it back through hide().
        pageStateView.setHideableViews(binding.visitorList);
        pageStateView.showLoading();
        pageStateView.setOnClickRefreshListener(this::refresh);
    }
    public final void emptyHook(){}

    public final void initList(){
        binding.visitorList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VisitorAdapter();


        // Only these two child views raise onItemChildClick. Taps elsewhere in the row go to the
        // item click listener set below.
        adapter.addChildClickViewIds(R.id.fl_header,R.id.iv_visitor_video);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The header opens the visitor's profile using the item's title. The video icon
                // checks call permission, passing the item's body as the name. Without compact
                // mode, the header sends the user to VipActivity with "4" and the icon with "3".
                if (view.getId()== R.id.fl_header){
                    if (VisitorActivity.this.adapter.isCompactMode()){
                        PersonalInfoActivity.start(VisitorActivity.this,VisitorActivity.this.adapter.getItem(position).title);
                    }else{
                        VipActivity.start(VisitorActivity.this,"4");
                    }
                }else if (view.getId()== R.id.iv_visitor_video){
                    if (VisitorActivity.this.adapter.isCompactMode()){
                        checkAllowCall(VisitorActivity.this.adapter.getItem(position).body, ChatSession.videoChatType,VisitorActivity.this.adapter.getItem(position));
                    }else{
                        VipActivity.start(VisitorActivity.this,"3");
                    }
                }
            }

        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A row tap behaves like a header tap: it opens the profile by title in compact
                // mode, and otherwise opens VipActivity with "4".
                if (VisitorActivity.this.adapter.isCompactMode()){
                    PersonalInfoActivity.start(VisitorActivity.this,VisitorActivity.this.adapter.getItem(position).title);
                }else{
                    VipActivity.start(VisitorActivity.this,"4");
                }
            }
        });
        binding.visitorList.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels membership requests made under the same toString() tag that loadUserVipInfo
        // uses.
        MembershipManager.getInstance().cancelRequests(toString());
        EventBus.getDefault().unregister(this);
        if (adapter!=null)
            adapter.setAnimating(true);
    }
}
