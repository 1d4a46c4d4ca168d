/*
 * Shows another user's profile page, loaded through the presenter for the user id passed in the
 * launch intent, and offers report, say-hi, chat and video-call actions. While loading, the screen
 * shows a spinner; a failure shows a retry button, and a success shows the content, with the
 * header, online status and photo, video and label lists filled from the response. Network actions
 * show a loading dialog and register callbacks with shared managers under this activity's
 * toString() tag, which onDestroy uses to clear them. The photo and video adapters' edit mode
 * comes from the response and is refreshed after a VIP recharge event. Some error codes send the
 * user to the VIP or diamonds screens.
 */
package com.renlera.me.android.base.base6.home.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.account2.UserSession;
import app.api.ApiCallback;
import app.binding2.ActivityPersonalInfoBinding;
import app.call3.CallLauncher;
import app.common.RequestManager;
import app.common.VipDiamondPopup;
import app.common2.ImMessageSender;
import app.core.CallbackManager;
import app.core.MembershipManager;
import app.core.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import mg.GlideImageLoader;
import app.list.adapter2.GiftAdapter;
import app.list.adapter2.PhotoAdapter;
import app.list.adapter2.VideoAdapter;
import app.model2.Flags;
import app.model2.Project;
import app.model2.Reference2;
import app.model2.SayHiResult;
import app.model2.Timestamp;
import app.model2.Workspace;
import app.model3.AuthToken;
import app.model3.ResultMessage;
import app.model3.VipRechargeEvent;
import app.popup.ChatForwarder;
import app.popup.TextAppender;
import app.popup2.ReportPopup;
import app.request.ChatSession;

import com.bumptech.glide.Glide;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base6.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base6.mine.activity.VipActivity;
import com.renlera.me.android.base.base6.video.activity.VideoActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import profile.PersonalInfoContract;
import profile.PersonalInfoPresenter;

public class PersonalInfoActivity extends BaseMvpActivity<ActivityPersonalInfoBinding, PersonalInfoContract.PersonalInfoPresenterApi> implements PersonalInfoContract.PersonalInfoView, View.OnClickListener {


    /**
     * Extra key written by start and read back in onCreate; callers that build their own Intent
     * must use the same key.
     */
    public static String userIdExtraKey = "intent_key_user_id";
    /**
     * Overwritten in onCreate from the intent extra, so it becomes null if the extra is absent;
     * every later request and action for this screen uses it.
     */
    public String userId = "";
    public Activity activity;
    public Project userInfo;
    public GiftAdapter labelAdapter;
    //图片
    public PhotoAdapter photoAdapter;
    //视频
    public VideoAdapter videoAdapter;
    /**
     * Set first in onDestroy so the self-restarting call animation stops scheduling another run.
     */
    public boolean isDestroy = false;
    /**
     * The same placeholder image is used while loading and on failure for the background, both
     * from a URL and from the gender drawables.
     */
    public final RequestOptions options = new RequestOptions().placeholder(R.mipmap.personal_bg_placeholder).error(R.mipmap.personal_bg_placeholder);
    /**
     * Created in initView and only shown from sayHi when the server returns error code 14.
     */
    public VipDiamondPopup greetingPopupHelper;

    /**
     * Launcher that puts the target user id under userIdExtraKey; onCreate reads it from there.
     */
    public static void start(android.content.Context context, String userId) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra(userIdExtraKey, userId);
        context.startActivity(intent);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Read before the presenter and loadUserInfo run, because loadUserInfo passes this id
        // straight to the presenter.
        userId = getIntent().getStringExtra(userIdExtraKey);
        setPresenter(new PersonalInfoPresenter(this));
        // Views and adapters must exist before loadUserInfo, which toggles the loading views, and
        // before the response arrives, since binding it writes into the adapters.
        initView();
        loadUserInfo();
        //注册订阅
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because the success path touches the adapters. It refetches
     * membership under this activity's tag so onDestroy can drop the listener, and only the
     * enabled flag is applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        //充值成功后去更新VIP状态
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp currentUserInfo) {
                setAdapterEnabled(currentUserInfo.enabled);
            }

            @Override
            public void onError(int code, String msg) {
                ChatLogger.log("PersonalInfoActivity", "getVipAfterRecharge", 1019, "code: " + code + ", msg: " + msg);

            }
        });
    }

    /**
     * Cleanup uses the same toString() tag as every request and callback registered here, so only
     * this instance's pending work is cancelled; isDestroy is set before super so the animation
     * loop ends.
     */
    @Override
    public void onDestroy() {
        View view = getCurrentFocus();
        isDestroy = true;
        if (view != null) {
            view.clearFocus();
        }
        //移除回调
        CallbackManager.getInstance().clearCallbacks(toString());
        //取消请求
        RequestManager.getInstance().cancelRequests(toString());
        //解除事件订阅
        EventBus.getDefault().unregister(this);
        MembershipManager.getInstance().clearForTag(toString());
        super.onDestroy();
    }

    /**
     * Wires every clickable header view to onClick, then builds the adapters before anything can
     * bind data into them.
     */
    public final void initView() {
        binding.report.setOnClickListener(this);
        binding.videoCall.setOnClickListener(this);
        binding.chat.setOnClickListener(this);
        binding.sayHi.setOnClickListener(this);
        binding.back.setOnClickListener(this);
        binding.guideClose.setOnClickListener(this);
        initAdapters();
        initGreetingHelper();


        // Starts the endless call-icon animation; see startCallAnimation for how the loop stops.
        startCallAnimation();

        showGuideIfNeeded();
    }
    /**
     * Successful load: hides the spinner and the retry button, and shows the content and the
     * report button before binding the profile and the lists.
     */
    @Override
    public void showPersonalInfo(Workspace response) {
        binding.report.setVisibility(View.VISIBLE);
        binding.loading.setVisibility(View.GONE);
        binding.errorLayout.retry.setVisibility(View.GONE);
        binding.content.setVisibility(View.VISIBLE);
        bindProfile(response.profile);
        bindMediaLists(response);

    }
    /**
     * The edit mode is set before the lists are filled; both modes come from the same enabled
     * flag, which setAdapterEnabled can change later.
     */
    public final void bindMediaLists(Workspace response) {
        photoAdapter.setEditMode(response.enabled);
        videoAdapter.setEditMode(response.enabled);
        photoAdapter.setList(response.conversations);
        videoAdapter.setList(response.threads);
        // A null or empty label list leaves the label adapter's current items in place, so a retry
        // with no labels keeps the earlier ones. response.outline itself must not be null.
        if (response.outline.list != null && response.outline.list.size() != 0) {
            labelAdapter.setList((response.outline.list));
        }
        binding.labelCount.setText("" + response.outline.total);
        // Each section is hidden when its adapter ends up empty, for example no videos hides
        // videoLayout while photos stay visible.
        binding.photoLayout.setVisibility(photoAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        binding.videoLayout.setVisibility(videoAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        binding.labelLayout.setVisibility(labelAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * All three lists scroll horizontally. The photo and video adapters route taps on the mask and
     * the media views to the item handlers below, and the retry button reloads the profile.
     */
    public final void initAdapters() {
        photoAdapter = new PhotoAdapter(PersonalInfoActivity.this);
        binding.photoList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.photoList.setAdapter(photoAdapter);
        photoAdapter.addChildClickViewIds(R.ViewIds.ll_mask, R.ViewIds.iv_photo);
        photoAdapter.setOnItemChildClickListener(this::onPhotoItemClick);

        videoAdapter = new VideoAdapter(PersonalInfoActivity.this);
        binding.videoList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.videoList.setAdapter(videoAdapter);
        videoAdapter.addChildClickViewIds(R.ViewIds.ll_mask, R.ViewIds.iv_img);
        videoAdapter.setOnItemChildClickListener(this::onVideoItemClick);

        labelAdapter = new GiftAdapter(PersonalInfoActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PersonalInfoActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.labelList.setLayoutManager(layoutManager);
        binding.labelList.setAdapter(labelAdapter);

        binding.errorLayout.retry.setOnClickListener(this::onViewClick);
    }
    /**
     * A tap on the mask opens the VIP screen with source "5". A tap on a photo opens the image
     * viewer: in edit mode with every photo's kind value, otherwise only for the first photo.
     */
    private void onPhotoItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.ViewIds.ll_mask) {
            VipActivity.start(activity, "5");
        } else if (view.getId() == R.ViewIds.iv_photo) {
            ArrayList<String> updatedInfo = new ArrayList<>();
            // Example: with three photos and edit mode off, tapping index 2 does nothing, while
            // tapping index 0 opens the viewer with a one-item list at position 0.
            if (photoAdapter.isEditMode() == true) {
                for (Reference2 contact : photoAdapter.getData()) {
                    updatedInfo.add(contact.kind);
                }
                ImageReviewActivity.start(this.activity, updatedInfo, position);
            } else {
                if (position == 0) {
                    updatedInfo.add(photoAdapter.getItem(position).kind);
                    ImageReviewActivity.start(this.activity, updatedInfo, position);
                }

            }

        }
    }

    /**
     * A tap on the mask opens VIP like the photo list. A tap on a video opens the player with the
     * item's name and email fields as they stand.
     */
    private void onVideoItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.ViewIds.ll_mask) {
            VipActivity.start(activity, "5");
        } else if (view.getId() == R.ViewIds.iv_img) {
            VideoActivity.start(activity, videoAdapter.getItem(position).name, videoAdapter.getItem(position).email);

        }
    }

    /**
     * One-shot guide: the session flag is reset to 0 as soon as it is seen, so the overlay appears
     * on only one profile page.
     */
    public final void showGuideIfNeeded() {
        if (UserSession.getInstance().getNeedGuide() == 1) {
            binding.guide.setVisibility(View.VISIBLE);
            UserSession.getInstance().setNeedGuide(0);
        }
    }

    /**
     * Shows the spinner and hides the content before asking the presenter again; it also serves as
     * the retry action.
     */
    public final void loadUserInfo() {
        binding.loading.setVisibility(View.VISIBLE);
        binding.content.setVisibility(View.GONE);
        presenter.getPersonalInfo(userId);
    }

    /**
     * Failure state: the action code and message are not used, only the views are switched to show
     * retry.
     */
    @Override
    public void onInfoFailed(int action, String msg) {
        binding.loading.setVisibility(View.GONE);
        binding.errorLayout.retry.setVisibility(View.VISIBLE);
        binding.content.setVisibility(View.GONE);
    }

    private void onViewClick(View v) {
        loadUserInfo();
    }


    /**
     * Caches the profile in userInfo, which onClick, sayHi and checkAllowCall read later, so those
     * actions need a successful load first. profile.kind must not be null because equals is called
     * on it.
     */
    public final void bindProfile(Project profile) {
        this.userInfo = profile;
        if (!TextUtils.isEmpty(profile.url)) {
            Glide.with(this).load(profile.url).apply(options).into(binding.background);
        } else {
            // With no background URL, kind "1" gets the male background and any other value the
            // female one, while the gender icon below treats only "2" as female.
            Glide.with(this).load(profile.kind.equals("1") ? R.mipmap.male_bg : R.mipmap.female_bg).apply(options).into(binding.background);
        }
        GlideImageLoader.loadPlainActivity(activity, profile.description, binding.avatar);
        binding.nickname.setText(profile.owner);
        if (profile.kind.equals("2")) {
            binding.gender.setImageResource(R.drawable.female_tv_left_drawable);
        } else {
            binding.gender.setImageResource(R.drawable.male_flag_visitor);
        }

        //女神榜排行
        binding.rankText.setText("" + profile.rank);
        // archived true means the chat button replaces say-hi; sayHi flips the same pair after a
        // successful greeting.
        if (profile.archived == true) {
            binding.chat.setVisibility(View.VISIBLE);
            binding.sayHi.setVisibility(View.GONE);
        } else {
            binding.chat.setVisibility(View.GONE);
            binding.sayHi.setVisibility(View.VISIBLE);
        }

        binding.videoCall.setVisibility(View.VISIBLE);
        // The online layout appears only when online is true; starred then switches the label and
        // dot from online to busy.
        if (userInfo.online == true) {
            binding.onlineLayout.setVisibility(View.VISIBLE);
            if (userInfo.starred == true) {
                binding.onlineText.setText(getResources().getString(R.string.busy));
                binding.onlineDot.setBackgroundResource(R.drawable.shape_busy_state_icon_bg);
            } else {
                binding.onlineText.setText(getResources().getString(R.string.online));
                binding.onlineDot.setBackgroundResource(R.drawable.personal_online);
            }

        } else {
            binding.onlineLayout.setVisibility(View.GONE);
        }

        // A zero projectId leaves the id row at its layout default visibility, so the number is
        // shown only when it is non-zero.
        if (profile.projectId != 0) {
            binding.idText.setText("" + profile.projectId);
            binding.idLayout.setVisibility(View.VISIBLE);
        }
        // Locale.US keeps the digits and separators fixed regardless of the device locale, for
        // example 2024.01.05 09:30:00 in this pattern.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
        String date = sdr.format(userInfo.createdAt);
        binding.timeText.setText(date);

        //身高cm
        TextView textView = binding.heightText;
        // The width field is shown with a "cm" suffix and, below, the height field with "kg", as
        // the fields stand.
        TextAppender.appendAndSet(new StringBuilder(), userInfo.width, "cm", textView);
        //体重
        TextView heightView = binding.weightText;
        TextAppender.appendAndSet(new StringBuilder(), userInfo.height, "kg", heightView);
    }

    /**
     * Dispatches by view identity. The video call and chat branches read userInfo, so they depend
     * on bindProfile having run.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.report) {
            ReportPopup popup = new ReportPopup(this, userId, 1);
            popup.showAtCenter(binding.root, true);
        } else if (v == binding.videoCall) {
            checkAllowCall(userInfo.key, ChatSession.videoChatType);
        } else if (v == binding.sayHi) {
            sayHi(userId);
        } else if (v == binding.chat) {
            TalkActivity.startTalkActivity(activity, userInfo);
        } else if (v == binding.back) {
            finish();
        } else if (v == binding.guideClose) {
            binding.guide.setVisibility(View.GONE);
        }

    }

    /**
     * The loading dialog is dismissed on both outcomes. On success the buttons are swapped to chat
     * before the IM greeting is sent, so a failed IM send is only logged and the UI is left as it
     * is.
     */
    public final void sayHi(final String userId) {
        showLoadingDialog();
        CallbackManager.getInstance().sayHiNoop(toString(), userId, new CallbackManager.SayHiCallback() {
            @Override
            public void onSuccess(SayHiResult result) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.hi_suc);
                // Broadcasts the greeted user id as an AuthToken event for any subscriber.
                EventBus.getDefault().post(new AuthToken(userId));
                binding.chat.setVisibility(View.VISIBLE);
                binding.sayHi.setVisibility(View.GONE);
                ImMessageSender.sendGreeting(userInfo.key, getString(R.string.hi), userInfo.category, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                    }

                    @Override
                    public void onFailed(int code) {
                        ChatForwarder.sendChatMessage("im response code:", code, "PersonalInfoActivity", "sendHiIM", 1020);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        String msg = "no message";
                        if (exception != null) {
                            if (!TextUtils.isEmpty(exception.getMessage())) {
                                msg = exception.getMessage();
                            }
                        }
                        ChatLogger.log("PersonalInfoActivity", "sendHiIM", 1020, msg);
                    }
                });


            }

            // Error 14 opens the VIP popup, 27 is silent, and every other code shows the failure
            // toast; all codes are logged.
            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                if (code == 14) {
                    greetingPopupHelper.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code != 27) {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("PersonalInfoActivity", "onSayHiError", 1006, "code:" + code + ",msg:" + msg);
            }
        });
    }

    /**
     * On success this posts a ResultMessage carrying the user id and closes the page; on failure
     * the page stays open with a toast.
     */
    public final void blockUser(final String userId) {
        showLoadingDialog();
        CallbackManager.getInstance().fetchUserInfo(toString(), userId, new CallbackManager.InfoCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showToast(R.string.block_suc);
                dismissLoadingDialog();
                EventBus.getDefault().post(new ResultMessage(userId));
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.block_failed);
                ChatLogger.log("PersonalInfoActivity", "block", 1016, "code: " + code + ", msg: " + msg);
            }
        });
    }

    /**
     *
     * @param id 拨出目标用户id
     * @param type 通话类型
     */
    public final void checkAllowCall(final String id, final String type) {
        showLoadingDialog();
        // The server check runs before any call screen opens; type selects between the video and
        // voice launchers, and any other type does nothing after success.
        CallbackManager.getInstance().login(toString(), id, type, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags flags) {
                dismissLoadingDialog();
                //如果允许拨打。那么走到这里
                if (type.equals(ChatSession.videoChatType)) {//允许视频通话拨打
                    CallLauncher.startVideoCallFromJson(activity, userInfo);
                } else if (type.equals(ChatSession.voiceChatType)) {//允许语音通话拨打
                    CallLauncher.startAudioCallFromJson(activity, userInfo);
                }
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.log("PersonalInfoActivity", "onAllowCallError", 1008, "code:" + code + ", msg:" + msg);
            }

            @Override
            public void onStatusCode(int code) {
                dismissLoadingDialog();
                // Status codes that block the call send the user to buy VIP, with source "3", or
                // diamonds; other codes are only reported.
                if (code == CallbackManager.CODE_MISSING) {
                    VipActivity.start(PersonalInfoActivity.this,"3");
                } else if (code == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start(PersonalInfoActivity.this);
                }
                ChatForwarder.sendChatMessage("type:", code, "PersonalInfoActivity", "onAllowCallFailed", 1007);
            }
        });
    }

    public final void initGreetingHelper() {
        greetingPopupHelper = new VipDiamondPopup(this);
    }


    /**
     * Each run inflates a fresh AnimatorSet, and its end listener starts the next one, giving an
     * endless loop. Only isDestroy stops it, and it is checked at the end of each run.
     */
    public final void startCallAnimation() {
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.animator_phone_incoming_call);
        animatorSet.setTarget(binding.callIcon);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isDestroy) {
                    startCallAnimation();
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
     * 设置该页面adapter的模式。
     *
     * @param enable VIP状态
     */
    public final void setAdapterEnabled(boolean enable) {
        // Does nothing until both adapters exist, so an early recharge event cannot fail on a null
        // adapter.
        if (this.videoAdapter != null && this.photoAdapter != null) {
            this.videoAdapter.setEditMode(enable);
            this.photoAdapter.setEditMode(enable);
        }
    }

    @Override
    public ActivityPersonalInfoBinding createBinding() {
        return ActivityPersonalInfoBinding.inflate(getLayoutInflater());
    }

    public final void onPlaceholderAction() {
    }
}
