/*
 * Shows another user's profile and lets the viewer greet, message, video call, report, and preview
 * that user's photos and videos. onCreate reads userId from the launch intent, installs
 * PersonalInfoPresenter, builds the views and adapters, and then loadUserData asks the presenter
 * for data. The presenter answers through onInfoLoaded, which fills the header via bindUserInfo
 * and the photo, video and gift lists via bindUserData, or through onInfoFailed, which shows a
 * retry button. The loaded Project is kept in userInfo, where the call, greeting and chat actions
 * read it. Every request is tagged with toString(), so onDestroy can clear or cancel them all by
 * that one tag.
 */
package com.renlera.me.android.base.base4.home.activity;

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
import app.adapter6.PersonalGiftAdapter;
import app.adapter6.PersonalPhotoAdapter;
import app.adapter6.PersonalVideoAdapter;
import app.call3.CallLauncher;
import callback.ApiCallback;

import com.bumptech.glide.Glide;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base4.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base4.mine.activity.VipActivity;
import com.renlera.me.android.base.base4.video.activity.VideoActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import app.common.RequestManager;
import app.common.VipDiamondPopup;
import app.core.CallbackManager;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.binding2.ActivityPersonalInfoBinding;
import app.model3.AuthToken;
import app.model3.ResultMessage;
import app.model3.VipRechargeEvent;

import com.bumptech.glide.request.RequestOptions;

import app.common2.ImMessageSender;
import mg.GlideImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.model2.Flags;
import app.model2.Project;
import app.model2.Reference2;
import app.model2.SayHiResult;
import app.model2.Timestamp;
import app.model2.Workspace;
import app.mvp.profile.PersonalInfoContract;
import app.mvp.profile.PersonalInfoPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.popup2.ReportPopup;
import app.request.ChatSession;
import app.popup.ChatForwarder;
import app.popup.TextAppender;

public class PersonalInfoActivity extends BaseMvpActivity<ActivityPersonalInfoBinding, PersonalInfoContract.Presenter> implements PersonalInfoContract.PersonalInfoView, View.OnClickListener {
    /**
     * Intent extra key that start writes and onCreate reads back; both sides must use this same
     * constant.
     */
    public static String EXTRA_USER_ID = "intent_key_user_id";

    /**
     * Id of the profile being shown. onCreate replaces it with the intent extra, which is null if
     * the launcher left it out. It is then sent to the presenter, the report popup and sayHi.
     */
    public String userId = "";
    /**
     * Set only by bindUserInfo, so it stays null until the first successful load. The call, chat
     * and greeting actions read it.
     */
    public Project userInfo;
    public VipDiamondPopup chatHelper;
    public PersonalPhotoAdapter photoAdapter;
    public PersonalVideoAdapter videoAdapter;
    public PersonalGiftAdapter infoAdapter;

    public Activity activity;
    /**
     * Set in onDestroy; playCallAnimation checks it to stop restarting itself.
     */
    public boolean isDestroy;
    /**
     * Options passed to both background image loads in bindUserInfo.
     */
    public final RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.personal_bg_placeholder)
            .error(R.mipmap.personal_bg_placeholder);


    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * Launch helper that stores the id under EXTRA_USER_ID, where onCreate reads it back.
     */
    public static void start(Context context, String userId) {
        Intent starter = new Intent(context, PersonalInfoActivity.class);
        starter.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(starter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent vipRechargeEvent) {
        MembershipManager.getInstance().fetchMembership(PersonalInfoActivity.this.toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onSuccess(Timestamp result) {
                setAdaptersEnabled(result.enabled);
            }

            @Override
            public void onFailure(int code, String msg) {
                ChatLogger.log("PersonalInfoActivity", "getVipAfterRecharge", 1019, "code: " + code + ", msg: " + msg);
            }
        });
    }

    /**
     * Routes clicks on all header buttons to onClick and creates the adapters, then starts the
     * looping call animation and the one-time guide. It must run before loadUserData, because
     * bindUserData writes into the adapters created here.
     */
    public final void initView() {
        binding.ivMore.setOnClickListener(this);
        binding.rlVideoTalk.setOnClickListener(this);
        binding.ivMsg.setOnClickListener(this);
        binding.ivHi.setOnClickListener(this);
        binding.ivBackUp.setOnClickListener(this);
        binding.rlGuideVideo.setOnClickListener(this);
        setupAdapters();
        initChatHelper();
        playCallAnimation();
        showGuideIfNeeded();
    }

    /**
     * Sends the request whose success is reported with the block_suc toast, for the given id and
     * under this activity's tag. The loading indicator is hidden on both outcomes. On success the
     * method toasts, hands a ResultMessage carrying the same id to EventBus.getDefault().post and closes the
     * screen. On error the screen stays open, shows a toast and logs the code and message.
     */
    public final void blockUser(final String kind) {
        showLoading();
        CallbackManager.getInstance().fetchUserInfo(toString(),
                kind,
                new CallbackManager.InfoCallback() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showToast(R.string.block_suc);
                        hideLoading();
                        EventBus.getDefault().post(new ResultMessage(kind));
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        hideLoading();
                        ToastUtils.showToast(R.string.block_failed);
                        String content = "code: " + code + ", msg: " + msg;
                        ChatLogger.log("PersonalInfoActivity", "block", 1016, content);
                    }
                });
    }

    /**
     * Checks whether a call may be placed before launching it. On success, chatType chooses the
     * video or voice launcher; any other type launches nothing. onStatusCode handles a refusal
     * that carries a status: CODE_MISSING opens VipActivity with source "3", CODE_PARTIAL opens
     * DiamondsActivity, and other statuses open nothing. Every status is forwarded to
     * ChatForwarder. The only caller shown is onClick, always with the video type.
     */
    public final void checkAllowCall(String key, final String chatType) {
        showLoading();
        CallbackManager.getInstance().login(toString(), key, chatType, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags data) {
                hideLoading();
                if(chatType.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(activity,userInfo);
                }else if (chatType.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(activity,userInfo);
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideLoading();
                ToastUtils.showToast(R.string.check_allow_call_error);
                String content = "code:" + code + ", msg:"+ msg;
                ChatLogger.log("PersonalInfoActivity", "onAllowCallError", 1008, content);
            }

            @Override
            public void onStatusCode(int status) {
                hideLoading();
                if (status == CallbackManager.CODE_MISSING) {
                    VipActivity.start(PersonalInfoActivity.this, "3");
                } else if (status == CallbackManager.CODE_PARTIAL){
                    DiamondsActivity.start(PersonalInfoActivity.this);
                }
                ChatForwarder.sendChatMessage("type:", status, "PersonalInfoActivity", "onAllowCallFailed", 1007);
            }
        });
    }

    /**
     * Shows the guide overlay only when the session flag is 1, and resets the flag to 0 at once.
     * The overlay therefore appears on the first profile opened and not again. A click on
     * rlGuideVideo hides it.
     */
    public final void showGuideIfNeeded() {
        if(UserSession.getInstance().getNeedGuide() == 1) {
            binding.rlGuide.setVisibility(View.VISIBLE);
            UserSession.getInstance().setNeedGuide(0);
        }
    }

    public final void onPlaceholder() {

    }

    /**
     * Sends a greeting to the given user. On success the hi button is swapped for the message
     * button, matching what bindUserInfo shows for archived profiles. Then a greeting IM with the
     * localized hi text goes to userInfo.key. IM failures and exceptions are only logged, so the
     * buttons stay swapped even if delivery fails.
     */
    public final void sayHi(final String kind) {
        showLoading();
        CallbackManager.getInstance().sayHiNoop(toString(),kind, new CallbackManager.SayHiCallback() {
            @Override
            public void onSuccess(SayHiResult data) {
                hideLoading();
                ToastUtils.showToast(R.string.hi_suc);
                EventBus.getDefault().post(new AuthToken(kind));
                binding.ivMsg.setVisibility(View.VISIBLE);
                binding.ivHi.setVisibility(View.GONE);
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
                        // Falls back to a fixed text when the exception is null or has no message,
                        // so the log entry is never empty.
                        String chatMsg = "no message";
                        if(null != exception && !TextUtils.isEmpty(exception.getMessage())) {
                            chatMsg = exception.getMessage();
                        }
                        ChatLogger.log("PersonalInfoActivity", "sendHiIM", 1020, chatMsg);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                hideLoading();
                // Code 14 opens the VIP popup instead of a toast, code 27 shows nothing, and any
                // other code shows the failure toast; every code is logged below.
                if (code == 14) {
                    chatHelper.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code != 27) {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("PersonalInfoActivity", "onSayHiError", 1006, "code:" + code + ",msg:" + msg);
            }
        });
    }

    /**
     * The null check makes this a no-op if it runs before setupAdapters has created the adapters.
     */
    public final void setAdaptersEnabled(boolean setEdit) {
        if (videoAdapter != null && photoAdapter != null) {
            videoAdapter.setEditMode(setEdit);
            photoAdapter.setEditMode(setEdit);
        }
    }

    /**
     * Inflates a fresh AnimatorSet for the video-call icon on every call. Its end listener calls
     * this method again, so the animation loops until onDestroy sets isDestroy.
     */
    public final void playCallAnimation() {
        AnimatorSet callAnimator = (AnimatorSet)AnimatorInflater.loadAnimator(this, R.animator.animator_phone_incoming_call);
        callAnimator.setTarget(binding.ivVideoTalk);
        callAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Loop the animation until the activity is destroyed
                if(!isDestroy) {
                    playCallAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        callAnimator.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field so the anonymous callbacks and click handlers can pass it where an
        // Activity or Context is needed.
        activity = this;
        // Must be read before loadUserData below, which sends it to the presenter.
        userId = getIntent().getStringExtra(EXTRA_USER_ID);

        // Set before loadUserData because that method calls presenter.loadPersonalInfo.
        setPresenter(new PersonalInfoPresenter(this));

        initView();
        loadUserData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        View cf = activity.getCurrentFocus();
        // Stops the call animation loop before the rest of teardown runs.
        isDestroy = true;
        if (cf != null) {
            cf.clearFocus();
        }
        // These tags match the toString() passed when each request started, so pending callbacks
        // for this screen are dropped before it is destroyed.
        CallbackManager.getInstance().clearCallbacks(toString());
        RequestManager.getInstance().cancel(toString());
        // Pairs with the EventBus.getDefault().register(this) call at the end of onCreate.
        EventBus.getDefault().unregister(this);
        MembershipManager.getInstance().cancel(toString());
        super.onDestroy();
    }

    @Override
    public ActivityPersonalInfoBinding createBinding() {
        return ActivityPersonalInfoBinding.inflate(getLayoutInflater());
    }

    public final void initChatHelper() {
        chatHelper = new VipDiamondPopup(this);
    }

    @Override
    public void onInfoLoaded(Workspace workspace) {
        binding.ivMore.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.GONE);
        binding.networkState.btnRetry.setVisibility(View.GONE);
        binding.slContent.setVisibility(View.VISIBLE);

        bindUserInfo(workspace.profile);
        bindUserData(workspace);
    }

    @Override
    public void onInfoFailed(int errorId, String message) {
        binding.progressBar.setVisibility(View.GONE);
        binding.networkState.btnRetry.setVisibility(View.VISIBLE);
        binding.slContent.setVisibility(View.GONE);
    }

    /**
     * Shows progress and hides the content before asking the presenter; the result comes back in
     * onInfoLoaded or onInfoFailed. The retry button also calls this.
     */
    public final void loadUserData() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.slContent.setVisibility(View.GONE);
        presenter.loadPersonalInfo(userId);
    }

    /**
     * Applies the server's enabled flag as edit mode on both media adapters and replaces their
     * lists. Each section is shown only when its adapter ends up non-empty. The gift list is
     * replaced only when links is non-null and non-empty; otherwise the adapter keeps what it held
     * before, which on a first load is nothing, so the gift section hides. tvGiftNum always shows
     * outline.total.
     */
    public final void bindUserData(Workspace workspace) {
        photoAdapter.setEditMode(workspace.enabled);
        videoAdapter.setEditMode(workspace.enabled);
        photoAdapter.setList(workspace.events);
        videoAdapter.setList(workspace.conversations);
        if (workspace.outline.links != null && workspace.outline.links.size() != 0) {
            infoAdapter.setList(workspace.outline.links);
        }
        binding.tvGiftNum.setText("" + workspace.outline.total);
        binding.llPhoto.setVisibility(photoAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        binding.llVideo.setVisibility(videoAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        binding.llGift.setVisibility(infoAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates the three horizontal lists. The photo and video adapters register ll_mask plus their
     * image view with r, and pass their item clicks through g to the handlers below. The gift list
     * gets no click handling. The network-state retry button is hooked up last.
     */
    public final void setupAdapters() {
        photoAdapter = new PersonalPhotoAdapter(this);
        binding.rvPhoto.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.rvPhoto.setAdapter(photoAdapter);
        photoAdapter.addChildClickViewIds(R.id.ll_mask, R.id.iv_photo);
        photoAdapter.setOnItemChildClickListener(this::onPhotoItemClick);

        videoAdapter = new PersonalVideoAdapter(this);
        binding.rvVideo.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.rvVideo.setAdapter(videoAdapter);
        videoAdapter.addChildClickViewIds(R.id.ll_mask, R.id.iv_img);
        videoAdapter.setOnItemChildClickListener(this::onVideoItemClick);

        infoAdapter = new PersonalGiftAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvGifts.setLayoutManager(layoutManager);
        binding.rvGifts.setAdapter(infoAdapter);


        binding.networkState.btnRetry.setOnClickListener( this::onRetryClick);
    }

    /**
     * ll_mask opens VipActivity with source "5". In edit mode, a tapped photo opens the viewer on
     * every photo url at the tapped index. Outside edit mode, tapping position 2 does nothing,
     * while position 0 opens a one-item list.
     */
    private void onPhotoItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_mask) {
            VipActivity.start(activity, "5");
        } else if(view.getId() == R.id.iv_photo) {
            ArrayList<String> imgList = new ArrayList<>();
            if (photoAdapter.isEditMode()) {
                List<Reference2> photoAdapterData = photoAdapter.getData();
                for (Reference2 photo : photoAdapterData) {
                    imgList.add(photo.kind);
                }
                ImageReviewActivity.startWithImages(activity, imgList, position);
            } else {
                // Without edit mode only the first photo can be previewed
                if (position == 0) {
                    Reference2 photoBean = photoAdapter.getItem(position);
                    imgList.add(photoBean.kind);
                    ImageReviewActivity.startWithImages(activity, imgList, position);
                }
            }
        }
    }

    /**
     * ll_mask opens VipActivity with source "5", as it does for photos. A tapped thumbnail opens
     * VideoActivity with the item's name and email fields.
     */
    private void onVideoItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_mask) {
            VipActivity.start(activity, "5");
        } else if (view.getId() == R.id.iv_img) {
            VideoActivity.startVideo(activity, videoAdapter.getItem(position).name,videoAdapter.getItem(position).email);
        }
    }

    private void onRetryClick(View view) {
        loadUserData();
    }

    public final void bindUserInfo(Project userInfo) {
        this.userInfo = userInfo;
        // With no url, the background falls back by kind: "1" picks the male image and any other
        // value the female one.
        if(!TextUtils.isEmpty(userInfo.url)) {
            Glide.with(this).load(userInfo.url).apply(requestOptions).into(binding.ivPhotoBg);
        } else {
            Glide.with(this).load(userInfo.kind.equals("1") ? R.mipmap.male_bg : R.mipmap.female_bg).apply(requestOptions).into(binding.ivPhotoBg);
        }
        GlideImageLoader.loadPlainActivity(activity, userInfo.description, binding.ivCountry);
        binding.tvUserName.setText(userInfo.owner);
        // Here "2" picks the female icon and any other kind the male one.
        if (userInfo.kind.equals("2")) {
            binding.ivSex.setImageResource(R.drawable.female_tv_left_drawable);
        } else {
            binding.ivSex.setImageResource(R.drawable.male_flag_visitor);
        }
        binding.tvAgeSex.setText(userInfo.rank+"");
        // Archived profiles get the message button; others get the hi button, which sayHi later
        // swaps.
        if (userInfo.archived) {
            binding.ivMsg.setVisibility(View.VISIBLE);
            binding.ivHi.setVisibility(View.GONE);
        } else {
            binding.ivMsg.setVisibility(View.GONE);
            binding.ivHi.setVisibility(View.VISIBLE);
        }
        binding.rlVideoTalk.setVisibility(View.VISIBLE);
        // An online user shows busy when starred and online otherwise; an offline user hides the
        // whole status row.
        if (userInfo.online) {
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
        // A projectId of 0 leaves the id row at whatever visibility the layout gives it.
        if (userInfo.projectId != 0) {
            binding.tvId.setText(""+userInfo.projectId);
            binding.llId.setVisibility(View.VISIBLE);
        }
        // Locale.US keeps the digits and separators fixed whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
        String date = sdf.format(this.userInfo.createdAt);
        binding.tvLastOnlineTime.setText(date);
        TextView tvHeight = binding.tvHeight;
        // width goes into the height view with a cm suffix, and height goes into the weight view
        // with kg.
        TextAppender.appendText(new StringBuilder(), this.userInfo.width, "cm", tvHeight);

        TextView tvWeight = binding.tvWeight;
        TextAppender.appendText(new StringBuilder(), this.userInfo.height, "kg", tvWeight);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.ivMore) {
            new ReportPopup(this, this.userId, 1).show(binding.rootLayout, true);
        } else if (v == binding.rlVideoTalk) {
            checkAllowCall(userInfo.key, ChatSession.videoChatType);
        } else if (v == binding.ivHi) {
            sayHi(this.userId);
        } else if (v == binding.ivMsg) {
            TalkActivity.start(activity,this.userInfo);
        } else if (v == binding.ivBackUp) {
            finish();
        } else if (v == binding.rlGuideVideo) {
            binding.rlGuide.setVisibility(View.GONE);
        }
    }
}
