/*
 * Shows the visitor list in a RecyclerView, with pageStateView switching between loading, empty,
 * network error and the list. afterInitView creates the presenter, then loadVisitors fetches
 * membership and passes its enabled flag to presenter.setVipStatus; the presenter answers through
 * showVisitors or showError. The isCircle flag that showVisitors stores in the adapter decides
 * every tap: when true, taps open a profile or start a video-call check, and when false they open
 * VipActivity. Requests are keyed by this.toString() so onDestroy can drop their callbacks, and a
 * VipRechargeEvent or a refresh click restarts the load.
 */
package com.renlera.me.android.base.base2.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding2.VisitorBinding;
import app.call3.CallLauncher;
import app.core.CallbackManager;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.model2.Flags;
import app.model2.Task2;
import app.model2.Timestamp;
import app.model3.VipRechargeEvent;
import app.navigation.ActivityNavigator;
import app.network.ApiCallback;
import app.popup.ChatForwarder;
import app.presenter6.VisitorContract;
import app.presenter6.VisitorPresenterImpl;
import app.request.ChatSession;
import app.vip.adapter.VisitorAdapter2;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base2.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class VisitorActivity extends BaseMvpActivity<VisitorBinding, VisitorContract.VisitorPresenter> implements VisitorContract.View2 {


    public VisitorAdapter2 adapter;
    /**
     * The last list given to showVisitors; the adapter is handed this same list object.
     */
    public List<Task2> visitors;
    public List<Task2> visitorBuffer;

    @Override
    public VisitorBinding createBinding() {
        return VisitorBinding.inflate(getLayoutInflater());
    }

    /**
     * Returns true because setupStateView and every callback below use pageStateView.
     */
    @Override
    public boolean usesPageStateView() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so getVipEvent receives recharge events
        // only while this activity is alive.
        EventBus.getDefault().register(this);
        setupStateView();
        binding.backUpIcon.setOnClickListener(v -> this.finish());
        setupAdapter();
    }

    @Override
    public void afterInitView() {
        // The presenter must exist before loadVisitors, because the membership success callback
        // calls presenter.setVipStatus.
        new VisitorPresenterImpl(this);
        visitorBuffer = new ArrayList<>();
        loadVisitors();
    }

    public final void loadVisitors() {
        // The key this.toString() is the same one onDestroy passes to clear, so a reply arriving
        // after destruction has no callback to reach.
        MembershipManager.getInstance().fetchMembership(this.toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                pageStateView.showNetworkError();
                ChatLogger.log("VisitorActivity", "getUserVipInfo",
                        1019, "code: " + errorCode + ", msg: " + errorMessage);
            }

            @Override
            public void onSuccess(Timestamp model) {
                // Only the enabled flag is forwarded; the presenter then decides between
                // showVisitors and showError.
                presenter.setVipStatus(model.enabled);
            }
        });
    }

    /**
     * After a recharge the membership may have changed, so the page goes back to loading and the
     * whole fetch runs again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        pageStateView.showLoading();
        loadVisitors();
    }

    @Override
    public void showVisitors(List<Task2> visitors, boolean isCircle) {
        this.visitors = visitors;
        // A null or empty list shows the empty state. Otherwise the circle flag is set before the
        // data, so rows are bound with the current flag.
        if (visitors == null || visitors.size() == 0) {
            pageStateView.showEmpty();
        } else {
            pageStateView.hide();
            adapter.setCircleImage(isCircle);
            adapter.setNewData(this.visitors);
        }
    }

    @Override
    public void showError() {
        pageStateView.showNetworkError();
    }

    public final void setupStateView() {
        // The list is registered as hideable so the state view can cover it while loading, empty
        // or error is shown; the refresh click repeats the load.
        pageStateView.setHideableViews(binding.visitorList);
        pageStateView.showLoading();
        pageStateView.setOnClickRefreshListener(this::refreshData);
    }

    private void refreshData() {
        pageStateView.showLoading();
        loadVisitors();
    }

    public final void setupAdapter() {
        binding.visitorList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VisitorAdapter2();
        // Only these two child ids produce onItemChildClick; taps elsewhere in a row go to the
        // item click listener.
        adapter.addChildClickViewIds(R.id.fl_header, R.id.iv_visitor_video);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Header tap: with the circle flag set, opens the visitor's profile using
                // item.title; otherwise opens VipActivity with "4". Video icon: with the flag set,
                // runs checkAllowCall with item.body as the id and the video chat type; otherwise
                // opens VipActivity with "3".
                if (view.getId() == R.id.fl_header) {
                    if (VisitorActivity.this.adapter.getCircleImage()) {
                        PersonalInfoActivity.start(VisitorActivity.this, VisitorActivity.this.adapter.getItem(position).title);
                    } else {
                        VipActivity.start(VisitorActivity.this,"4");
                    }
                } else if (view.getId() == R.id.iv_visitor_video) {
                    if (VisitorActivity.this.adapter.getCircleImage()) {
                        checkAllowCall((VisitorActivity.this.adapter.getItem(position)).body, ChatSession.videoChatType, (VisitorActivity.this).adapter.getItem(position));
                    } else {
                        VipActivity.start(VisitorActivity.this, "3");
                    }
                }
            }
        });
        // A tap on the row itself behaves exactly like a tap on the header.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (VisitorActivity.this.adapter.getCircleImage()) {
                    PersonalInfoActivity.start(VisitorActivity.this, VisitorActivity.this.adapter.getItem(position).title);
                } else {
                    VipActivity.start(VisitorActivity.this, "4");
                }
            }
        });
        binding.visitorList.setAdapter(adapter);
    }

    /**
     * Shows the loading dialog, then asks CallbackManager whether a call is allowed. Each callback
     * returns early if the activity is gone, and otherwise closes the dialog first. On success,
     * from selects a video or an audio call, and any other value starts nothing. CODE_MISSING
     * opens VipActivity with "3", CODE_PARTIAL opens DiamondsActivity, and every status code is
     * forwarded through ChatForwarder with 1007.
     */
    public final void checkAllowCall(String id, String from, Task2 user) {
        showLoadingDialog();
        CallbackManager.getInstance().login(this.toString(), id, from, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags flags) {
                // The reply can arrive after the screen has closed; this check keeps it from
                // touching the dialog or starting activities.
                if (VisitorActivity.this.isDestroyed()) return;
                VisitorActivity.this.dismissLoadingDialog();
                if (from.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(VisitorActivity.this, user);
                } else if (from.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(VisitorActivity.this, user);
                }

            }

            @Override
            public void onError(int s, String msg) {
                if (VisitorActivity.this.isDestroyed()) return;
                VisitorActivity.this.dismissLoadingDialog();
                ToastUtils.showToast(R.string.check_allow_call_error);
                // Errors show a toast and are logged with code 1008.
                ChatLogger.log("PersonalInfoActivity", "onAllowCallError", 1008, "code:" + s + ", msg:" + msg);
            }

            @Override
            public void onStatusCode(int status) {
                if (VisitorActivity.this.isDestroyed()) return;
                VisitorActivity.this.dismissLoadingDialog();
                if (status == CallbackManager.CODE_MISSING) {
                    VipActivity.start(VisitorActivity.this,"3");
                } else if (status == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start(VisitorActivity.this);
                }
                ChatForwarder.sendChatMessage("type:", status, "PersonalInfoActivity", "onAllowCallFailed", 1007);
            }
        });
    }

    // Currently does nothing.
    public final void loadMore() {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending membership and call callbacks registered under this activity's key, then
        // stops receiving EventBus events.
        MembershipManager.getInstance().clear(this.toString());
        CallbackManager.getInstance().clearCallbacks(this.toString());
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.setAnimating(true);
        }
    }

    /**
     * Opens this screen through ActivityNavigator, with no extras.
     */
    public static void start(Context context) {
        ActivityNavigator.start(context, VisitorActivity.class);
    }
}
