/*
 * Runs a one-to-one chat screen with a single partner, whose profile arrives as JSON in the
 * launching intent. History is paged from the IM SDK's MsgService into adapter. Live messages,
 * status changes and typing notices arrive through three SDK observers, and EventBus events carry
 * translations, hints, gifts, blocks and VIP changes. Every path finds its row in
 * adapter.getData() by UUID, so that list is the one shared message model. Outgoing text, image,
 * voice and QA-answer messages go through messageSender. Calls, gifts and private-photo unlocks
 * are checked against server-side VIP and balance state before they run.
 */
package com.milero.michat.ui;

import app.chat.ChatMessageAdapter;
import app.chat.QaAnswerAdapter;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.milero.michat.tools.SendMessageUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import app.im.attachment.AnswerAttachment;
import app.im.attachment.CallAttachment;
import app.im.attachment.PictureScoreAttachment;
import app.im.attachment.PrivatePhotoAttachment;
import app.im.attachment.QaAttachment;
import app.im.attachment.CustomCallAttachment;

import app.audio.AudioPlayer;

import call.CallModule.CallManager;
import call.CallType;

import app.model.ConfigEntry;
import app.model.AnswerResult;
import app.model.UserProfile;

import bridge.AppBridge;
import app.core.AppRuntime;
import app.core.MessageStateListener;
import bridge.Navigator;

import app.call3.CallLauncher;

import event.GiveGiftEvent;
import event.RefreshEvent;
import event.RobotLocationEvent;
import app.event.UserBlockEvent;
import app.event.VipRefreshEvent;

import app.message.HintEvent;

import app.model4.GroupInfo;
import app.model4.UploadResult;
import app.model4.UserSearchResult;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.dto.UploadRequest;

import app.vip.VideoChatModule;
import app.im.SessionManager;
import app.im.ImConfig;
import app.im.NetworkManager;
import app.im.ResultCallback;
import app.im.VipCallback;
import app.im.SystemMessageModule;

import app.binding.ActivityTalkBinding;

import app.common.GlideImageEngine;
import app.common2.ImageLoader;
import app.common2.Logger;
import app.common2.MessageResultListener;
import app.common2.ProximitySensorHelper;
import app.core.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import permission.PermissionHelper;

import event.MessageUpdateEvent;

import ui.R;

import widget.SpaceItemDecoration;

public class TalkActivity extends BaseActivity implements View.OnClickListener, MessageResultListener, SendMessageUtils.ChatCallback {

    /**
     * Turns one permission result into the matching chat action. TYPE_PICTURE opens the gallery,
     * TYPE_VIDEO and TYPE_AUDIO start a call of that CallType, and TYPE_VOICE switches the input
     * bar to hold-to-talk. A denial shows a toast instead. The activity is held only through a
     * WeakReference, so a pending request does not keep a finished screen alive; onDestroy calls
     * release() to clear it.
     */
    public static class PermissionResultHandler implements PermissionHelper.PermissionCallback {
        public static final int TYPE_PICTURE = 1;
        public static final int TYPE_VIDEO = 2;
        public static final int TYPE_AUDIO = 3;
        public static final int TYPE_VOICE = 4;
        public int type;
        public WeakReference<TalkActivity> activityRef;

        public PermissionResultHandler(int type, TalkActivity activity) {
            this.type = type;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGranted() {
            onPermissionResult(true);
        }

        @Override
        public void onDenied() {
            onPermissionResult(false);
        }

        public void onPermissionResult(boolean isGranted) {
            // After release() has run, or once the activity has been collected, get() returns null
            // and the result is dropped, so a late grant never acts on a dead screen.
            TalkActivity talk = activityRef != null ? activityRef.get() : null;
            if (talk == null) {
                return;
            }
            // A type value outside the four constants matches no case and does nothing.
            switch (type) {
                case TYPE_PICTURE:
                    if (isGranted) {
                        talk.openGallery4();
                    } else {
                        ToastUtils.showToast(R.string.please_enable_permission);
                    }
                    break;

                case TYPE_VIDEO:
                    if (isGranted) {
                        talk.startCall(CallType.VIDEO, "chat_video_call");
                    } else {
                        ToastUtils.showToast(R.string.open_permission_to_chat);
                    }
                    break;
                case TYPE_AUDIO:
                    if (isGranted) {
                        talk.startCall(CallType.AUDIO, "chat_voice_call");
                    } else {
                        ToastUtils.showToast(R.string.open_permission_to_chat);
                    }
                    break;
                case TYPE_VOICE:
                    if (isGranted) {
                        talk.onVoiceClick();
                    } else {
                        ToastUtils.showToast(R.string.open_permission_to_chat);
                    }
                    break;
            }
        }

        public void release() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

    /**
     * Resolves a bare IM account to a full UserProfile through batchQueryUsers, then opens the
     * chat with the first profile returned. The screen needs the whole profile in its intent, not
     * just the account. A null or empty result opens nothing. A failure is only passed to
     * NetworkManager.reportError, so the caller is never told either way.
     */
    public static void startMe(final Context context, String imAccount) {
        List<String> imAccounts = Arrays.asList(imAccount);
        NetworkManager.ChatSdkInitializer.getInstance().batchQueryUsers(context.toString(), imAccounts, new ResultCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(List<UserProfile> result) {
                if (result != null && result.size() > 0) {
                    TalkActivity.startTalkActivity(context, result.get(0));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                NetworkManager.reportError(context.toString(), "batchQueryUsers-TalkActivity-startMe", 3000, errCode + ":" + errMsg);
            }

            @Override
            public void onStart() {

            }
        });
    }

    public static void startTalkActivity(Context context, Object user) {
        // Gson serialises whatever object is passed. parseIntentUser reads it back as a
        // UserProfile, so the object needs compatible field names and a non-null imAccount, or
        // onCreate throws.
        String json = new Gson().toJson(user);
        Intent intent = new Intent(context, TalkActivity.class);
        intent.putExtra(EXTRA_TALK_USER, json);
        context.startActivity(intent);
    }

    public static final int REQUEST_CODE_TALK = 10011;
    public static final String EXTRA_TALK_USER = "talk_user";

    public ActivityTalkBinding binding;
    /**
     * The chat partner, set once by parseIntentUser. Nearly every send, query, session check and
     * EventBus filter keys on its imAccount, userId or id.
     */
    public UserProfile user;

    /**
     * One handler per permission-gated action. All four are created in onCreate and released in
     * onDestroy.
     */
    public PermissionResultHandler cameraPermissionHandler;
    public PermissionResultHandler videoPermissionHandler;
    public PermissionResultHandler audioPermissionHandler;
    public PermissionResultHandler voicePermissionHandler;

    /**
     * Ticks the volume animation while recording. startAmplitudeTimer replaces it on every
     * recording start; stopRecord cancels it.
     */
    public Timer timer;

    /**
     * These scale ivRecordMax. animHandler rewrites their end values on every tick and then plays
     * both together.
     */
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;

    /**
     * Set first thing in onDestroy. It stops startRingAnim from starting another loop when the
     * current one ends.
     */
    public boolean destroyed;
    public ProximitySensorHelper screenLocker;

    public SendMessageUtils messageSender;
    /**
     * The number of messages asked for per history page, on first load and on every
     * pull-to-refresh.
     */
    public static final int PAGE_SIZE = 20;
    public ChatMessageAdapter adapter;

    /**
     * Filled by loadUserInfo. While it is null, handleUnlockPhoto always shows the confirmation
     * dialog.
     */
    public UserSearchResult unlockInfo;
    /**
     * Created on first use by showBuyPhotoDialog and reused for every later locked photo.
     */
    public PhotoDialogFragment buyPhotoDialog;

    // touch
    public static final int MODE_NONE = 0;
    /**
     * Input-bar states held in talkMode. MODE_VOICE is set whenever the text field becomes active.
     * MODE_KEYBOARD is set while the panel toggled by ivEmoji is open. MODE_TALK is set while the
     * hold-to-talk button replaces the field. MODE_NONE is set after resetInputMode.
     */
    public static final int MODE_EMOJI = 1;
    public static final int MODE_VOICE = 2;
    public static final int MODE_KEYBOARD = 3;
    public static final int MODE_TALK = 4;
    public int talkMode = MODE_NONE;
    // 显示或隐藏“正在输入”提示
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The two cases have the same values as the static MSG_SHOW_PANEL and MSG_HIDE_PANEL
            // declared below; onCustomNotification sends them. Showing swaps the typing label in
            // for the user-info row, and hiding swaps them back.
            switch (msg.what) {
                case MSG_BASE + 1: {
                    binding.tvInputing.setVisibility(View.VISIBLE);
                    binding.llHeadInfo.setVisibility(View.GONE);
                }
                break;
                case MSG_BASE + 2: {
                    binding.tvInputing.setVisibility(View.GONE);
                    binding.llHeadInfo.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    };

    public static final int MSG_BASE = 100;

    public static final int MSG_SHOW_PANEL = MSG_BASE + 1;
    public static final int MSG_HIDE_PANEL = MSG_BASE + 2;

    /**
     * Every message and notification built on this screen passes this P2P session type.
     */
    public SessionTypeEnum sessionType = SessionTypeEnum.P2P;


    /**
     * Stays -1 until the first VIP query answers. It then holds the reported state, where 1 means
     * VIP, or 0 after a failed query.
     */
    public int giftState = -1;
    /**
     * hideKeyboard clears this flag. On the next focus, delayedFocusRunnable then moves the cursor
     * to the end of the text once and sets the flag back.
     */
    public boolean inputFocusable = true;


    public final void initScreenLock() {
        // The sensor's isLock value goes straight to setEarphoneMode on the shared
        // AudioPlayerManager. screenLocker stays null until this method runs, which is why onPause
        // and onResume check it before unregistering or registering.
        screenLocker = new ProximitySensorHelper(this, new ProximitySensorHelper.ProximityListener() {
            @Override
            public void onProximityChanged(boolean isLock) {
                AudioPlayer.getInstance(getApplicationContext()).setEarphoneMode(isLock);
            }
        });
    }


    /**
     * ************************************* 生命周期 *******************************************
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters here. binding must exist before parseIntentUser, which writes header
        // views. user must be parsed before the adapter is built, before the history anchor is
        // made and before loadUserInfo runs. messageSender is created last; the listeners that use
        // it only fire on later user or SDK events.
        super.onCreate(savedInstanceState);
        binding = ActivityTalkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EventBus.getDefault().register(this);
        parseIntentUser();

        cameraPermissionHandler = new PermissionResultHandler(PermissionResultHandler.TYPE_PICTURE, this);
        videoPermissionHandler = new PermissionResultHandler(PermissionResultHandler.TYPE_VIDEO, this);
        audioPermissionHandler = new PermissionResultHandler(PermissionResultHandler.TYPE_AUDIO, this);
        voicePermissionHandler = new PermissionResultHandler(PermissionResultHandler.TYPE_VOICE, this);
        UserProfile currentUser = SessionManager.getInstance().getSession().getUserInfo();
        // adapter is built from the partner and the signed-in user taken from the SDK config. Its
        // data list is the only copy of the visible conversation.
        adapter = new ChatMessageAdapter(this, user, currentUser, this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        // Adds 16 dp of transparent space between rows, converted to pixels through AppRuntime.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(0, AppRuntime.AppRuntimeHolder.getInstance().dp2px(16.0F), getResources().getColor(R.color.transparent), 0, 0);
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.setAdapter(adapter);
        // The adapter is still empty here, so getFirstMessage anchors this first query on an empty
        // message with time 0.
        loadHistory();
        initListeners();
        // Registers the notification, receive and status observers. onDestroy passes false with
        // the same instances to remove them.
        registerObservers(true);
        loadVipState();

        // Both animators start as 1 to 1.5 and do not repeat. animHandler overwrites these values
        // on each volume tick before playing them.
        scaleXAnimator = ObjectAnimator.ofFloat(binding.ivRecordMax, "scaleX", 1F, 1.5F);
        scaleYAnimator = ObjectAnimator.ofFloat(binding.ivRecordMax, "scaleY", 1F, 1.5F);
        scaleXAnimator.setRepeatCount(0);
        scaleYAnimator.setRepeatCount(0);
        // Starts the attention animation on the video-call button. It restarts itself until
        // destroyed is set.
        startRingAnim();

        adapter.setMessageStateListener(new MessageStateListener() {
            @Override
            public void onNoticeVisibility(int position) {
                hidePanel();
            }

            @Override
            public void onQaVisibility(int type, IMMessage message) {
                // Item event 0 opens the QA answer panel for the message and event 8 closes it.
                // Any other event type is ignored.
                if (type == 0) {
                    showQaPanel(message);
                } else if (type == 8) {
                    hidePanel();
                }

            }

            @Override
            public void onMessageRead(IMMessage message) {
                // A read report from a row marks the message read locally and passes it to
                // messageSender.updateMessageStatus.
                message.setStatus(MsgStatusEnum.read);
                messageSender.updateMessageStatus(message);
            }

            @Override
            public void onLastItemVisibility(int position) {
                hidePanel();
            }
        });

        ConfigEntry remind = SessionManager.getInstance().getSession().getSettings();
        // The optional banner from the SDK config shows for remind.duration milliseconds. It is
        // hidden through uiHandler, whose callbacks onDestroy removes, so the hide never touches
        // views after destroy.
        if (remind != null && remind.enabled) {
            binding.tvRemind.setText(remind.name);
            binding.tvRemind.setVisibility(View.VISIBLE);

            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.tvRemind.setVisibility(View.GONE);
                }
            }, remind.updatedAt);

        }

        messageSender = new SendMessageUtils(this, this);
        loadUserInfo();
    }


    public final void parseIntentUser() {
        String str = getIntent().getStringExtra(EXTRA_TALK_USER);
        Gson gson = new Gson();
        user = gson.fromJson(str, UserProfile.class);
        // A missing extra, malformed JSON that yields null, or a null imAccount stops the screen
        // here with ClassCastException, since every session check needs the account.
        if (user == null || user.imAccount == null) {
            throw new ClassCastException("UserBean is not right");
        }

        int headerImgMaleRegistrationAct;
        // A gender of "1" picks the male placeholder. Anything else, null included, picks the
        // female one. The same drawable serves as both the placeholder and the error image.
        if ("1".equals(user.gender)) {
            headerImgMaleRegistrationAct = R.mipmap.header_img_male_registration_act;
        } else {
            headerImgMaleRegistrationAct = R.mipmap.header_img_female_registration_act;
        }
        ImageLoader.loadActivityImage(this, binding.ivHead, user.avatarUrl, headerImgMaleRegistrationAct, headerImgMaleRegistrationAct);
        binding.tvNickname.setText(user.city);

        // Busy wins over online. A partner who is neither has the whole status row hidden.
        if (user.isBusy) {
            binding.ivOnline.setImageResource(R.drawable.img_busy);
            binding.tvOnline.setText(R.string.str_busy);
            binding.llOnline.setVisibility(View.VISIBLE);
        } else if (user.isOnline) {
            binding.ivOnline.setImageResource(R.drawable.img_online);
            binding.tvOnline.setText(R.string.online);
            binding.llOnline.setVisibility(View.VISIBLE);
        } else {
            binding.llOnline.setVisibility(View.GONE);
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the foreground cancels any recording in progress. The hint is first switched to
        // its cancel state, then stopRecord(true) discards the audio and clears keep-screen-on.
        setRecordingStateFlag(true);
        stopRecord(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroyed is set before anything else, so a ring animation that ends during teardown
        // does not restart. Removing uiHandler messages drops pending typing-label, scroll and
        // banner callbacks that would otherwise touch views.
        destroyed = true;
        registerObservers(false);
        AudioPlayer.getInstance(getApplicationContext()).release();
        uiHandler.removeCallbacksAndMessages(null);

        EventBus.getDefault().unregister(this);
        if (cameraPermissionHandler != null) {
            cameraPermissionHandler.release();
        }
        if (audioPermissionHandler != null) {
            audioPermissionHandler.release();
        }
        if (videoPermissionHandler != null) {
            videoPermissionHandler.release();
        }
        if (voicePermissionHandler != null) {
            voicePermissionHandler.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (screenLocker != null) {
            screenLocker.unregister();
        }
        // While the screen is in the foreground, CallManager holds this partner's account; on
        // pause it is reset to MSG_CHATTING_ACCOUNT_NONE, and onResume sets it again.
        CallManager.Holder.getInstance().setCurrentAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (screenLocker != null) {
            screenLocker.register();
        }
        CallManager.Holder.getInstance().setCurrentAccount(user.imAccount);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the voice panel is showing, back closes the panel and the keyboard instead of
        // leaving. super is not called, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.inputBar.llVoicePanel.getVisibility() == View.VISIBLE) {
            hideKeyboard();
            resetInputMode();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNavBack(View sender) {
        hideKeyboard();
        super.onNavBack(sender);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the request code that openGallery4 passes to forResult, so the two must change
        // together. Only the first selected file is sent. An empty selection is reported as an
        // error rather than sent.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            List<File> files = getSelectedFiles(PictureSelector.obtainSelectorList(data), getContentResolver());
            if (files != null && files.size() > 0) {
                sendImage(files.get(0));
            } else {
                NetworkManager.reportError("TalkActivity", "selectPicture", 3012, "size=0");
            }
        }
    }
    /**
     * ************************************* 生命周期 *******************************************
     */


    /**
     * ************************************* 录音 *******************************************
     */

    public AudioRecorder recorder;
    /**
     * Time of the last typing notice. sendInputNotification sends at most one per 2000 ms,
     * measured from this value.
     */
    public long lastNotifyTime;
    public boolean touching = false; // 触摸标志位

    /**
     * True while the finger is outside the hold-to-talk button, false right after a recording
     * starts.
     */
    public boolean recordingActive = false; // 当前录音视觉状态是否取消
    public boolean isRecording = false; // 是否在录音
    /**
     * Recorder callbacks. Start shows the record UI and the volume timer. Success sends the file.
     * Reaching the time limit ends the recording. Ready and cancel do nothing here.
     */
    public IAudioRecordCallback recordCallback = new IAudioRecordCallback() {
        @Override
        public void onRecordReady() {
        }

        @Override
        public void onRecordStart(File audioFile, RecordType recordType) {
            // isRecording is set even if the finger is already up, but the record view and the
            // volume timer only start while touching is still true.
            isRecording = true;
            if (!touching) {
                return;
            }

            binding.tvRecordStatus.setText(R.string.release_to_end);
            binding.tvRecordStatus.setAlpha(0.8f);
            showRecordHint(false);
            // 音量动画
            showRecordView();
            startAmplitudeTimer();
        }

        @Override
        public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
            // Passes the finished file and its length through sendAudioRecord to messageSender,
            // addressed to the current partner.
            sendAudioRecord(audioFile, audioLength);
        }

        @Override
        public void onRecordFail() {
            // stopRecord clears isRecording before it completes the recorder, so a failure that
            // arrives after stopRecord has run shows no toast.
            if (isRecording) {
                ToastUtils.showToast(R.string.record_failed);
            }
        }

        @Override
        public void onRecordReachedMaxTime(int maxTime) {
            // Hides the record view and hands maxTime back to the recorder through
            // handleEndRecord(true, maxTime).
            hideRecordView();
            recorder.handleEndRecord(true, maxTime);
        }

        @Override
        public void onRecordCancel() {

        }
    };


    public final void initRecorder() {
        if (recorder == null) {
            // The recorder is created on the first press and reused after that. The AAC type and
            // recordCallback are fixed at this point.
            recorder = new AudioRecorder(this, RecordType.AAC, 120, recordCallback);
        }
    }

    public final void startRecordAudio() {
        // Keeps the screen on while recording; stopRecord clears the same flag with setFlags(0,
        // mask). recordingActive is reset so the first move is compared against the inside state.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        recorder.startRecord();
        recordingActive = false;
    }

    public final void stopRecord(boolean isCancel) {
        // 关闭长亮状态
        isRecording = false;
        if (timer != null) {
            timer.cancel();
        }
        this.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (recorder != null) {
            recorder.completeRecord(isCancel);
        }
        binding.inputBar.holdTalkButton.setText(R.string.hold_and_talk);
        binding.inputBar.holdTalkButton.setAlpha(1f);
        hideRecordView();
    }

    /**
     * DOWN starts a recording. MOVE updates the cancel hint from isTouchOutside. UP or CANCEL
     * stops the recording, discarding it when released outside. For example, a finger dragged well
     * above the button and lifted there calls stopRecord(true).
     */
    public final void handleVoiceTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // 第一根手指按下屏幕
            touching = true;
            initRecorder();
            startRecordAudio();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) { // 第一根手指弹起
            touching = false;
            stopRecord(isTouchOutside(v, event));
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) { //手指滑动
            touching = true;
            setRecordingStateFlag(isTouchOutside(v, event));
        }
    }

    //手指移动是切换录音状态
    public final void setRecordingStateFlag(boolean isOutSide) {
        // Moves are ignored until onRecordStart has set isRecording. Repeated moves in the same
        // region change nothing, so the hint is redrawn only when the finger crosses the boundary.
        if (!isRecording) {
            return;
        }
        //切换状态相同时不再设置值
        if (recordingActive == isOutSide) {
            return;
        }
        recordingActive = isOutSide;
        showRecordHint(isOutSide);
    }

    public final void showRecordHint(boolean isCancel) {
        // The cancel state uses red text and hides the volume icon. The normal state shows
        // release_send in grey with the icon visible.
        if (isCancel) { // 取消状态
            binding.tvRecordStatus.setText(R.string.release_to_end);
            binding.ivRecordMax.setVisibility(View.GONE);
            binding.tvRecordStatus.setTextColor(Color.RED);
        } else {
            binding.tvRecordStatus.setText(R.string.release_send);
            binding.ivRecordMax.setVisibility(View.VISIBLE);
            binding.tvRecordStatus.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * Compares the raw screen coordinates of the touch with the view's position on screen. A touch
     * is outside when it is left of the left edge, right of the right edge, or more than 40 px
     * above the top edge; below the view never counts. For example, with the view's top at y=1000,
     * rawY 970 is inside and rawY 950 is outside.
     */
    public static boolean isTouchOutside(View view, MotionEvent event) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        return event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth() || event.getRawY() < location[1] - 40;
    }


    public final void startAmplitudeTimer() {
        // Any previous timer is cancelled so two never tick at once. The TimerTask runs on the
        // Timer's own thread, so it only posts to animHandler, which does the view work. The first
        // tick fires at once, then one every 400 ms.
        if (timer != null) {
            timer.cancel();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                animHandler.sendEmptyMessage(0);
            }
        };
        timer = new Timer();
        timer.schedule(task, 0, 400);//每0.4s执行一次TimerTask的run方法
    }

    /**
     * Bound to the looper of the thread that constructs the activity, so its animations run there
     * rather than on the Timer thread.
     */
    public final Handler animHandler = new Handler(Looper.myLooper()) {
        // 32767 is the largest 16-bit sample value. Dividing by it maps a reading onto 0 to 10.
        public final int maxAmplitude = 32767;

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The cast truncates the reading. A reading of 20000 gives 20000/32767*10 ≈ 6.1, so 6
            // and a 1.3 scale. A reading of 30000 gives 9.2, so 9 and a 1.5 scale. Anything under
            // about 3277 gives 0 and falls to the default 1.1.
            int amp = (int) (recorder.getCurrentRecordMaxAmplitude() * 1.0f / maxAmplitude * 10.0f);
            switch (amp) {
                case 10:
                case 9: {
                    scaleXAnimator.setFloatValues(1f, 1.5f);
                    scaleYAnimator.setFloatValues(1f, 1.5f);
                    break;
                }
                case 8:
                case 7: {
                    scaleXAnimator.setFloatValues(1f, 1.4f);
                    scaleYAnimator.setFloatValues(1f, 1.4f);
                    break;
                }
                case 6:
                case 5:
                case 4:
                case 3:
                case 2:
                case 1: {
                    scaleXAnimator.setFloatValues(1f, 1.3f);
                    scaleYAnimator.setFloatValues(1f, 1.3f);
                    break;
                }
                default: {
                    scaleXAnimator.setFloatValues(1f, 1.1f);
                    scaleYAnimator.setFloatValues(1f, 1.1f);
                    break;
                }
            }
            // Each tick plays a new set lasting 350 ms, which ends before the next 400 ms tick.
            AnimatorSet animatorSet = new AnimatorSet();//组合动画
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator); //设置动画
            animatorSet.setDuration(350);
            animatorSet.start();
        }

    };

    /**
     * ************************************* 录音 *******************************************
     */


    /************************************* 消息处理 *******************************************/


    public static final Comparator<IMMessage> TIME_COMPARATOR = new Comparator<IMMessage>() {
        @Override
        public int compare(IMMessage o1, IMMessage o2) {
            // Comparing the long difference and returning -1, 0 or 1 keeps the true sign. Casting
            // the difference to int could lose it; a gap of 2^32 ms would become 0.
            long time = o1.getTime() - o2.getTime();
            return time == 0 ? 0 : (time < 0 ? -1 : 1);
        }
    };

    public final RequestCallback<List<IMMessage>> historyCallback = new RequestCallbackWrapper<List<IMMessage>>() {
        @Override
        public void onResult(int code, List<IMMessage> messages, Throwable exception) {
            // A failed query only logs and stops the refresh spinner. The list stays as it was.
            if (code != ResponseCode.RES_SUCCESS || exception != null) {
                Logger.debug("loadMsgCallBack", "exception");
                binding.srlRefresh.setRefreshing(false);
                return;
            }
            if (messages != null) {
                setMessages(messages);
            }
        }
    };

    public boolean firstLoad = true;

    public final void setMessages(List<IMMessage> messages) {
        // The spinner is stopped before the null check, so every path through this method ends the
        // refresh.
        binding.srlRefresh.setRefreshing(false);
        if (messages == null) {
            Logger.debug("loadMsgCallBack", "messages = null");
            return;
        }
        Logger.debug("loadMsgCallBack", "messages size=" + messages.size());

        // 首次加载时去掉列表中已存在的相同消息
        if (firstLoad && adapter.getItemCount() > 0) {
            // Only on first load, each adapter row that isTheSame as a message in the page is
            // passed to adapter.remove before the page is added. These are rows such as live messages
            // that arrived before the history reply. The inner loop stops at the first match.
            for (IMMessage message : messages) {
                for (IMMessage msgAdapter : adapter.getData()) {
                    if (msgAdapter.isTheSame(message)) {
                        adapter.remove(msgAdapter);
                        break;
                    }
                }
            }
        }
        // The page is handed to adapter.addData at position 0, the top, since each page is older than
        // the rows already shown.
        adapter.addData(0, messages);

        // Only the first page scrolls to the bottom. Older pages from pull-to-refresh leave the
        // scroll position alone.
        if (firstLoad) {
            scrollToBottom();
        }

        firstLoad = false;
    }


    public final void sortMessages(List<IMMessage> messages) {
        // Sorts in place by ascending time. An empty list is left as is.
        if (messages.size() == 0) {
            return;
        }
        Collections.sort(messages, TIME_COMPARATOR);
    }

    public final void insertMessageSorted(IMMessage message) {
        List<IMMessage> items = adapter.getData();

        // Only a message newer than the first row, or any message when the list is empty, gets
        // past this check. The loop then finds the first row with a later time. For example, with
        // rows at times 100 and 200, a message at 150 goes to index 1, a message at 250 goes to
        // the end, and a message at 50 is not inserted.
        boolean insertBefore = items.size() == 0 || message.getTime() > items.get(0).getTime();
        if (!insertBefore) {
            return;
        }
        int i;
        for (i = 0; i < items.size(); i++) {
            if (message.getTime() < items.get(i).getTime()) {
                break;
            }
        }
        Map<String, Object> localExtension = message.getLocalExtension();
        // A local extension flag isDeletedMsg set to true keeps the message out of the list; a
        // missing flag counts as valid. The cast expects the stored value to be a Boolean.
        boolean isValid = !((localExtension != null
                && localExtension.containsKey("isDeletedMsg")
                && (boolean) localExtension.get("isDeletedMsg")));
        if (isValid) {
            adapter.addData(i, message);
        }
        adapter.notifyItemChanged(i);

    }

    public final boolean isLastItemVisible() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        // findLastCompletelyVisibleItemPosition returns -1 when no row is fully visible. For an
        // empty list -1 >= -1 holds, so an empty chat counts as scrolled to the bottom.
        int position = layoutManager.findLastCompletelyVisibleItemPosition();
        return position >= adapter.getItemCount() - 1;
    }

    public final void scrollToBottom() {
        binding.recyclerView.scrollToPosition(this.adapter.getItemCount() - 1);
    }

    /************************************* 消息处理 *******************************************/


    /************************************* Actions *******************************************/
    public void sendText(String text) {
        // Empty text only clears the field. onClick trims the text before calling, so
        // whitespace-only input sends nothing.
        if (TextUtils.isEmpty(text)) {
            binding.inputBar.etInput.setText("");
            return;
        }

        binding.inputBar.etInput.setText("");

        IMMessage message = MessageBuilder.createTextMessage(user.imAccount, sessionType, text);
        // The message is first shown through onMessagePending, then sent through onMessageResult,
        // which goes through sendWithVipCheck.
        onMessagePending(message);
        onMessageResult(message);
    }


    private void appendText(String text) {
        // Emoji panel input goes through insertText, so the "/delete" text from the panel acts as
        // a backspace.
        insertText(text);
    }

    public void sendAudioRecord(File file, long audioLength) {
        sendAudio(user.imAccount, sessionType, file, audioLength);
    }


    /**
     * Images go through sendFile to messageSender.sendImage with the partner's account and this
     * session type.
     */
    public void sendImage(File file) {
        MessageBuilder.createImageMessage(user.imAccount, sessionType, file);
        sendFile(user.imAccount, sessionType, file);
    }

    public static List<File> getSelectedFiles(List<LocalMedia> mediaList, ContentResolver resolver) {
        ArrayList<File> files = new ArrayList<>();
        for (LocalMedia media : mediaList) {
            String path;
            // Choosing the path: a crop without compression uses the cut path; neither crop nor
            // compression uses the original path; any compressed result, cropped or not, uses the
            // compress path.
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else if (!media.isCompressed() && (!media.isCut() || !media.isCompressed())) {
                path = media.getPath();
            } else {
                path = media.getCompressPath();
            }
            File file;
            if (PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed()) {
                Uri uri = Uri.parse(path);
                file = new File(getRealPathFromUri(uri, resolver));
            } else {
                file = new File(path);
            }
            files.add(file);
        }
        return files;
    }

    public static String getRealPathFromUri(Uri uri, ContentResolver resolver) {
        // Reads the MediaStore "_data" column from the first row of the query and closes the
        // cursor before returning.
        String[] projection = new String[]{"_data"};
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(projection[0]));
        cursor.close();
        return path;
    }


    /************************************* Actions *******************************************/


    /**
     * ******************************输入面板事件处理********************************
     */

    private boolean onInputTouch(View v, MotionEvent event) {
        // Touching the field hides the voice panel, sets MODE_VOICE and asks for focus 100 ms
        // later. Returning false lets the EditText still handle the touch itself.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                binding.inputBar.llVoicePanel.setVisibility(View.GONE);
                talkMode = MODE_VOICE;
                delayFocus();
                break;
        }
        return false;
    }


    /**
     * Focuses the field, shows the soft keyboard and scrolls to the latest message 200 ms later.
     * After hideKeyboard has run, it also moves the cursor to the end of the text once.
     */
    public final Runnable delayedFocusRunnable = new Runnable() {
        @Override
        public void run() {
            binding.inputBar.etInput.requestFocus();
            if (!inputFocusable) {
                binding.inputBar.etInput.setSelection(binding.inputBar.etInput.getText().length());
                inputFocusable = true;
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(binding.inputBar.etInput, 0);
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToBottom();
                }
            }, 200);
        }
    };

    public final void delayFocus() {
        // Focus is requested 100 ms later through uiHandler, whose pending callbacks onDestroy
        // removes.
        uiHandler.postDelayed(delayedFocusRunnable, 100);
    }

    // 隐藏键盘，但是不隐藏更多布局
    public void hideKeyboard() {
        // The flag is read by delayedFocusRunnable the next time the field takes focus. The
        // keyboard is hidden before focus is cleared.
        inputFocusable = false;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.inputBar.etInput.getWindowToken(), 0);
        binding.inputBar.etInput.clearFocus();
    }

    public final void resetInputMode() {
        // Returns to MODE_NONE with the panel hidden. The back key and any touch on the list both
        // use this.
        talkMode = MODE_NONE;
        binding.inputBar.llVoicePanel.setVisibility(View.GONE);
    }

    public void hidePanel() {
        binding.rlQA.setVisibility(View.GONE);
    }

    public void onAlertClick(IMMessage message) {
        // Only outgoing messages react. A failed message is always resent. A message without a
        // FileAttachment is resent whatever its status. So the only outgoing case that does
        // nothing is a file message that has not failed.
        if (message.getDirect() == MsgDirectionEnum.Out) {
            if (message.getStatus() == MsgStatusEnum.fail) {
                resendFailedMessage(message);
            } else if (!(message.getAttachment() instanceof FileAttachment)) {
                resendFailedMessage(message);
            }
        }
    }

    public final void resendMessage(IMMessage message, boolean needNotice) {
        messageSender.dispatchSend(message, needNotice);
    }


    public final void resendFailedMessage(IMMessage msg) {
        IMMessage message = null;
        // The loop does not break, so the last row with a matching UUID is the one marked sending,
        // passed to adapter.remove and then re-added through onMessagePending. The message actually
        // resent, with notice enabled, is the msg argument.
        for (IMMessage msgAdapter : adapter.getData()) {
            if (TextUtils.equals(msgAdapter.getUuid(), msg.getUuid())) {
                message = msgAdapter;
            }
        }

        if (message != null) {
            message.setStatus(MsgStatusEnum.sending);
            adapter.remove(message);
            onMessagePending(message);
        }
        resendMessage(msg, true);
    }

    public final void insertText(String text) {
        Editable editable = binding.inputBar.etInput.getText();
        // The "/delete" text dispatches a DEL key event, so the field deletes one character as a
        // backspace would. Any other text replaces the current selection, and a negative selection
        // start is clamped to 0.
        if (text.equals("/delete")) {
            binding.inputBar.etInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = binding.inputBar.etInput.getSelectionStart();
            int end = binding.inputBar.etInput.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (start < 0 ? 0 : end);
            editable.replace(start, end, text);
        }
    }

    /************************* emoji 表情事件处理 *************************/

    public final void toggleEmojiMode() {
        // From MODE_KEYBOARD this returns to the text field with the voice panel hidden. From any
        // other mode it hides the keyboard and shows the panel 200 ms later, with the voice icon
        // and text field visible and the hold-to-talk button hidden.
        if (talkMode == MODE_KEYBOARD) {
            talkMode = MODE_VOICE;
            binding.inputBar.ivVoice.setImageResource(R.mipmap.icon_voice_talk);
            binding.inputBar.llVoice.setVisibility(View.VISIBLE);
            binding.inputBar.holdTalkButton.setVisibility(View.GONE);
            binding.inputBar.llVoicePanel.setVisibility(View.GONE);
            delayFocus();
        } else {
            talkMode = MODE_KEYBOARD;
            hideKeyboard();
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.inputBar.llVoicePanel.setVisibility(View.VISIBLE);
                    binding.inputBar.ivVoice.setImageResource(R.mipmap.icon_voice_talk);
                    binding.inputBar.llVoice.setVisibility(View.VISIBLE);
                    binding.inputBar.holdTalkButton.setVisibility(View.GONE);
                }
            }, 200);
        }
    }

    public final void toggleVoiceMode() {
        // From MODE_TALK this returns to the text field. Otherwise it asks for recording and
        // storage permissions, and a grant reaches onVoiceClick through voicePermissionHandler.
        if (talkMode == MODE_TALK) {
            talkMode = MODE_VOICE;
            binding.inputBar.ivVoice.setImageResource(R.mipmap.icon_voice_talk);
            binding.inputBar.llVoice.setVisibility(View.VISIBLE);
            binding.inputBar.holdTalkButton.setVisibility(View.GONE);
            binding.inputBar.llVoicePanel.setVisibility(View.GONE);
            delayFocus();
        } else {
            // 切换为语音
            PermissionHelper.requestPermissionsFromActivity(
                    that,
                    voicePermissionHandler,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
        }
    }

    /************************* emoji 表情事件处理 *************************/


    /************************* 初始化加载 *************************/

    public final void initListeners() {
        // Wires the text field, the hold-to-talk button, adapter child clicks, list touches,
        // pull-to-refresh, the emoji panel and all buttons. Buttons route to onClick through this
        // class's OnClickListener.
        binding.inputBar.etInput.setOnTouchListener((view, event) -> onInputTouch(view, event));
        binding.inputBar.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The send button is enabled only when the text has non-whitespace characters. A
                // typing notice, throttled inside sendInputNotification, goes out for any
                // non-empty text, including spaces only.
                if (binding.inputBar.etInput.getText().toString().trim().length() > 0) {
                    binding.inputBar.ivSend.setAlpha(1.0F);
                    binding.inputBar.ivSend.setClickable(true);
                } else {
                    binding.inputBar.ivSend.setAlpha(0.5F);
                    binding.inputBar.ivSend.setClickable(false);
                }
                Logger.debug("afterTextChanged", "---");
                if (binding.inputBar.etInput.getText().toString().length() > 0) {
                    sendInputNotification();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        binding.inputBar.holdTalkButton.setOnTouchListener((view, event) -> onVoiceTouch(view, event));
        // The five ids passed to adapter.addChildClickViewIds are the same ids matched in the callback given to
        // adapter.setOnItemChildClickListener. A new clickable child id has to be added in both places.
        adapter.addChildClickViewIds(R.id.ll_av_talk, R.id.iv_alert, R.id.iv_head, R.id.iv_location_bg, R.id.fl_robot_image_out);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseAdapter, @NonNull View view, int position) {
                IMMessage item = adapter.getItem(position);
                int id = view.getId();
                // A call bubble starts a new call of the same kind. A NetCallAttachment on the
                // AUDIO channel, or a CallAttachment with callType 1, starts an audio call;
                // anything else starts a video call. Audio calls from bubbles pass an empty source
                // string, and video calls from CallAttachment or VideoCallAttachment pass
                // "chat_call_back".
                if (id == R.id.ll_av_talk) {
                    if (item.getAttachment() instanceof NetCallAttachment) {
                        if (((NetCallAttachment) item.getAttachment()).getType() == ChannelType.AUDIO.getValue()) {
                            startCall(CallType.AUDIO, "");
                        } else {
                            startCall(CallType.VIDEO, "");
                        }
                    } else if (item.getAttachment() instanceof CallAttachment) {
                        if (((CallAttachment) item.getAttachment()).getCallType() == 1) {
                            startCall(CallType.AUDIO, "");
                        } else {
                            startCall(CallType.VIDEO, "chat_call_back");
                        }
                    } else if (item.getAttachment() instanceof CustomCallAttachment) {
                        startCall(CallType.VIDEO, "chat_call_back");
                    }
                } else if (view.getId() == R.id.iv_alert) {
                    onAlertClick(item);
                } else if (view.getId() == R.id.iv_head) {
                    openUserInfo();
                } else if (view.getId() == R.id.iv_location_bg) {
                    // A VIP user opens SeeHerLocationActivity for this message. Anyone else is
                    // sent to the VIP page with source "chat_map_stra" and argument "7".
                    if (adapter.isVip()) {
                        SeeHerLocationActivity.startMe(TalkActivity.this, user, adapter.getItem(position));
                    } else {
                        AppBridge.Holder.getInstance().getNavigator().setVipSource("chat_map_stra");
                        AppBridge.Holder.getInstance().getNavigator().openVip(TalkActivity.this, "7");
                    }
                } else if (view.getId() == R.id.fl_robot_image_out) {
                    MsgAttachment attachment = item.getAttachment();
                    if (attachment instanceof PrivatePhotoAttachment) {
                        PrivatePhotoAttachment photoAttachment = (PrivatePhotoAttachment) attachment;
                        String url = photoAttachment.getImage();
                        // A locked photo with a stored privatePhotoUrl opens that stored URL. A
                        // locked photo without one starts the unlock flow. An unlocked photo opens
                        // the attachment's own image. unlocked is also false for an unlocked
                        // photo, but the isLocked check on the next test routes that case to the
                        // viewer.
                        boolean unlocked = true;
                        Map<String, Object> localExtension;
                        if (photoAttachment.isPrivate() && (localExtension = item.getLocalExtension()) != null
                                && localExtension.containsKey("privatePhotoUrl")) {
                            url = (String) localExtension.get("privatePhotoUrl");
                        } else {
                            unlocked = false;
                        }
                        if (photoAttachment.isPrivate() && !unlocked) {
                            handleUnlockPhoto(item);
                        } else {
                            ImageActivity.startMe(TalkActivity.this, url);
                        }
                    }
                }
            }
        });
        binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touching the list hides the keyboard and the input panel. Returning false lets
                // the list still scroll.
                hideKeyboard();
                resetInputMode();
                return false;
            }
        });
        binding.srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull loads the next older page, anchored on the current first row.
                loadHistory();
            }
        });
        binding.inputBar.emojiPanel.setOnEmojiListener(text -> appendText(text));
        binding.inputBar.ivEmoji.setOnClickListener(this);
        binding.inputBar.ivVoice.setOnClickListener(this);
        binding.inputBar.ivSend.setOnClickListener(this);
        binding.inputBar.ivPicture.setOnClickListener(this);
        binding.inputBar.ivGift.setOnClickListener(this);
        binding.ivOption.setOnClickListener(this);
        binding.rlVideoTalk.setOnClickListener(this);
        binding.rlAudioTalk.setOnClickListener(this);
        binding.llNovip.setOnClickListener(this);
        binding.llHeadNav.setOnClickListener(this);
    }

    public final void loadVipState() {
        // A state of 1 marks the adapter as VIP. A query error is treated as non-VIP with
        // giftState 0. Either way the whole list redraws so VIP-gated rows update. VipRefreshEvent
        // runs this again.
        SystemMessageModule.ContactStore.getInstance().checkVip(toString(), "TalkActivity", new VipCallback() {
            @Override
            public void onResult(int state) {
                giftState = state;
                adapter.setVip(state == 1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed() {
                giftState = 0;
                adapter.setVip(false);
                adapter.notifyDataSetChanged();
            }
        });
    }


    public final void loadUserInfo() {
        // Fetches the partner's private-photo unlock info by userId. A failure is ignored, which
        // leaves unlockInfo null.
        NetworkManager.ChatSdkInitializer.getInstance().getApi().queryPhotoUnlockInfo(this.toString(), user.nickname, new ResultCallback<UserSearchResult>() {
            @Override
            public void onSuccess(UserSearchResult data) {
                unlockInfo = data;
                // Assigns the static PhotoDialogFragment.description, so dialogs created later
                // read it too. A dialog that already exists is updated directly.
                String priceMsg = PhotoDialogFragment.description = data.description;
                if (buyPhotoDialog != null) {
                    buyPhotoDialog.setDescription(priceMsg);
                }
            }

            @Override
            public void onFailed(int code, String error) {

            }

            @Override
            public void onStart() {

            }
        });
    }


    /************************* 聊天记录 *************************/


    public final void loadHistory() {
        // The query starts from the oldest row shown, or from a time-0 empty message when the list
        // is empty, and reads PAGE_SIZE older messages. Results go to historyCallback.
        IMMessage oldest = getFirstMessage();
        NIMClient.getService(MsgService.class).queryMessageListEx(
                oldest, QueryDirectionEnum.QUERY_OLD, PAGE_SIZE, true
        ).setCallback(historyCallback);
    }


    private void scrollToLast() {
        binding.recyclerView.scrollToPosition(this.adapter.getItemCount() - 1);
    }

    public final void refreshDelayed() {
        // Uses a new main-looper Handler each time rather than uiHandler, so onDestroy's
        // removeCallbacksAndMessages does not cancel these scrolls.
        Handler delayHandler = new Handler(Looper.getMainLooper());
        Runnable r = () -> this.scrollToLast();
        delayHandler.postDelayed(r, 200);
    }


    public final void openGallery4() {
        // Opens an image-only picker with four columns and selection mode 1 that returns right
        // after one pick. The result arrives in onActivityResult under request code 188.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setImageSpanCount(4)
                .setSelectionMode(1)
                .isDirectReturnSingle(true)
                .forResult(188);
    }

    public final IMMessage getFirstMessage() {
        IMMessage firstMessage;
        // The time-0 empty message serves as the history anchor when nothing is loaded yet.
        if (adapter.getItemCount() == 0) {
            firstMessage = MessageBuilder.createEmptyMessage(user.imAccount, sessionType, 0);
        } else {
            firstMessage = adapter.getItem(0);
        }
        return firstMessage;
    }

    /**
     * MessageResultListener
     */
    @Override
    public void onMessageResult(IMMessage imMessage) {
        // Sends through sendWithVipCheck, passing the partner's id cast to int, as getUserType
        // also returns. A long id beyond int range is truncated by this cast.
        messageSender.sendWithVipCheck(imMessage, (int) user.userId);
    }

    @Override
    public void onMessageFailed(IMMessage imMessage) {
        // Redraws only the failed row when its UUID is found; otherwise the whole list redraws.
        int index = findMessageIndex(imMessage.getUuid());
        if (index >= 0 && index < adapter.getItemCount()) {
            adapter.notifyItemChanged(index);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMessagePending(IMMessage imMessage) {
        // Passes the message to adapter.addData, then scrolls to the bottom 200 ms later through
        // uiHandler.
        adapter.addData(imMessage);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToBottom();
            }
        }, 200);
    }

    @Override
    public void onMessageAdded(IMMessage imMessage) {
        // The same call as in onMessagePending, followed by a full redraw and no scroll.
        adapter.addData(imMessage);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getAccountId() {
        return user.imAccount;
    }

    @Override
    public int getUserType() {
        return (int) user.userId;
    }

    @Override
    public void hideInput() {
        hideKeyboard();
    }

    public void registerObservers(boolean register) {
        // Called with true from onCreate and with false from onDestroy, always with the same three
        // observer fields, so registrations pair up.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeCustomNotification(notificationObserver, register);
        service.observeReceiveMessage(messageListObserver, register);
        service.observeMsgStatus(singleMessageObserver, register);
    }

    public Observer<List<IMMessage>> messageListObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // Null or empty batches are ignored before onNewMessages, which reads the last
            // element.
            if (messages == null || messages.isEmpty()) {
                return;
            }
            onNewMessages(messages);
        }
    };

    public final Observer<IMMessage> singleMessageObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // Status changes for this session go to addMessage, which updates the matching row or
            // inserts an unknown outgoing message.
            if (isSameSession(message)) {
                addMessage(message);
            }
        }
    };


    public void onNewMessages(List<IMMessage> messages) {
        // Checked before anything is added, so the auto-scroll decision reflects where the user
        // was reading.
        boolean needScrollToBottom = isLastItemVisible();

        boolean hasNewMessages = false;
        for (IMMessage message : messages) {
            // Custom call messages whose attachment has a video URL are set to draft status before
            // they are shown.
            if (message.getMsgType().getValue() == MsgTypeEnum.custom.getValue()
                    && message.getAttachment() instanceof CallAttachment) {
                CallAttachment attachment = (CallAttachment) message.getAttachment();
                Logger.debug("----onNewMsgCome----", "----1");
                if (attachment.hasVideoUrl()) {
                    Logger.debug("----onNewMsgCome----", "----2");
                    message.setStatus(MsgStatusEnum.draft);
                }
            }

            // Messages from other sessions are skipped. Matches are appended straight to
            // adapter.getData(); the list is then re-sorted by time and redrawn once.
            if (isSameSession(message)) {
                hasNewMessages = true;
                this.adapter.getData().add(message);
            }
        }

        if (hasNewMessages) {
            this.sortMessages(adapter.getData());
            this.adapter.notifyDataSetChanged();
        }

        // Scrolls only when the batch's last message belongs to this chat and the user was already
        // at the bottom. A batch ending with another session's message never scrolls, even if
        // earlier ones were added.
        if (isSameSession(messages.get(messages.size() - 1)) && needScrollToBottom) {
            scrollToBottom();
        }
    }


    public final boolean isSameSession(IMMessage message) {
        // A message with a null session id never matches.
        return message.getSessionId() != null && message.getSessionId().equals(user.imAccount);
    }

    public final void addMessage(IMMessage message) {
        // 判断消息是否存在，存在就更新，不存在就添加
        int index = findMessageIndex(message.getUuid());
        // An unknown UUID is inserted only for outgoing messages; incoming ones arrive through
        // messageListObserver instead. A known UUID replaces its row.
        if (index < 0) {
            // 只添加自己发出去的消息
            if (message.getDirect() == MsgDirectionEnum.Out) {
                this.insertMessageSorted(message);
            }
        } else {
            // 更新消息
            if (index >= 0 && index < adapter.getItemCount()) {
                updateMessageAt(message, index);
            }
        }
    }

    // 按 UUID 查找消息索引
    public final int findMessageIndex(String uuid) {
        // Returns the first index whose UUID equals the argument, or -1. TextUtils.equals treats
        // two nulls as equal.
        List<IMMessage> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getUuid(), uuid)) {
                return i;
            }
        }
        return -1;
    }


    public final void updateMessageAt(IMMessage message, int index) {
        // The replacement goes through adapter.setData at the given index.
        adapter.setData(index, message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void robotAVMsg(IMMessage message) {
        // Marks the first row with the event message's UUID as read and redraws only that row. No
        // match changes nothing.
        int index = 0;
        Iterator<IMMessage> iterator = this.adapter.getData().iterator();

        while (iterator.hasNext()) {
            IMMessage msgItem = iterator.next();
            if (msgItem.getUuid().equals(message.getUuid())) {
                msgItem.setStatus(MsgStatusEnum.read);
                adapter.notifyItemChanged(index);
                break;
            }
            ++index;
        }

    }

    public Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            // Only P2P notifications from this partner are processed; all others are dropped.
            if (user.imAccount.equals(notification.getSessionId()) && notification.getSessionType() == SessionTypeEnum.P2P) {
                onCustomNotification(notification);
            }
        }
    };

    /**
     * 发送输入状态
     */
    public final void sendInputNotification() {
        // 两秒内最多发送一次
        if (System.currentTimeMillis() - lastNotifyTime > 2000) {
            // With lastNotifyTime starting at 0, the first change always sends. For text changes
            // at 0 ms, 1500 ms and 2100 ms, notices go out at 0 and 2100 only.
            lastNotifyTime = System.currentTimeMillis();
            CustomNotification notification = new CustomNotification();
            notification.setSessionId(user.imAccount);
            notification.setSessionType(sessionType);
            CustomNotificationConfig config = new CustomNotificationConfig();
            // The notice is transient: no push, no unread count, and online recipients only.
            config.enablePush = false;
            config.enableUnreadCount = false;
            notification.setConfig(config);
            notification.setSendToOnlineUserOnly(true);
            JSONObject json = new JSONObject();
            try {
                // The content is id "1001" with data.showTime 3. onCustomNotification reads the
                // same format with getInt, which accepts the numeric string.
                json.put("id", "1001");
                JSONObject data = new JSONObject();
                data.put("showTime", 3);
                json.put("data", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notification.setContent(json.toString());

            NIMClient.getService(MsgService.class).sendCustomNotification(notification);
        }
    }


    public void onCustomNotification(CustomNotification result) {
        // 只在界面可见时处理
        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }
        // Runs only while the screen is RESUMED. Both pending show and hide messages are removed
        // first, so repeated typing notices restart the hide timer instead of stacking. showTime 3
        // hides the label 3000 ms after the last notice, and showTime 0 falls back to 2000 ms.
        // Malformed content throws inside the try and is ignored.
        String content = result.getContent();
        try {
            JSONObject json = new JSONObject(content);
            int id = json.getInt("id");
            if (id == 1001) {
                JSONObject data = json.getJSONObject("data");
                int time = data.getInt("showTime");
                uiHandler.removeMessages(MSG_SHOW_PANEL);
                uiHandler.removeMessages(MSG_HIDE_PANEL);
                uiHandler.sendEmptyMessage(MSG_SHOW_PANEL);
                time *= 1000;
                if (time == 0) {
                    time = 2000;
                }
                uiHandler.sendEmptyMessageDelayed(MSG_HIDE_PANEL, time);
            }
        } catch (Exception e) {
        }
    }

    /************************* 消息收发接口 *************************/

    public void sendFile(String id, SessionTypeEnum sessionTypeEnum, File file) {
        // All image sends go to messageSender.sendImage with the given account and session type.
        messageSender.sendImage(id, sessionTypeEnum, file);
    }

    public void sendAudio(String id, SessionTypeEnum sessionTypeEnum, File file, long duration) {
        messageSender.sendAudio(id, sessionTypeEnum, file, duration);
    }
    /************************* 消息收发接口 *************************/


    /**
     * ********************************* OnClickListener 回调 ************************************
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id. Picture, video and audio go through permission requests first,
        // and gift checks VIP state first.
        if (v.getId() == R.id.iv_emoji) {
            toggleEmojiMode();
        } else if (v.getId() == R.id.iv_voice) {
            toggleVoiceMode();
        } else if (v.getId() == R.id.iv_send) {
            sendText(binding.inputBar.etInput.getText().toString().trim());
        } else if (v.getId() == R.id.ll_novip) {
            AppBridge.Holder.getInstance().getNavigator().openVip(this, "1");
        } else if (v.getId() == R.id.iv_picture) {
            // Picking a picture needs camera and storage permissions. A grant reaches openGallery4
            // through cameraPermissionHandler.
            PermissionHelper.requestPermissionsFromActivity(
                    this,
                    cameraPermissionHandler,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
        } else if (v.getId() == R.id.iv_gift) {
            // Each gift tap queries VIP state again and stores it in giftState. State 1 opens the
            // gift dialog. Any other state opens the VIP page with source "chat_gift". A failed
            // query only shows a toast.
            SystemMessageModule.ContactStore.getInstance().checkVip(this.toString(), "TalkActivity", new VipCallback() {

                @Override
                public void onResult(int state) {
                    giftState = state;
                    if (giftState == 1) {
                        GiftDialog giftDialog = new GiftDialog();
                        giftDialog.init(user, sessionType, TalkActivity.this, 1).show(getSupportFragmentManager(), "giftDialog");
                    } else {
                        AppBridge.Holder.getInstance().getNavigator().setVipSource("chat_gift");
                        AppBridge.Holder.getInstance().getNavigator().openVip(TalkActivity.this, "1");
                    }
                }

                @Override
                public void onFailed() {
                    giftState = 0;
                    ToastUtils.showToast(R.string.get_vip_failed);
                }
            });
        } else if (v.getId() == R.id.iv_option) {
            AppBridge.Holder.getInstance().getNavigator().openUserOptions(that, user.nickname);
        } else if (v.getId() == R.id.rl_video_talk) {
            // A video call needs audio, camera and storage permissions. The audio branch below
            // drops camera. A grant reaches startCall through the matching handler.
            PermissionHelper.requestPermissionsFromActivity(
                    this,
                    videoPermissionHandler,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
        } else if (v.getId() == R.id.rl_audio_talk) {
            PermissionHelper.requestPermissionsFromActivity(
                    this,
                    audioPermissionHandler,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
        } else if (v.getId() == R.id.ll_head_nav) {
            openUserInfo();
        }
    }

    // 切换到按住说话
    public final void onVoiceClick() {
        // Switches to hold-to-talk. The text field and panel are hidden, the button is shown, the
        // icon changes to the keyboard icon and the keyboard closes.
        talkMode = MODE_TALK;
        binding.inputBar.llVoicePanel.setVisibility(View.GONE);
        binding.inputBar.llVoice.setVisibility(View.GONE);
        binding.inputBar.holdTalkButton.setVisibility(View.VISIBLE);
        binding.inputBar.ivVoice.setImageResource(R.mipmap.icon_keyboard_talk);
        hideKeyboard();
    }


    public void startCall(final CallType type, final String from) {
        // Does nothing while CallManager reports busy. Otherwise the server check decides between
        // the call, recharge or VIP pages.
        if (CallManager.Holder.getInstance().isBusy()) {
            return;
        }

        VideoChatModule.ChatStore.getInstance()
                .requestCall(this.toString(), "TalkActivity", user.imAccount, type == CallType.VIDEO ? "videoChat" : "voiceChat", new VideoChatModule.CallCallback() {
                    @Override
                    public void onCall(GroupInfo info) {

                        String account = null;
                        String ticket = null;
                        long duration = 0L;
                        // A non-empty ticket passes the partner's account, the ticket and its
                        // duration to the call. Otherwise null, null and 0 are passed.
                        if (!TextUtils.isEmpty(info.sign)) {
                            account = user.imAccount;
                            ticket = info.sign;
                            duration = info.uid;
                        }

                        // canCall starts the call. A VIP without balance goes to recharge, and a
                        // VIP with balance gets nothing. A non-VIP goes to the VIP page with the
                        // caller's source and argument "3".
                        if (info.canCall) {
                            CallLauncher.startCall(that, type, user, account, ticket, duration);
                        } else if (info.lackBalance) {
                            if (!info.handled) {
                                AppBridge.Holder.getInstance().getNavigator().openRecharge(that);
                            }
                        } else {
                            AppBridge.Holder.getInstance().getNavigator().setVipSource(from);
                            AppBridge.Holder.getInstance().getNavigator().openVip(that, "3");
                        }

                    }

                    @Override
                    public void onFail(int error) {
                        ToastUtils.showToast(R.string.get_vip_failed);
                    }
                });
    }


    public final void startRingAnim() {
        // Inflates a new AnimatorSet for ivVideoTalk on every run. Its end listener starts the
        // next run until destroyed is set, making the animation loop.
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.animator_phone_incoming_call);
        animatorSet.setTarget(binding.ivVideoTalk);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 界面未销毁时循环播放
                if (!destroyed) {
                    startRingAnim();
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

    public final void openUserInfo() {
        // A profile with no userId opens nothing.
        if (user != null && !TextUtils.isEmpty(user.nickname)) {
            Navigator navigator = AppBridge.Holder.getInstance().getNavigator();
            navigator.openUserInfo(this, user.nickname, user.userId);
        }
    }

    public final void unlockPhoto(IMMessage clickedMessage) {
        PrivatePhotoAttachment attachment = (PrivatePhotoAttachment) clickedMessage.getAttachment();
        // The photo id must parse as a long. The message UUID ties the unlock request to this
        // bubble.
        UploadRequest request = new UploadRequest(Long.parseLong(attachment.getPhotoId()), user.imAccount, clickedMessage.getUuid());
        NetworkManager.ChatSdkInitializer.getInstance().getApi().unlockPrivatePhoto(TalkActivity.this.toString(), request, new ResultCallback<UploadResult>() {
            @Override
            public void onSuccess(UploadResult result) {
                // Saves the unlocked URL and buydiamonds in the local extension and persists it
                // with updateIMMessage. The bubble click then finds privatePhotoUrl and opens it
                // directly from then on.
                Map<String, Object> localExtension = clickedMessage.getLocalExtension();
                if (localExtension == null) {
                    localExtension = new HashMap<>();
                }
                localExtension.put("privatePhotoUrl", result.photoUrl);
                localExtension.put("buydiamonds", result.buyDiamonds);
                clickedMessage.setLocalExtension(localExtension);
                NIMClient.getService(MsgService.class).updateIMMessage(clickedMessage);
                // Every row with the same UUID is redrawn.
                int position = 0;
                for (IMMessage messageItem : adapter.getData()) {
                    if (clickedMessage.getUuid().equals(messageItem.getUuid())) {
                        adapter.notifyItemChanged(position);
                    }
                    position++;
                }
                // Sends a follow-up custom message carrying the unlocked message's UUID, the price
                // and the diamonds, through the same VIP-checked send path.
                PictureScoreAttachment attachment1 = new PictureScoreAttachment(clickedMessage.getUuid(), result.price, result.buyDiamonds);
                IMMessage message1 = MessageBuilder.createCustomMessage(user.imAccount, sessionType, attachment1);
                onMessageResult(message1);
                ToastUtils.showToast(R.string.you_unlock_photo_info);
                ImageActivity.startMe(TalkActivity.this, result.photoUrl);
            }

            @Override
            public void onFailed(int code, String error) {
                // Error code 9 sends the user to recharge. Any other failure shows a toast.
                if (code == 9) {
                    AppBridge.Holder.getInstance().getNavigator().openRecharge(TalkActivity.this);
                } else {
                    ToastUtils.showToast(R.string.you_unlock_photo_info_fail);
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    public final void handleUnlockPhoto(IMMessage clickedMessage) {
        // The dialog shows when unlockInfo is missing, when it needs confirmation, or while the
        // stored "showUnlockPhotoDialog" counter is 0. Otherwise the photo unlocks at once.
        if (unlockInfo == null || unlockInfo.needConfirm) {
            showBuyPhotoDialog(clickedMessage);
        } else {
            if (ImConfig.InstanceHolder.getInstance().getStorage().getInt("showUnlockPhotoDialog", 0) == 0) {
                showBuyPhotoDialog(clickedMessage);
            } else {
                unlockPhoto(clickedMessage);
            }
        }
    }

    public final void showBuyPhotoDialog(IMMessage message) {
        PrivatePhotoAttachment attachment = (PrivatePhotoAttachment) message.getAttachment();
        if (buyPhotoDialog == null) {
            buyPhotoDialog = new PhotoDialogFragment(attachment.getImage());
        } else {
            buyPhotoDialog.setImageUrl(attachment.getImage());
        }
        // The listener is replaced on every call, so confirming always acts on the most recent
        // message passed in. Cancel does nothing.
        buyPhotoDialog.setClickListener(new PhotoDialogFragment.ClickListener() {
            @Override
            public void onCancel(View view) {

            }

            @Override
            public void onConfirm(View view) {
                unlockPhoto(message);
                // Without needConfirm, each confirm increments the counter. With a first confirm
                // the counter goes from 0 to 1, and later taps skip the dialog. With needConfirm,
                // a confirm resets the counter to 0. With unlockInfo null, the counter is left
                // unchanged.
                if (unlockInfo != null && !unlockInfo.needConfirm) {
                    int unlockDialogNum = ImConfig.InstanceHolder.getInstance().getStorage().getInt("showUnlockPhotoDialog", 0);
                    ++unlockDialogNum;
                    ImConfig.InstanceHolder.getInstance().getStorage().putInt("showUnlockPhotoDialog", unlockDialogNum);
                } else if (unlockInfo != null && unlockInfo.needConfirm) {
                    ImConfig.InstanceHolder.getInstance().getStorage().putInt("showUnlockPhotoDialog", 0);
                }
            }
        });
        buyPhotoDialog.show(getSupportFragmentManager(), "buyPhotoDialog");
    }

    private void onQaAnswerClick(QaAnswerAdapter answerAdapter, IMMessage clickedMessage, BaseQuickAdapter baseAdapter, View view, int position) {


        // Hides the panel, then sends the chosen answer and its ids as an AnswerAttachment to the
        // question's session.
        hidePanel();

        AnswerAttachment attach = new AnswerAttachment();
        AnswerResult item = answerAdapter.getItem(position);
        attach.answer = item.answer;
        attach.ids = item.ids;

        IMMessage msg = MessageBuilder.createCustomMessage(clickedMessage.getSessionId(), SessionTypeEnum.P2P, attach);
        Map<String, Object> remoteExtension = msg.getRemoteExtension();
        if (remoteExtension == null) {
            remoteExtension = new HashMap<>();
        }
        // Marks the sent message as a QA answer through the remote extension key "qaAnswer".
        remoteExtension.put("qaAnswer", "1");
        msg.setRemoteExtension(remoteExtension);

        onMessageResult(msg);

        Map<String, Object> remote = clickedMessage.getRemoteExtension();
        // The event is reported only when both keys are present. The values are cast to Integer,
        // so they must have been stored as Integer.
        if (remote != null
                && remote.containsKey("strategyId")
                && remote.containsKey("userId")
        ) {
            Integer strategyId = (Integer) remote.get("strategyId");
            Integer userId = (Integer) remote.get("userId");
            AppBridge.Holder.getInstance().getNavigator().reportQaEvent(clickedMessage.getUuid(), "answer_QA_message", strategyId, userId);
        }

    }

    /**
     * 显示问答消息
     */
    public void showQaPanel(IMMessage iMMessage) {
        // Shows the QA panel and builds a new answer list from the message's QaAttachment each
        // time it opens.
        binding.rlQA.setVisibility(View.VISIBLE);
        QaAttachment attachment = (QaAttachment) iMMessage.getAttachment();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        binding.rvAnswer.setLayoutManager(linearLayoutManager);
        // This local variable shadows the adapter field. Inside this method, adapter is the
        // QaAnswerAdapter.
        QaAnswerAdapter adapter = new QaAnswerAdapter(attachment.getAnswers());
        binding.rvAnswer.setAdapter(adapter);
        binding.tvQuestion.setText(attachment.getQuestion());

        Map<String, Object> localExtension = iMMessage.getLocalExtension();
        // A read event is reported on every opening while the local readStatus is absent, null or
        // false. Reporting also needs both strategyId and userId in the remote extension.
        if (localExtension == null || !localExtension.containsKey("readStatus")
                || localExtension.get("readStatus") == null
                || !(boolean) localExtension.get("readStatus")
        ) {

            Map<String, Object> remote = iMMessage.getRemoteExtension();
            if (remote != null
                    && remote.containsKey("strategyId")
                    && remote.containsKey("userId")
            ) {
                Integer strategyId = (Integer) remote.get("strategyId");
                Integer userId = (Integer) remote.get("userId");
                AppBridge.Holder.getInstance().getNavigator().reportQaEvent(iMMessage.getUuid(), "read_QA_message", strategyId, userId);
            }

        }

        // The lambda stored in adapter.p forwards the answer adapter, the question message and the
        // click details to onQaAnswerClick.
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onQaAnswerClick(adapter, iMMessage, baseAdapter, view, position));
    }


    private boolean onVoiceTouch(View v, MotionEvent event) {
        // Each missing permission is requested on its own, one per touch, with a null handler, so
        // a grant starts nothing and the user has to press again. Every path returns false.
        if (!PermissionHelper.hasPermission(that, Manifest.permission.RECORD_AUDIO)) {
            PermissionHelper.requestPermissionsFromActivity(that, null, Manifest.permission.RECORD_AUDIO);
            return false;
        }
        if (!PermissionHelper.hasPermission(that, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionHelper.requestPermissionsFromActivity(that, null, Manifest.permission.READ_EXTERNAL_STORAGE);
            return false;
        }

        if (!PermissionHelper.hasPermission(that, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionHelper.requestPermissionsFromActivity(that, null, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return false;
        }
        // During a call, presses are refused: the toast shows once on DOWN, and later moves are
        // ignored.
        if (CallManager.Holder.getInstance().isInCall()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ToastUtils.showToast(R.string.answer_ing);
            }
            return false;
        }
        handleVoiceTouch(v, event);
        return false;
    }

    public final void showRecordView() {
        binding.llRecord.setVisibility(View.VISIBLE);
    }

    public final void hideRecordView() {
        binding.llRecord.setVisibility(View.GONE);

    }

    /**
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgPromptEvent(HintEvent event) {
        // Replaces the row with the same UUID with the event's message through adapter.setData, then
        // scrolls to the last row 200 ms later. If no row matches, it only scrolls.
        if (event.message == null) {
            return;
        }

        int index = 0;
        Iterator<IMMessage> iterator = adapter.getData().iterator();

        while (iterator.hasNext()) {
            IMMessage item = iterator.next();

            if (item.getUuid().equals(event.message.getUuid())) {
                adapter.setData(index, event.message);
                break;
            }

            ++index;
        }
        refreshDelayed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTranslateMsgResultEvent(MessageUpdateEvent event) {
        // Follows the same replace-then-scroll pattern as onMsgPromptEvent, for translation
        // results.
        if (event.message == null) {
            return;
        }
        int index = 0;
        Iterator<IMMessage> iterator = adapter.getData().iterator();

        while (iterator.hasNext()) {
            IMMessage item = iterator.next();
            if (item.getUuid().equals(event.message.getUuid())) {
                adapter.setData(index, event.message);
                break;
            }
            ++index;

        }
        refreshDelayed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRobotLocationMsg(RobotLocationEvent event) {
        // Replaces the first row with a matching UUID and does not scroll.
        int index = 0;
        Iterator<IMMessage> iterator = this.adapter.getData().iterator();

        while (iterator.hasNext()) {
            IMMessage msgItem = iterator.next();
            if (msgItem.getUuid().equals(event.message.getUuid())) {
                this.adapter.setData(index, event.message);
                break;
            }
            ++index;
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giveGiftEvent(GiveGiftEvent event) {

        // Only gifts for this partner are handled. addMessage inserts an unknown message only if
        // it is outgoing, and the list then scrolls to the bottom.
        if (event.account.equals(user.imAccount)) {
            addMessage(event.message);
            scrollToBottom();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefresh(VipRefreshEvent event) {
        // Re-queries VIP state so VIP-gated rows update after a purchase or change.
        loadVipState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockEvent(UserBlockEvent userBlockEvent) {

        // Blocking the current partner closes the chat. The event carries the String user id the
        // profile was opened with, which openUserInfo takes from user.nickname.
        if (userBlockEvent.userId.equals(user.nickname)) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        // Applied to every RefreshEvent without checking its session, followed by a full redraw.
        adapter.addData(event.message);
        adapter.notifyDataSetChanged();
    }
}
