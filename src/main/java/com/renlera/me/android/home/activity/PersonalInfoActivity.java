/*
 * Shows another user's profile page: onCreate reads the user's string and numeric ids from the
 * intent, builds the views and adapters, and asks the presenter to load the profile. The presenter
 * answers through showPersonalInfo or onPersonalInfoFailed, which switch between the progress bar,
 * the retry button and the scrolling content. Once loaded, the profile is kept in userInfo and
 * fills the header, while the photo, video and gift lists fill horizontal adapters whose blur flag
 * follows the user's membership. Buttons send a greeting, start a video call after a permission
 * check, open chat, or block and report through popups. Requests made through the shared managers
 * are keyed by this activity's toString, and onDestroy drops them by that key and sets the flag
 * that stops the looping animation.
 */
package com.renlera.me.android.home.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.account2.UserSession;
import app.adapter.TextViewAppender;
import app.net3.ApiCallback;
import app.binding2.ActivityPersonalInfoBinding;
import app.event.UserBlockEvent;
import app.call3.CallLauncher;
import app.common.PersonalInfoBlockPopup;
import app.common.PersonalInfoFunctionPopup;
import app.common.RequestManager;
import app.common.VipDiamondPopup;
import app.common2.ImMessageSender;
import app.core.CallbackManager;
import app.core.MembershipManager;
import app.core.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.home.adapter2.GiftListAdapter;
import app.home.adapter2.PersonalPhotoAdapter;
import app.home.adapter2.PersonalVideoAdapter;
import mg.GlideImageLoader;
import com.bumptech.glide.request.RequestOptions;
import app.model2.Contact;
import app.model2.Flags;
import app.model2.Project;
import app.model2.Reference2;
import app.model2.SayHiResult;
import app.model2.Timestamp;
import app.model2.Workspace;
import app.request.AuthToken;
import app.model3.ResultMessage;
import app.model3.VipRechargeEvent;
import app.popup.ChatForwarder;
import app.popup.TextAppender;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.request.ChatSession;
import bridge.AppBridge;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.mine.activity.DiamondsActivity;
import com.renlera.me.android.mine.activity.VipActivity;
import com.renlera.me.android.video.activity.ReportActivity;
import com.renlera.me.android.video.activity.VideoActivity;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import profile3.PersonalInfoContract;
import profile3.PersonalInfoPresenterImpl;

public class PersonalInfoActivity extends BaseMvpActivity<ActivityPersonalInfoBinding, PersonalInfoContract.PersonalInfoPresenter> implements PersonalInfoContract.PersonalInfoView, View.OnClickListener {

    /**
     * Intent extra key for the string user id, which is passed to the presenter and to sayHi.
     */
    public static String EXTRA_USER_ID = "intent_key_user_id";
    /**
     * Intent extra key for the numeric id; onCreate reads it with a default of 0 when absent, and
     * sayHi passes it on as the project id.
     */
    public static String EXTRA_USER_LONG_ID = "intent_key_user_long_id";
    /**
     * Holds this activity itself, assigned in onCreate before initView, so the layout managers,
     * image loading and navigation calls can use it as their context.
     */
    public Activity activity;
    public PersonalPhotoAdapter photoAdapter;
    public PersonalVideoAdapter videoAdapter;
    /**
     * Backs the gifts row shown in rvGifts.
     */
    public GiftListAdapter labelAdapter;
    /**
     * String id of the displayed user, read from the intent in onCreate; it is null if the extra
     * was not set.
     */
    public String userId = "";
    /**
     * Profile of the displayed user, null until bindUserProfile runs after a successful load; the
     * header photo, video call and chat handlers read it.
     */
    public Project userInfo;
    /**
     * Shared by both header image loads, so a pending or failed load shows the same placeholder
     * image.
     */
    public final RequestOptions placeholderOptions = new RequestOptions()
            .placeholder(R.mipmap.personal_bg_placeholder)
            .error(R.mipmap.personal_bg_placeholder);
    public long userLongId;
    public VipDiamondPopup sayHiHelper;
    /**
     * Set in onDestroy; the animation end listener checks it so the looping animation stops
     * restarting once the activity is torn down.
     */
    public boolean destroyed;


    /**
     * Launches the profile screen, carrying both forms of the user id that onCreate reads back.
     */
    public static void start(Context context, String userId, long userLongId) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_USER_LONG_ID, userLongId);
        context.startActivity(intent);
    }

    @Override
    public ActivityPersonalInfoBinding createBinding() {
        return ActivityPersonalInfoBinding.inflate(getLayoutInflater());
    }

    // Replays the call animation after each run until the activity is destroyed
    public final void playIncomingCallAnimation() {
        // A fresh AnimatorSet is inflated on each pass, so each replay starts from the values in
        // the animator resource.
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.animator_phone_incoming_call);
        animatorSet.setTarget(binding.ivVideoTalkAnim);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // Without this check the chain would keep starting new animations on the views of
                // a destroyed activity.
                if (!destroyed) {
                    playIncomingCallAnimation();
                }
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        animatorSet.start();
    }

    @Override
    public void onPersonalInfoFailed(int code, String error) {
        // Load failed: hide the spinner and content and show only the retry button, whose click
        // calls loadData again.
        binding.progressBar.setVisibility(View.GONE);
        binding.networkState.retryButton.setVisibility(View.VISIBLE);
        binding.slContent.setVisibility(View.GONE);
    }

    @Override
    public void showPersonalInfo(Workspace user) {
        // The more-options button is made visible here, only after a profile has arrived.
        binding.ivMore.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.GONE);
        binding.networkState.retryButton.setVisibility(View.GONE);
        binding.slContent.setVisibility(View.VISIBLE);
        // bindUserProfile stores user.profile in userInfo for the later click handlers;
        // updateCounts then fills the three media rows.
        bindUserProfile(user.profile);
        updateCounts(user);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * Runs on the main thread after a VIP purchase event, re-reads membership and applies its
     * enabled flag to the blur of photos and videos; it receives events only between the register
     * in onCreate and the unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent vipRechargeEvent) {
        // The this.toString() key lets onDestroy drop this request through
        // MembershipManager.remove.
        MembershipManager.getInstance().fetchMembership(this.toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp integerBaseApiData) {
                setAdaptersVisible(integerBaseApiData.enabled);
            }

            @Override
            public void onError(int code, String msg) {
                ChatLogger.log("PersonalInfoActivity", "getVipAfterRecharge", 1019, "code: " + code + ", msg: " + msg);
            }
        });
    }

    /**
     * Called once from onCreate before loadData, so the adapters and the greeting popup exist
     * before any profile data is bound.
     */
    public final void initView() {

        binding.ivMore.setOnClickListener(this);
        binding.rlVideoTalk.setOnClickListener(this);
        binding.ivMsg.setOnClickListener(this);
        binding.ivHi.setOnClickListener(this);
        binding.ivBackUp.setOnClickListener(this);
        binding.ivOperationGuide.setOnClickListener(this);
        initAdapters();
        initSayHiHelper();
        // Starts the self-repeating animation on the video call icon.
        playIncomingCallAnimation();
        showGuideIfNeeded();

        binding.ivPhotoBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userInfo is null until a profile loads; the viewer opens only when the profile's
                // photo URL is non-empty.
                if (getUserInfo(PersonalInfoActivity.this) != null) {
                    ArrayList<String> listPic = new ArrayList<>();
                    listPic.add(userInfo.url);
                    if (!TextUtils.isEmpty(userInfo.url)) {
                        ImageReviewActivity.launch(PersonalInfoActivity.this, listPic, 0);
                    }
                }
            }
        });
    }

    /**
     * Sends a greeting request for the user and, on success, also sends a greeting chat message
     * over IM to the profile's key.
     */
    public final void sayHi(final String userId, long projectId) {
        showLoadingDialog();
        CallbackManager.getInstance().sayHi(this.toString(), userId, projectId, new CallbackManager.SayHiCallback() {

            @Override
            public void onSuccess(SayHiResult result) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.hi_suc);
                // Tells other listeners this user was greeted, then swaps the hi button for the
                // message button, the same swap bindUserProfile makes for an archived profile.
                EventBus.getDefault().post(new AuthToken(userId));
                binding.ivMsg.setVisibility(View.VISIBLE);
                binding.ivHi.setVisibility(View.GONE);
                // The IM result does not change the UI; failures and exceptions are only logged.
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
                        // Falls back to a fixed text when the exception or its message is null or
                        // empty.
                        ChatLogger.log("PersonalInfoActivity", "sendHiIM", 1020, exception != null && !TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage() : "no message");
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                // Example: error code 14 logs a user_hi event and opens the VIP/diamond popup in
                // VIP mode; code 27 only closes the dialog; any other code shows the failure
                // toast.
                if (code == 14) {
                    AppBridge.Holder.getInstance().getNavigator().onEvent("user_hi");
                    sayHiHelper.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code == 27) {

                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                // Logged for every error code, including the ones that show nothing to the user.
                ChatLogger.log("PersonalInfoActivity", "onSayHiError", 1006, "code:" + code + ",msg:" + msg);
            }
        });
    }

    /**
     * Asks the server whether a call of chatType is allowed and, on success, starts a video or
     * audio call with the loaded profile; onStatusCode sends refusal codes to the VIP or diamonds
     * screens.
     */
    public final void checkCallPermission(final String userId, final String chatType) {
        showLoadingDialog();
        CallbackManager.getInstance().login(this.toString(), userId, chatType, new CallbackManager.LoginCallback() {

            @Override
            public void onSuccess(Flags flags) {
                dismissLoadingDialog();
                String str = null;
                long expiresAt = 0;
                String label = null;
                // Call details are passed only when the response carries a label; otherwise the
                // launcher receives null strings and an expiry of 0.
                if (flags.label != null) {
                    str = getUserInfo(PersonalInfoActivity.this).key;
                    label = flags.label;
                    expiresAt = flags.expiresAt;
                }
                // A chatType other than the video and voice types does nothing after the dialog
                // closes.
                if (chatType.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJsonWithIds(getActivity(PersonalInfoActivity.this), userInfo, str, label, expiresAt);
                } else if (chatType.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJsonWithIds(getActivity(PersonalInfoActivity.this), userInfo, str, label, expiresAt);
                }
            }

            @Override
            public void onStatusCode(int code) {
                dismissLoadingDialog();
                // CODE_MISSING logs an event and opens the VIP page with source "3"; CODE_PARTIAL
                // opens the diamonds page; any other code is only reported.
                if (code == CallbackManager.CODE_MISSING) {
                    AppBridge.Holder.getInstance().getNavigator().onEvent("user_video_call");
                    VipActivity.startVip(PersonalInfoActivity.this, "3");
                } else if (code == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start(PersonalInfoActivity.this);
                }
                ChatForwarder.sendChatMessage("type:", code, "PersonalInfoActivity", "onAllowCallFailed", 1007);
            }

            @Override
            public void onError(int status, String message) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.log("PersonalInfoActivity", "onAllowCallError", 1008, "code:" + status + ", msg:" + message);
            }
        });
    }

    /**
     * Requests the block through CallbackManager.fetchUserInfo, then posts a ResultMessage with
     * the id and closes the screen; on failure the screen stays open with a toast.
     */
    public final void blockUser(final String userId) {
        showLoadingDialog();
        CallbackManager.getInstance().fetchUserInfo(this.toString(), userId, new CallbackManager.InfoCallback() {
            @Override
            public void onSuccess(String info) {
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
     * Fills the photo, video and gift rows from a loaded profile and hides each row whose adapter
     * ends up empty; the blur flag is set before the lists so the new items are drawn with the
     * current flag.
     */
    public final void updateCounts(Workspace user) {
        this.photoAdapter.setBlurred(user.enabled);
        this.videoAdapter.setBlurred(user.enabled);
        this.photoAdapter.setList(user.events);
        this.videoAdapter.setList(user.conversations);
        // A null or empty gift list leaves the adapter's earlier data in place, so after a retry
        // the row can still show the gifts from the previous load.
        if (user.outline.items != null && user.outline.items.size() != 0) {
            this.labelAdapter.setList(user.outline.items);
        }
        // Appending an empty string turns the number into text; an int passed to setText would be
        // read as a string resource id.
        binding.tvGiftNum.setText(user.outline.pageNumber + "");
        binding.llPhoto.setVisibility(this.photoAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        binding.llVideo.setVisibility(this.videoAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        binding.llGift.setVisibility(this.labelAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing if called before initAdapters has created both adapters.
     */
    public final void setAdaptersVisible(boolean enabled) {
        if (this.videoAdapter != null && this.photoAdapter != null) {
            this.videoAdapter.setBlurred(enabled);
            this.photoAdapter.setBlurred(enabled);
        }
    }

    /**
     * Both media rows scroll horizontally; clicks on an item's mask view go to the VIP page, and
     * clicks on its image open the photo viewer or the video screen.
     */
    public final void initAdapters() {
        this.photoAdapter = new PersonalPhotoAdapter(this);
        this.binding.rvPhoto.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        this.binding.rvPhoto.setAdapter(this.photoAdapter);
        this.photoAdapter.addChildClickViewIds(new int[]{R.id.ll_mask, R.id.iv_photo});
        this.photoAdapter.setOnItemChildClickListener((adapter, view, position) -> onPhotoItemClick(adapter, view, position));
        this.videoAdapter = new PersonalVideoAdapter(this);
        this.binding.rvVideo.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        this.binding.rvVideo.setAdapter(this.videoAdapter);
        this.videoAdapter.addChildClickViewIds(new int[]{R.id.ll_mask, R.id.iv_img});
        this.videoAdapter.setOnItemChildClickListener((adapter, view, position) -> onVideoItemClick(adapter, view, position));
        this.labelAdapter = new GiftListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.binding.rvGifts.setLayoutManager(linearLayoutManager);
        this.binding.rvGifts.setAdapter(this.labelAdapter);

        // Retry reruns loadData, which shows the spinner again and asks the presenter once more.
        binding.networkState.retryButton.setOnClickListener(view -> onRetryClick(view));
    }

    private void onRetryClick(View v) {
        loadData();
    }

    private void onPhotoItemClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
        List data;
        // Tapping the mask overlay logs an event and opens the VIP page with source "5" instead of
        // the photo.
        if (v.getId() == R.id.ll_mask) {
            AppBridge.Holder.getInstance().getNavigator().onEvent("user_abulm");
            VipActivity.startVipWithPrimitive(activity, "5", false);
            return;
        }
        if (v.getId() == R.id.iv_photo) {
            List<String> listPic = new ArrayList<>();
            // With the blur flag set, every photo URL goes to the viewer, which opens at the
            // tapped position; otherwise only position 0 opens, alone in a one-item list. Example:
            // three photos, flag false: tapping 0 opens a single-image viewer and tapping 2 does
            // nothing.
            if (this.photoAdapter.isBlurred()) {
                data = this.photoAdapter.getData();
                for (Reference2 lis : (List<Reference2>) data) {
                    listPic.add(lis.kind);
                }
                ImageReviewActivity.launch(this.activity, (ArrayList<String>) listPic, position);
            } else if (position == 0) {
                listPic.add(this.photoAdapter.getItem(position).kind);
                ImageReviewActivity.launch(this.activity, (ArrayList<String>) listPic, position);
            }
        }
    }

    private void onVideoItemClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
        if (v.getId() == R.id.ll_mask) {
            AppBridge.Holder.getInstance().getNavigator().onEvent("user_video");
            VipActivity.startVipWithPrimitive(activity, "5", false);
        } else if (v.getId() == R.id.iv_img) {
            // Opens the video screen with the name and email fields of the tapped item.
            VideoActivity.start(activity, videoAdapter.getItem(position).name, videoAdapter.getItem(position).email);
        }
    }

    /**
     * Shows the guide overlay only once: the session flag is reset to 0 right after the overlay
     * appears.
     */
    public final void showGuideIfNeeded() {
        if (UserSession.getInstance().getNeedGuide() == 1) {
            binding.rlGuide.setVisibility(View.VISIBLE);
            UserSession.getInstance().setNeedGuide(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity. The more popup's block path asks for confirmation before
        // sending the request; its report path opens the report screen with the user id and type
        // 1.
        if (v == binding.ivMore) {
            PersonalInfoFunctionPopup personalInfoFunctionPopup = new PersonalInfoFunctionPopup(this);
            personalInfoFunctionPopup.listener = new PersonalInfoFunctionPopup.PersonalInfoFunctionListener() {
                @Override
                public void onBlock() {
                    PersonalInfoBlockPopup personalInfoBlockPopup = new PersonalInfoBlockPopup(PersonalInfoActivity.this);
                    personalInfoBlockPopup.listener = new PersonalInfoBlockPopup.PersonalInfoBlockConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Unlike blockUser, this path posts UserBlockEvent with the returned
                            // string and status 1 rather than ResultMessage.
                            CallbackManager.getInstance().fetchUserInfo(PersonalInfoActivity.this.toString(), getUserId(PersonalInfoActivity.this), new CallbackManager.InfoCallback() {
                                @Override
                                public void onSuccess(String info) {
                                    ToastUtils.showToast(R.string.block_suc);
                                    EventBus.getDefault().post(new UserBlockEvent(info, 1));
                                    finish();
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    dismissLoadingDialog();
                                    ToastUtils.showToast(R.string.block_failed);
                                }
                            });
                        }
                    };
                    personalInfoBlockPopup.show();
                }

                @Override
                public void onReport() {
                    ReportActivity.start(PersonalInfoActivity.this, getUserId(PersonalInfoActivity.this), 1);
                }
            };
            personalInfoFunctionPopup.show();
        } else if (v == binding.rlVideoTalk) {
            // The video call and the chat screen use the loaded profile, its key for the call
            // check.
            checkCallPermission(userInfo.key, ChatSession.videoChatType);
        } else if (v == binding.ivHi) {
            sayHi(userId, userLongId);
        } else if (v == binding.ivMsg) {
            TalkActivity.startTalkActivity(activity, userInfo);
        } else if (v == binding.ivBackUp) {
            finish();
        } else if (v == binding.ivOperationGuide) {
            binding.rlGuide.setVisibility(View.GONE);
        }
    }

    public final void onSkipAction() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the ids are read before loadData uses them, the presenter is set before
        // loadData calls it, and the EventBus registration lasts until onDestroy.
        super.onCreate(savedInstanceState);
        activity = this;
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        userLongId = getIntent().getLongExtra(EXTRA_USER_LONG_ID, 0);
        setPresenter(new PersonalInfoPresenterImpl(this));
        initView();
        loadData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        View view = getCurrentFocus();
        // Set before teardown so an animation that ends later will not restart the loop.
        destroyed = true;
        if (view != null) {
            view.clearFocus();
        }
        // Drops the entries registered under this activity's toString key in each manager that the
        // greeting, call check, block and membership requests went through.
        CallbackManager.getInstance().clearCallbacks(this.toString());
        RequestManager.getInstance().remove(this.toString());
        EventBus.getDefault().unregister(this);
        MembershipManager.getInstance().remove(this.toString());
        super.onDestroy();
    }

    public final void bindUserProfile(Project info) {
        // Stored first, since the status, time and body fields below read userInfo rather than
        // info.
        userInfo = info;
        if (!TextUtils.isEmpty(info.url)) {
            Glide
                    .with(this)
                    .load(info.url)
                    .apply(placeholderOptions)
                    .into(binding.ivPhotoBg);
        } else {
            // With no photo URL, a stock background is chosen by kind: "1" gets the male image,
            // any other value the female one.
            int id = R.mipmap.female_bg;
            if (info.kind.equals("1")) {
                id = R.mipmap.male_bg;
            }

            Glide
                    .with(this)
                    .load(id)
                    .apply(placeholderOptions)
                    .into(binding.ivPhotoBg);

        }

        GlideImageLoader.loadPlainActivity(activity, info.description, binding.ivCountry);
        binding.tvNickname.setText(info.owner);
        // Here only kind "2" selects the female icon; every other value gets the male one.
        if (info.kind.equals("2")) {
            binding.ivSex.setImageResource(R.drawable.female_tv_left_drawable);
        } else {
            binding.ivSex.setImageResource(R.drawable.male_flag_visitor);
        }

        binding.tvAgeSex.setText("" + info.rank);
        // archived decides which of the message and hi buttons shows; a successful sayHi makes the
        // same swap.
        if (info.archived) {
            binding.ivMsg.setVisibility(View.VISIBLE);
            binding.ivHi.setVisibility(View.GONE);
        } else {
            binding.ivMsg.setVisibility(View.GONE);
            binding.ivHi.setVisibility(View.VISIBLE);
        }
        binding.rlVideoTalk.setVisibility(View.VISIBLE);
        // hidden shows the status row, and within it starred picks busy over online.
        if (userInfo.hidden) {
            binding.llOnline.setVisibility(View.VISIBLE);
            if (userInfo.starred) {
                binding.tvState.setText(getResources().getString(R.string.busy));
                binding.viewState.setBackgroundResource(R.drawable.shape_busy_state_icon_bg);

            } else {
                binding.tvState.setText(getResources().getString(R.string.online));
                binding.viewState.setBackgroundResource(R.drawable.personal_online);
            }

        } else {
            binding.llOnline.setVisibility(View.GONE);
        }
        // The id row is shown only for a nonzero projectId and is never hidden again here.
        if (info.projectId != 0) {
            this.binding.tvId.setText("" + info.projectId);
            this.binding.llId.setVisibility(View.VISIBLE);
        }

        // Fixed pattern of year.month.day and 24-hour time; the US locale keeps the output digits
        // and separators independent of the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
        String time = format.format(userInfo.createdAt);
        this.binding.tvLastOnlineTime.setText(time);

        // width is written into the height view with "cm", and height into the weight view with
        // "kg".
        TextAppender.appendAndSet(new StringBuilder(),
                this.userInfo.width, "cm", binding.tvHeight);

        TextAppender.appendAndSet(new StringBuilder(),
                this.userInfo.height, "kg", binding.tvWeight);

        TextViewAppender.appendToView(new StringBuilder(":"),
                this.userInfo.owner, binding.tvUserName);

        binding.tvBirth.setText(":" + this.userInfo.rank);
    }

    public final void initSayHiHelper() {
        sayHiHelper = new VipDiamondPopup(this);
    }

    /**
     * Puts the screen into its loading state before asking the presenter; the reply comes back
     * through showPersonalInfo or onPersonalInfoFailed.
     */
    public final void loadData() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.networkState.retryButton.setVisibility(View.GONE);
        binding.slContent.setVisibility(View.GONE);
        presenter.loadPersonalInfo(userId);
    }

    /**
     * Static accessors that take the activity as a parameter and read or call its members
     * directly.
     */
    public static Activity getActivity(PersonalInfoActivity a) {
        return a.activity;
    }

    public static boolean isDestroyed(PersonalInfoActivity context) {
        return context.destroyed;
    }

    public static VipDiamondPopup getSayHiHelper(PersonalInfoActivity context) {
        return context.sayHiHelper;
    }

    public static ViewBinding getBindingForSayHi(PersonalInfoActivity context) {
        return context.binding;
    }

    public static void setAdaptersEnabled(PersonalInfoActivity context, boolean enabled) {
        context.setAdaptersVisible(enabled);
    }

    public static ViewBinding getBindingForHiCheck(PersonalInfoActivity context) {
        return context.binding;
    }

    public static void restartCallAnimation(PersonalInfoActivity context) {
        context.playIncomingCallAnimation();
    }

    public static Project getUserInfo(PersonalInfoActivity a) {
        return a.userInfo;
    }

    public static String getUserId(PersonalInfoActivity a) {
        return a.userId;
    }
}
