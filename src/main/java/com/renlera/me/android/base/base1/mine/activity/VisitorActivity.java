/*
 * Shows the people who visited the user, with the list behind a page-state view and every item
 * action gated on a membership flag. A membership fetch tagged with the activity's toString()
 * passes its enabled flag to presenter.loadVisitors, and the presenter answers through
 * showVisitors or onVisitorListError. A VipRechargeEvent posted on the EventBus reruns the same
 * fetch, so the list is rebuilt with the new flag. Taps on a row, its header or its video icon
 * open a profile or start a call check in compact mode, and otherwise open the VIP page. onDestroy
 * cancels requests under the same tag and unregisters from the bus.
 */
package com.renlera.me.android.base.base1.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import b8.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;

import app.popup.ChatForwarder;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import kg.ApiCallback;

import app.core.CallbackManager;
import app.core.MembershipManager;
import app.core.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.request.ChatSession;

import app.adapters.VisitorAdapter;

import app.binding2.VisitorBinding;

import app.model2.Flags;
import app.model2.Task2;
import app.model2.Timestamp;

import app.model3.VipRechargeEvent;

import app.vip.presenter.VisitorContract;
import app.vip.presenter.VisitorPresenterImpl;

import app.call3.CallLauncher;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class VisitorActivity extends BaseMvpActivity<VisitorBinding, VisitorContract.VisitorPresenter>
        implements VisitorContract.VisitorView {

    /**
     * The last list passed to showVisitors, which may be null or empty; it also becomes the
     * adapter's data when it is non-empty.
     */
    public List<Task2> visitors;
    public VisitorAdapter adapter;
    public List<Task2> pendingVisitors;


    @Override
    public boolean usesPageStateView() {
        return true;
    }

    /**
     * The first membership fetch starts here, and the page stays in its loading state until the
     * presenter answers.
     */
    @Override
    public void afterInitView() {
        new VisitorPresenterImpl(this);
        pendingVisitors = new ArrayList<>();
        loadVipInfo();
    }

    /**
     * Registering here lets getVipEvent receive recharge events; onDestroy does the matching
     * unregister.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initPageState();
        binding.backUpIcon.setOnClickListener(this::onBackClick);
        initAdapter();
    }

    @Override
    public VisitorBinding createBinding() {
        return VisitorBinding.inflate(getLayoutInflater());
    }

    private void onBackClick(View v) {
        finish();
    }

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, VisitorActivity.class);
    }

    /**
     * While loading, empty or in error, the visitor list is hidden behind the page-state view, and
     * tapping its refresh control runs reloadData.
     */
    public final void initPageState() {
        pageStateView.setHideableViews(binding.visitorList);
        pageStateView.showLoading();
        pageStateView.setOnClickRefreshListener(this::reloadData);
    }

    private void reloadData() {
        pageStateView.showLoading();
        loadVipInfo();
    }

    /**
     * The toString() tag is the key that onDestroy passes to cancelRequests. On success,
     * data.enabled decides whether the visitors are shown in compact mode; on failure, the
     * network-error state is shown and the failure is logged with code 1019.
     */
    public final void loadVipInfo() {
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp data) {
                presenter.loadVisitors(data.enabled);
            }

            @Override
            public void onError(int code, String msg) {
                pageStateView.showNetworkError();
                ChatLogger.error("VisitorActivity", "getUserVipInfo", 1019, "code: " + code + ", msg: " + msg);
            }
        });
    }

    /**
     * Runs on the main thread because it touches views. It shows loading again and refetches, so a
     * recharge made elsewhere unlocks the list without reopening the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent state) {
        pageStateView.showLoading();
        loadVipInfo();
    }

    @Override
    public void showVisitors(List<Task2> visitors, boolean enableVip) {
        this.visitors = visitors;
        // A null or empty list shows the empty state and leaves the adapter's old contents as they
        // were.
        if (visitors == null || visitors.size() == 0) {
            pageStateView.showEmpty();
        } else {
            pageStateView.hide();
            // Compact mode is set before setNewData so the new rows are bound with the current
            // flag.
            adapter.setCompactMode(enableVip);
            adapter.setNewData(this.visitors);
        }
    }

    @Override
    public void onVisitorListError() {
        pageStateView.showNetworkError();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MembershipManager.getInstance().cancelRequests(toString());
        EventBus.getDefault().unregister(this);
        // The adapter is only created in initAdapter, so it is null-checked here.
        if (adapter != null) {
            adapter.setAnimating(true);
        }
    }

    /**
     * Each callback dismisses the loading dialog first. On success, a video or voice type starts
     * the matching call with the whole visitor item; any other type does nothing. CODE_MISSING
     * opens the VIP page with "3" and CODE_PARTIAL opens the diamonds page. Every status code is
     * forwarded through ChatForwarder, and errors show a toast and are logged with code 1008.
     */
    public final void checkAllowCall(String imId, String type, Task2 task2) {
        showLoadingDialog();
        CallbackManager.getInstance().login(this.toString(), imId, type, new CallbackManager.LoginCallback() {

            @Override
            public void onSuccess(Flags info) {
                dismissLoadingDialog();
                if (type.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(VisitorActivity.this, task2);
                } else if (type.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(VisitorActivity.this, task2);
                }
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.error("PersonalInfoActivity", "onAllowCallError", 1008, "code:" + code + ", msg:" + msg);
            }

            @Override
            public void onStatusCode(int code) {
                dismissLoadingDialog();
                if (code == CallbackManager.CODE_MISSING) {
                    VipActivity.start(VisitorActivity.this, "3");
                } else if (code == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start(VisitorActivity.this);
                }
                ChatForwarder.sendChatMessage("type:", code, "PersonalInfoActivity", "onAllowCallFailed", 1007);
            }
        });
    }

    public final void initAdapter() {
        binding.visitorList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VisitorAdapter();
        // Only the header and the video icon are registered as child views, so their taps reach
        // onItemChildClick and not the row listener.
        adapter.addChildClickViewIds(R.id.fl_header, R.id.iv_visitor_video);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The callback's adapter parameter hides the field, so the field is reached
                // through VisitorActivity.this. Header: in compact mode, opens the profile for the
                // item's title; otherwise opens VIP with "4". Video icon: in compact mode, runs
                // checkAllowCall with the item's body as the id; otherwise opens VIP with "3".
                if (view.getId() == R.id.fl_header) {
                    if (VisitorActivity.this.adapter.isCompactMode()) {
                        PersonalInfoActivity.start(VisitorActivity.this, VisitorActivity.this.adapter.getItem(position).title);
                    } else {
                        VipActivity.start(VisitorActivity.this, "4");
                    }
                } else if (view.getId() == R.id.iv_visitor_video) {
                    if (VisitorActivity.this.adapter.isCompactMode()) {
                        checkAllowCall(VisitorActivity.this.adapter.getItem(position).body, ChatSession.videoChatType, VisitorActivity.this.adapter.getItem(position));
                    } else {
                        VipActivity.start(VisitorActivity.this, "3");
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A row tap behaves like a header tap.
                if (VisitorActivity.this.adapter.isCompactMode())
                    PersonalInfoActivity.start(VisitorActivity.this, VisitorActivity.this.adapter.getItem(position).title);
                else
                    VipActivity.start(VisitorActivity.this, "4");
            }
        });
        binding.visitorList.setAdapter(adapter);
    }
}
