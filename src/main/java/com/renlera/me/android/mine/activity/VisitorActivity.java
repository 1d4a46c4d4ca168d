/*
 * Visitor list screen. It first fetches the user's membership and then asks the presenter for
 * visitors, passing the membership's enabled flag. showVisitors receives a hasHeader flag that
 * sets the adapter's compact mode. In compact mode, tapping a visitor opens their profile and the
 * video icon starts a call. Otherwise, taps set an analytics source and open VipActivity. A
 * VipRechargeEvent repeats the whole load so the mode can change after a purchase. The activity's
 * toString() keys its requests in MembershipManager and CallbackManager, and those entries are
 * cleared in onDestroy.
 */
package com.renlera.me.android.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.account3.VisitorContract;
import app.account3.VisitorPresenter;
import app.adapter8.VisitorAdapter;
import analytics.AnalyticsTracker;
import app.binding2.VisitorBinding;
import app.call3.CallLauncher;
import app.core.CallbackManager;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.model3.VipRechargeEvent;
import app.model2.Flags;
import app.model2.Task2;
import app.model2.Timestamp;
import app.popup.ChatForwarder;
import app.request.ChatSession;

import app.config6.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.home.activity.PersonalInfoActivity;

import androidx.annotation.NonNull;

import app.net3.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class VisitorActivity extends BaseMvpActivity<VisitorBinding, VisitorContract.Presenter> implements VisitorContract.View2 {

    /**
     * Last list given to showVisitors; it is stored even when null or empty.
     */
    public List<Task2> visitors;
    public VisitorAdapter visitorAdapter;
    public List<Task2> pendingVisitors;

    /**
     * Refresh path: the membership fetch must succeed before visitors are requested again.
     */
    private void reloadVisitors() {
        pageStateView.showLoading();
        loadVipInfo();
    }

    @Override
    public boolean usesPageStateView() {
        return true;
    }

    public static void start(Context context) {
        ActivityNavigator.start(context, VisitorActivity.class);
    }

    @Override
    public void onVisitorListFailed() {
        pageStateView.showNetworkError();
    }

    @Override
    public void showVisitors(List<Task2> visitors, boolean hasHeader) {
        // hasHeader decides whether row taps open profiles and calls or redirect to VipActivity.
        this.visitors = visitors;
        // A null or empty list shows the placeholder image; the adapter keeps whatever list it had
        // before.
        if (visitors == null || visitors.size() == 0) {
            pageStateView.showEmptyWithImage(R.mipmap.visitor_no_data);
            return;
        }

        pageStateView.hide();
        visitorAdapter.setCompactMode(hasHeader);
        visitorAdapter.setList(visitors);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Needed for getVipEvent; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initPageState();
        binding.backUpIcon.setOnClickListener(v -> finish());
        initRecyclerView();
    }

    @Override
    public void afterInitView() {
        // the presenter attaches itself to this view
        new VisitorPresenter(this);
        pendingVisitors = new ArrayList<>();
        // Membership comes first, because its enabled flag is the input to the visitor request.
        loadVipInfo();
    }

    @Override
    public VisitorBinding createBinding() {
        return VisitorBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the entries registered under this activity's toString() key by loadVipInfo and
        // requestVisitorCall.
        MembershipManager.getInstance().remove(toString());
        CallbackManager.getInstance().clearCallbacks(toString());
        EventBus.getDefault().unregister(this);
        if (visitorAdapter != null) {
            visitorAdapter.setAnimating(true);
        }
    }

    /**
     * Asks CallbackManager, keyed by this activity, whether a call to destTaskId of the given type
     * may start; every outcome closes the loading dialog first.
     */
    public final void requestVisitorCall(String destTaskId, String callType, Task2 profile) {

        showLoadingDialog();
        CallbackManager.getInstance().login(
                toString(),
                destTaskId,
                callType,
                new CallbackManager.LoginCallback() {

                    @Override
                    public void onStatusCode(int statusCode) {
                        dismissLoadingDialog();
                        // CODE_MISSING opens VipActivity with fromType "3", CODE_PARTIAL opens
                        // DiamondsActivity, and any other code is only forwarded; the status code
                        // is forwarded in every case.
                        if (statusCode == CallbackManager.CODE_MISSING) {
                            VipActivity.startVip(VisitorActivity.this, "3");
                        } else if (statusCode == CallbackManager.CODE_PARTIAL) {
                            DiamondsActivity.start(VisitorActivity.this);
                        }
                        ChatForwarder.sendChatMessage("type:", statusCode, "PersonalInfoActivity", "onAllowCallFailed", 1007);
                    }

                    @Override
                    public void onSuccess(Flags vipOwenedResp) {
                        dismissLoadingDialog();
                        String pName = vipOwenedResp.label;
                        String did = null;
                        // With a null label, the call starts with a null id and zero expiry; a
                        // non-null label takes the id from profile.body and the expiry from the
                        // response.
                        long expired = 0;

                        if (pName != null) {
                            did = profile.body;
                            expired = vipOwenedResp.expiresAt;
                        }

                        // A callType matching neither chat type starts no call.
                        if (callType.equals(ChatSession.videoChatType)) {
                            CallLauncher.startVideoCallFromJsonWithIds(VisitorActivity.this, profile, did, pName, expired);
                        } else if (callType.equals(ChatSession.voiceChatType)) {
                            CallLauncher.startAudioCallFromJsonWithIds(VisitorActivity.this, profile, did, pName, expired);
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(R.string.check_allow_call_error);
                        ChatLogger.log("PersonalInfoActivity", "onAllowCallError", 1008, "code:" + code + ", msg:" + errorMsg);
                    }
                }
        );
    }

    public final void doNothing() {

    }

    public final void loadVipInfo() {
        // Keyed by toString() so onDestroy can remove the request for this instance.
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onFailure(int code, String message) {
                // A membership failure shows the retryable network error, and visitors are not
                // requested.
                pageStateView.showNetworkError();
                ChatLogger.log("VisitorActivity", "getUserVipInfo", 1019, "code: " + code + ", msg: " + message);
            }

            @Override
            public void onSuccess(Timestamp memberValueAddedService) {
                presenter.loadVisitors(memberValueAddedService.enabled);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        // After a recharge the list is reloaded, so compact mode reflects the new membership.
        pageStateView.showLoading();
        loadVipInfo();
    }

    public final void initPageState() {

        // Only the list is hidden while the page state view shows loading, empty or error.
        pageStateView.setHideableViews(binding.visitorList);

        pageStateView.showLoading();

        pageStateView.setOnClickRefreshListener(() -> reloadVisitors());
    }

    public final void initRecyclerView() {

        binding.visitorList.setLayoutManager(new LinearLayoutManager(this));

        visitorAdapter = new VisitorAdapter();

        // Child clicks fire only for the view ids registered here.
        visitorAdapter.addChildClickViewIds(R.id.fl_header, R.id.iv_visitor_video);
        visitorAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.fl_header) {
                    if (visitorAdapter.isCompactMode()) {
                        // Opens the visitor's profile using the item's title and taskId.
                        PersonalInfoActivity.start(VisitorActivity.this, visitorAdapter.getItem(position).title, visitorAdapter.getItem(position).taskId);
                    } else {
                        AnalyticsTracker.Holder.INSTANCE.setPendingSource("visitor_photo");
                        VipActivity.startVip(VisitorActivity.this, "4");
                    }
                } else if (view.getId() == R.id.iv_visitor_video) {
                    if (visitorAdapter.isCompactMode()) {
                        // The item's body is used as the call destination, and the item itself is
                        // passed as the profile.
                        requestVisitorCall(visitorAdapter.getItem(position).body, ChatSession.videoChatType, visitorAdapter.getItem(position));
                    } else {
                        // Sets the source before VipActivity opens, so the page visit is
                        // attributed to the video icon.
                        AnalyticsTracker.Holder.INSTANCE.setPendingSource("visitor_video");
                        VipActivity.startVip(VisitorActivity.this, "3");
                    }
                }
            }
        });

        // A tap elsewhere on the row behaves like a tap on the header.
        visitorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (visitorAdapter.isCompactMode()) {
                    PersonalInfoActivity.start(VisitorActivity.this, visitorAdapter.getItem(position).title, visitorAdapter.getItem(position).taskId);
                } else {
                    AnalyticsTracker.Holder.INSTANCE.setPendingSource("visitor_photo");
                    VipActivity.startVip(VisitorActivity.this, "4");
                }
            }
        });

        binding.visitorList.setAdapter(visitorAdapter);
    }
}
