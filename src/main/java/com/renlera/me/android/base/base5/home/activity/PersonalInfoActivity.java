/*
 * Shows another user's profile and lets the viewer report, greet, chat with or video-call that
 * user. onCreate reads the user id from the intent, wires the views and adapters, and asks the
 * presenter for the profile. The presenter answers through showPersonalInfo or onInfoFailed;
 * showPersonalInfo fills the header through bindProfile and the media lists through bindUserInfo.
 * Actions go through CallbackManager and MembershipManager, keyed by this activity's toString(),
 * and onDestroy clears those callbacks with the same key. A paid-membership event received over
 * EventBus re-fetches the membership state and reapplies it to the photo and video adapters.
 */
package com.renlera.me.android.base.base5.home.activity;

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
import androidx.recyclerview.widget.RecyclerView;

import app.common.RequestManager;
import app.common.VipDiamondPopup;

import app.binding2.ActivityPersonalInfoBinding;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base5.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base5.mine.activity.VipActivity;
import com.renlera.me.android.base.base5.video.activity.VideoActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.account2.UserSession;
import app.common2.ImMessageSender;
import app.core.CallbackManager;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.model2.Contact;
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
import app.call3.CallLauncher;
import app.team.PersonalInfoContract;
import app.team.PersonalInfoPresenter;

import api.ApiCallback;
import mg.GlideImageLoader;
import adapter.BaseQuickAdapter;
import personal.GiftAdapter;
import personal.PersonalVideoAdapter;
import personal.PhotoAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import text.StringFormatter;

import org.greenrobot.eventbus.ThreadMode;

public class PersonalInfoActivity extends BaseMvpActivity<ActivityPersonalInfoBinding, PersonalInfoContract.PersonalInfoCallbacks> implements PersonalInfoContract.PersonalInfoView, View.OnClickListener {
    /**
     * Filled from the intent in onCreate, so it is null when the extra is missing; it is the id
     * used for loading, reporting and greeting.
     */
    public String userId = "";
    /**
     * Intent extra key written by start and read back in onCreate.
     */
    public static String userIdExtraKey = "intent_key_user_id";
    /**
     * Set to this at the start of onCreate, before initView runs, because initAdapters and the
     * click handlers pass it as the Context.
     */
    public Activity activity;
    /**
     * Set by bindProfile; the call, chat and greeting paths read its key and category, so they
     * depend on a profile having loaded.
     */
    public Project userInfo;
    public PhotoAdapter photoAdapter;
    public PersonalVideoAdapter videoAdapter;
    public GiftAdapter tagAdapter;

    /**
     * Uses the same drawable while the image loads and when loading fails.
     */
    public final RequestOptions placeholderOptions = new RequestOptions()
            .placeholder(R.mipmap.personal_bg_placeholder)
            .error(R.mipmap.personal_bg_placeholder);

    /**
     * Puts userId under userIdExtraKey and launches with the caller's context.
     */
    public static void start(Context context, String userId) {
        Intent starter = new Intent(context, PersonalInfoActivity.class);
        starter.putExtra(userIdExtraKey, userId);
        context.startActivity(starter);
    }

    @Override
    public void showPersonalInfo(Workspace workspace) {
        // loadProfile makes t visible and hides D; this reverses both, so the content appears only
        // once data has arrived.
        binding.e.setVisibility(View.VISIBLE);
        binding.t.setVisibility(View.GONE);
        binding.x.c.setVisibility(View.GONE);
        binding.D.setVisibility(View.VISIBLE);
        bindProfile(workspace.profile);
        bindUserInfo(workspace);
    }
    @Override
    public void onInfoFailed(int code, String message) {
        binding.t.setVisibility(View.GONE);
        binding.x.c.setVisibility(View.VISIBLE);
        binding.D.setVisibility(View.GONE);
    }
    /**
     * Shows t and hides D before the presenter request, so an earlier result stays hidden during a
     * retry.
     */
    public final void loadProfile() {
        binding.t.setVisibility(View.VISIBLE);
        binding.D.setVisibility(View.GONE);
        presenter.loadPersonalInfo(userId);

    }
    /**
     * Sends a greeting request and, on success, also sends a greeting IM to the loaded profile's
     * key.
     */
    public final void sayHi(String uid) {
        showLoadingDialog();
        CallbackManager.getInstance().sayHiNoop(toString(), uid, new CallbackManager.SayHiCallback() {
            @Override
            public void onError(int errorCode,String message) {
                dismissLoadingDialog();
                // Code 14 opens the VIP popup, code 27 shows nothing, and every other code shows
                // the failure toast; all codes are logged below.
                if (errorCode == 14) {
                    hiHelper.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (errorCode != 27) { 
                    ToastUtils.showToast(R.string.hi_failed);
                }

                ChatLogger.log("PersonalInfoActivity", "onSayHiError", 1006, StringFormatter.format("code:", errorCode, ",msg:", message));

            }

            @Override
            public void onSuccess(SayHiResult response) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.hi_suc);

                // Posts the greeted uid so other EventBus subscribers can react, then shows f and
                // hides d, the same pair bindProfile sets when the profile is archived.
                EventBus.getDefault().post(new AuthToken(uid));
                binding.f.setVisibility(View.VISIBLE);
                binding.d.setVisibility(View.GONE);
                // userInfo must already be set by bindProfile, because its key and category
                // address the IM.
                ImMessageSender.sendGreeting(userInfo.key, getString(R.string.hi), userInfo.category, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {

                    }

                    @Override
                    public void onFailed(int code) {
                        ChatForwarder.sendChatMessage("im response code:", code, "PersonalInfoActivity", "sendHiIM", 1020);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ChatLogger.log("PersonalInfoActivity", "sendHiIM", 1020, exception != null && !TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage() : "no message");
                    }
                });
            }
        });
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    public VipDiamondPopup hiHelper;
    public boolean destroyed;


    /**
     * Delivered on the main thread; it reaches this activity only between register in onCreate and
     * unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        MembershipManager.getInstance().fetchMembership(toString(), new ApiCallback<Timestamp>() {
            @Override
            public void onError(int errorCode, String message) {
                ChatLogger.log("PersonalInfoActivity", "getVipAfterRecharge", 1019, StringFormatter.format("code: ", errorCode, ", msg: ", message));
            }

            @Override
            public void onSuccess(Timestamp response) {
                // The enabled flag of the fetched membership is passed to both adapters.
                setAdaptersLoading(response.enabled);
            }
        });
    }

    /**
     * Returns without changing anything unless both adapters exist; otherwise the same flag sets
     * video edit mode and photo blurring.
     */
    public final void setAdaptersLoading(boolean status) {
        if (videoAdapter == null || photoAdapter == null) return;
        videoAdapter.setEditMode(status);
        photoAdapter.setBlurPhotos(status);
    }

    /**
     * Must run after activity has been set, because initAdapters builds two layout managers from
     * it.
     */
    public final void initView() {
        binding.e.setOnClickListener(this);
        binding.z.setOnClickListener(this);
        binding.f.setOnClickListener(this);
        binding.d.setOnClickListener(this);
        binding.b.setOnClickListener(this);
        binding.v.setOnClickListener(this);
        initAdapters();
        initHiHelper();
        startIncomingAnimation();
        showGuideOnce();
    }

    /**
     * Each run loads a fresh AnimatorSet from XML and targets view j.
     */
    public final void startIncomingAnimation() {
        AnimatorSet callAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.animator_phone_incoming_call);
        callAnimator.setTarget(binding.j);
        callAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Loops the animation until the activity is destroyed
                if (!destroyed) {
                    startIncomingAnimation();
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


    /**
     * Sets blur and edit mode before replacing the data, so the new items are bound with the
     * current flag.
     */
    public final void bindUserInfo(Workspace workspace) {
        photoAdapter.setBlurPhotos(workspace.enabled);
        videoAdapter.setEditMode(workspace.enabled);
        photoAdapter.setNewData(workspace.events);
        videoAdapter.setNewData(workspace.conversations);

        // A null or empty links list leaves the tag adapter's earlier data in place, and the n
        // section is then shown or hidden from that data.
        if (workspace.outline.links != null && workspace.outline.links.size() != 0) {
            tagAdapter.setNewData(workspace.outline.links);
        }
        // Concatenating with an empty string turns the count into text.
        binding.H.setText("" + workspace.outline.count);
        // Each section is shown only when its adapter holds at least one item after the updates
        // above; for example, zero events and two conversations hide r and show s.
        binding.r.setVisibility(photoAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        binding.s.setVisibility(videoAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        binding.n.setVisibility(tagAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Shows u when the session flag is 1 and sets the flag to 0 straight away, so later reads of
     * the flag get 0; v's click hides u again.
     */
    public final void showGuideOnce() {
        boolean isShowGuide = UserSession.getInstance().getNeedGuide() == 1;
        if (isShowGuide) {
            binding.u.setVisibility(View.VISIBLE);
            UserSession.getInstance().setNeedGuide(0);
        }
    }

    public final void initHiHelper() {
        hiHelper = new VipDiamondPopup(this);
    }

    /**
     * Builds three horizontal lists: photos in B, videos in C and tags in A. Only photos and
     * videos get child-click handlers.
     */
    public final void initAdapters() {
        photoAdapter = new PhotoAdapter(this);
        binding.B.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        binding.B.setAdapter(photoAdapter);
        // Only these two child ids reach onPhotoItemClick; the video list does the same with
        // ll_mask and iv_img.
        photoAdapter.addChildClickViewIds(R.id.ll_mask, R.id.iv_photo);
        photoAdapter.setOnItemChildClickListener((adapter, view, position) -> onPhotoItemClick(adapter,view,position));
        videoAdapter = new PersonalVideoAdapter(this);
        binding.C.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        binding.C.setAdapter(videoAdapter);
        videoAdapter.addChildClickViewIds(R.id.ll_mask, R.id.iv_img);
        videoAdapter.setOnItemChildClickListener((adapter, view, position) -> onVideoItemClick(adapter,view,position));
        tagAdapter = new GiftAdapter(this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.A.setLayoutManager(mLinearLayoutManager);
        binding.A.setAdapter(tagAdapter);

        // The retry view reruns the whole profile load.
        binding.x.c.setOnClickListener(v -> onRetryClick(v));
    }

    private void onRetryClick(View v) {
        loadProfile();
    }

    private void onVideoItemClick(BaseQuickAdapter adapter, View v, int position) {
        // A tap on the mask opens VipActivity with "5"; a tap on the image opens VideoActivity
        // with that item's name and email.
        if (v.getId() == R.id.ll_mask) {
            VipActivity.start(activity, "5");
        } else if (v.getId() == R.id.iv_img) {
            VideoActivity.start(activity,((Contact)videoAdapter.getItem(position)).name,((Contact)videoAdapter.getItem(position)).email);
        }
    }

    /**
     * A tap on the mask opens VipActivity with "5", as in the video list.
     */
    private void onPhotoItemClick(BaseQuickAdapter adapter, View v, int position) {
        if (v.getId() == R.id.ll_mask) {
            VipActivity.start(activity, "5");
        } else if (v.getId() == R.id.iv_photo) {
            List<String> items = new ArrayList<>();

            // When isBlurPhotos is true, every photo's kind goes into the preview list and the
            // tapped position is the start index. Otherwise only a tap on item 0 opens a preview,
            // holding that one photo, and taps on other items do nothing.
            if (photoAdapter.isBlurPhotos()) {
                for (Reference2 item : photoAdapter.getData()) {
                    items.add(item.kind);
                }

                ImageReviewActivity.startPreview(activity, (ArrayList<String>) items, position);
            } else {
                if (position == 0) {
                    items.add(photoAdapter.getItem(position).kind);
                    ImageReviewActivity.startPreview(activity, (ArrayList<String>) items, position);
                }

            }
        }

    }

    /**
     * On success, shows the block toast, posts the uid in a ResultMessage for other subscribers,
     * and closes this screen; on error, it stays open and logs.
     */
    public final void blockUser(String uid) {
        showLoadingDialog();
        CallbackManager.getInstance().fetchUserInfo(toString(), uid, new CallbackManager.InfoCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.showToast(R.string.block_suc);
                dismissLoadingDialog();
                EventBus.getDefault().post(new ResultMessage(uid));
                finish();

            }

            @Override
            public void onError(int errorCode,String msg) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.block_failed);

                ChatLogger.log("PersonalInfoActivity", "block", 1016, "code: " + errorCode + ", msg: " + msg);

            }
        });
    }

    /**
     * Asks CallbackManager whether a call of chatType to uid may start. One of three callbacks
     * runs, and each dismisses the loading dialog first.
     */
    public final void checkAllowCall(String uid, String chatType) {
        showLoadingDialog();
        CallbackManager.getInstance().login(toString(), uid, chatType, new CallbackManager.LoginCallback() {
            @Override
            public void onStatusCode(int status) {
                dismissLoadingDialog();
                // CODE_MISSING opens VipActivity with "3", CODE_PARTIAL opens DiamondsActivity,
                // and any other status only gets logged.
                if (status == CallbackManager.CODE_MISSING) {
                    VipActivity.start(PersonalInfoActivity.this, "3");
                } else if (status == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start(PersonalInfoActivity.this);
                }
                ChatForwarder.sendChatMessage("type:",status,"PersonalInfoActivity", "onAllowCallFailed", 1007);
            }

            @Override
            public void onSuccess(Flags response) {
                dismissLoadingDialog();
                // Only the video and voice chat types launch a call, using the profile in
                // userInfo; any other type just closes the dialog.
                if (chatType.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(activity, userInfo);
                } else if (chatType.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(activity, userInfo);
                }
            }

            @Override
            public void onError(int errorCode,String message) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.log("PersonalInfoActivity", "onAllowCallError", 1008, "code:" + errorCode + ", msg:" + message);
            }
        });
    }

    public final void clearPendingState() {
    }

    /**
     * Stores the profile before anything else, because the click handlers and the async callbacks
     * read userInfo.
     */
    public final void bindProfile(Project project) {
        userInfo = project;
        // A non-empty url is loaded as the background. Otherwise kind "1" gets the male background
        // and any other kind, including "2", gets the female one.
        if (!TextUtils.isEmpty(project.url)) {
            com.bumptech.glide.Glide.with(this).load(project.url).apply(placeholderOptions).into(binding.h);
        } else {
            int imgId = R.mipmap.female_bg;
            if (project.kind.equals("1")) {
                imgId = R.mipmap.male_bg;
            }
            com.bumptech.glide.Glide.with(this).load(imgId).apply(placeholderOptions).into(binding.h);
        }
        GlideImageLoader.loadPlainActivity(activity, project.description, binding.c);
        binding.Y.setText(project.owner);
        // The icon test differs from the background test: kind "2" gets the female drawable and
        // every other kind gets the male one.
        if (project.kind.equals("2")) {
            binding.i.setImageResource(R.drawable.female_tv_left_drawable);
        } else {
            binding.i.setImageResource(R.drawable.male_flag_visitor);
        }
        binding.E.setText("" + project.rank);
        // Archived profiles show f, which opens TalkActivity; others show d, which sends a
        // greeting.
        if (project.archived) {
            binding.f.setVisibility(View.VISIBLE);
            binding.d.setVisibility(View.GONE);
        } else {
            binding.f.setVisibility(View.GONE);
            binding.d.setVisibility(View.VISIBLE);
        }
        binding.z.setVisibility(View.VISIBLE);
        // The q group is shown only for online users, and starred switches its text and background
        // to the busy state.
        if (userInfo.online) {
            binding.q.setVisibility(View.VISIBLE);
            if (userInfo.starred) {

                binding.Q.setText(getResources().getString(R.string.busy));
                binding.n0.setBackgroundResource(R.drawable.shape_busy_state_icon_bg);
            } else {
                binding.Q.setText(getResources().getString(R.string.online));
                binding.n0.setBackgroundResource(R.drawable.personal_online);
            }
        } else {
            binding.q.setVisibility(View.GONE);

        }

        // A projectId of 0 leaves K and o as the layout set them.
        if (project.projectId != 0) {
            binding.K.setText(project.projectId + "");
            binding.o.setVisibility(View.VISIBLE);
        }

        // Formats createdAt with a fixed US locale as year.month.day hour:minute:second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
        String dateStr = dateFormat.format(userInfo.createdAt);

        binding.L.setText(dateStr);

        // Each call appends a value and a unit to a new builder and sets the result on a text
        // view.
        TextAppender.appendAndSet(new StringBuilder(), userInfo.width, "cm", binding.J);
        TextAppender.appendAndSet(new StringBuilder(), userInfo.height, "kg", binding.Z);
    }

    @Override
    public void onClick(View v) {

        // Views are matched by identity. Reporting and greeting use the intent's userId, while the
        // video call uses the loaded profile's key.
        if (v == binding.e) {
            new ReportPopup(this, this.userId, 1).showAtCenter(binding.a, true);
        } else if (v == binding.z) {
            checkAllowCall(userInfo.key, ChatSession.videoChatType);
        } else if (v == binding.d) {
            sayHi(userId);
        } else if (v == binding.f) {
            TalkActivity.startTalkActivity(activity, userInfo);
        } else if (v == binding.b) {
            finish();
        } else if (v == binding.v) {
            binding.u.setVisibility(View.GONE);
        }
    }

    /**
     * The order matters: activity is set before initView, userId and the presenter before
     * loadProfile, and EventBus registers last, so VIP events are handled only after the views and
     * adapters exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        this.userId = getIntent().getStringExtra(userIdExtraKey);
        setPresenter(new PersonalInfoPresenter(this));
        initView();
        loadProfile();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Set first so the animation loop started by startIncomingAnimation stops restarting.
        destroyed = true;
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
        // Removes callbacks and cancels requests and membership calls registered under this
        // toString(), the same key used when they were made.
        CallbackManager.getInstance().clearCallbacks(toString());
        RequestManager.getInstance().cancelRequests(toString());
        EventBus.getDefault().unregister(this);
        MembershipManager.getInstance().cancelPending(toString());
        super.onDestroy();
    }


    @Override
    public ActivityPersonalInfoBinding createBinding() {
        return ActivityPersonalInfoBinding.inflate(getLayoutInflater());
    }
}
