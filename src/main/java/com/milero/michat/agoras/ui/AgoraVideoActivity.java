/*
 * Runs the one-to-one video call screen for both the calling and the called side; the intent
 * extras read in onCreate decide the role. After the layout is set up, a permission request
 * continues into initOutgoingCall or initIncomingCall. From then on, callbacks from the shared RTC
 * call object drive the screen: ringing, connecting, billing through ConsumeManager, and ending.
 * The flags remoteJoined, finishing and hangUpStarted are shared by those callbacks, the click
 * handlers and the lifecycle methods. Text messages and gifts travel over the chat SDK and
 * EventBus while the call runs. When the page leaves the foreground, the remote video moves into a
 * floating window.
 */
package com.milero.michat.agoras.ui;

import app.chat.CallMsgAdapter;
import app.chat.QuickTextAdapter;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.anim.AppFloatDefaultAnimator;
import com.lzf.easyfloat.anim.DefaultAnimator;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.milero.michat.achat.ui.model.ProfileManager;
import com.milero.michat.achat.ui.model.UserModel;
import com.milero.michat.achat.ui.ui.AVRingPlayer;
import com.milero.michat.achat.ui.ui.CommentActivity;
import com.milero.michat.achat.ui.ui.RingerTypeEnum;
import com.milero.michat.achat.ui.ui.SmallScreenRequestActivity;
import com.milero.michat.agoras.dialog.VideoSendMsgDialog;
import com.milero.michat.agoras.rtm.AgoraCallInstance;
import com.milero.michat.agoras.rtm.AgoraRTCCallImpl;
import com.milero.michat.tools.SendMessageUtils;
import com.milero.michat.ui.BaseActivity;
import com.milero.michat.ui.GiftDialog;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import rtc.ConsumeManager;
import rtc.RtcEventListener;

import app.im.attachment.GiftAttachment;

import app.model.UserProfile;

import event.CallDismissEvent;
import event.HangUpEvent;

import app.model4.SyncResult;
import app.model4.TagInfo;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dto.LogoutRequest;
import app.dto.SyncRequest;

import app.common2.AppContext;
import bridge.AppBridge;
import app.common2.Logger;

import network.AccountManager;
import app.vip.VideoChatModule;
import app.im.NetworkManager;
import app.im.ResultCallback;

import app.binding.ActivityAgoraVideoBinding;

import messageevents.FilteredMessageEvent;
import event.MessageUpdateEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.common2.ImageLoader;
import app.common2.MessageResultListener;
import util.ResourceUtils;
import app.common.StatusBarUtils;
import app.core.ToastUtils;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permission.PermissionHelper;

import prompt.MsgPromptEvent;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import ui.R;

import app.floating.FloatingWindowManager;

import call.CallModule.CallManager;
import calling.IncomingCallNotifier;

/**
 * Implements MessageResultListener so that the GiftDialog it creates, which is handed this
 * activity in init, can return the chosen gift message to onMessageResult.
 */
public class AgoraVideoActivity extends BaseActivity implements MessageResultListener {

    public static final String CLASS_TAG = "AgoraVideoActivity";
    public static final String CALL_OUT_USER_KEY = "call_out_user";
    public static final String LOG_TAG = AgoraVideoActivity.class.getSimpleName();
    /**
     * Orders messages by send time, oldest first, by delegating to compareMessageTime.
     * sortMessages uses it after each incoming text message.
     */
    public static final Comparator<IMMessage> comparator = (o1, o2) -> compareMessageTime(o1, o2);
    /**
     * Main-thread handler used to defer finish and toasts out of SDK callbacks. onDestroy clears
     * all of its pending posts, so nothing queued here runs after destruction.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    public ActivityAgoraVideoBinding binding;
    public CallMsgAdapter messageAdapter;
    /**
     * Signalling channel id of an incoming invite, taken from the intent. It goes into the
     * InviteParamBuilder and is compared with CallDismissEvent.channelId.
     */
    public String channelId;

    public String requestId;
    public String fromAccountId;
    /**
     * RTC channel name. The callee reads it from the intent. The caller copies it from rtcCall
     * once the peer joins. Billing, the hang-up report and the consumeStone error use it.
     */
    public String rtcChannelName;
    public String fromRaccId;
    /**
     * Set once the answer of a strategy call has been handled, so a second tap on accept does not
     * report the same strategy message again.
     */
    public boolean strategyReported = false;
    public VideoCanvas localCanvas;

    /**
     * Message that started a strategy call. Its remote extension is expected to hold integer
     * strategyId and userId entries.
     */
    public IMMessage strategyMsg;

    /**
     * Registered with rtcCall in initCallUi and removed in onDestroy. The callbacks may arrive off
     * the main thread, so every callback that touches views or finishes the page first hops over
     * with runOnUiThread.
     */
    public RtcEventListener rtcEventListener = new RtcEventListener() {

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NetworkManager.reportLog(LOG_TAG, "onJoinChannelSuccess", 5022, "channel=" + channel + ",uid=" + uid + ",elapsed=" + elapsed);
                    // The callee, or any side without a callUser, logs success only when all three
                    // invite fields came in the intent. The caller side logs unconditionally.
                    if (callReceived || callUser == null) {
                        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(fromAccountId) && !TextUtils.isEmpty(channelId)) {
                            Logger.info(LOG_TAG, "被叫方加入频道成功");
                        }
                    } else {
                        Logger.info(LOG_TAG, "主叫方加入频道成功");
                    }
                }
            });
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            NetworkManager.reportLog(LOG_TAG, "onUserJoined", 5021, "uid=" + uid + ",elapsed:" + elapsed);
            // Stored on the callback thread before the UI work is queued. The later float and
            // restore paths use this uid to bind the remote stream.
            remoteUid = uid;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Marking the peer as joined enables the rating page in finish, remote-video
                    // restore in onResume, video in the float window and the gift button.
                    remoteJoined = true;
                    hideLoadingIndicator();
                    startCallTimer();
                    notifyCallConnected();
                    attachRemoteView(uid);
                    Logger.debug(LOG_TAG, "uid:" + uid);
                    // Only the caller lacks the channel name from the intent, so it takes the one
                    // the call object created before billing starts.
                    if (!callReceived) {
                        rtcChannelName = rtcCall.rtcChannelName;
                    }
                    Logger.debug(LOG_TAG, "rtcChannel:" + rtcChannelName);
                    // Starts billing for this uid and channel under the videoChat type once the
                    // peer is connected. A stop or a failure reported by the billing callbacks
                    // ends the call from this side.
                    ConsumeManager.getInstance().startConsume(uid, rtcChannelName, "videoChat", new ConsumeManager.ConsumeCallback() {
                        @Override
                        public void onConsumeStopped() {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // When billing stops, the call is hung up and billing stops
                                    // locally too. An error naming the logged-in account and the
                                    // channel is then reported, with an empty channel part if the
                                    // name is missing.
                                    hangUp();
                                    stopCallAndTimer();
                                    String channelIDStr = "";
                                    if (!TextUtils.isEmpty(rtcChannelName)) {
                                        channelIDStr = rtcChannelName;
                                    }
                                    NetworkManager.reportError(LOG_TAG, "consumeStone", 10000, "account_" + AccountManager.ChatServiceRegistry.getInstance().getLoginInfo().getAccount() + "_channelId_" + channelIDStr);
                                }
                            });
                        }

                        @Override
                        public void onFailure(int code) {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    NetworkManager.reportLog(LOG_TAG, "ConsumeDiamond", 5001, "Failure:code=" + code);
                                    // Once the page is finishing or destroyed there is nothing to
                                    // show or hang up, so the failure is only logged.
                                    if (isFinishing() || isDestroyed()) {
                                        return;
                                    }
                                    // Code 9 shows the not-enough-diamonds toast and code 35 the
                                    // VIP-expired toast. Any other code shows no toast, but every
                                    // code still stops billing and hangs up.
                                    if (9 == code) {
                                        ToastUtils.showLong(R.string.diamond_is_not_enough);
                                    } else if (35 == code) {
                                        ToastUtils.showLong(R.string.vip_time_expired);
                                    }
                                    stopCallAndTimer();
                                    hangUp();
                                }
                            });
                        }

                        @Override
                        public void onStart() {
                            NetworkManager.reportLog(LOG_TAG, "ConsumeDiamond", 5001, "Start");
                        }

                        @Override
                        public void onSuccess() {
                            NetworkManager.reportLog(LOG_TAG, "ConsumeDiamond", 5001, "Success");
                        }
                    });
                    // Swaps the ringing controls (cancel, accept/reject, caller info, avatar
                    // backgrounds) for the in-call controls: hang-up, camera switch and the local
                    // preview.
                    binding.notAcceptLayout.setVisibility(View.GONE);
                    binding.hangupNertcLayout.setVisibility(View.VISIBLE);
                    binding.acceptRejectLayout.setVisibility(View.GONE);
                    binding.userNertcLayout.setVisibility(View.GONE);
                    binding.userNertc1Layout.setVisibility(View.GONE);
                    binding.iconBgImage.setVisibility(View.GONE);
                    binding.iconBg2Image.setVisibility(View.GONE);
                    binding.switchNertcImage.setVisibility(View.VISIBLE);
                    binding.localVideoViewContainer.setVisibility(View.VISIBLE);
                    AVRingPlayer.getInstance().stopSound();
                    // The gift button needs both the joined peer and the loaded profile. This call
                    // covers the case where the profile arrived first.
                    showSwitchButton();
                }
            });

        }

        @Override
        public void onPeerBusy(String channelId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Busy and rejected replies only concern the caller, and nothing is done once
                    // the page is destroyed.
                    if (isDestroyed() || callReceived) {
                        return;
                    }
                    ToastUtils.showToast(R.string.other_busy);
                    // finish is posted, so it runs after this runnable returns. The busy ring
                    // therefore starts before the page closes.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                    AVRingPlayer.getInstance().playRing(RingerTypeEnum.PEER_BUSY);
                }
            });
        }

        @Override
        public void onUserLeave(int userId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any remote user leaving the channel ends the call for this side, with the
                    // same toast as a peer hang-up.
                    NetworkManager.reportLog(LOG_TAG, "onUserLeave", 5027, "userId=" + userId);
                    ToastUtils.showToast(R.string.she_hung_up);
                    uiHandler.post(() -> finish());
                    AVRingPlayer.getInstance().stopSound();
                }
            });
        }

        @Override
        public void onUserDisconnect(int userId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NetworkManager.reportLog(LOG_TAG, "onUserDisconnect", 5028, "userId=" + userId);
                    ToastUtils.showToast(R.string.she_hung_up);
                    uiHandler.post(() -> finish());
                    AVRingPlayer.getInstance().stopSound();
                }
            });
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            // Leaving the channel is only logged here. The end of the page is driven by the other
            // callbacks and by finish.
            NetworkManager.reportLog(LOG_TAG, "onLeaveChannel", 5028, "");
        }

        @Override
        public void onPeerRejected(String channelId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed() || callReceived) {
                        return;
                    }
                    ToastUtils.showToast(R.string.avcall_is_reject);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                    AVRingPlayer.getInstance().playRing(RingerTypeEnum.PEER_REJECT);
                }
            });
        }

        @Override
        public void onNoResponse() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The callee sees a "no pick up" message and the caller a timeout message when
                    // no answer arrives.
                    if (callReceived) {
                        ToastUtils.showLong(R.string.avcall_no_pick_up);
                    } else {
                        ToastUtils.showLong(R.string.call_timeout);
                    }
                    AVRingPlayer.getInstance().playRing(RingerTypeEnum.NO_RESPONSE);
                    // The stop of the no-response ring and the finish share one later message on
                    // the main queue.
                    uiHandler.post(() -> {
                        AVRingPlayer.getInstance().stopSound();
                        finish();
                    });
                }
            });
        }

        @Override
        public void onPeerHungUp(String imId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NetworkManager.reportLog(LOG_TAG, "she_hung_up", 5015, "imId=" + imId);
                    // A hang-up notice that names the logged-in account is this side's own, so it
                    // is ignored.
                    if (isDestroyed() || ProfileManager.getInstance().isCurrentUser(imId)) {
                        return;
                    }
                    ToastUtils.showToast(R.string.she_hung_up);
                    uiHandler.post(() -> finish());
                    AVRingPlayer.getInstance().stopSound();
                }


            });
        }

        @Override
        public void onCallFinished(String channelId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the callee reacts to the call being finished elsewhere. The caller
                    // relies on the other end callbacks.
                    if (isDestroyed() || !callReceived) {
                        return;
                    }
                    ToastUtils.showToast(R.string.avchat_call_finish);
                    uiHandler.post(() -> finish());
                    AVRingPlayer.getInstance().stopSound();
                }
            });
        }

        @Override
        public void onException(int errorCode, String errorMsg, boolean fatal) {
            super.onException(errorCode, errorMsg, fatal);
            NetworkManager.reportLog(LOG_TAG, "onException", 5018, "errorCode=" + errorCode + ",errorMsg=" + errorMsg);
            // Non-fatal SDK errors are only logged. A fatal one closes the page on the main
            // thread.
            if (fatal) {
                runOnUiThread(() -> finish());
            }
        }
    };

    /**
     * Shared singleton call object, assigned at the start of initCallUi. Every later method
     * assumes it is non-null.
     */
    public AgoraRTCCallImpl rtcCall;
    /**
     * Built by initIncomingCall from the intent's channel, account and request ids. acceptCall and
     * rejectCall both pass it back to the SDK.
     */
    public InviteParamBuilder inviteParam;
    /**
     * True when this page answers an incoming invite and false when it places the call. Most
     * role-specific branches read this flag.
     */
    public boolean callReceived;
    /**
     * Set by the first finish call. It keeps the rating page to one launch and stops onPause from
     * sending a closing page to the background.
     */
    public boolean finishing;
    /**
     * Marks a call that came from a strategy message. Rejecting it or pausing after focus simply
     * closes the page, with no reject signalled.
     */
    public boolean isStrategyCall = false;
    public boolean remoteJoined = false;
    /**
     * Kept so onDestroy can clear its reference once the page is gone.
     */
    public WeakActivityListener permissionListener;
    /**
     * Current mute state of the local microphone, toggled by onMuteClick.
     */
    public boolean micMuted;
    public SendMessageUtils sender;
    /**
     * Profile of the other party from batchQueryUsers, null until that query succeeds. Messages,
     * gifts, the profile link and the sender callback all wait on it.
     */
    public UserProfile remoteUser;

    /**
     * Receives the permission result through a weak reference, so a pending request does not keep
     * a destroyed activity reachable. If the activity has been collected, the result is dropped.
     */
    public static class WeakActivityListener implements PermissionHelper.PermissionCallback {
        public final WeakReference<AgoraVideoActivity> activityRef;

        public WeakActivityListener(AgoraVideoActivity activity) {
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

        /**
         * Granting continues into the set-up for the current role. Denial hangs up right away.
         */
        public void onPermissionResult(boolean granted) {
            AgoraVideoActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }
            // 根据权限申请结果判断正常呼叫或是被呼叫
            if (granted) {
                if (activity.callReceived) {
                    activity.initIncomingCall();
                } else {
                    activity.initOutgoingCall();
                }
            } else {
                activity.hangUp();
            }
        }

        /**
         * Called from onDestroy so that a late permission result finds no activity and does
         * nothing.
         */
        public void clearActivityRef() {
            if (this.activityRef != null) {
                this.activityRef.clear();
            }
        }
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * User being called. It is set only through start and is null on the callee side.
     */
    public UserModel callUser;
    /**
     * Read from the other_side_user_id extra. It is 0 when the extra is absent.
     */
    public int otherSideUserId;

    /**
     * Entry point for placing a call: it passes the target user and marks the call as outgoing.
     * The callee's invite extras are not set here.
     */
    public static void start(Context context, UserModel user) {
        Intent intent = new Intent(context, AgoraVideoActivity.class);
        intent.putExtra(CALL_OUT_USER_KEY, user);
        intent.putExtra("invent_call_received", false);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);
        Window window = getWindow();
        // Lets the call page appear over the lock screen and turn the display on, so an incoming
        // call is visible on a locked device.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Allow the window to extend into the display cutout on the short edges
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }

        // Fullscreen
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Clears the shared call manager before this call starts. onDestroy resets it again.
        AgoraCallInstance.AgoraCallHolder.AgoraCallManager.reset();
        // Marks the call page as open. onDestroy sets it back to false.
        CallManager.Companion.getInstance().setInCallPage(true);
        binding = ActivityAgoraVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Subscribes the @Subscribe handlers below. onDestroy unregisters the page.
        EventBus.getDefault().register(this);
        // Only the account and the user id matter to the sender. They fall back to "" and 0 while
        // remoteUser has not loaded.
        sender = new SendMessageUtils(this, new SendMessageUtils.ChatCallback() {
            @Override
            public void onMessagePending(IMMessage imMessage) {
            }

            @Override
            public void onMessageAdded(IMMessage message) {

            }

            @Override
            public void onMessageFailed(IMMessage message) {

            }

            @Override
            public void onVipRequired() {

            }

            @Override
            public String getAccountId() {
                return remoteUser != null ? remoteUser.imAccount : "";
            }

            @Override
            public int getUserType() {
                return remoteUser != null ? (int) remoteUser.userId : 0;
            }
        });
        // Extras must be read first because initCallUi branches on callReceived and callUser.
        // initViews creates messageAdapter, which the asynchronous profile callback started in
        // initCallUi later uses.
        readIntentExtras();
        initCallUi();
        initViews();
        // Logs each lifecycle event of the page and removes itself on ON_DESTROY.
        getLifecycle().addObserver(new LifecycleEventObserver() {

            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    NetworkManager.reportLog(LOG_TAG, "Lifecycle", 5017, "ON_DESTROY");
                    source.getLifecycle().removeObserver(this);
                } else if (event == Lifecycle.Event.ON_CREATE) {
                    NetworkManager.reportLog(LOG_TAG, "Lifecycle", 5017, "ON_CREATE");
                } else if (event == Lifecycle.Event.ON_START) {
                    NetworkManager.reportLog(LOG_TAG, "Lifecycle", 5017, "ON_START");
                } else if (event == Lifecycle.Event.ON_RESUME) {
                    NetworkManager.reportLog(LOG_TAG, "Lifecycle", 5017, "ON_RESUME");
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    NetworkManager.reportLog(LOG_TAG, "Lifecycle", 5017, "ON_PAUSE");
                } else if (event == Lifecycle.Event.ON_STOP) {
                    NetworkManager.reportLog(LOG_TAG, "Lifecycle", 5017, "ON_STOP");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting this stops the accept-button animation from restarting after the page is gone.
        hangUpStarted = true;
        AVRingPlayer.getInstance().stopSound();
        AgoraCallInstance.AgoraCallHolder.AgoraCallManager.reset();
        EventBus.getDefault().unregister(this);
        stopCallAndTimer();
        // Drops any queued finish, toast or float-minimize runnable.
        uiHandler.removeCallbacksAndMessages(null);
        if (rtcCall != null && rtcEventListener != null) {
            rtcCall.removeCallListener(rtcEventListener);
        }
        EasyFloat.dismissAppFloat(FWB_TAG);
        FloatingWindowManager.getInstance().hideFloating();
        CallManager.Companion.getInstance().setInCallPage(false);
        if (permissionListener != null) {
            permissionListener.clearActivityRef();
        }
        // Removes the render views from their parents before the call is left.
        detachCanvas(localCanvas);
        localCanvas = null;
        detachCanvas(remoteCanvas);
        remoteCanvas = null;
        // Leaves the call with no result callback, since the page is already gone.
        rtcCall.leaveCall(null);
    }

    @Override
    public void finish() {
        NetworkManager.reportLog(LOG_TAG, "finish", 5016, "finish");
        // Clears the global calling flags as soon as the page starts to close, whatever the reason
        // for closing.
        CallManager.Companion.getInstance().setCalling(false);
        CallManager.Companion.getInstance().setInCall(false);
        // A call that connected ends on its rating page.
        if (remoteJoined && !finishing) {
            CommentActivity.start(this);
        }
        // finishing is read before it is set, so when several callbacks each post finish, only the
        // first opens the rating page.
        finishing = true;
        EasyFloat.dismissAppFloat(FWB_TAG);
        // Leaves the RTC channel directly whenever an engine exists, in addition to any signalling
        // hang-up already sent.
        if (rtcCall.getRtcEngine() != null) {
            rtcCall.getRtcEngine().leaveChannel();
        }
        // The page closes through removeTask, which finishes and removes the task instead of
        // calling the parent finish.
        removeTask();
    }

    /**
     * Hides the app floating window first, so no floating entry points back to a closed call.
     */
    public void removeTask() {
        FloatingWindowManager.getInstance().hideFloating();
        finishAndRemoveTask();
    }

    @Override
    public void onBackPressed() {
        // Back does not close the page directly. It asks for confirmation, then hangs up or
        // cancels.
        showHangUpConfirm();
    }

    /**
     * Reads the invite fields for the callee (channel, account, request and raccid), the RTC
     * channel name, the target user for the caller and the strategy data. Missing extras become
     * null, false or 0.
     */
    public final void readIntentExtras() {
        channelId = getIntent().getStringExtra("invent_channelId");
        fromAccountId = getIntent().getStringExtra("invent_fromAccountId");
        requestId = getIntent().getStringExtra("invent_requestId");
        callReceived = getIntent().getBooleanExtra("invent_call_received", false);
        rtcChannelName = getIntent().getStringExtra("rtc_channel_name");
        otherSideUserId = getIntent().getIntExtra("other_side_user_id", 0);
        fromRaccId = getIntent().getStringExtra("invent_from_raccid");
        callUser = (UserModel) getIntent().getSerializableExtra(CALL_OUT_USER_KEY);
        isStrategyCall = getIntent().getBooleanExtra("strategy", false);
        strategyMsg = (IMMessage) getIntent().getSerializableExtra("strategy_msg");
    }

    /**
     * Callee set-up, run after permissions are granted. It rings, keeps the invite for accept or
     * reject, wires both buttons and starts the pulsing accept animation.
     */
    public final void initIncomingCall() {
        // 播放铃声
        AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);
        // 保存invite参数，以便之后的接听、拒绝流程使用
        inviteParam = new InviteParamBuilder(channelId, fromAccountId, requestId);
        // Sets the RTC video channel from the caller's raccid.
        AgoraRTCCallImpl.getInstance().setVideoChannel(fromRaccId);
        // 接听
        binding.acceptImage.setOnClickListener(v -> onCallButtonClick(v));
        // 拒绝
        binding.rejectImage.setOnClickListener(v -> onRejectClick(v));
        playRingAnimation();
    }

    /**
     * Accepts with the stored invite, the RTC channel name and the logged-in user id. Every
     * outcome ends the page. All outcomes except a failure with code -10 also report onRejected to
     * the call listener and show the call-finished toast.
     */
    public final void acceptCall() {
        rtcCall.acceptInvite(inviteParam, channelId, rtcChannelName, "", (int) AccountManager.ChatServiceRegistry.getInstance().getLoginInfo().getUser().userId, fromRaccId, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                rtcCall.getCallListener().onRejected(ChannelType.VIDEO, fromAccountId, 0, fromRaccId);
                uiHandler.post(() -> {
                    ToastUtils.showToast(R.string.avchat_call_finish);
                    finish();
                });
            }

            @Override
            public void onFailed(int code) {
                if (code != -10) {
                    rtcCall.getCallListener().onRejected(ChannelType.VIDEO, fromAccountId, 0, fromRaccId);
                    uiHandler.post(() -> ToastUtils.showToast(R.string.avchat_call_finish));
                }
                uiHandler.post(() -> finish());
            }

            @Override
            public void onException(Throwable exception) {
                rtcCall.getCallListener().onRejected(ChannelType.VIDEO, fromAccountId, 0, fromRaccId);
                uiHandler.post(() -> {
                    ToastUtils.showToast(R.string.avchat_call_finish);
                    finish();
                });
            }
        });
    }

    /**
     * Caller set-up, run after permissions are granted. It plays the connecting tone and sends the
     * invite. Success needs no action here because the RTC listener drives what happens next.
     */
    public final void initOutgoingCall() {
        // 播放铃声
        AVRingPlayer.getInstance().playRing(RingerTypeEnum.CONNECTING);
        // 呼叫请求
        String fromId = AccountManager.ChatServiceRegistry.getInstance().getLoginInfo().getUser().imAccid;
        AgoraRTCCallImpl.getInstance().setVideoChannel(callUser.raccId);
        int myUserId = (int) AccountManager.ChatServiceRegistry.getInstance().getLoginInfo().getUser().userId;
        // Prefers the target nickname and falls back to the plain nickname when it is empty. For
        // example, targetNickName "" and nickname "Ann" sends "Ann".
        String fromNickname = TextUtils.isEmpty(callUser.targetNickName) ? callUser.nickname : callUser.targetNickName;
        rtcCall.startCall(ChannelType.VIDEO, fromId, callUser.imAccid, myUserId, callUser.userId, null, callUser.raccId, fromNickname, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                // A failed or thrown start stops the tone and closes the page on the main thread.
                Log.e(getLogTag(), "startCall failed code = " + code);
                uiHandler.post(() -> {
                    AVRingPlayer.getInstance().stopSound();
                    finish();
                });
            }

            @Override
            public void onException(Throwable exception) {
                Log.e(LOG_TAG, "startCall onException", exception);
                uiHandler.post(() -> {
                    AVRingPlayer.getInstance().stopSound();
                    finish();
                });
            }
        });

    }

    //在视频窗口初始化成功后，首先请求权限，在权限请求成功的回调中进行初始化（即initOutgoingCall或initIncomingCall）;
    public final void initCallUi() {
        // The call object must be fetched before any button or listener below refers to it.
        rtcCall = AgoraRTCCallImpl.getInstance();
        // Video capture uses the front camera, with the output preference set to auto.
        rtcCall.getRtcEngine().setCameraCapturerConfiguration(new CameraCapturerConfiguration(
                CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_AUTO, CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT));
        rtcCall.addCallListener(rtcEventListener);
        binding.switchNertcImage.setOnClickListener(v -> onSwitchCameraClick(v));

        binding.audioSwitchImage.setOnClickListener(v -> onMuteClick(v));
        binding.hangupImage.setOnClickListener(v -> onHangUpClick(v));
        // A caller with a target shows the cancel layout. A callee with a complete invite shows
        // the accept/reject layout. Otherwise both layouts stay as the XML sets them.
        if (!callReceived && callUser != null) {
            binding.nicknameText.setText(callUser.nickname);
            binding.nicknameText2.setText(callUser.nickname);
            binding.notAcceptLayout.setVisibility(View.VISIBLE);
            binding.acceptRejectLayout.setVisibility(View.GONE);
            binding.notAcceptLayout.setOnClickListener(v -> onCancelClick(v));
        } else if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(fromAccountId) && !TextUtils.isEmpty(channelId)) {
            binding.notAcceptLayout.setVisibility(View.GONE);
            binding.acceptRejectLayout.setVisibility(View.VISIBLE);
        }
        // 权限申请
        permissionListener = new WeakActivityListener(this);
        // The rest of the call set-up continues in WeakActivityListener once the storage,
        // microphone and camera permissions are answered.
        PermissionHelper.requestPermissionsFromActivity(this, permissionListener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

        if (callReceived) {
            binding.waitingText.setText(ResourceUtils.getString(R.string.invite_4_video));
        } else {
            binding.waitingText.setText(ResourceUtils.getString(R.string.str_wait_for_an_answer));
        }

        // Picks the account to look up. A caller with an imAccid uses the target's raccId when
        // present and otherwise the imAccid; anyone else uses fromRaccId and otherwise
        // fromAccountId. Example: a callee with fromRaccId "" and fromAccountId "abc" queries
        // "abc".
        String payloadUserImId = callUser != null && !TextUtils.isEmpty(callUser.imAccid) ? (TextUtils.isEmpty(callUser.raccId) ? callUser.imAccid : callUser.raccId) :
                (!TextUtils.isEmpty(fromRaccId) ? fromRaccId : fromAccountId);
        ArrayList<String> accountList = new ArrayList<>();
        accountList.add(payloadUserImId);

        // The page's toString is passed as the request tag.
        NetworkManager.ChatSdkInitializer.getInstance().batchQueryUsers(toString(), accountList, new ResultCallback<List<UserProfile>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<UserProfile> response) {
                if (!isDestroyed()) {
                    // With no profile returned, the error is reported and the screen keeps its
                    // intent data.
                    if (response == null || response.size() == 0) {
                        NetworkManager.reportError(getLogTag(), "NERTCGetUserBeans", 5007, "response==null||response.size==0");
                        return;
                    }
                    // Only the first profile is used. It is also handed to the message adapter,
                    // and the city is shown in both name fields.
                    remoteUser = response.get(0);
                    messageAdapter.setContact(remoteUser);
                    binding.nicknameText.setText(remoteUser.city);
                    binding.nicknameText2.setText(remoteUser.city);
                    String avatarUrl = remoteUser.avatarUrl;
                    int defResId;
                    // Gender "1" selects the male placeholder avatar. Any other value, including
                    // null, selects the female one.
                    if ("1".equals(remoteUser.gender)) {
                        defResId = R.mipmap.header_img_male_registration_act;
                    } else {
                        defResId = R.mipmap.header_img_female_registration_act;
                    }
                    ImageLoader.loadAvatar(AgoraVideoActivity.this, binding.iconNertcImage, avatarUrl, defResId, defResId);
                    ImageLoader.loadAvatar(AgoraVideoActivity.this, binding.iconNertc1Image, avatarUrl, defResId, defResId);
                    ImageLoader.loadBackground(AgoraVideoActivity.this, binding.iconBgImage, remoteUser.avatarUrl, defResId, defResId);
                    // Both flag images load from the bio field as round images.
                    ImageLoader.loadRoundImage(AgoraVideoActivity.this, binding.flag1Image, remoteUser.bio, 1, -1,
                            -1);
                    ImageLoader.loadRoundImage(AgoraVideoActivity.this, binding.flag2Image, remoteUser.bio, 1, -1,
                            -1);

                    List<TagInfo> tagInfoList = remoteUser.tags;
                    // Shows the price of the first tag typed videoChat, followed by the per-minute
                    // text. If no such tag exists, the price stays hidden.
                    for (TagInfo tagInfo : tagInfoList) {
                        if ("videoChat".equals(tagInfo.type)) {
                            binding.priceText.setText(tagInfo.price + ResourceUtils.getString(R.string.each_min));
                            binding.priceText.setVisibility(View.VISIBLE);
                            break;
                        }
                    }

                    showSwitchButton();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                NetworkManager.reportError("AgoraVideoActivity", "batchQueryUsers", 3000, errorCode + ":" + errorMsg);
            }

        });

        // The gift button stays hidden until showSwitchButton sees both a profile and a joined
        // peer.
        binding.giftImage.setVisibility(View.GONE);
        binding.giftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (remoteUser == null) {
                    return;
                }
                // The dialog is created once, on the first tap, and reused afterwards. It is given
                // this page as its result listener.
                if (giftDialog == null) {
                    giftDialog = new GiftDialog();
                    giftDialog.init(remoteUser, SessionTypeEnum.P2P, AgoraVideoActivity.this, 2);
                }
                giftDialog.show(getSupportFragmentManager(), "giftDialog");
            }
        });
    }

    private void onCallButtonClick(View view) {
        // Debounces taps on the accept button. Every tap, even an ignored one, resets the 5-second
        // window. Example: a tap at 0 proceeds, a tap at 3000 ms is ignored, and a tap at 7000 ms
        // is ignored too, since only 4000 ms have passed since 3000.
        if (System.currentTimeMillis() - lastClickTime < 5000) {
            lastClickTime = System.currentTimeMillis();
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // A strategy call reports its answer at most once. The report is marked done even when the
        // ids are missing or zero.
        if (!strategyReported && isStrategyCall) {
            if (strategyMsg != null) {
                Map<String, Object> map = strategyMsg.getRemoteExtension();
                if (map != null && map.containsKey("strategyId") && map.containsKey("userId")) {
                    Integer strategyId = (Integer) map.get("strategyId");
                    Integer strategyUserId = (Integer) map.get("userId");
                    // Both extension values are unboxed here. The report only goes out when both
                    // are non-zero.
                    if (strategyId != 0 && strategyUserId != 0) {
                        AppBridge.Holder.getInstance().getNavigator().reportQaEvent(strategyMsg.getUuid(), "answer_normal_video", strategyId.intValue(), strategyUserId.intValue());
                    }
                }
                strategyReported = true;
            }
        }
        // Stops the accept animation from looping and shows the progress bar while the call
        // permission is checked.
        hangUpStarted = true;
        showTopBar();
        NetworkManager.reportLog(LOG_TAG, "isCallingAllowed", 5024, "Start");
        // Cancels the incoming-call notification before asking the server whether this call may
        // proceed.
        IncomingCallNotifier.cancel();
        // Asks whether a videoChat call with the caller is allowed. The result is handled by
        // CallingAllowedCallback, which is given this page.
        VideoChatModule.ChatStore.getInstance().requestCall(AgoraVideoActivity.this.toString(), getLogTag(), fromAccountId, "videoChat", new CallingAllowedCallback(this));
    }

    private void onRejectClick(View v) {
        NetworkManager.reportLog(LOG_TAG, "Reject", 5025, "isStrategyMsg=" + isStrategyCall);
        // A strategy call is just closed locally. Any other call sends a reject through
        // signalling.
        if (isStrategyCall) {
            AVRingPlayer.getInstance().stopSound();
            finish();
        } else {
            rejectCall();
        }
    }

    /**
     * Set when the call is answered or the page is destroyed. It ends the accept-button animation
     * loop.
     */
    public boolean hangUpStarted;

    /**
     * Shows the loading indicator while the answer is in progress. hideLoadingIndicator hides it
     * once the peer joins.
     */
    public final void showTopBar() {
        binding.loadingProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Runs one cycle of the incoming-call animator on the accept button. The end listener starts a
     * fresh cycle until hangUpStarted becomes true.
     */
    public final void playRingAnimation() {
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater
                .loadAnimator(this, R.animator.animator_phone_incoming_call);
        animatorSet.setTarget(binding.acceptImage);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!hangUpStarted) {
                    playRingAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    public final void rejectCall() {
        // Rejects the stored invite, naming the caller's raccid. The ring is stopped at once,
        // without waiting for the result.
        rtcCall.rejectInviteWithReason(inviteParam, fromRaccId, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                finish();
            }

            @Override
            public void onFailed(int code) {
                Log.e(getLogTag(), "reject failed error code = " + code);
                NetworkManager.reportError(LOG_TAG, "NERTCRejectFailed", 5008, code + "");
                // Code 408 only shows the timeout toast and leaves the page open. Codes 10404,
                // 10408, 10409 and 10201 leave the call and close. Any other code is only logged.
                if (code == 408) {
                    ToastUtils.showToast(R.string.call_timeout);
                } else {
                    Log.e(LOG_TAG, "Reject failed:" + code);
                    if (code == 10404 || code == 10408 || code == 10409 || code == 10201) {
                        finishOnLeaveFailure();
                    }
                }
            }

            @Override
            public void onException(Throwable throwable) {
                NetworkManager.reportError(getLogTag(), "NERTCRejectException", 5008, "throwable：" + throwable.getMessage());
                Log.e(LOG_TAG, "reject failed onException", throwable);
                finishOnLeaveFailure();
            }
        });
        AVRingPlayer.getInstance().stopSound();
    }

    private void onCancelClick(View v) {
        cancelCall();
    }

    /**
     * Withdraws an outgoing invite. Success, an exception and most failures stop the ring and
     * close the page.
     */
    public final void cancelCall() {
        rtcCall.cancelCall(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                AVRingPlayer.getInstance().stopSound();
                finish();
            }

            @Override
            public void onFailed(int code) {
                NetworkManager.reportError(getLogTag(), "NERTCCancelFailed", 5003, code + "");
                // A failure with code 10410 is reported, but the ring and the page are left as
                // they are.
                if (code == 10410) {
                    return;
                }
                AVRingPlayer.getInstance().stopSound();
                finish();
            }

            @Override
            public void onException(Throwable throwable) {
                NetworkManager.reportError(getLogTag(), "NERTCCancelError", 5003, throwable.getMessage());
                Log.e(CLASS_TAG, "cancel Failed", throwable);
                AVRingPlayer.getInstance().stopSound();
                finish();
            }
        });
    }

    private void onSwitchCameraClick(View view) {
        rtcCall.switchCamera();
    }

    /**
     * Toggles the mute flag, applies it to the local audio stream and swaps the icon to match.
     */
    private void onMuteClick(View view) {
        micMuted = !micMuted;
        rtcCall.getRtcEngine().muteLocalAudioStream(micMuted);
        if (micMuted) {
            binding.audioSwitchImage.setImageResource(R.mipmap.icon_tools_mute_on);
        } else {
            binding.audioSwitchImage.setImageResource(R.mipmap.icon_tools_mute_off);
        }
    }

    private void onHangUpClick(View v) {
        // Reports the hang-up to the server for this RTC channel before hanging up through the
        // call SDK.
        NetworkManager.ChatSdkInitializer.getInstance().getApi().reportHangUp(new LogoutRequest(rtcChannelName), new HangUpReportCallback(this));
        NetworkManager.reportLog(LOG_TAG, "HangUp", 5023, "");
        hangUp();
    }

    /**
     * 挂断操作
     */
    public final void hangUp() {
        // Hangs up the current call. Success, failure and exception all post finish, so the page
        // closes even when signalling fails.
        rtcCall.hangupCurrentCall(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                uiHandler.post(() -> finish());

            }

            @Override
            public void onFailed(int code) {
                NetworkManager.reportError(getLogTag(), "NERTCHungUpFailed", 5010, code + "");
                Log.e(LOG_TAG, "error when hangup code = " + code);
                uiHandler.post(() -> finish());

            }

            @Override
            public void onException(Throwable exception) {
                NetworkManager.reportError(getLogTag(), "NERTCHungUpException", 5010, exception.getMessage());
                Log.e(LOG_TAG, "onException when hangup", exception);
                uiHandler.post(() -> finish());

            }
        });
    }

    /**
     * Becomes true on the first focus gain and is never set back to false. onPause uses it to
     * ignore pauses that happen before the page was first focused.
     */
    public boolean windowFocused;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!windowFocused) {
            windowFocused = hasFocus;
        }
    }

    /**
     * Attempts to leave the call and only logs the outcome. finish runs immediately afterwards,
     * without waiting for the leave result.
     */
    public final void finishOnLeaveFailure() {
        try {
            rtcCall.leaveCall(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    Log.e(getLogTag(), "finishOnFailed leave onSuccess");
                }

                @Override
                public void onFailed(int code) {
                    NetworkManager.reportError(getLogTag(), "NERTCLeaveFailed", 5011, code + "");
                    Log.e(LOG_TAG, "finishOnFailed leave onFailed code = " + code);
                }

                @Override
                public void onException(Throwable exception) {
                    NetworkManager.reportError(getLogTag(), "NERTCLeaveException", 5011, exception.getMessage());
                    Log.e(LOG_TAG, "finishOnFailed leave onException", exception);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

    /**
     * Tells the app navigator that the call has connected, passing this page.
     */
    public final void notifyCallConnected() {
        AppBridge.Holder.getInstance().getNavigator().onCallConnected(this);
    }

    /**
     * Wires the message, quick-reply and profile controls and creates both adapters. This must run
     * before any message event or profile result uses messageAdapter.
     */
    public final void initViews() {
        binding.sendMsgImage.setOnClickListener(v -> showSendMessageDialog(v));
        binding.quickTextImage.setOnClickListener(v -> showMenuPanel(v));
        binding.userIconLayout.setOnClickListener(v -> openUserDetail(v));
        // Any touch on the open quick-reply panel hides it. Returning false lets the touch
        // continue to the views below.
        binding.quickTextLayout.setOnTouchListener((v, event) -> onTouchDismissMenu(v, event));
        binding.quickTextRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        quickReplyAdapter = new QuickTextAdapter();
        quickReplyAdapter.setOnItemClickListener((adapter, view, position) -> onQuickReplyItemClick(adapter, view, position));
        binding.quickTextRecyclerView.setAdapter(quickReplyAdapter);
        // Shows a single "hi" entry until the fetched quick replies replace the list. A failed
        // fetch keeps that entry.
        quickReplyAdapter.setList(Arrays.asList("hi"));

        binding.msgRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new CallMsgAdapter();
        binding.msgRecyclerView.setAdapter(messageAdapter);

        NetworkManager.ChatSdkInitializer.getInstance().getApi().fetchQuickReplies(new SyncRequest(1), toString(), new ResultCallback<SyncResult>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(SyncResult response) {
                // The fetched tags replace the whole quick-reply list.
                quickReplyAdapter.setList(response.tags);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        });
    }

    public QuickTextAdapter quickReplyAdapter;

    public final void showMenuPanel(View view) {
        binding.quickTextLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Needs the loaded profile. Both arguments passed to the navigator come from the remote
     * userId.
     */
    public final void openUserDetail(View view) {
        if (remoteUser == null) {
            return;
        }
        AppBridge.Holder.getInstance().getNavigator().openUserInfo(this, String.valueOf(remoteUser.userId), remoteUser.userId);
    }

    private boolean onTouchDismissMenu(View view, MotionEvent event) {
        binding.quickTextLayout.setVisibility(View.GONE);
        return false;
    }

    /**
     * Sends the tapped quick reply as a normal text message and closes the panel.
     */
    private void onQuickReplyItemClick(BaseQuickAdapter adapter, View view, int position) {
        sendTextMessage(quickReplyAdapter.getItem(position));
        binding.quickTextLayout.setVisibility(View.GONE);
    }

    /**
     * Bottom margin of the message list from before the input box opened. onDismiss restores it.
     */
    public int savedBottomMargin;

    public final void showSendMessageDialog(View v) {
        // Keeps the margin from before the box opened so onDismiss can put it back.
        savedBottomMargin = ((RelativeLayout.LayoutParams) binding.msgRecyclerView.getLayoutParams()).bottomMargin;
        VideoSendMsgDialog.newInstance(getSupportFragmentManager(), new VideoSendMsgDialog.Listener() {
            @Override
            public void onDismiss() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.msgRecyclerView.getLayoutParams();
                params.bottomMargin = savedBottomMargin;
                binding.msgRecyclerView.setLayoutParams(params);
                savedBottomMargin = 0;
            }

            @Override
            public void onHeightChanged(int height) {
                // Raises the message list by the input box height so it stays visible above the
                // box.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.msgRecyclerView.getLayoutParams();
                params.bottomMargin = height;
                binding.msgRecyclerView.setLayoutParams(params);
            }

            @Override
            public void onSend(String content) {
                sendTextMessage(content);
            }
        });
    }

    /**
     * Sends a text message to the remote account and adds it to the list straight away, without
     * waiting for the send result. Nothing happens before the profile is loaded.
     */
    public final void sendTextMessage(String content) {
        if (remoteUser == null) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(remoteUser.imAccount, SessionTypeEnum.P2P, content);
        sender.sendMessage(message, remoteUser.imAccount, false);
        messageAdapter.addData(message);
        updateMessageScroll(false);
    }

    /**
     * Adds incoming text messages from the other party to the list, then re-sorts the list by time
     * and scrolls to the newest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallMsgEvent(FilteredMessageEvent event) {
        IMMessage message = event.message;
        if (message == null) return;
        // The session to match is the caller's account for a callee, and the target's imAccid for
        // a caller.
        String sessionId = callReceived ? fromAccountId : callUser.imAccid;
        if (!TextUtils.equals(message.getSessionId(), sessionId)) return;
        // Messages of any other type in the session are ignored.
        if (event.message.getMsgType().getValue() == MsgTypeEnum.text.getValue()) {
            messageAdapter.getData().add(event.message);
            sortMessages(messageAdapter.getData());
            messageAdapter.notifyDataSetChanged();
            updateMessageScroll(false);
        }
    }

    /**
     * Sorts the list in place by send time. An empty list is left untouched.
     */
    public final void sortMessages(List<IMMessage> msgList) {
        if (msgList.size() == 0) {
            return;
        }
        Collections.sort(msgList, comparator);
    }

    /**
     * Attaches a warning hint to the shown message with the same uuid and redraws that row only.
     * An event with an empty uuid or hint is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgPromptEvent(MsgPromptEvent event) {
        if (TextUtils.isEmpty(event.uuid) || TextUtils.isEmpty(event.hint)) {
            return;
        }
        int i = 0;
        for (IMMessage message : messageAdapter.getData()) {
            if (message.getUuid().equals(event.uuid)) {
                Map<String, Object> localExtension;
                // Keeps any existing local extension entries and adds warnHintStr to them. A
                // message with no extension gets a new map.
                if (message.getLocalExtension() != null) {
                    localExtension = message.getLocalExtension();
                } else {
                    localExtension = new HashMap<>();
                }
                localExtension.put("warnHintStr", event.hint);
                message.setLocalExtension(localExtension);
                messageAdapter.notifyItemChanged(i);
                updateMessageScroll(true);
                return;
            }
            i++;
        }
    }

    /**
     * Receives the gift message chosen in GiftDialog, sends it to the remote user and then plays
     * its animation here.
     */
    @Override
    public void onMessageResult(IMMessage message) {
        sender.sendGiftMessage(message, (int) remoteUser.userId);
        downloadGiftAnimation(message);
    }

    /**
     * Parses the gift's SVGA file from its URL. A malformed URL is only printed. A parse error
     * shows the send-failed toast.
     */
    public final void downloadGiftAnimation(IMMessage message) {
        GiftAttachment attach = (GiftAttachment) message.getAttachment();
        SVGAParser svgaParser = new SVGAParser(this);
        try {
            svgaParser.decodeFromURL(new URL(attach.getSvgaUrl()), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    showGiftWhenResumed(svgaVideoEntity);
                }

                @Override
                public void onError() {
                    ToastUtils.showLong(R.string.send_failed);
                }
            }, null);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the animation at once if the page is resumed. Otherwise it waits for the next
     * ON_RESUME. The one-off observer removes itself after showing, or on destroy without showing.
     */
    public final void showGiftWhenResumed(SVGAVideoEntity svgaVideoEntity) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            showGiftAnimation(svgaVideoEntity);
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        getLifecycle().removeObserver(this);
                    } else if (event == Lifecycle.Event.ON_RESUME) {
                        showGiftAnimation(svgaVideoEntity);
                        getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * Replaces the shown message that has the same uuid with the updated one. The delayed scroll
     * runs even when no row matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTranslateMsgResultEvent(MessageUpdateEvent event) {
        if (event.message == null) return;
        int i = 0;
        for (IMMessage msg : messageAdapter.getData()) {
            if (msg.getUuid().equals(event.message.getUuid())) {
                messageAdapter.setData(i, event.message);
                break;
            }
            i++;
        }
        updateMessageScroll(true);
    }

    /**
     * Scrolls to the last row, either at once or 202 ms later on the main thread, which gives a
     * changed row time to lay out first.
     */
    public final void updateMessageScroll(boolean needDelay) {
        if (needDelay) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> scrollToLatestMessage(), 202);
        } else {
            binding.msgRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    private void scrollToLatestMessage() {
        binding.msgRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    /**
     * Starts the on-screen call clock from zero at the moment the peer joins. Later calls are
     * ignored while timerStarted is true.
     */
    public final void startCallTimer() {
        if (timerStarted) return;
        timerStarted = true;
        binding.recordTimer.setVisibility(View.VISIBLE);
        binding.waitingText.setVisibility(View.GONE);
        binding.recordTimer.setBase(SystemClock.elapsedRealtime());
        binding.recordTimer.start();
    }

    /**
     * Never set back to false, so the clock starts only once per page.
     */
    public boolean timerStarted = false;

    /**
     * Stops billing and freezes the call clock. Every local end of the call goes through here
     * before or alongside the hang-up.
     */
    public final void stopCallAndTimer() {
        ConsumeManager.getInstance().stopConsume();
        stopTimerView();
    }

    public final void stopTimerView() {
        binding.recordTimer.stop();
    }

    /**
     * A global hang-up request always stops the ring, billing and the clock before hanging up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHangUpEvent(HangUpEvent event) {
        AVRingPlayer.getInstance().stopSound();
        stopCallAndTimer();
        hangUp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHangUpEvent(CallDismissEvent hangUpEvent) {
        // Only a dismiss for this page's signalling channel, compared case-insensitively, ends the
        // call. When channelId is null, nothing happens.
        if (channelId != null && channelId.equalsIgnoreCase(hangUpEvent.channelId)) {
            AVRingPlayer.getInstance().stopSound();
            hangUp();
        }
    }

    /**
     * Time of the last accept tap, used for the 5-second debounce.
     */
    public long lastClickTime = 0;
    /**
     * Remote uid from onUserJoined. The float window and restoreRemoteVideo rebind the remote
     * stream to this uid.
     */
    public int remoteUid;
    public SurfaceView localView;
    /**
     * Confirmation dialog opened by the back button. Only the positive button acts.
     */
    public final void showHangUpConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(ResourceUtils.getString(R.string.tips));
        builder.setMessage(ResourceUtils.getString(R.string.confirm_hung_up));
        builder.setPositiveButton(ResourceUtils.getString(R.string.lockchat_ok), (dialog, which) -> onConfirmHangUp(dialog, which));
        builder.setNegativeButton(ResourceUtils.getString(R.string.lockchat_cancel), (dialog, which) -> ignoreDialogClick(dialog, which));
        builder.show();
    }

    public static void ignoreDialogClick(DialogInterface dialog, int which) {
    }

    /**
     * Stops billing and the ring. The callee then hangs up, and the caller cancels the invite.
     */
    private void onConfirmHangUp(DialogInterface dialog, int which) {
        stopCallAndTimer();
        AVRingPlayer.getInstance().stopSound();
        if (callReceived) {
            hangUp();
        } else {
            cancelCall();
        }
    }

    /**
     * Tag that identifies this page's app floating window. finish and onDestroy dismiss the window
     * by this tag.
     */
    private static final String FWB_TAG = "videoFloat";
    /**
     * Shows a draggable app-wide floating window, placed at the right edge 200 px below the
     * vertical centre and hidden over the two call pages. Tapping it brings the call task back to
     * the front.
     */
    public final void showFloatWindow() {
        // Hides the other floating window first, so only one call window shows at a time.
        FloatingWindowManager.getInstance().hideFloating();
        EasyFloat.with(this)
                .setLayout(R.layout.layout_video_float_window, new OnInvokeView() {
                    @Override
                    public void invoke(View view) {
                        FrameLayout flFloatWindowVideo = view.findViewById(R.id.fl_float_window_video);
                        flFloatWindowVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bringCallToFront();
                            }
                        });
                    }
                })
                .setShowPattern(ShowPattern.ALL_TIME)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                // 设置浮窗的标签，用于区分多个浮窗
                .setTag(FWB_TAG)
                // 设置浮窗可拖拽
                .setDragEnable(true)
                // 浮窗不包含EditText
                .hasEditText(false)
                // 设置浮窗坐标
                .setLocation(0, 200)
                // 设置相对于屏幕的位置
                .setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, 200)
                .setMatchParent(false, false)
                .setAnimator(new DefaultAnimator())
                // 设置app内浮窗动画
                .setAppFloatAnimator(new AppFloatDefaultAnimator())
                // 在这些Activity上不显示浮窗
                .setFilter(AgoraVideoActivity.class, AgoraAudioActivity.class)
                .registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void createdResult(boolean b, String s, View view) {

                    }

                    @Override
                    public void show(View view) {
                        FrameLayout flFloatWindowVideo = view.findViewById(R.id.fl_float_window_video);
                        if (remoteJoined) {
                            // Each show creates a new remote renderer in the float window and
                            // binds the remote stream to it. This happens only after the peer has
                            // joined.
                            floatView = createVideoView(remoteUid, false);
                            flFloatWindowVideo.removeAllViews();
                            flFloatWindowVideo.addView(floatView);
                        }
                    }

                    @Override
                    public void hide(View view) {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void touchEvent(View view, MotionEvent motionEvent) {

                    }

                    @Override
                    public void drag(View view, MotionEvent motionEvent) {

                    }

                    @Override
                    public void dragEnd(View view) {

                    }
                })
                // 创建浮窗
                .show();
    }

    /**
     * Set when minimizing lacked the overlay permission. The next pause then uses the in-app
     * floating manager and clears the flag.
     */
    public boolean smallScreenRequested;
    public void onSmallClick(View v) {
        // Minimizing runs 200 ms after the tap.
        uiHandler.postDelayed(()->minimizeToFloat(), 200);
    }

    /**
     * With the overlay permission, the task moves to the back and the video float opens. Without
     * it, the page records the request and opens the permission request screen.
     */
    private void minimizeToFloat() {
        if (PermissionUtils.checkPermission(this)) {
            NetworkManager.reportLog(LOG_TAG, "onSmallClick", 5019, "permission=true");
            moveTaskToBack(true);
            showFloatWindow();
        } else {
            NetworkManager.reportLog(LOG_TAG, "onSmallClick", 5019, "permission=false");
            smallScreenRequested = true;
            SmallScreenRequestActivity.start(this);
        }
    }

    /**
     * A strategy call closes as soon as the page pauses after first focus. Other calls go to the
     * background with a floating entry, unless the page is already finishing or has never been
     * focused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (windowFocused && isStrategyCall) {
            AVRingPlayer.getInstance().stopSound();
            finish();
            return;
        }
        if (!finishing && windowFocused) {
            onPauseMoveToBack();
        }
    }

    /**
     * After the peer has joined, coming back to the page moves the video back from the float
     * window.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (remoteJoined) {
            restoreRemoteVideo();
        }
    }

    public SurfaceView remoteView;

    /**
     * Does nothing unless both a float renderer and the main remote view exist. Otherwise it binds
     * the remote stream back to the main view and recreates the local preview.
     */
    public final void restoreRemoteVideo() {
        if (floatView == null || remoteView == null) {
            return;
        }

        rtcCall.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, remoteUid));
        attachLocalView();
    }

    public SurfaceView floatView;

    /**
     * Moves the task to the back on every path. The float shown depends on the case: the in-app
     * manager after a pending small-screen request, the video float when the overlay permission is
     * held, and the in-app manager otherwise.
     */
    public final void onPauseMoveToBack() {
        if (smallScreenRequested) {
            moveTaskToBack(true);
            FloatingWindowManager.getInstance().showFloating(AgoraVideoActivity.class);
            smallScreenRequested = false;
        } else if (PermissionUtils.checkPermission(this)) {
            moveTaskToBack(true);
            showFloatWindow();
        } else {
            moveTaskToBack(true);
            FloatingWindowManager.getInstance().showFloating(AgoraVideoActivity.class);
        }
    }

    /**
     * Returns the sign of the time difference instead of casting the long difference to int.
     * Example: times 1000 and 2000 give a difference of -1000, so the result is -1.
     */
    public static int compareMessageTime(IMMessage m1, IMMessage m2) {
        long time = m1.getTime() - m2.getTime();
        return time == 0 ? 0 : (time < 0 ? -1 : 1);
    }

    public final void hideLoadingIndicator() {
        binding.loadingProgressBar.setVisibility(View.GONE);
    }

    /**
     * Plays the gift animation once in the overlay view and hides the view again when playback
     * finishes.
     */
    public final void showGiftAnimation(SVGAVideoEntity svgaVideoEntity) {
        binding.svgPlayer.setLoops(1);
        binding.svgPlayer.setCallback(new SVGACallback() {
            @Override
            public void onStep(int frameIndex, double percentage) {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onFinished() {
                binding.svgPlayer.setVisibility(View.GONE);
            }

            @Override
            public void onPause() {

            }
        });
        binding.svgPlayer.setVisibility(View.VISIBLE);
        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
        binding.svgPlayer.setImageDrawable(drawable);
        binding.svgPlayer.startAnimation();
    }

    /**
     * Looks for a running task whose base activity is this page and moves the first match to the
     * front. If none matches, nothing happens.
     */
    public final void bringCallToFront() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(Integer.MAX_VALUE);
            if (taskList != null && !taskList.isEmpty()) {
                for (ActivityManager.RunningTaskInfo task : taskList) {
                    ComponentName topActivity = task.baseActivity;
                    if (topActivity != null) {
                        if (TextUtils.equals(AgoraVideoActivity.class.getName(), topActivity.getClassName())) {
                            am.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_NO_USER_ACTION);
                            return;
                        }
                    }
                }
            }
        }
    }

    public VideoCanvas remoteCanvas;

    /**
     * Takes a canvas's view out of its parent and returns that parent. It returns null when the
     * canvas is null or its view has no parent.
     */
    public final ViewGroup detachCanvas(VideoCanvas canvas) {
        if (canvas != null) {
            ViewParent parent = canvas.view.getParent();
            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(canvas.view);
                return group;
            }
        }
        return null;
    }

    public GiftDialog giftDialog;

    /**
     * Creates a renderer view with the application context and binds it, in RENDER_MODE_HIDDEN, as
     * the local preview or as the remote stream for the given uid.
     */
    public SurfaceView createVideoView(int uid, boolean localVideo) {
        SurfaceView videoView = RtcEngine.CreateRendererView(AppContext.Companion.getInstance().getContext());
        if (localVideo) {
            rtcCall.getRtcEngine().setupLocalVideo(new VideoCanvas(videoView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        } else {
            rtcCall.getRtcEngine().setupRemoteVideo(new VideoCanvas(videoView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        return videoView;
    }

    /**
     * Shows the gift button only once both the profile has loaded and the peer has joined. It is
     * called from both paths, so whichever happens last reveals the button.
     */
    public final void showSwitchButton() {
        if (remoteUser != null && remoteJoined) {
            binding.giftImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the remote view only while the container is empty, so a repeated join callback does not
     * stack a second renderer. It then switches the status text and adds the local preview.
     */
    public final void attachRemoteView(int uid) {
        if (binding.remoteVideoViewContainer.getChildCount() == 0) {
            remoteView = createVideoView(uid, false);
            binding.remoteVideoViewContainer.addView(remoteView);
            binding.remoteVideoViewContainer.setVisibility(View.VISIBLE);
            binding.recordTimer.setVisibility(View.VISIBLE);
            binding.waitingText.setText(R.string.talk_ing);
            attachLocalView();
        }
    }

    public final void attachLocalView() {
        // A new local renderer is created for the logged-in user's id each time this runs.
        localView = createVideoView((int) AccountManager.ChatServiceRegistry.getInstance().getLoginInfo().getUser().userId, true);
        // The local preview draws above the full-screen remote SurfaceView.
        localView.setZOrderMediaOverlay(true);
        // Clears the container before adding, so at most one local preview is present at a time.
        binding.localVideoViewContainer.removeAllViews();
        binding.localVideoViewContainer.addView(localView);
    }
}
