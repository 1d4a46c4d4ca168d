/*
 * onCreate reads the call extras, lays out the incoming or outgoing state and asks for the
 * microphone; only once it is granted does initIncomingCall or initOutgoingCall talk to the shared
 * AgoraRTCCallImpl. From then on rtcEventListener drives the page: onUserJoined switches to the
 * talking state and starts timer and billing, while the busy, reject, leave and timeout callbacks
 * end it. Every end request (reject, cancel, hang-up) finishes the page through finishingCallback
 * whatever its outcome, and finish posts run on uiHandler. finish clears the CallManager flags,
 * shows the rating page once if the peer had joined and leaves the channel; onDestroy removes the
 * listener, the EventBus registration and billing.
 */
package com.milero.michat.agoras.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.binding.AgoraAudioBinding;
import app.core.ToastUtils;
import app.floating.FloatingWindowManager;
import app.model4.GroupInfo;
import app.vip.VideoChatModule;

import call.CallModule.CallManager;

import calling.IncomingCallNotifier;

import com.milero.michat.achat.ui.model.ProfileManager;
import com.milero.michat.achat.ui.model.UserModel;
import com.milero.michat.achat.ui.ui.AVRingPlayer;
import com.milero.michat.achat.ui.ui.CommentActivity;
import com.milero.michat.achat.ui.ui.RingerTypeEnum;
import com.milero.michat.agoras.rtm.AgoraRTCCallImpl;
import com.milero.michat.ui.BaseActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import bridge.AppBridge;

import event.CallDismissEvent;
import event.HangUpEvent;

import network.AccountManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permission.PermissionHelper;

import rtc.ConsumeManager;
import rtc.RtcEventListener;

import ui.R;

/**
 * Voice call page, the audio sibling of AgoraVideoActivity, for both directions: callReceived (from
 * the intent) selects the incoming flow (ring, accept after the may-I-call check, reject) or the
 * outgoing flow (invite callUser, cancel). Billing runs while the peer is in the channel; the page
 * can be minimised to the in-app floating window, and every end path goes through finish().
 */
public class AgoraAudioActivity extends BaseActivity {

    public static final String CALL_OUT_USER_KEY = "call_out_user";
    public static final String LOG_TAG = "AgoraAudioActivity";

    /**
     * Ending is posted through this main-looper handler so finish runs on the main thread;
     * onDestroy drops any post still pending.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public AgoraAudioBinding binding;
    public AgoraRTCCallImpl rtcCall;
    public InviteParamBuilder inviteParam;
    public UserModel callUser;
    public boolean callReceived;
    public boolean isStrategyCall;
    public String channelId;
    public String fromAccountId;
    public String requestId;
    public String rtcChannelName;
    public String fromRaccId;
    /**
     * Set only in onUserJoined; it decides whether finish opens the rating page and whether Back
     * hangs up or cancels.
     */
    public boolean remoteJoined;
    /**
     * Becomes true on the first finish, so the rating page opens at most once even when finish is
     * called again.
     */
    public boolean finishing;
    /**
     * Local mirror of the microphone state; false means the mic is on.
     */
    public boolean micMuted;

    public final RtcEventListener rtcEventListener = new RtcEventListener() {
        @Override
        public void onUserJoined(int uid, int elapsed) {
            // Set first so any later finish knows the call connected.
            remoteJoined = true;
            AppBridge.Holder.getInstance().getNavigator().onCallConnected(AgoraAudioActivity.this);
            AVRingPlayer.getInstance().stopSound();
            // The incoming side got the channel name from its intent; the outgoing side only
            // learns it from rtcCall now, and billing needs it.
            if (!callReceived) {
                rtcChannelName = rtcCall.rtcChannelName;
            }
            binding.llNotAccept.setVisibility(View.GONE);
            binding.llyAcceptReject.setVisibility(View.GONE);
            binding.pbNertcLoading.setVisibility(View.GONE);
            binding.llHangupNertc.setVisibility(View.VISIBLE);
            binding.tvWaitingNertc.setText(R.string.talk_ing);
            // The timer counts from the moment the peer joined.
            binding.callTimer.setBase(SystemClock.elapsedRealtime());
            binding.callTimer.start();
            // Billing runs against the peer's uid until hangUp or onDestroy stops it; when the
            // billing side stops on its own, the call is hung up.
            ConsumeManager.getInstance().startConsume(uid, rtcChannelName, "voiceChat", new ConsumeManager.ConsumeCallback() {
                @Override
                public void onConsumeStopped() {
                    hangUp();
                }

                @Override
                public void onFailure(int code) {
                    // A page already ending skips the toast and the second hang-up.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    // Code 9 gets the low-diamond toast and code 35 the expired-VIP toast; any
                    // other code hangs up without a message.
                    if (9 == code) {
                        ToastUtils.showLong(R.string.diamond_is_not_enough);
                    } else if (35 == code) {
                        ToastUtils.showLong(R.string.vip_time_expired);
                    }
                    hangUp();
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess() {
                }
            });
        }

        @Override
        public void onPeerBusy(String channelId) {
            // Busy and reject notices matter only to the caller, so an incoming page ignores them.
            if (!callReceived) {
                endWithRing(R.string.other_busy, RingerTypeEnum.PEER_BUSY);
            }
        }

        @Override
        public void onPeerRejected(String channelId) {
            if (!callReceived) {
                endWithRing(R.string.avcall_is_reject, RingerTypeEnum.PEER_REJECT);
            }
        }

        @Override
        public void onNoResponse() {
            // Both sides end on no response, with a message that depends on the direction.
            endWithRing(callReceived ? R.string.avcall_no_pick_up : R.string.call_timeout, RingerTypeEnum.NO_RESPONSE);
        }

        @Override
        public void onUserLeave(int userId) {
            endWithToast(R.string.she_hung_up);
        }

        @Override
        public void onUserDisconnect(int userId) {
            endWithToast(R.string.she_hung_up);
        }

        @Override
        public void onPeerHungUp(String imId) {
            // A hang-up notice carrying our own IM id is ignored; an empty id counts as not ours
            // and ends the call.
            if (!ProfileManager.getInstance().isCurrentUser(imId)) {
                endWithToast(R.string.she_hung_up);
            }
        }

        @Override
        public void onCallFinished(String channelId) {
            // Only the incoming side ends on this notice.
            if (callReceived) {
                endWithToast(R.string.avchat_call_finish);
            }
        }

        @Override
        public void onException(int errorCode, String errorMsg, boolean fatal) {
            // Non-fatal engine errors leave the call running.
            if (fatal) {
                finish();
            }
        }
    };

    /** Entry point for an outgoing voice call. */
    public static void start(Context context, UserModel user) {
        // No channel extras are set here, so channelId stays null and no CallDismissEvent can
        // match this page.
        Intent intent = new Intent(context, AgoraAudioActivity.class);
        intent.putExtra(CALL_OUT_USER_KEY, user);
        intent.putExtra("invent_call_received", false);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set for the page's life; cleared in onDestroy.
        CallManager.Companion.getInstance().setInCallPage(true);
        binding = AgoraAudioBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EventBus.getDefault().register(this);
        channelId = getIntent().getStringExtra("invent_channelId");
        fromAccountId = getIntent().getStringExtra("invent_fromAccountId");
        requestId = getIntent().getStringExtra("invent_requestId");
        // A missing flag means outgoing.
        callReceived = getIntent().getBooleanExtra("invent_call_received", false);
        rtcChannelName = getIntent().getStringExtra("rtc_channel_name");
        fromRaccId = getIntent().getStringExtra("invent_from_raccid");
        callUser = (UserModel) getIntent().getSerializableExtra(CALL_OUT_USER_KEY);
        // When true, rejecting just closes the page without sending a reject.
        isStrategyCall = getIntent().getBooleanExtra("strategy", false);

        rtcCall = AgoraRTCCallImpl.getInstance();
        // Registered before the permission request, so engine events can arrive before setup;
        // removed in onDestroy.
        rtcCall.addCallListener(rtcEventListener);
        binding.hangupButton.setOnClickListener(v -> hangUp());
        binding.cancelButton.setOnClickListener(v -> cancelCall());
        binding.audioSwitch.setOnClickListener(v -> toggleMute());
        binding.screenSmallerButton.setOnClickListener(v -> minimize());
        binding.llHangupNertc.setVisibility(View.GONE);
        // Every other case gets the incoming layout, with the caller's IM account shown as the
        // name.
        if (!callReceived && callUser != null) {
            binding.tvNicknameNertc.setText(callUser.nickname);
            binding.tvWaitingNertc.setText(R.string.str_wait_for_an_answer);
            binding.llNotAccept.setVisibility(View.VISIBLE);
            binding.llyAcceptReject.setVisibility(View.GONE);
        } else {
            binding.tvNicknameNertc.setText(fromAccountId);
            binding.tvWaitingNertc.setText(R.string.invite_4_voice);
            binding.llNotAccept.setVisibility(View.GONE);
            binding.llyAcceptReject.setVisibility(View.VISIBLE);
        }
        // Call setup waits for the microphone permission; a denial hangs up, which finishes the
        // page.
        PermissionHelper.requestPermissionsFromActivity(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                if (callReceived) {
                    initIncomingCall();
                } else {
                    initOutgoingCall();
                }
            }

            @Override
            public void onDenied() {
                hangUp();
            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    public final void initOutgoingCall() {
        // This ring lasts until the peer joins (onUserJoined stops it) or an end path stops it.
        AVRingPlayer.getInstance().playRing(RingerTypeEnum.CONNECTING);
        AccountManager.User me = AccountManager.ChatServiceRegistry.getInstance().getLoginInfo().getUser();
        rtcCall.setAudioChannel(callUser.raccId);
        // The target nickname wins when non-empty: nickname "Ann" with target "" gives "Ann".
        String fromNickname = TextUtils.isEmpty(callUser.targetNickName) ? callUser.nickname : callUser.targetNickName;
        rtcCall.startCall(ChannelType.AUDIO, me.imAccid, callUser.imAccid, (int) me.userId, callUser.userId, null,
                callUser.raccId, fromNickname, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    // A failed start ends the page; success only waits for listener events such as
                    // onUserJoined or onPeerRejected.
                    @Override
                    public void onFailed(int code) {
                        endWithToast(R.string.avchat_call_finish);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        endWithToast(R.string.avchat_call_finish);
                    }
                });
    }

    public final void initIncomingCall() {
        AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);
        // Built from the three invite extras; accept and reject need it, which is why their
        // buttons are wired only here, after the permission is granted.
        inviteParam = new InviteParamBuilder(channelId, fromAccountId, requestId);
        rtcCall.setAudioChannel(fromRaccId);
        binding.acceptButton.setOnClickListener(v -> onAcceptClick());
        binding.rejectButton.setOnClickListener(v -> onRejectClick());
    }

    /** Answers after the call check; without VIP or diamonds the call is rejected. */
    private void onAcceptClick() {
        // Clears the incoming-call notification posted while the app was in the background.
        IncomingCallNotifier.cancel();
        AVRingPlayer.getInstance().stopSound();
        binding.pbNertcLoading.setVisibility(View.VISIBLE);
        // The page's toString tags the request with this instance.
        VideoChatModule.ChatStore.getInstance().requestCall(toString(), LOG_TAG, fromAccountId, "voiceChat",
                new VideoChatModule.CallCallback() {
                    @Override
                    public void onCall(GroupInfo info) {
                        if (info.canCall) {
                            acceptCall();
                            return;
                        }
                        binding.pbNertcLoading.setVisibility(View.GONE);
                        if (!info.lackBalance) {
                            AppBridge.Holder.getInstance().getNavigator().openVip(AgoraAudioActivity.this, "3");
                        } else {
                            AppBridge.Holder.getInstance().getNavigator().openRecharge(AgoraAudioActivity.this);
                        }
                        rejectCall();
                    }

                    @Override
                    public void onFail(int code) {
                        binding.pbNertcLoading.setVisibility(View.GONE);
                        ToastUtils.showToast(R.string.check_allow_call_error);
                        rejectCall();
                    }
                });
    }

    private void onRejectClick() {
        AVRingPlayer.getInstance().stopSound();
        // Such a call closes the page without telling the caller.
        if (isStrategyCall) {
            finish();
        } else {
            rejectCall();
        }
    }

    /** The callback hears only of a failed accept; a joined call goes on in onUserJoined. */
    public final void acceptCall() {
        int myUserId = (int) AccountManager.ChatServiceRegistry.getInstance().getLoginInfo().getUser().userId;
        rtcCall.acceptInvite(inviteParam, channelId, rtcChannelName, "", myUserId, fromRaccId, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                endWithToast(R.string.avchat_call_finish);
            }

            @Override
            public void onFailed(int code) {
                // A failed accept closes the page without a toast.
                uiHandler.post(() -> finish());
            }

            @Override
            public void onException(Throwable exception) {
                endWithToast(R.string.avchat_call_finish);
            }
        });
    }

    public final void rejectCall() {
        AVRingPlayer.getInstance().stopSound();
        // The reject goes out with the caller's raccId; the page closes whatever the answer.
        rtcCall.rejectInviteWithReason(inviteParam, fromRaccId, finishingCallback());
    }

    public final void cancelCall() {
        AVRingPlayer.getInstance().stopSound();
        // Used for an outgoing call the peer has not joined yet.
        rtcCall.cancelCall(finishingCallback());
    }

    public final void hangUp() {
        AVRingPlayer.getInstance().stopSound();
        // Billing stops before the hang-up request goes out.
        ConsumeManager.getInstance().stopConsume();
        rtcCall.hangupCurrentCall(finishingCallback());
    }

    /**
     * All three outcomes post finish, so the page closes even when the request fails.
     */
    private RequestCallback<Void> finishingCallback() {
        return new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                uiHandler.post(() -> finish());
            }

            @Override
            public void onFailed(int code) {
                uiHandler.post(() -> finish());
            }

            @Override
            public void onException(Throwable exception) {
                uiHandler.post(() -> finish());
            }
        };
    }

    private void toggleMute() {
        // Flipped first, then applied to the engine; the icon follows the new state.
        micMuted = !micMuted;
        rtcCall.getRtcEngine().muteLocalAudioStream(micMuted);
        binding.audioSwitch.setImageResource(micMuted ? R.mipmap.icon_tools_mute_on : R.mipmap.icon_tools_mute_off);
    }

    /** Keeps the call running behind the in-app floating window, which brings this page back. */
    private void minimize() {
        // The floating window is shown before the task moves back; finish hides it again.
        FloatingWindowManager.getInstance().showFloating(AgoraAudioActivity.class);
        moveTaskToBack(true);
    }

    private void endWithToast(int message) {
        ToastUtils.showToast(message);
        AVRingPlayer.getInstance().stopSound();
        uiHandler.post(() -> finish());
    }

    /**
     * Unlike endWithToast this starts a tone; onDestroy stops sound, so the tone may be cut short
     * once the page is destroyed.
     */
    private void endWithRing(int message, RingerTypeEnum ring) {
        ToastUtils.showToast(message);
        AVRingPlayer.getInstance().playRing(ring);
        uiHandler.post(() -> finish());
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(R.string.confirm_hung_up)
                .setPositiveButton(R.string.lockchat_ok, (dialog, which) -> {
                    // Incoming or connected calls hang up; an outgoing call still ringing is
                    // cancelled. The negative button just closes the dialog.
                    if (callReceived || remoteJoined) {
                        hangUp();
                    } else {
                        cancelCall();
                    }
                })
                .setNegativeButton(R.string.lockchat_cancel, null)
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHangUpEvent(HangUpEvent event) {
        // Any hang-up event ends this call, whatever its channel.
        hangUp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHangUpEvent(CallDismissEvent event) {
        // Only a dismiss for this page's channel hangs up, compared case-insensitively.
        if (channelId != null && channelId.equalsIgnoreCase(event.channelId)) {
            hangUp();
        }
    }

    @Override
    public void finish() {
        // Both flags are cleared on every finish call, including repeats.
        CallManager.Companion.getInstance().setCalling(false);
        CallManager.Companion.getInstance().setInCall(false);
        // A call that connected ends on its rating page.
        if (remoteJoined && !finishing) {
            CommentActivity.start(this);
        }
        // Set after the check above, so only the first finish can open the rating page.
        finishing = true;
        FloatingWindowManager.getInstance().hideFloating();
        // The channel is left only when the engine exists.
        if (rtcCall.getRtcEngine() != null) {
            rtcCall.getRtcEngine().leaveChannel();
        }
        // Also removes the task, so the call page does not stay in recents.
        finishAndRemoveTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AVRingPlayer.getInstance().stopSound();
        ConsumeManager.getInstance().stopConsume();
        binding.callTimer.stop();
        // Drops finish posts still queued, since the page is already gone.
        uiHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        rtcCall.removeCallListener(rtcEventListener);
        CallManager.Companion.getInstance().setInCallPage(false);
        // Leaves the call with no callback; this runs last, after the listener is removed.
        rtcCall.leaveCall(null);
    }
}
