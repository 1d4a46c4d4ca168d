/*
 * Shows one user's profile. onCreate reads the user id from the launching intent, wires clicks and
 * the three horizontal lists, then asks the presenter to load; the presenter answers through
 * showInfo or showInfoError, which switch between the loading, retry and content views. showInfo
 * fills the header from the profile and feeds photos, videos and gifts to their adapters. The
 * buttons lead to a report popup, a call permission check, a greeting, chat or closing. Each
 * server call is tagged with toString(), so onDestroy can clear or cancel it by that same tag, and
 * the EventBus registration made in onCreate is undone there too.
 */
package com.renlera.me.android.base.base1.home.activity;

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
import app.adapter.PersonalGiftAdapter;
import app.adapter.PersonalPhotoAdapter;
import app.adapter.PersonalVideoAdapter;
import baseadapter.BaseListAdapter;
import app.call3.CallLauncher;
import callback.ApiCallback;
import app.common.RequestManager;
import app.common.VipDiamondPopup;
import app.core.CallbackManager;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.model3.AuthToken;
import app.model3.ResultMessage;
import app.model3.VipRechargeEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.common2.ImMessageSender;
import com.bumptech.glide.request.RequestOptions;
import mg.GlideImageLoader;
import app.model2.Flags;
import app.model2.Project;
import app.model2.Reference2;
import app.model2.SayHiResult;
import app.model2.Timestamp;
import app.model2.Workspace;
import app.presenter2.InfoContract;
import app.presenter2.InfoPresenter;
import app.popup2.ReportPopup;
import app.request.ChatSession;
import app.binding2.ActivityPersonalInfoBinding;

import com.bumptech.glide.Glide;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base1.mine.activity.VipActivity;
import com.renlera.me.android.base.base1.video.activity.VideoActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public class PersonalInfoActivity extends BaseMvpActivity<ActivityPersonalInfoBinding, InfoContract.InfoPresenterApi> implements InfoContract.InfoView, View.OnClickListener {
    /**
     * Extra key shared by start, which writes the id, and onCreate, which reads it back into
     * userId.
     */
    public static String userIdKey = "intent_key_user_id";
    public Activity activity;
    public String userId = "";
    /**
     * Stays null until showInfo runs; onClick and sayHi read its key and pass it on, so those
     * paths expect a loaded profile.
     */
    public Project userInfo;
    /**
     * Set in onDestroy and read by the ring animation's end listener, so no new run starts after
     * the screen is gone.
     */
    public boolean destroyed;
    public PersonalPhotoAdapter photoAdapter;
    public PersonalVideoAdapter videoAdapter;
    public PersonalGiftAdapter infoAdapter;
    /**
     * Shown by sayHi when the server answers with code 14.
     */
    public VipDiamondPopup greetHelper;
    public final RequestOptions infoBgOptions = new RequestOptions()
            .placeholder(R.mipmap.personal_bg_placeholder)
            .error(R.mipmap.personal_bg_placeholder);


    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra(userIdKey, userId);
        context.startActivity(intent);
    }

    /**
     * Presenter success path. fillUserInfo must run before bindUserInfo finishes the screen,
     * because it sets userInfo, which the buttons need. moreButton only becomes visible here, so
     * reporting is only offered after a load succeeds.
     */
    @Override
    public void showInfo(Workspace info) {
        binding.moreButton.setVisibility(View.VISIBLE);
        binding.loadingView.setVisibility(View.GONE);
        binding.errorLayout.retryButton.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
        fillUserInfo(info.profile);
        bindUserInfo(info);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public ActivityPersonalInfoBinding createBinding() {
        return ActivityPersonalInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Overwrites the "" default; it is null if the intent carried no extra, and that value
        // goes straight to the presenter.
        userId = getIntent().getStringExtra(userIdKey);
        setPresenter(new InfoPresenter(this));
        initView();
        loadData();
        // Registered after the first load starts and unregistered in onDestroy; without that
        // pairing getVipEvent could reach a dead activity.
        EventBus.getDefault().register(this);
    }

    /**
     * destroyed is set before the cleanup so that an animation end arriving during teardown does
     * not schedule another run. The toString() tags match the ones the request methods use, so
     * only this screen's calls are dropped.
     */
    @Override
    public void onDestroy() {
        View current = getCurrentFocus();
        destroyed = true;
        if (current != null) {
            current.clearFocus();
        }
        CallbackManager.getInstance().clearCallbacks(toString());
        RequestManager.getInstance().cancel(toString());
        EventBus.getDefault().unregister(this);
        MembershipManager.getInstance().cancel(toString());
        super.onDestroy();
    }

    /**
     * code and msg are ignored; the retry button set up in initAdapters calls loadData again.
     */
    @Override
    public void showInfoError(int code, String msg) {
        binding.loadingView.setVisibility(View.GONE);
        binding.errorLayout.retryButton.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.GONE);
    }

    /**
     * Used for the first load and by the retry button; it hides the content until the presenter
     * answers.
     */
    public final void loadData() {
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.GONE);
        presenter.loadInfo(userId);
    }

    /**
     * Adapters are created here, before loadData, so bindUserInfo always has lists to fill.
     */
    public final void initView() {
        binding.moreButton.setOnClickListener(this);
        binding.videoCallButton.setOnClickListener(this);
        binding.chatButton.setOnClickListener(this);
        binding.sayHiButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.guideCloseButton.setOnClickListener(this);
        initAdapters();
        initGreetHelper();
        playRingAnimation();
        showGuideIfNeeded();
    }

    public final void initGreetHelper() {
        greetHelper = new VipDiamondPopup(this);
    }

    // Restarts itself after each run until the activity is destroyed.
    public final void playRingAnimation() {
        // A new AnimatorSet is inflated on every run, targeted at callAnimView each time.
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.animator_phone_incoming_call);
        set.setTarget(binding.callAnimView);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!destroyed) {
                    playRingAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }

    public final void clearPending() {
    }

    /**
     * Runs on the main thread because the callback changes adapters. The event is only a trigger:
     * the VIP flag is fetched again, and failures are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(final VipRechargeEvent vipRechargeEvent) {
        MembershipManager.getInstance().fetchMembership(this.toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp vipInfo) {
                setEditable(vipInfo.vip);
            }

            @Override
            public void onError(int code, String msg) {
                ChatLogger.log("PersonalInfoActivity", "getVipAfterRecharge", 1019, "code: " + code + ", msg: " + msg);
            }
        });
    }


    /**
     * Background: the profile url if present; otherwise kind "1" gives the male image and any
     * other kind the female one. The gender icon uses a different test: only kind "2" is female.
     * archived decides between the chat and say-hi buttons. The status row appears only when
     * statusVisible is set, and starred picks busy over online. The id row is left at its layout
     * default when projectId is 0. createdAt is formatted in the device time zone with US digits.
     */
    public final void fillUserInfo(Project user) {
        userInfo = user;
        if (!TextUtils.isEmpty(user.url)) {
            Glide.with(this).load(user.url).apply(infoBgOptions).into(binding.backgroundImage);
        } else {
            if (user.kind.equals("1")) {
                Glide.with(this).load(R.mipmap.male_bg).apply(infoBgOptions).into(binding.backgroundImage);
            } else {
                Glide.with(this).load(R.mipmap.female_bg).apply(infoBgOptions).into(binding.backgroundImage);
            }
        }
        GlideImageLoader.loadPlainActivity(activity, user.description, binding.avatarImage);
        binding.nameText.setText(user.owner);
        if (user.kind.equals("2")) {
            binding.genderImage.setImageResource(R.drawable.female_tv_left_drawable);
        } else {
            binding.genderImage.setImageResource(R.drawable.male_flag_visitor);
        }
        binding.rankText.setText(user.rank + "");
        if (user.archived) {
            binding.chatButton.setVisibility(View.VISIBLE);
            binding.sayHiButton.setVisibility(View.GONE);
        } else {
            binding.chatButton.setVisibility(View.GONE);
            binding.sayHiButton.setVisibility(View.VISIBLE);
        }
        binding.videoCallButton.setVisibility(View.VISIBLE);
        if (userInfo.statusVisible) {
            binding.statusLayout.setVisibility(View.VISIBLE);
            if (userInfo.starred) {
                binding.statusText.setText(getResources().getString(R.string.busy));
                binding.statusDot.setBackgroundResource(R.drawable.shape_busy_state_icon_bg);
            } else {
                binding.statusText.setText(getResources().getString(R.string.online));
                binding.statusDot.setBackgroundResource(R.drawable.personal_online);
            }
        } else {
            binding.statusLayout.setVisibility(View.GONE);
        }
        if (user.projectId != 0) {
            binding.idText.setText(user.projectId + "");
            binding.idLayout.setVisibility(View.VISIBLE);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
        String registerTime = dateFormat.format((userInfo.createdAt));
        binding.registerTimeText.setText(registerTime);
        binding.widthText.setText(userInfo.width + "cm");
        binding.heightText.setText(userInfo.height + "kg");
    }

    /**
     * Only the ll_mask and the image child of each photo and video row report clicks; the gift
     * list has no click handling.
     */
    public final void initAdapters() {
        photoAdapter = new PersonalPhotoAdapter(this);
        binding.photoList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.photoList.setAdapter(photoAdapter);
        photoAdapter.addChildClickViewIds(R.id.ll_mask, R.id.iv_photo);
        photoAdapter.setOnItemChildClickListener(this::onPhotoItemClick);

        videoAdapter = new PersonalVideoAdapter(this);
        binding.videoList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.videoList.setAdapter(videoAdapter);
        videoAdapter.addChildClickViewIds(R.id.ll_mask, R.id.iv_img);
        videoAdapter.setOnItemChildClickListener(this::onVideoItemClick);

        infoAdapter = new PersonalGiftAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.giftList.setLayoutManager(linearLayoutManager);
        binding.giftList.setAdapter(infoAdapter);

        binding.errorLayout.retryButton.setOnClickListener(v -> loadData());
    }

    /**
     * ll_mask opens the VIP page with "5". On the image: with getBlurEnabled true, every photo url
     * is collected and the preview opens at the tapped index, so tapping the third of five photos
     * opens a five-item list at index 2. With it false, only position 0 opens, as a one-item list;
     * other positions do nothing.
     */
    private void onPhotoItemClick(BaseListAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.ll_mask) {
            VipActivity.start(activity, "5");
        } else if (id == R.id.iv_photo) {
            ArrayList<String> data = new ArrayList<>();
            if (photoAdapter.getBlurEnabled()) {
                for (Reference2 info : photoAdapter.getData()) {
                    data.add(info.url);
                }
                ImageReviewActivity.start(activity, data, position);
            } else {
                if (position == 0) {
                    data.add(photoAdapter.getItem(position).url);
                    ImageReviewActivity.start(activity, data, position);
                }
            }
        }
    }

    /**
     * Same mask rule as photos; the image child opens the player with that item's video and cover
     * urls.
     */
    private void onVideoItemClick(BaseListAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.ll_mask) {
            VipActivity.start(activity, "5");
        } else if (id == R.id.iv_img) {
            VideoActivity.start(activity, videoAdapter.getItem(position).videoUrl, videoAdapter.getItem(position).coverUrl);
        }
    }

    /**
     * The info.enabled flag goes to both media adapters before their lists are set. Gifts are only
     * replaced when the new list is non-empty, so after a retry an earlier gift list can remain.
     * Each section's visibility comes from its adapter size after these updates.
     */
    public final void bindUserInfo(Workspace info) {
        photoAdapter.setBlurEnabled(info.enabled);
        videoAdapter.setBlurEnabled(info.enabled);
        photoAdapter.setList(info.events);
        videoAdapter.setList(info.conversations);
        if (info.outline.gifts != null && info.outline.gifts.size() != 0) {
            infoAdapter.setList(info.outline.gifts);
        }
        binding.giftCountText.setText(info.outline.count + "");

        binding.photoLayout.setVisibility(photoAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        binding.videoLayout.setVisibility(videoAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        binding.giftLayout.setVisibility(infoAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shown once: the flag is reset to 0 right away, so later profile opens skip the guide.
     */
    public final void showGuideIfNeeded() {
        if (UserSession.getInstance().getNeedGuide() == 1) {
            binding.guideLayout.setVisibility(View.VISIBLE);
            UserSession.getInstance().setNeedGuide(0);
        }
    }

    /**
     * Matches by view reference against the binding, not by id.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.moreButton) {
            new ReportPopup(this, userId, 1).showAtCenter(binding.rootView, true);
        } else if (v == binding.videoCallButton) {
            // Only the video type is requested from this screen.
            checkAllowCall(userInfo.key, ChatSession.videoChatType);
        } else if (v == binding.sayHiButton) {
            sayHi(userId);
        } else if (v == binding.chatButton) {
            TalkActivity.startTalkActivity(activity, userInfo);
        } else if (v == binding.backButton) {
            finish();
        } else if (v == binding.guideCloseButton) {
            binding.guideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * On success it posts a ResultMessage with the blocked id and closes the screen; on failure it
     * stays open with a toast.
     */
    public final void blockUser(final String userId) {
        showLoadingDialog();
        CallbackManager.getInstance().block(this.toString(), userId, new CallbackManager.InfoCallback() {
            @Override
            public void onSuccess(String info) {
                ToastUtils.showToast(R.string.block_suc);
                dismissLoadingDialog();
                EventBus.getDefault().post(new ResultMessage(userId));
                finish();
            }

            @Override
            public void onError(int code, String errorMessage) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.block_failed);
                ChatLogger.log("PersonalInfoActivity", "block", 1016, "code: " + code + ", msg: " + errorMessage);
            }
        });
    }

    /**
     * On success the buttons switch as if the profile were archived, an AuthToken event carries
     * the id, and a greeting IM is sent to userInfo.key; IM failure is only logged. On error, code
     * 14 opens the VIP popup, code 27 shows nothing, and any other code shows a toast; all errors
     * are logged.
     */
    public final void sayHi(String userId) {
        showLoadingDialog();
        CallbackManager.getInstance().sayHi(this.toString(), userId, new CallbackManager.SayHiCallback() {
            @Override
            public void onSuccess(SayHiResult info) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.hi_suc);
                EventBus.getDefault().post(new AuthToken(userId));
                binding.chatButton.setVisibility(View.VISIBLE);
                binding.sayHiButton.setVisibility(View.GONE);
                ImMessageSender.sendGreeting(userInfo.key, getString(R.string.hi), userInfo.category, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void info) {
                    }

                    @Override
                    public void onFailed(int code) {
                        ChatLogger.log("PersonalInfoActivity", "sendHiIM", 1020, "im response code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ChatLogger.log("PersonalInfoActivity", "sendHiIM", 1020, (exception != null && !TextUtils.isEmpty(exception.getMessage())) ? exception.getMessage() : "no message");
                    }
                });
            }

            @Override
            public void onError(int code, String errorMessage) {
                dismissLoadingDialog();
                if (code == 14) {
                    greetHelper.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code != 27) {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("PersonalInfoActivity", "onSayHiError", 1006, "code:" + code + ",msg:" + errorMessage);
            }
        });
    }

    /**
     * Every branch dismisses the loading dialog first. onSuccess starts a video or voice call
     * according to chatType. onStatusCode sends CODE_MISSING to the VIP page with "3" and
     * CODE_PARTIAL to the diamonds page; other codes are only logged.
     */
    public final void checkAllowCall(final String targetUser, final String chatType) {
        showLoadingDialog();
        CallbackManager.getInstance().checkAllowCall(this.toString(), targetUser, chatType, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags info) {
                dismissLoadingDialog();
                if (chatType.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCall(activity, userInfo);
                } else if (chatType.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startVoiceCall(activity, userInfo);
                }
            }

            @Override
            public void onStatusCode(int code) {
                dismissLoadingDialog();
                if (code == CallbackManager.CODE_MISSING) {
                    VipActivity.start(PersonalInfoActivity.this, "3");
                } else if (code == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start(PersonalInfoActivity.this);
                }
                ChatLogger.log("PersonalInfoActivity", "onAllowCallFailed", 1007, "type:" + code);
            }

            @Override
            public void onError(int code, String errorMessage) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.log("PersonalInfoActivity", "onAllowCallError", 1008, "code:" + code + ", msg:" + errorMessage);
            }
        });
    }

    /**
     * Does nothing if either adapter is missing; both are normally created in initView.
     */
    public final void setEditable(boolean b) {
        if (videoAdapter != null && photoAdapter != null) {
            videoAdapter.setBlurEnabled(b);
            photoAdapter.setBlurEnabled(b);
        }
    }

}
