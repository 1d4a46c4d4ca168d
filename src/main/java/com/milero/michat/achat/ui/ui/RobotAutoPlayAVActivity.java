/*
 * Shows a screen that plays a prerecorded clip for a user profile and lets the viewer accept or
 * reject it. The static starters look up the profile by account with batchQueryUsers.
 * StartMeNoFile can also swap the remote URL for a cached local file from VideoCacheManager. Both
 * then fill an Intent through onJump and pass it to the caller's onIntentListener, which decides
 * how to launch it. onCreate reads those extras back, starts the clip and the ring, and marks
 * CallManager as calling until onDestroy clears it. Accepting asks VideoChatModule for a call and,
 * depending on the answer, opens the real video call, the VIP page or recharge, then finishes.
 */
package com.milero.michat.achat.ui.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import app.binding.RobotAutoPlayAvBinding;
import app.call2.VideoCacheManager;
import app.call3.CallLauncher;
import app.common2.Logger;
import app.core.ToastUtils;
import app.vip.VideoChatModule;
import app.im.NetworkManager;
import app.im.ResultCallback;
import app.model.UserProfile;
import app.model4.GroupInfo;
import app.window.WindowCutoutHelper;

import xyz.doikki.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.milero.michat.agoras.rtm.AgoraCallInstance;
import com.milero.michat.ui.BaseActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import androidx.annotation.Nullable;

import event.CallDismissEvent;
import event.HangUpEvent;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import bridge.AppBridge;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ui.R;

import call.CallModule;

public class RobotAutoPlayAVActivity extends BaseActivity {

    /**
     * Intent extra keys written by onJump and read back by initIntentData, so both sides must use
     * these same strings.
     */
    static String ROBOT_USER_KEY = "intent_key_robot_user";
    static String ROBOT_VIDEO_URL_KEY = "intent_key_robot_video_url";
    static String ROBOT_VIDEO_LENGTH_KEY = "intent_key_robot_video_length";
    static String TAG = "RobotAVActivity";
    private final Gson gson = new Gson();
    private RobotAutoPlayAvBinding binding;
    private UserProfile userBean;

    /**
     * loadAccept blocks repeated accept taps while a call request is pending. isReportAnswer makes
     * the answer event be reported at most once per screen instance.
     */
    private String url = "";
    private int length;
    private String channelId;
    private IMMessage message;
    private boolean loadAccept = false;
    boolean isReportAnswer = false;

    /**
     * Forwards to onJump. The path may be a remote URL or a local file path.
     */
    public static void jumpWithUser(Intent intent, final String url, UserProfile backUser, int videoTime, onIntentListener listener) {
        onJump(intent, url, backUser, videoTime, listener);
    }

    /**
     * Looks up one account with a random request id, then jumps with the given url unchanged. An
     * empty result does nothing, so the listener is never called. A failure only sends an error
     * report, and the listener is not called either.
     */
    public static void StartMeHasFile(String account, Intent intent, final String url, int videoTime, onIntentListener listener) {
        List<String> accounts = Arrays.asList(account);
        NetworkManager.ChatSdkInitializer.getInstance().batchQueryUsers(UUID.randomUUID().toString(), accounts, new ResultCallback<List<UserProfile>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<UserProfile> data) {
                if (data != null && data.size() > 0) {
                    jumpWithUser(intent, url, data.get(0), videoTime, listener);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                NetworkManager.reportError(RobotAutoPlayAVActivity.class.getName(), "batchQueryUsers-RobotAVActivity-StartMe", 3000, code + ":" + error);
            }
        });
    }

    /**
     * The clip is expected in the API's video directory under the name videoKey. An existing file
     * is used at once. Otherwise a callback is registered for that key, and a download starts only
     * if none is already running, so callers asking at the same time share one download. Success
     * jumps with the local path; failure falls back to the remote url.
     */
    public static void StartMeNoFile(String account, Intent intent, final String url, String videoKey, int videoTime, onIntentListener listener) {
        List<String> accounts = Arrays.asList(account);
        NetworkManager.ChatSdkInitializer.getInstance().batchQueryUsers(UUID.randomUUID().toString(), accounts, new ResultCallback<List<UserProfile>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<UserProfile> userBeans) {
                if (userBeans != null && userBeans.size() > 0) {
                    File file = new File(NetworkManager.ChatSdkInitializer.getInstance().getApi().getVideoDir(), videoKey);
                    // A fresh object that identifies this registration, so removeCallback drops
                    // only this callback for the key.
                    Object tag = new Object();
                    VideoCacheManager.DownloadCallback downloadCallback = new VideoCacheManager.DownloadCallback() {
                        @Override
                        public void onDownSuccess() {
                            // Unregisters this callback before jumping.
                            VideoCacheManager.InstanceHolder.get().removeCallback(videoKey, tag);
                            jumpWithUser(intent, file.getAbsolutePath(), userBeans.get(0), videoTime, listener);
                        }

                        @Override
                        public void onDownFail() {
                            VideoCacheManager.InstanceHolder.get().removeCallback(videoKey, tag);
                            jumpWithUser(intent, url, userBeans.get(0), videoTime, listener);
                        }
                    };

                    if (file.exists()) {
                        jumpWithUser(intent, file.getAbsolutePath(), userBeans.get(0), videoTime, listener);
                    } else {
                        if (VideoCacheManager.InstanceHolder.get().isDownloading(videoKey)) {
                            VideoCacheManager.InstanceHolder.get().addCallback(videoKey, tag, downloadCallback);
                        } else {
                            VideoCacheManager.InstanceHolder.get().addCallback(videoKey, tag, downloadCallback);
                            VideoCacheManager.InstanceHolder.get().downloadVideo(url, videoKey);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String error) {
                NetworkManager.reportError(RobotAutoPlayAVActivity.class.getName(), "batchQueryUsers-RobotAVActivity-StartMe", 3000, code + ":" + error);
            }
        });
    }

    /**
     * Static setter that the anonymous call callback in acceptVideo uses to clear loadAccept.
     */
    public static void setLoadAccept(RobotAutoPlayAVActivity robotAutoPlayAVActivity, boolean b) {
        robotAutoPlayAVActivity.loadAccept = b;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView, because
        // requestWindowFeature must come before content is added. The flags let the screen appear
        // over the lock screen and turn the display on.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Display cutouts only exist from API 28, so cutout mode 1 is applied through
        // WindowCutoutHelper only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            WindowCutoutHelper.setCutoutMode(attrs, 1);
            getWindow().setAttributes(attrs);
        }
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        binding = RobotAutoPlayAvBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EventBus.getDefault().register(this);
        // Resets the Agora call manager before this screen starts; onDestroy resets it again.
        AgoraCallInstance.AgoraCallHolder.AgoraCallManager.reset();
        // Intent data must be read first, because initUserData and initView use userBean and url.
        initIntentData();
        initUserData();
        initView();
        // Marks a call as in progress. onDestroy clears it, and so does the accept path just
        // before launching the real call.
        CallModule.CallManager.getInstance().setCalling(true);
    }

    @Override
    public void onDestroy() {
        AgoraCallInstance.AgoraCallHolder.AgoraCallManager.reset();
        if (binding.player != null) {
            binding.player.release();
        }
        CallModule.CallManager.getInstance().setCalling(false);
        AVRingPlayer.getInstance().stopSound();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化Intent参数
     */
    private void initIntentData() {
        // The length defaults to 15 when absent. onJump does not set the channel id and strategy
        // message extras, so the caller must add them to the Intent itself.
        userBean = gson.fromJson(getIntent().getStringExtra(ROBOT_USER_KEY), UserProfile.class);
        url = getIntent().getStringExtra(ROBOT_VIDEO_URL_KEY);
        length = getIntent().getIntExtra(ROBOT_VIDEO_LENGTH_KEY, 15);
        channelId = getIntent().getStringExtra("invent_channelId");
        message = (IMMessage) getIntent().getSerializableExtra("strategy_msg");
    }

    /**
     * 设置用户数据
     */
    private void initUserData() {
        if (userBean == null) {
            return;
        }
        // Shows the profile's city field in the name view.
        binding.tvName.setText(userBean.city);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Reject stops the ring and closes without any call request.
        binding.ivReject.setOnClickListener(v -> {
            AVRingPlayer.getInstance().stopSound();
            finish();
        });
        binding.ivAccept.setOnClickListener(v -> acceptVideo());

        binding.player.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int state) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                // The screen closes when the clip ends or fails, so without a tap it lasts about
                // one clip.
                if (playState == VideoView.STATE_PLAYBACK_COMPLETED
                        || playState == VideoView.STATE_ERROR) {
                    finish();
                }
            }
        });

        // A null or empty url skips playback. The ring still plays, and the screen waits for a tap
        // or a hang-up event.
        if (!TextUtils.isEmpty(url)) {
            binding.player.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
            binding.player.setUrl(url);
            binding.player.start();
        }

        AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);
    }

    private void acceptVideo() {
        // The ring stops on every tap, even when a request is already pending.
        AVRingPlayer.getInstance().stopSound();
        if (loadAccept) {
            return;
        }
        loadAccept = true;
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        // Reports "answer_cover_video" once when the extension holds both ids. The values are cast
        // to Integer, so they must be stored as integers. Ids equal to 0 skip the report, but the
        // event still counts as reported.
        if (!isReportAnswer && remoteExtension != null
                && remoteExtension.containsKey("strategyId")
                && remoteExtension.containsKey("userId")) {
            Integer strategyId = (Integer) remoteExtension.get("strategyId");
            Integer userId = (Integer) remoteExtension.get("userId");
            if (strategyId != 0 && userId != 0) {
                AppBridge.Holder.getInstance().getNavigator().reportQaEvent(message.getUuid(), "answer_cover_video", strategyId, userId);
            }
            isReportAnswer = true;
        }
        // Requests a video call to the profile's IM account, using this activity's toString as the
        // request key. The result comes back through the callback.
        VideoChatModule.ChatStore.getInstance().requestCall(this.toString(), "RobotAutoPlayAVActivity", userBean.imAccount, "videoChat", new VideoChatModule.CallCallback() {
            @Override
            public void onCall(GroupInfo chatSessions) {
                // Clears the guard first; the screen finishes on every branch below.
                RobotAutoPlayAVActivity.setLoadAccept(RobotAutoPlayAVActivity.this, false);

                // Allowed: the real video call to the account that takes the calls (sign). Not
                // allowed: the VIP page, or without diamonds the recharge page unless handled. The
                // screen finishes in every case; it stops marking the user busy before the call.
                if (chatSessions.canCall) {
                    CallModule.CallManager.getInstance().setCalling(false);
                    CallLauncher.startVideoCallWithIds(RobotAutoPlayAVActivity.this, userBean, userBean.imAccount, chatSessions.sign, chatSessions.uid);
                } else {
                    if (!chatSessions.lackBalance) {
                        AppBridge.Holder.getInstance().getNavigator().setVipSource("stra_vi_cov_pic");
                        AppBridge.Holder.getInstance().getNavigator().openVip(RobotAutoPlayAVActivity.this, "3");
                    } else {
                        if (!chatSessions.handled) {
                            AppBridge.Holder.getInstance().getNavigator().openRecharge(RobotAutoPlayAVActivity.this);
                        }
                    }
                }

                finish();
            }

            @Override
            public void onFail(int code) {
                // On failure it clears the guard, shows a toast and closes the screen.
                RobotAutoPlayAVActivity.setLoadAccept(RobotAutoPlayAVActivity.this, false);
                ToastUtils.showToast(getString(R.string.get_vip_failed));
                finish();
            }
        });
    }

    /**
     * Serializes the profile to JSON and stores the path and length. It does not start anything;
     * the listener decides what to do with the Intent.
     */
    private static void onJump(Intent intent, final String path, UserProfile backUser, int videoTime, onIntentListener listener) {
        Logger.debug(TAG, "onSuccess:" + path);
        intent.putExtra(ROBOT_USER_KEY, new Gson().toJson(backUser));
        intent.putExtra(ROBOT_VIDEO_URL_KEY, path);
        intent.putExtra(ROBOT_VIDEO_LENGTH_KEY, videoTime);
        listener.onIntent(intent);
    }

    /**
     * Closes only for a dismissal of this screen's channel, compared without case. A null
     * channelId ignores every such event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHangUpEvent(CallDismissEvent event) {
        if (channelId != null && channelId.equalsIgnoreCase(event.channelId)) {
            AVRingPlayer.getInstance().stopSound();
            finish();
        }
    }

    /**
     * Any HangUpEvent closes the screen, whatever its channel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHangUpEvent(HangUpEvent event) {
        AVRingPlayer.getInstance().stopSound();
        finish();
    }

    /**
     * Receives the fully filled Intent from onJump.
     */
    public interface onIntentListener {
        void onIntent(Intent intent);
    }
}
