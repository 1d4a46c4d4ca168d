/*
 * Shows the list of users who visited the current user, with access gated on membership. Loading
 * always starts with a membership fetch through MembershipManager. Its enabled flag goes to the
 * presenter's loadVisitors, which answers through showVisitors or onVisitorListError. showVisitors
 * stores that flag on the adapter as its alt image mode, and every click handler reads it back:
 * members open profiles or start a video call through checkAllowCall, others are sent to
 * VipActivity. The initial load, the retry button and a VipRechargeEvent all rerun the same fetch,
 * so the list and the mode are rebuilt together whenever membership may have changed.
 */
package com.renlera.me.android.base.base4.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.config6.ActivityNavigator;

import app.model2.Task2;
import app.model2.Timestamp;
import app.model3.VipRechargeEvent;
import app.binding2.VisitorBinding;
import app.call3.CallLauncher;
import app.core.CallbackManager;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.popup.ChatForwarder;
import app.request.ChatSession;
import app.ui.adapter.VisitorAdapter;
import app.model2.Flags;
import callback.ApiCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.ui.listener.OnItemChildClickListener;
import app.ui.listener.OnItemClickListener;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base4.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.VisitorListContract;
import presenter.VisitorListPresenter;

import java.util.ArrayList;
import java.util.List;

public class VisitorActivity extends BaseMvpActivity<VisitorBinding, VisitorListContract.Presenter> implements VisitorListContract.View2 {


    /**
     * Last list handed over by showVisitors, possibly null; the adapter is given this same list
     * object, not a copy made here.
     */
    public List<Task2> visitors;
    /**
     * Built in initRecyclerView. Its alt image mode, set in showVisitors, is the only membership
     * state the click handlers consult.
     */
    public VisitorAdapter adapter;
    public List<Task2> pendingVisitors;

    public static void start(Context context) {
        ActivityNavigator.start(context, VisitorActivity.class);
    }


    @Override
    public void onVisitorListError() {
        pageStateView.showNetworkError();
    }

    /**
     * Called by the presenter with the visitor list and the membership flag that loadVipInfo
     * passed to it.
     */
    @Override
    public void showVisitors(List<Task2> items, boolean isVip) {
        this.visitors = items;
        // A null or empty list shows the empty page and leaves the adapter's previous data and
        // mode untouched, so the flag is not recorded in that case.
        if (visitors == null || visitors.size() == 0) {
            pageStateView.showEmpty();
        } else {
            pageStateView.hide();
            adapter.setAltImageMode(isVip);
            adapter.setNewData(visitors);
        }
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    /**
     * Shows the loading dialog, then asks CallbackManager whether the call may go ahead; every
     * callback path dismisses the dialog first. settingInfo is the visitor row itself and is
     * handed to CallLauncher unchanged.
     */
    public final void checkAllowCall(String userId, final String callType, final Task2 settingInfo) {
        showLoadingDialog();
        // toString() serves as a per-instance tag for the request.
        CallbackManager.getInstance().login(toString(), userId, callType, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags flags) {
                dismissLoadingDialog();
                // A callType other than the video or voice type succeeds with nothing launched.
                if (callType.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson( VisitorActivity.this, settingInfo);
                } else if (callType.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(VisitorActivity.this, settingInfo);
                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.log(PersonalInfoActivity.class.getSimpleName(), "onAllowCallError", 1008, "code:" + errorCode + ", msg:" + errorMsg);
            }

            @Override
            public void onStatusCode(int statusCode) {
                dismissLoadingDialog();
                // CODE_MISSING leads to VipActivity and CODE_PARTIAL to DiamondsActivity; any
                // other status code only dismisses the dialog, and every status is forwarded
                // through ChatForwarder.
                if (statusCode == CallbackManager.CODE_MISSING) {
                    VipActivity.start( VisitorActivity.this, "3");
                } else if (statusCode == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start( VisitorActivity.this);

                }
                ChatForwarder.sendChatMessage("type:", statusCode, PersonalInfoActivity.class.getSimpleName(), "onAllowCallFailed", 1007);
            }
        });
    }


    @Override
    public void afterInitView() {
        // The new presenter is not stored here; loadVipInfo's success path reaches it through the
        // inherited presenter field.
        new VisitorListPresenter(this);
        pendingVisitors = new ArrayList<>();
        loadVipInfo();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; without this registration getVipEvent would never
        // be delivered.
        EventBus.getDefault().register(this);
        initRefresh();
        binding.backUpIcon.setOnClickListener(view -> finish());
        initRecyclerView();
    }


    public final void loadVipInfo() {
        // The toString() tag lets onDestroy cancel this fetch with cancelFetch. Failure shows the
        // network-error page, whose refresh button reruns this method.
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onFailure(int code, String msg) {
                pageStateView.showNetworkError();
                ChatLogger.log("VisitorActivity", "getUserVipInfo", 1019, "code: " + code + ", msg: " + msg);
            }

            @Override
            public void onSuccess(Timestamp data) {
                // enabled comes back to showVisitors as isVip.
                presenter.loadVisitors(data.enabled);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        // After a recharge the page returns to loading and membership is fetched again, so the
        // adapter mode and the list are refreshed together.
        pageStateView.showLoading();
        loadVipInfo();

    }

    public final void initRefresh() {
        pageStateView.setHideableViews(binding.visitorList);
        pageStateView.showLoading();
        // Retry repeats the initial flow: loading page, then loadVipInfo.
        pageStateView.setOnClickRefreshListener(this::refreshVisitors);
    }

    private void refreshVisitors() {
        pageStateView.showLoading();
        loadVipInfo();
    }


    public final void initRecyclerView() {
        binding.visitorList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VisitorAdapter();
        adapter.addChildClickViewIds(R.id.fl_header, R.id.iv_visitor_video);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The adapter parameter shadows the field, hence the explicit
                // VisitorActivity.this.adapter below.
                if (view.getId() == R.id.fl_header) {
                    // Members open the visitor's profile, passing the row's title; non-members go
                    // to VipActivity with "4", while the video icon below uses "3".
                    if (VisitorActivity.this.adapter.isAltImageMode()) {
                        PersonalInfoActivity.start(VisitorActivity.this, VisitorActivity.this.adapter.getItem(position).title);
                    } else {
                        VipActivity.start( VisitorActivity.this, "4");
                    }
                } else if (view.getId() == R.id.iv_visitor_video) {
                    if (VisitorActivity.this.adapter.isAltImageMode()) {
                        // The same row supplies both the user id being checked and the settings
                        // passed on to the call.
                        checkAllowCall(VisitorActivity.this.adapter.getItem(position).userId, ChatSession.videoChatType, VisitorActivity.this.adapter.getItem(position));
                    } else {
                        VipActivity.start( VisitorActivity.this, "3");
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (VisitorActivity.this.adapter.isAltImageMode()) {
                    PersonalInfoActivity.start(VisitorActivity.this, VisitorActivity.this.adapter.getItem(position).title);
                } else {
                    VipActivity.start( VisitorActivity.this, "4");
                }
            }
        });
        binding.visitorList.setAdapter(adapter);

    }

    public final void doNothing() {

    }

    @Override
    public VisitorBinding createBinding() {
        return VisitorBinding.inflate(getLayoutInflater());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any membership fetch still pending under this instance's tag.
        MembershipManager.getInstance().cancelFetch(toString());
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.setLooping(true);
        }
    }


}
