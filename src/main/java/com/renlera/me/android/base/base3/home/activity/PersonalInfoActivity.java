/*
 * Shows another user's profile screen. onCreate reads the user id from the launching Intent,
 * builds the views and asks the presenter to load the profile; the presenter answers through
 * showPersonalData or showLoadError, which switch between the loading, error and content layouts.
 * bindHeader stores the loaded header in userInfo, and the call, chat and greeting actions later
 * read it. Every remote request is tagged with this activity's toString(), so onDestroy can clear
 * and cancel them together. An EventBus subscription refreshes the photo and video adapters after
 * a VIP recharge, and a ring animation restarts itself until the destroyed flag is set.
 */
package com.renlera.me.android.base.base3.home.activity;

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
import androidx.recyclerview.widget.RecyclerView;

import app.account2.UserSession;
import app.ui.list2.GiftAdapter;
import app.ui.list2.PersonalPhotoAdapter;
import app.ui.list2.PersonalVideoAdapter;
import app.call3.CallLauncher;
import callback.ApiCallback;
import app.common.RequestManager;
import app.common.VipDiamondPopup;
import app.core.CallbackManager;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.binding2.ActivityPersonalInfoBinding;
import app.model3.AuthToken;
import app.model3.ResultMessage;
import app.model3.VipRechargeEvent;
import app.common2.ImMessageSender;
import mg.GlideImageLoader;
import app.model2.Flags;
import app.model2.Link;
import app.model2.Project;
import app.model2.Reference2;
import app.model2.SayHiResult;
import app.model2.Timestamp;
import app.model2.Workspace;
import app.popup2.ReportPopup;
import app.presenter5.ProfileContract;
import app.presenter5.ProfilePresenterImpl;
import app.request.ChatSession;

import com.bumptech.glide.Glide;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base3.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base3.mine.activity.VipActivity;
import com.renlera.me.android.base.base3.video.activity.VideoActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInfoActivity extends BaseMvpActivity<ActivityPersonalInfoBinding, ProfileContract.ProfilePresenter> implements View.OnClickListener, ProfileContract.ProfileView {
    /**
     * Key of the Intent extra: start() writes the user id under it and onCreate reads it back.
     */
    public static String USER_ID_EXTRA_KEY = "intent_key_user_id";
    /**
     * Id of the profile shown, taken from the Intent in onCreate; the presenter, the report popup
     * and the greeting request all use it.
     */
    private String userId = "";

    /**
     * Horizontal list of Link label items, filled only when the outline list has entries.
     */
    private PersonalPhotoAdapter labelAdapter;
    /**
     * Its edit mode follows Workspace.enabled on load and the membership flag after a recharge
     * event.
     */
    private PersonalVideoAdapter videoAdapter;
    /**
     * Its editable flag decides whether tapping a photo opens the whole gallery or only the first
     * image.
     */
    private GiftAdapter photoAdapter;

    /**
     * Header of the last loaded profile, set in bindHeader and read by the call, chat and greeting
     * actions.
     */
    private Project userInfo;
    private Activity context;
    /**
     * Set in onDestroy so the ring animation stops restarting itself.
     */
    private boolean destroyed;
    /**
     * Popup shown when a greeting request fails with code 14.
     */
    private VipDiamondPopup helper;
    /**
     * The same placeholder image is used while the background loads and when it fails.
     */
    private final RequestOptions avatarOptions = new RequestOptions().placeholder(R.mipmap.personal_bg_placeholder).error(R.mipmap.personal_bg_placeholder);


    /**
     * Taps on the mask open the VIP screen with a fixed string argument; taps on the image open
     * playback with the tapped item's name and email fields.
     */
    private void onVideoItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

        if (view.getId() == R.id.ll_mask) {
            VipActivity.start(context, "5");
        } else if (view.getId() == R.id.iv_img) {
            VideoActivity.start(context, videoAdapter.getItem(position).name, videoAdapter.getItem(position).email);
        }
    }

    /**
     * When the adapter is editable, every item's kind value is collected and the viewer opens at
     * the tapped index. Otherwise only position 0 responds, opening a one-element list at index 0;
     * taps at other positions do nothing.
     */
    private void onPhotoItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

        if (view.getId() == R.id.ll_mask) {
            VipActivity.start(context, "5");
        } else if (view.getId() == R.id.iv_photo) {
            ArrayList<String> linkList = new ArrayList<>();
            if (photoAdapter.getEditable()) {
                for (Reference2 item : photoAdapter.getData()) {
                    linkList.add(item.kind);
                }
                ImageReviewActivity.start(context, linkList, position);
            } else {
                if (position == 0) {
                    linkList.add(photoAdapter.getItem(position).kind);
                    ImageReviewActivity.start(context, linkList, position);
                }
            }
        }
    }

    /**
     * Bound to the error layout; it reruns the full load, which resets the view to the loading
     * state first.
     */
    private void onRetryClick(View view) {
        loadUserInfo();
    }

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra(PersonalInfoActivity.USER_ID_EXTRA_KEY, userId);
        context.startActivity(intent);
    }

    /**
     * Presenter success callback: it reveals the report button and the content, then binds the
     * header before the lists.
     */
    @Override
    public void showPersonalData(Workspace entry) {
        binding.reportButton.setVisibility(View.VISIBLE);
        binding.loadingView.setVisibility(View.GONE);
        binding.errorLayout.getRoot().setVisibility(View.GONE);
        binding.contentView.setVisibility(View.VISIBLE);

        bindHeader(entry.profile);
        bindUserInfo(entry);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * Runs on the main thread after a VIP recharge event. It refetches membership and applies its
     * enabled flag to both media adapters; errors are only logged and the adapters stay as they
     * were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent vipRechargeEvent) {
        MembershipManager.getInstance().fetchMembership(this.toString(), new ApiCallback<Timestamp>() {

            @Override
            public void onSuccess(Timestamp status) {
                updateAdapters(status.enabled);
            }

            @Override
            public void onError(int code, String msg) {
                ChatLogger.log("PersonalInfoActivity", "getVipAfterRecharge", 1019, "code: " + code + ", msg: " + msg);
            }
        });
    }


    /**
     * Runs once from onCreate, before the first load. The adapters are created here, so code that
     * touches them must run after this call.
     */
    private void initView() {
        binding.reportButton.setOnClickListener(this);
        binding.videoCallButton.setOnClickListener(this);
        binding.chatButton.setOnClickListener(this);
        binding.sayHiButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.guideCloseButton.setOnClickListener(this);
        initAdapters();
        initHelper();
        startRingAnimation();
        showGuideIfNeeded();
    }

    /**
     * On success it posts a ResultMessage carrying the id to the EventBus and closes the screen;
     * on failure it only shows a toast and logs.
     */
    private void blockUser(String userId) {
        showLoadingDialog();
        CallbackManager.getInstance().fetchUserInfo(this.toString(), userId, new CallbackManager.InfoCallback() {
            @Override
            public void onError(int code, String message) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.block_failed);
                ChatLogger.log("PersonalInfoActivity", "block", 1016, "code: " + code + ", msg: " + message);
            }

            @Override
            public void onSuccess(String response) {
                ToastUtils.showToast(R.string.block_suc);
                dismissLoadingDialog();
                EventBus.getDefault().post(new ResultMessage(userId));
                finish();
            }
        });
    }


    /**
     * Asks the server whether a call of callType is allowed. On success it starts a video or voice
     * call with userInfo, depending on which ChatSession type matches. onStatusCode sends
     * CODE_MISSING to the VIP screen and CODE_PARTIAL to the diamond screen; any other code is
     * only logged. Every branch dismisses the loading dialog.
     */
    private void checkAllowCall(String userExtId, final String callType){
        showLoadingDialog();
        CallbackManager.getInstance().login(this.toString(), userExtId, callType, new CallbackManager.LoginCallback() {

            @Override
            public void onSuccess(Flags entry) {
                dismissLoadingDialog();
                if (callType.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(context, userInfo);
                } else if (callType.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(context, userInfo);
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
                if (code == CallbackManager.CODE_MISSING) {
                    VipActivity.start(PersonalInfoActivity.this, "3");
                } else if (code == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start(PersonalInfoActivity.this);
                }
                ChatLogger.log("PersonalInfoActivity", "onAllowCallFailed", 1007, "type:" + code);
            }

        });
    }

    /**
     * Fills the three lists from the loaded entry. entry.enabled switches the photo and video
     * adapters between editable and masked states. A null or empty label list leaves the label
     * adapter's earlier data in place.
     */
    private void bindUserInfo(Workspace entry) {
        photoAdapter.setEditable(entry.enabled);
        videoAdapter.setEditMode(entry.enabled);
        photoAdapter.setList(entry.events);
        videoAdapter.setList(entry.conversations);
        List<Link> b = entry.outline.items;
        if (b == null || b.size() == 0) {

        } else {
            labelAdapter.setList(entry.outline.items);
        }


        // Concatenating with an empty string turns the count into text.
        binding.countText.setText(entry.outline.count + "");

        // Each section's visibility follows the data its adapter holds after the updates above.
        if (photoAdapter.getData().size() > 0) {
            binding.photoLayout.setVisibility(View.VISIBLE);
        } else {
            binding.photoLayout.setVisibility(View.GONE);
        }
        if (videoAdapter.getData().size() > 0) {
            binding.videoLayout.setVisibility(View.VISIBLE);
        } else {
            binding.videoLayout.setVisibility(View.GONE);
        }
        if (labelAdapter.getData().size() > 0) {
            binding.labelLayout.setVisibility(View.VISIBLE);
        } else {
            binding.labelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both media lists scroll horizontally. A child view id must be registered before the adapter
     * reports taps on it; both adapters share the mask id, which leads to the VIP screen.
     */
    private void initAdapters() {

        photoAdapter = new GiftAdapter(this);
        binding.photoList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.photoList.setAdapter(photoAdapter);
        photoAdapter.addChildClickViewIds(R.id.ll_mask, R.id.iv_photo);
        photoAdapter.setOnItemChildClickListener((adapter, view, position) -> onPhotoItemChildClick(adapter, view, position));

        videoAdapter = new PersonalVideoAdapter(this);
        binding.videoList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.videoList.setAdapter(videoAdapter);
        videoAdapter.addChildClickViewIds(R.id.ll_mask, R.id.iv_img);
        videoAdapter.setOnItemChildClickListener((adapter, view, position) -> onVideoItemChildClick(adapter, view, position));

        labelAdapter = new PersonalPhotoAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.labelList.setLayoutManager(layoutManager);
        binding.labelList.setAdapter(labelAdapter);

        binding.errorLayout.getRoot().setOnClickListener(this::onRetryClick);
    }

    /**
     * When the session flag is 1, the overlay is shown and the flag is reset to 0, so later visits
     * skip it; guideCloseButton hides it.
     */
    private void showGuideIfNeeded() {
        int needGuide = UserSession.getInstance().getNeedGuide();
        if (needGuide == 1) {
            binding.guideLayout.setVisibility(View.VISIBLE);
            UserSession.getInstance().setNeedGuide(0);
        }
    }

    /**
     * Stores entry as userInfo before binding, so the status block below reads the same object.
     */
    private void bindHeader(Project entry) {
        userInfo = entry;
        // With no background url a gendered default is loaded instead: kind "1" gets the male
        // image and any other value the female one, so the first placeholder value is always
        // overwritten.
        if (!TextUtils.isEmpty(entry.url)) {
            Glide.with(this)
                    .load(entry.url)
                    .apply(avatarOptions)
                    .into(binding.backgroundImage);
        } else {
            int model = R.mipmap.personal_bg_placeholder;
            if (entry.kind.equals("1")) {
                model = R.mipmap.male_bg;
            } else {
                model = R.mipmap.female_bg;
            }
            Glide.with(this)
                    .load(model)
                    .apply(avatarOptions)
                    .into(binding.backgroundImage);
        }
        GlideImageLoader.loadPlainActivity(context, entry.description, binding.avatarImage);//头像
        binding.nameText.setText(entry.owner);
        // The gender icon uses a different test: kind "2" shows the female icon and every other
        // value the male icon.
        if (entry.kind.equals("2")) {
            binding.genderIcon.setImageResource(R.drawable.female_tv_left_drawable);
        } else {
            binding.genderIcon.setImageResource(R.drawable.male_flag_visitor);
        }
        binding.rankText.setText("" + entry.rank);
        // archived shows the chat button; otherwise say-hi is offered, and a successful greeting
        // switches it to chat.
        if (entry.archived) {
            binding.chatButton.setVisibility(View.VISIBLE);
            binding.sayHiButton.setVisibility(View.GONE);
        } else {
            binding.chatButton.setVisibility(View.GONE);
            binding.sayHiButton.setVisibility(View.VISIBLE);
        }
        binding.videoCallButton.setVisibility(View.VISIBLE);


        // The status row is shown only for online users; starred chooses the busy text and dot
        // over the online ones.
        if (userInfo.online) {
            binding.onlineStatusLayout.setVisibility(View.VISIBLE);
            if (userInfo.starred) {
                binding.onlineText.setText(getResources().getString(R.string.busy));
                binding.onlineDot.setBackgroundResource(R.drawable.shape_busy_state_icon_bg);
            } else {
                binding.onlineText.setText(getResources().getString(R.string.online));
                binding.onlineDot.setBackgroundResource(R.drawable.personal_online);

            }
        } else {
            binding.onlineStatusLayout.setVisibility(View.GONE);
        }

        // When projectId is 0, this block leaves the id row as it was.
        if (entry.projectId != 0) {
            binding.idText.setText("" + entry.projectId);
            binding.idContainer.setVisibility(View.VISIBLE);
        }
        // Fixed pattern with a US locale: four-digit year, month and day joined by dots, then
        // 24-hour time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
        String createdTime = format.format(userInfo.createdAt);

        binding.createTimeText.setText(createdTime);
        binding.heightText.setText(userInfo.height + "cm");//身高
        binding.weightText.setText(userInfo.width + "kg");//体重
    }

    /**
     * Dispatches by view identity. The report popup uses the Intent user id, while call and chat
     * use the loaded userInfo.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.reportButton) {
            ReportPopup reportPopup = new ReportPopup(this, userId, 1);
            reportPopup.showAtCenter(binding.rootLayout, true);
        } else if (v == binding.videoCallButton) {
            checkAllowCall(userInfo.key, ChatSession.videoChatType);
        } else if (v == binding.sayHiButton) {
            sayHi(userId);
        } else if (v == binding.chatButton) {
            TalkActivity.startTalkActivity(context, userInfo);
        } else if (v == binding.backButton) {
            finish();
        } else if (v == binding.guideCloseButton) {
            binding.guideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * context and userId are set before initView and loadUserInfo read them, and the presenter
     * must exist before loadUserInfo calls it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        userId = getIntent().getStringExtra(USER_ID_EXTRA_KEY);
        setPresenter(new ProfilePresenterImpl(this));
        initView();
        loadUserInfo();
        // From here until onDestroy unregisters, getVipEvent receives recharge events.
        EventBus.getDefault().register(this);

    }

    /**
     * destroyed is set first, so a finishing ring animation does not restart. Then every callback
     * and request tagged with this activity's toString() is dropped before the superclass
     * teardown.
     */
    @Override
    protected void onDestroy() {
        View focusedView = getCurrentFocus();
        destroyed = true;
        if (focusedView != null) {
            focusedView.clearFocus();
        }

        CallbackManager.getInstance().clearCallbacks(this.toString());
        RequestManager.getInstance().cancel(this.toString());
        EventBus.getDefault().unregister(this);
        MembershipManager.getInstance().cancel(this.toString());


        super.onDestroy();
    }

    @Override
    public ActivityPersonalInfoBinding createBinding() {
        return ActivityPersonalInfoBinding.inflate(getLayoutInflater());
    }

    private void initHelper() {
        helper = new VipDiamondPopup(this);
    }


    /**
     * Presenter failure callback. code and msg are not shown; only the retry layout appears.
     */
    @Override
    public void showLoadError(int code, String msg) {
        binding.loadingView.setVisibility(View.GONE);
        binding.errorLayout.getRoot().setVisibility(View.VISIBLE);
        binding.contentView.setVisibility(View.GONE);

    }

    /**
     * Resets the view to loading and asks the presenter for userId's profile; the result arrives
     * through showPersonalData or showLoadError.
     */
    private void loadUserInfo() {
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.errorLayout.getRoot().setVisibility(View.GONE);
        binding.contentView.setVisibility(View.GONE);
        presenter.loadPersonalData(userId);
    }

    private void onEmptyAction() {

    }

    /**
     * On success: toast, an AuthToken event, a switch to the chat button, then an IM greeting to
     * userInfo.key whose failures are only logged. On error: code 14 opens the VIP popup, code 27
     * shows nothing and any other code shows a failure toast; every error is logged.
     */
    private void sayHi(String sayId) {
        showLoadingDialog();
        CallbackManager.getInstance().sayHiNoop(this.toString(), sayId, new CallbackManager.SayHiCallback() {

            @Override
            public void onSuccess(SayHiResult result) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.hi_suc);
                EventBus.getDefault().post(new AuthToken(sayId));
                binding.chatButton.setVisibility(View.VISIBLE);
                binding.sayHiButton.setVisibility(View.GONE);
                ImMessageSender.sendGreeting(userInfo.key, PersonalInfoActivity.this.getString(R.string.hi), userInfo.category, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                    }

                    @Override
                    public void onFailed(int code) {
                        ChatLogger.log("PersonalInfoActivity", "sendHiIM", 1020, "im response code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ChatLogger.log("PersonalInfoActivity", "sendHiIM", 1020, exception != null && !TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage() : "no message");
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                if (code == 14) {
                    helper.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code != 27) {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("PersonalInfoActivity", "onSayHiError", 1006, "code:" + code + ",msg:" + msg);
            }
        });
    }

    /**
     * Returns early if a recharge event arrives before initAdapters has run.
     */
    private void updateAdapters(boolean enabled) {
        if (videoAdapter == null || photoAdapter == null) {
            return;
        }
        videoAdapter.setEditMode(enabled);
        photoAdapter.setEditable(enabled);
    }

    /**
     * Each run inflates a fresh AnimatorSet. onAnimationEnd starts the next one, so the ring loops
     * until destroyed becomes true.
     */
    private void startRingAnimation() {
        AnimatorSet withdrawAnim = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.animator_phone_incoming_call);
        withdrawAnim.setTarget(binding.ringView);
        withdrawAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!destroyed)
                    startRingAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        withdrawAnim.start();
    }
}
