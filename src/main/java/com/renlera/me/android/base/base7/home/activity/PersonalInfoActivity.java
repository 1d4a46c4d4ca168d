/*
 * Shows another user's profile: onCreate reads the target id from the launching intent, builds the
 * views and asks an InfoPresenter to load the data, and the presenter answers through showInfo or
 * onInfoFailed, which switch between the loading, retry and content layouts. showInfo fills the
 * header from the profile and the photo, video and gift lists from the rest of the result. A later
 * VipRechargeEvent re-fetches membership to toggle the lists' edit mode. Every remote request is
 * keyed by this activity's toString(), so onDestroy can clear callbacks, requests and membership
 * fetches under that same key.
 */
package com.renlera.me.android.base.base7.home.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.account2.UserSession;

import app.list.adapter.PersonalGiftAdapter;
import app.list.adapter.PersonalPhotoAdapter;
import app.list.adapter.PersonalVideoAdapter;

import api.ApiCallback;

import app.call3.CallLauncher;

import com.bumptech.glide.Glide;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base7.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base7.mine.activity.VipActivity;
import com.renlera.me.android.base.base7.video.activity.VideoActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import app.common.RequestManager;
import app.common.VipDiamondPopup;

import profile2.InfoContract;
import profile2.InfoPresenter;

import app.core.CallbackManager;
import app.core.MembershipManager;
import app.core.ToastUtils;

import app.binding2.ActivityPersonalInfoBinding;

import app.model3.AuthToken;
import app.model3.ResultMessage;
import app.model3.VipRechargeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.common2.ImMessageSender;

import mg.GlideImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.model2.Flags;
import app.model2.Project;
import app.model2.Reference2;
import app.model2.SayHiResult;
import app.model2.Timestamp;
import app.model2.Workspace;

import options.RequestOptions2;

import org.greenrobot.eventbus.ThreadMode;

import app.popup2.ReportPopup;

import quickadapter.BaseQuickAdapter;

import app.request.ChatSession;

import app.popup.ChatForwarder;
import app.popup.TextAppender;

/**
 * 用户信息
 */
public class PersonalInfoActivity extends BaseMvpActivity<ActivityPersonalInfoBinding, InfoContract.Presenter>
        implements InfoContract.View2, View.OnClickListener {

    /**
     * Key under which start stores the target user id and onCreate reads it back.
     */
    public static String USER_ID_EXTRA = "intent_key_user_id";
    /**
     * Assigned in onCreate before initView, because the layout managers and every screen launch
     * use it as their context.
     */
    public Activity activity;
    public PersonalPhotoAdapter photoAdapter;
    public PersonalVideoAdapter videoAdapter;
    public PersonalGiftAdapter labelAdapter;
    /**
     * Replaced in onCreate by getStringExtra, which returns null if the activity was launched
     * without the extra.
     */
    public String userId = "";
    /**
     * Set only by bindProfile, so the call, chat and greeting handlers that read its fields depend
     * on a successful load having run first.
     */
    public Project userInfo;
    public VipDiamondPopup greetingHelper;
    /**
     * Set in onDestroy and read by the animation end listener to stop the call animation from
     * restarting itself.
     */
    public boolean isDestroyed;
    /**
     * The same placeholder is shown while a background image loads and when it fails.
     */
    public final RequestOptions2 imageOptions = new RequestOptions2()
            .placeholder(R.mipmap.personal_bg_placeholder)
            .error(R.mipmap.personal_bg_placeholder);

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra(USER_ID_EXTRA, userId);
        context.startActivity(intent);
    }

    /**
     * Presenter success path: hides the loading and retry views, reveals the report icon and
     * content, then binds workspace.profile to the header and the rest of the workspace to the
     * three lists.
     */
    @Override
    public void showInfo(Workspace workspace) {
        binding.ivReport.setVisibility(View.VISIBLE);
        binding.loadingView.setVisibility(View.GONE);
        binding.errorLayout.btnRetry.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
        bindProfile(workspace.profile);
        bindUserInfo(workspace);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * Delivered on the main thread after a recharge. The fetch is keyed by toString() so onDestroy
     * can cancel it; on success its enabled flag becomes the lists' edit mode, and on error the
     * current mode is kept and only a log entry is written.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        MembershipManager.getInstance().fetchMembership(toString(),
                new ApiCallback<Timestamp>() {
                    @Override
                    public void onSuccess(Timestamp data) {
                        setAdapterEditable(data.enabled);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ChatLogger.log("PersonalInfoActivity", "getVipAfterRecharge", 1019,
                                "code: " + code + ", msg: " + msg);
                    }
                });
    }

    /**
     * Shows the retry button, which initAdapters wired to loadUserInfo; the error code and message
     * are not shown to the user.
     */
    @Override
    public void onInfoFailed(int error, String msg) {
        binding.loadingView.setVisibility(View.GONE);
        binding.errorLayout.btnRetry.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.GONE);
    }

    /**
     * Runs once from onCreate: it wires the click listeners, creates the adapters before any
     * result can be bound to them, starts the looping call animation and shows the guide overlay
     * if the session flag asks for it.
     */
    public final void initView() {
        binding.ivReport.setOnClickListener(this);
        binding.btnVideoCall.setOnClickListener(this);
        binding.btnChat.setOnClickListener(this);
        binding.btnSayHi.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.btnGuideOk.setOnClickListener(this);

        initAdapters();
        initGreetingHelper();
        startIncomingCallAnimation();
        showGuideIfNeeded();
    }

    public final void clearPendingState() {
    }

    /**
     * Used for the first load and by the retry button; the presenter replies later through
     * showInfo or onInfoFailed.
     */
    public final void loadUserInfo() {
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.GONE);
        presenter.loadInfo(userId);
    }

    /**
     * Photos and videos use horizontal lists whose mask and image children are clickable. Gifts
     * use a horizontal list with no click handling. The retry button is also wired here.
     */
    public final void initAdapters() {
        photoAdapter = new PersonalPhotoAdapter(this);
        binding.rvPhotos.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.rvPhotos.setAdapter(photoAdapter);
        photoAdapter.addChildClickViewIds(R.id.ll_mask, R.id.iv_photo);
        photoAdapter.setOnItemChildClickListener(this::onPhotoItemClick);

        videoAdapter = new PersonalVideoAdapter(this);
        binding.rvVideos.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.rvVideos.setAdapter(videoAdapter);
        videoAdapter.addChildClickViewIds(R.id.ll_mask, R.id.iv_img);
        videoAdapter.setOnItemChildClickListener(this::onVideoItemClick);

        labelAdapter = new PersonalGiftAdapter(this);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvGifts.setLayoutManager(gridLayoutManager);
        binding.rvGifts.setAdapter(labelAdapter);
        binding.errorLayout.btnRetry.setOnClickListener(v -> loadUserInfo());
    }

    /**
     * Tapping the mask opens the VIP page with from type "5". Tapping a photo in edit mode opens
     * the viewer with every item's kind and the tapped position. Outside edit mode only position 0
     * opens, with a one-item list; for example, tapping position 2 does nothing.
     */
    private void onPhotoItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_mask) {
            VipActivity.startWithFromType(activity, "5");
        }else if (view.getId() == R.id.iv_photo) {
            ArrayList<String> list=new ArrayList<>();
            if(photoAdapter.isEditMode()){
                for (Reference2 reference:photoAdapter.getData()){
                    list.add(reference.kind);
                }
                ImageReviewActivity.launch(activity, list, position);
            }else {
                if(position==0){
                    list.add(photoAdapter.getItem(position).kind);
                    ImageReviewActivity.launch(activity, list, position);
                }
            }
        }
    }

    /**
     * Tapping the mask opens the VIP page with from type "5"; tapping the image plays the tapped
     * item, passing its name and email to VideoActivity.
     */
    private void onVideoItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_mask) {
            VipActivity.startWithFromType(activity, "5");
        }else if (view.getId() == R.id.iv_img) {
            VideoActivity.start(activity,
                    (videoAdapter.getItem(position).name),
                    videoAdapter.getItem(position).email);
        }
    }

    /**
     * Stores info as userInfo for the later handlers. The background uses url when it is
     * non-empty; otherwise kind "1" selects male_bg and any other kind selects female_bg. The
     * gender icon instead checks for "2", so kind "3" gets the female background but the male
     * icon. kind is read with equals, so it must not be null.
     */
    public final void bindProfile(Project info) {
        userInfo = info;
        if (!TextUtils.isEmpty(info.url)) {
            Glide.with(this).load(info.url).apply(imageOptions).into(binding.ivBackground);
        } else {
            if (info.kind.equals("1")){
                Glide.with(this).load(R.mipmap.male_bg).apply(imageOptions).into(binding.ivBackground);
            }else {
                Glide.with(this).load(R.mipmap.female_bg).apply(imageOptions).into(binding.ivBackground);
            }
        }
        GlideImageLoader.loadPlainActivity(activity, info.description, binding.ivAvatar);
        binding.tvNickname.setText(info.owner);
        if (info.kind.equals("2")) {
            binding.ivGender.setImageResource(R.drawable.female_tv_left_drawable);
        } else {
            binding.ivGender.setImageResource(R.drawable.male_flag_visitor);
        }
        binding.tvRank.setText("" + info.rank);

        // An archived profile offers chat directly; otherwise the say-hi button is shown, and
        // sayHi swaps the two after a successful greeting.
        if (info.archived) {
            binding.btnChat.setVisibility(View.VISIBLE);
            binding.btnSayHi.setVisibility(View.GONE);
        } else {
            binding.btnChat.setVisibility(View.GONE);
            binding.btnSayHi.setVisibility(View.VISIBLE);
        }
        binding.btnVideoCall.setVisibility(View.VISIBLE);
        // Online and starred shows the busy label and dot, online alone shows the online label and
        // dot, and offline hides the whole state row.
        if (userInfo.online) {
            binding.llOnlineState.setVisibility(View.VISIBLE);
            if(userInfo.starred){
                binding.tvOnlineState.setText(getResources().getString(R.string.busy));
                binding.viewStateDot.setBackgroundResource(R.drawable.shape_busy_state_icon_bg);
            }else {
                binding.tvOnlineState.setText(getResources().getString(R.string.online));
                binding.viewStateDot.setBackgroundResource(R.drawable.personal_online);
            }
        } else {
            binding.llOnlineState.setVisibility(View.GONE);
        }

        // A projectId of 0 leaves the id row at whatever visibility the layout gives it.
        if (info.projectId != 0) {
            binding.tvUserId.setText("" + info.projectId);
            binding.llUserId.setVisibility(View.VISIBLE);
        }
        // Locale.US keeps the digits and separators of the fixed pattern independent of the device
        // language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
        String registerTime = format.format(this.userInfo.createdAt);
        binding.tvRegisterTime.setText(registerTime);
        TextAppender.appendAndSet(new StringBuilder(), this.userInfo.width, "cm", binding.tvHeight);
        TextAppender.appendAndSet(new StringBuilder(), this.userInfo.height, "kg", binding.tvWeight);
    }

    /**
     * Edit mode is set before the lists are filled, so the new items bind in that mode. Gifts are
     * replaced only when the list is non-null and non-empty, so an empty result keeps any earlier
     * gifts. Each section's visibility then follows its adapter's size; for example, empty events
     * hide llPhotos. data.outline must be non-null.
     */
    public final void bindUserInfo(Workspace data) {
        photoAdapter.setEditMode(data.enabled);
        videoAdapter.setEditMode(data.enabled);

        photoAdapter.setList(data.events);
        videoAdapter.setList(data.conversations);
        if (data.outline.gifts != null && data.outline.gifts.size() != 0) {
            labelAdapter.setList(data.outline.gifts);
        }
        binding.tvGiftCount.setText(""+data.outline.giftCount);
        binding.llPhotos.setVisibility(photoAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        binding.llVideos.setVisibility(videoAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        binding.llGifts.setVisibility(labelAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the overlay only while the session flag is 1 and resets it to 0 at once, so later
     * openings skip it; btnGuideOk hides it again.
     */
    public final void showGuideIfNeeded() {
        if (UserSession.getInstance().getNeedGuide() == 1) {
            binding.guideView.setVisibility(View.VISIBLE);
            UserSession.getInstance().setNeedGuide(0);
        }
    }

    /**
     * The popup is kept for sayHi, which opens its VIP variant on error code 14.
     */
    public final void initGreetingHelper() {
        greetingHelper = new VipDiamondPopup(this);
    }

    /**
     * On success it dismisses the dialog, posts a ResultMessage carrying the blocked id for other
     * subscribers and closes this screen. On failure it keeps the screen, shows a toast and logs
     * the code and message.
     */
    public final void blockUser(String userId) {
        showLoadingDialog();
        CallbackManager.getInstance().fetchUserInfo(toString(), userId,//拉黑
                new CallbackManager.InfoCallback() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showToast(R.string.block_suc);
                        dismissLoadingDialog();
                        EventBus.getDefault().post(new ResultMessage(userId));
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(R.string.block_failed);
                        //拉黑接口请求失败埋点
                        ChatLogger.log("PersonalInfoActivity", "block", 1016,
                                "code: " + code + ", msg: " + msg);
                    }
                });
    }

    /**
     * Success starts a video or an audio call with userInfo, depending on which ChatSession
     * constant callType equals; any other type starts nothing. CODE_MISSING opens the VIP page
     * with from type "3" and CODE_PARTIAL opens the diamonds page. Every status code is forwarded
     * to ChatForwarder, whichever branch ran.
     */
    public final void checkCallPermission(String senderId, String callType) {
        showLoadingDialog();
        CallbackManager.getInstance().login(toString(), senderId, callType,
                new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags data) {
                dismissLoadingDialog();
                if (callType.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(activity, userInfo);
                } else if (callType.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(activity, userInfo);
                }
            }

            @Override
            public void onStatusCode(int statusCode) {
                dismissLoadingDialog();
                if (statusCode == CallbackManager.CODE_MISSING) {
                    VipActivity.startWithFromType(PersonalInfoActivity.this, "3");
                } else if (statusCode == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start(PersonalInfoActivity.this);
                }
                ChatForwarder.sendChatMessage("type:", statusCode, "PersonalInfoActivity",
                        "onAllowCallFailed", 1007);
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

    /**
     * Views are matched by identity against the binding fields. Reporting uses userId from the
     * intent, while the call and chat branches read userInfo, so they need a loaded profile.
     */
    @Override
    public void onClick(View view) {
        if (view == binding.ivReport) {//举报
            new ReportPopup(this, userId, 1)
                    .showAtCenter(binding.rootLayout, true);
        } else if (view == binding.btnVideoCall) {//视频
            checkCallPermission(userInfo.key, ChatSession.videoChatType);

        } else if (view == binding.btnSayHi) {//say hi
            sayHi(userId);

        } else if (view == binding.btnChat) {//im
            TalkActivity.start(activity, userInfo);

        } else if (view == binding.ivBack) {//关闭
            finish();
        } else if (view == binding.btnGuideOk) {
            binding.guideView.setVisibility(View.GONE);
        }
    }

    /**
     * On success it swaps say-hi for chat, matching bindProfile's archived layout, posts an
     * AuthToken with the target id and sends the hi string as an IM greeting to userInfo.key. A
     * failed or throwing IM send is only logged, and the buttons stay swapped. On error, code 14
     * opens the VIP popup, code 27 stays silent and any other code shows a failure toast; every
     * error is logged.
     */
    public final void sayHi(String targetUserId) {
        showLoadingDialog();
        CallbackManager.getInstance().sayHiNoop(toString(), targetUserId,
                new CallbackManager.SayHiCallback() {
            @Override
            public void onSuccess(SayHiResult data) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.hi_suc);
                EventBus.getDefault().post(new AuthToken(targetUserId));
                binding.btnChat.setVisibility(View.VISIBLE);
                binding.btnSayHi.setVisibility(View.GONE);

                ImMessageSender.sendGreeting(userInfo.key, getString(R.string.hi),
                        userInfo.category, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        // 记录关键操作日志
                        ChatForwarder.sendChatMessage("im response code:", code, "PersonalInfoActivity",
                                "sendHiIM", 1020);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // 记录关键操作日志
                        String msg = "no message";
                        // A null exception or an empty message falls back to "no message", so the
                        // log entry always has text.
                        if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
                            msg = exception.getMessage();
                        }
                        ChatLogger.log("PersonalInfoActivity", "sendHiIM", 1020, msg);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                if (code == 14) {//VIP专享
                    greetingHelper.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code != 27) {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("PersonalInfoActivity", "onSayHiError", 1006,
                        "code:" + code + ",msg:" + msg);
            }
        });
    }

    /**
     * Returns without any change if either adapter has not been created yet.
     */
    public final void setAdapterEditable(boolean editable) {
        if (videoAdapter == null || photoAdapter == null) {
            return;
        }
        videoAdapter.setEditMode(editable);
        photoAdapter.setEditMode(editable);
    }

    /**
     * A fresh AnimatorSet is inflated on each call, and its end listener calls this method again,
     * so the animation loops until isDestroyed is set.
     */
    public final void startIncomingCallAnimation() {
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this,
                R.animator.animator_phone_incoming_call);
        animatorSet.setTarget(binding.ivCallAnim);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isDestroyed) {
                    startIncomingCallAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * activity is set before initView because the adapters use it. The presenter is set before
     * loadUserInfo calls it. EventBus registration comes last, after the adapters that getVipEvent
     * updates exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        userId = getIntent().getStringExtra(USER_ID_EXTRA);
        setPresenter(new InfoPresenter(this));
        initView();
        loadUserInfo();
        EventBus.getDefault().register(this);
    }

    /**
     * isDestroyed is set first, so an animation ending during teardown does not start another
     * cycle. The three managers are cleared with the same toString() key used when the requests
     * were made.
     */
    @Override
    public void onDestroy() {
        View currentFocus = getCurrentFocus();
        isDestroyed = true;
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        CallbackManager.getInstance().clearCallbacks(toString());
        RequestManager.getInstance().remove(toString());
        EventBus.getDefault().unregister(this);
        MembershipManager.getInstance().cancel(toString());
        super.onDestroy();
    }

    @Override
    public ActivityPersonalInfoBinding createBinding() {
        return ActivityPersonalInfoBinding.inflate(getLayoutInflater());
    }
}
