/*
 * Runs one-to-one audio and video calls as a singleton: NetEase IM signalling channels carry the
 * invite, accept, reject, cancel and close steps, and an Agora RtcEngine carries the media once
 * both sides join an RTC channel named by the caller. A caller goes startCall, then channel
 * create, joinAndInvite and sendInvite, and joins RTC when an ACCEPT event reaches handleIMEvent
 * through channelEventObserver. A callee records the INVITE event and later calls acceptInvite,
 * which fetches a token and joins RTC while accepting the signalling invite. The static callStatus
 * moves from IDLE to CALLING or INVITED, then to CONNECTED, and back to IDLE through
 * resetCallState; a CountDownTimer cancels or rejects calls still unanswered. init must run first
 * so that videoConfig and rtcEngine exist.
 */
package com.milero.michat.agoras.rtm;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import app.call.CallBusyStatus;
import app.call.CallStartRequest;

import com.blankj.utilcode.util.NetworkUtils;
import com.milero.michat.tools.SendMessageUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelStatus;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.constant.InviteAckStatus;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.CanceledInviteEvent;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCloseEvent;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.ControlEvent;
import com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import dj.VideoConfig;

import app.rtc.AgoraLogPaths;
import app.rtc.AgoraRtcCallAdapter;
import app.rtc.CallStarterHolder;
import app.rtc.RtcCallEventDispatcher;
import app.rtc.TokenCallback;
import app.rtc.TokenHolder;

import hj.NetCallMessageEvent;

import app.model4.TokenData;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;

import util.JsonUtil;

import app.core.AppRuntime;
import app.common2.Logger;

import app.im.NetworkManager;
import network.AccountManager;

import org.greenrobot.eventbus.EventBus;

import ui.R;

import app.call.signal.NoopChannelEventListener;

import zi.CallControlInfo;
import app.callinfo.CallCustomInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AgoraRTCCallImpl {
    /**
     * Call state values held in callStatus. IDLE is the only state in which startCall proceeds and
     * in which a new INVITE is stored rather than rejected as busy.
     */
    public static final int STATUS_IDLE      = 0;
    public static final int STATUS_INVITED   = 1;
    public static final int STATUS_CALLING   = 2;
    public static final int STATUS_CONNECTED = 3;
    /**
     * Sent in the custom info of a busy rejection, and detected on the caller side with a plain
     * contains() check on the REJECT event's custom info.
     */
    public static final String BUSY_FLAG = "i_am_busy";
    public static final String SDK_VERSION = "1.2.0";
    public static final int CALL_TIMEOUT_MS = 30000;
    /**
     * Length of the unanswered-call timer; startTimeoutTimer reads it each time it builds a new
     * CountDownTimer, so a change here takes effect from the next call.
     */
    public long timeoutMillis = CALL_TIMEOUT_MS;
    public static final String TAG = "AgoraRTCCallImpl";
    public RtcEngine rtcEngine;
    /**
     * Media type of the current call. startCall sets it, and resetCallState and the timer's
     * onFinish clear it. The cancel and timeout paths need it, together with peerAccountId, before
     * they emit a call-record message.
     */
    public ChannelType channelType;
    /**
     * INVITE event of the pending incoming call. It is stored only while idle, and hangup reads it
     * to build the rejection while in INVITED state.
     */
    public InvitedEvent invitedEvent;
    /**
     * Single unanswered-call timer. startTimeoutTimer replaces it, and onUserJoined and release
     * cancel it.
     */
    public CountDownTimer timeoutTimer;
    //accountId
    public String peerAccountId;
    /**
     * On the callee side this comes from the callType field of the invite's custom info (see
     * readPeerUid); startCall resets it to 0. Many branches act only when it is 0, and it is also
     * passed as recordType to sendCallStatusMessage, so record messages are built only while it is
     * 0.
     */
    public int peerUid;
    //频道ID
    public String channelId;
    public VideoConfig videoConfig;
    /**
     * Static, so every reader sees one shared call state. It is written from IM observer
     * callbacks, Agora callbacks, token callbacks and timer callbacks without any locking.
     */
    public static int callStatus;
    public String sessionTag;
    /**
     * Only stored and returned by its accessors here; no call logic reads it.
     */
    public String pendingChannelId;
    /**
     * The audioChannel and videoChannel strings are chosen by channelType on the cancel and
     * timeout paths and passed as the last argument to callListener, which forwards them as the
     * rAccId of the call-record message.
     */
    public String audioChannel;
    public String videoChannel;

    public NoopChannelEventListener getCallListener() {
        return callListener;
    }

    public String getSessionTag() {
        return sessionTag;
    }

    public String getPendingChannelId() {
        return pendingChannelId;
    }

    public String getAudioChannel() {
        return audioChannel;
    }

    public String getVideoChannel() {
        return videoChannel;
    }

    /**
     * Agora channel name of the current call. joinAndInvite sets it on the caller side and the
     * INVITE handler sets it on the callee side. Token refresh, push config, invite custom info
     * and call-record messages read it, and resetCallState leaves it in place.
     */
    public String rtcChannelName;
    /**
     * Becomes true the first time the caller sees the callee join, in handleUserAccept; startCall
     * resets it. While true, cancelCall turns into a full hangup.
     */
    public boolean userAccepted = false;
    public String rtcToken;
    /**
     * Read by joinRtcChannel once the token arrives: when false, the caller cancels instead of
     * joining. startCall sets it back to true.
     */
    public boolean joinEnabled = true;
    /**
     * Set when acceptInviteAndJoin fails, so a token that arrives later resets state and reports
     * -10 instead of joining RTC.
     */
    public boolean acceptFailed = false;
    /**
     * Read by acceptInvite's token callback: when false, the callee cancels instead of joining.
     * acceptInvite sets it to true on each accept.
     */
    public boolean canJoinRtc = true;

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    /**
     * Turns call outcomes into call-record messages. Each hook passes a fixed status code (5, 4, 2
     * or 3) to sendCallStatusMessage. peerUid lands in the recordType slot, so a message is built
     * only when peerUid is 0. The channel string lands in the rAccId slot.
     */
    public NoopChannelEventListener callListener = new NoopChannelEventListener(){
        @Override
        public void onInvited(ChannelType channelType, String peerAccountId, int peerUid, String channel) {
            sendCallStatusMessage(channelType, peerAccountId, 5,peerUid,0,channel);
        }

        @Override
        public void onAccepted(ChannelType channelType, String peerAccountId, int peerUid, String channel) {
            sendCallStatusMessage(channelType, peerAccountId, 4,peerUid,0,channel);
        }

        @Override
        public void onRejected(ChannelType channelType, String peerAccountId, int peerUid, String channel) {
            sendCallStatusMessage(channelType, peerAccountId, 2,peerUid,0,channel);
        }

        @Override
        public void onLeft(ChannelType channelType, String peerAccountId, int peerUid, String channel) {
            sendCallStatusMessage(channelType, peerAccountId, 3,peerUid,0,channel);
        }
    };


    /**
     * Filters incoming signalling. Only events whose channel status is NORMAL and whose custom
     * info contains "callRtcType" reach handleIMEvent. Other NORMAL events are dropped silently,
     * and non-NORMAL ones are only logged.
     */
    public Observer<ChannelCommonEvent> channelEventObserver = new Observer<ChannelCommonEvent>() {
        @Override
        public void onEvent(ChannelCommonEvent channelCommonEvent) {
            String customInfo = channelCommonEvent.getCustomInfo();
            if (channelCommonEvent.getChannelBaseInfo().getChannelStatus() == ChannelStatus.NORMAL) {
                if(customInfo != null && customInfo.contains("callRtcType")){
                    handleIMEvent(channelCommonEvent);
                }
            } else {
                Log.d(TAG, "this event is INVALID and cancel eventType = 0 " + channelCommonEvent.getEventType());
            }
        }
    };

    /**
     * Bridges Agora engine callbacks into the call state machine and the dispatcher. It is passed
     * to RtcEngine.create in initRtcEngine, so it only fires after init.
     */
    public IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            callNotifier.onLocalStats(channel, uid, elapsed);
        }

        @Override
        public void onLeaveChannel(RtcStats rtcStats) {
            callNotifier.onRtcStats(rtcStats);
        }

        // Fetches a fresh token for the current rtcChannelName. In TokenCallback the onFailure
        // branch carries the TokenData and renews the engine token, while the data-less onSuccess
        // branch is reported as error 5040.
        @Override
        public void onRequestToken() {
            CallStarterHolder.getInstance().getCallStarter().fetchToken(rtcChannelName, null, new TokenCallback() {
                @Override
                public void onSuccess() {
                    NetworkManager.reportError(TAG, "joinChannel_getTokenFailed", 5040, "error:-1");
                }

                @Override
                public void onFailure(TokenData data) {
                    rtcEngine.renewToken(data.token);
                }
            });
        }

        // Same refresh as onRequestToken, triggered ahead of expiry so the engine can keep its
        // channel open.
        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            CallStarterHolder.getInstance().getCallStarter().fetchToken(rtcChannelName, null, new TokenCallback() {
                @Override
                public void onSuccess() {
                    NetworkManager.reportError(TAG, "joinChannel_getTokenFailed", 5040, "error:-1");
                }

                @Override
                public void onFailure(TokenData data) {
                    rtcEngine.renewToken(data.token);
                }
            });
        }

        // =========================有人加入频道 回调================================
        @Override
        public void onUserJoined(int uid, int elapsed) {
            // A remote join means the call was answered, so the unanswered-call timer must stop
            // before it can cancel or reject the call.
            if(timeoutTimer != null){
                timeoutTimer.cancel();
            }
            handleUserAccept(uid,elapsed);
        }

        // =========================离开频道 回调================================
        @Override
        public void onUserOffline(int uid, int reason) {
            // Offline events are ignored unless the call is CONNECTED. USER_OFFLINE_QUIT counts as
            // a normal leave, and any other reason is reported as a connection error.
            if(callStatus == STATUS_CONNECTED){
                if(reason == Constants.USER_OFFLINE_QUIT){
                    callNotifier.onCallStatusChanged(uid);
                }else{
                    Logger.info(TAG, "非正常离开");
                    callNotifier.onConnectionError(uid);
                }
                // Only a peer whose uid is 0 (the caller side, or a callee whose invite carried
                // callType 0) ends the whole call here by leaving the IM and RTC channels.
                if(peerUid == 0){
                    leaveCall(null);
                }
            }
        }
    };

    /**
     * Builder and request of the last invite that was sent. cancelCall needs both to send a cancel
     * signal, so resetCallState and handleUserAccept clearing them decides whether a cancel is
     * signalled.
     */
    public InviteParams inviteParams =  new InviteParams();

    /**
     * Fan-out point for every call event; listeners are added and removed through addCallListener
     * and removeCallListener.
     */
    public RtcCallEventDispatcher callNotifier = new RtcCallEventDispatcher();

    private AgoraRTCCallImpl() {

    }
    public static volatile AgoraRTCCallImpl instance;
    /**
     * Double-checked lazy singleton: the volatile field lets the unlocked first check see a fully
     * built instance, and the lock stops two threads from each creating one.
     */
    public static AgoraRTCCallImpl getInstance(){
        if (instance == null) {
            synchronized (AgoraRTCCallImpl.class) {
                if (instance == null) {
                    instance = new AgoraRTCCallImpl();
                }
            }
        }
        return instance;
    }

    public void switchCamera(){
        rtcEngine.switchCamera();
    }

    /**
     * Wraps a caller callback so that a failed or thrown hangup step also closes the IM channel
     * captured here (when non-empty) before the caller hears of it. Success is passed through
     * unchanged.
     */
    public final RequestCallback<Void> wrapHangupCallback(final String channelId, final RequestCallback<Void> callback){
        return new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                if(callback != null){
                    callback.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                if(!TextUtils.isEmpty(channelId)) {
                    closeImChannel(channelId, null);
                }
                if(callback != null){
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if(!TextUtils.isEmpty(channelId)) {
                    closeImChannel(channelId, null);
                }
                if(callback != null){
                    callback.onException(exception);
                }
            }
        };
    }

    // 初始化sdk
    public void init() {
        // videoConfig has to exist before any call, because enableVideoCall reads it for the
        // encoder configuration.
        initVideoConfig();
        initRtcEngine();
    }

    /**
     * Accepts an incoming invite in two parallel tracks: a token fetch that joins the Agora
     * channel, and acceptInviteAndJoin on the signalling side. acceptFailed lets whichever
     * finishes second see what the first did. callback is used without a null check on the failure
     * paths, so it must be non-null.
     */
    public void acceptInvite(InviteParamBuilder builder, final String channelId,final String channelName, final String optionalInfo,
                                final int uid, String rAccId, final RequestCallback<Void> callback){
        canJoinRtc = true;
        callStatus = STATUS_INVITED;
        acceptFailed = false;
        this.channelId = channelId;
        // The data-less onSuccess branch means no token, which hangs up through onTokenError. The
        // onFailure branch carries the TokenData used to join.
        CallStarterHolder.getInstance().getCallStarter().fetchToken(channelName, null, new TokenCallback() {
            @Override
            public void onSuccess() {
                rtcToken = null;
                onTokenError();
            }
            @Override
            public void onFailure(TokenData data) {
                rtcToken = data.token;
                // The signalling accept already failed and cleaned up, so the call is reset
                // instead of joining a channel nobody will use. The caller gets -10.
                if(acceptFailed){
                    resetCallState();
                    callback.onFailed(-10);
                    return;
                }
                if(canJoinRtc){
                    // joinChannel returns 0 on success. Any other value is reported as a fatal
                    // error, hangs up the IM side and resets state.
                    int res = rtcEngine.joinChannel(data.token, channelName, optionalInfo, uid);
                    if(res != 0){
                        callNotifier.onErrorOccurred(res,"join rtc channel failed",true);
                        hangup(AgoraRTCCallImpl.this.channelId, null);
                        resetCallState();
                    }
                }else{
                    cancelCall(null);
                }
            }
        });

        // The callee's rAccId travels back to the caller in the accept's custom info.
        builder.customInfo(JsonUtil.toJson(new CallStartRequest(rAccId)));
        builder.offlineEnabled(true);
        NIMClient.getService(SignallingService.class).acceptInviteAndJoin(builder, 0).setCallback(new RequestCallbackWrapper<ChannelFullInfo>() {
            @Override
            public void onResult(int code, ChannelFullInfo result, Throwable exception) {

                if (code == 200) {
                    Log.d(TAG, "accept success");
                } else {
                    Log.d(TAG, "accept failed code = " + code);
                    // Must be set before cleanup so that a token fetch still running knows not to
                    // join RTC.
                    acceptFailed = true;
                    if(!TextUtils.isEmpty(AgoraRTCCallImpl.this.channelId)) {
                        closeImChannel(AgoraRTCCallImpl.this.channelId, callback);
                    }else{
                        callback.onFailed(-1);
                    }
                    // Leaves RTC in case the token path already joined, then resets.
                    // closeImChannel above finishes later and reports to the same callback.
                    leaveRtcChannel(null);
                    resetCallState();
                }
            }
        });

    }

    public void addCallListener(AgoraRtcCallAdapter callback){
        callNotifier.addListener(callback);
    }

    public final void initVideoConfig() {
        videoConfig = new VideoConfig();
    }

    /**
     * Re-initialising first releases the old engine, which also unregisters the observer. The
     * observer is then registered again before the app id check, so a missing app id throws with
     * the observer already in place. Exceptions from engine creation are only printed, leaving
     * rtcEngine null.
     */
    public final void initRtcEngine() {
        if(rtcEngine != null){
            release();
        }
        //IM事件 监听
        NIMClient.getService(SignallingServiceObserver.class).observeOnlineNotification(channelEventObserver, true);
        if (TextUtils.isEmpty(TokenHolder.getInstance().getTokenProvider().getAppId())) {
            throw new RuntimeException(
                    "NEED TO use your App ID, get your own ID at https://dashboard.agora.io/");
        }
        try {
            rtcEngine = RtcEngine.create(AppRuntime.AppRuntimeHolder.getInstance().getContext(), TokenHolder.getInstance().getTokenProvider().getAppId(), rtcEventHandler);
            // The communication profile suits one-to-one calls where both sides publish. The log
            // path is set right after creation so that later engine activity is captured.
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
            rtcEngine.setLogFile(AgoraLogPaths.getRtcLogPath(AppRuntime.AppRuntimeHolder.getInstance().getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        AgoraCallInstance.AgoraCallHolder.INSTANCE.attach(AppRuntime.AppRuntimeHolder.getInstance().getContext());

    }

    /**
     * Caller entry point. It is refused silently unless idle, then it moves to CALLING and starts
     * the timer before any network work, so a stalled create or join is still cut off by the
     * timeout. The callback is only reached through joinAndInvite; a failed channel create goes to
     * handleCallError and the listeners.
     */
    public void startCall(final ChannelType channelType,final String calleeUserId,final String calleeUserExtra,
              final int callType, final int channelIndex,CallCustomInfo info, final String rAccId, String extra, final RequestCallback<Void> callback) {
        if(callStatus != STATUS_IDLE){
            Logger.info(TAG, "呼叫失败 currentStatus error");
            return;
        }
        callStatus = STATUS_CALLING;
        startTimeoutTimer();
        this.channelType = channelType;
        // Per-call flags that resetCallState does not clear are restored here. peerUid 0 marks
        // this side as the caller for the uid checks elsewhere.
        peerUid = 0;
        peerAccountId = calleeUserExtra;
        userAccepted = false;
        joinEnabled = true;
        if(channelType == ChannelType.AUDIO){
            enableAudioOnly();
        }else {
            enableVideoCall();
        }

        //创建频道
        final ChannelType type = channelType;
        NIMClient.getService(SignallingService.class).create(type, null, null).setCallback(new RequestCallback<ChannelBaseInfo>() {
            @Override
            public void onSuccess(ChannelBaseInfo param) {
                channelId = param.getChannelId();
                // Arguments line up by position with joinAndInvite: peerUid (0 here) becomes its
                // callType, this method's callType becomes its channelIndex, and channelIndex
                // becomes its appId.
                joinAndInvite(peerUid,type,param,calleeUserId,calleeUserExtra,callType,channelIndex,info,rAccId,extra,callback);
            }

            @Override
            public void onFailed(int code) {
                Logger.debug(TAG, "create channel failed code = " + code);
                handleCallError(code,null);
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * Reports the failure as fatal to listeners, closes the IM channel only when an id is given,
     * and returns to IDLE. startCall passes null because no channel was created.
     */
    public final void handleCallError(int code,String channelId){
        if (callNotifier != null) {
            callNotifier.onErrorOccurred(code, "call error", true);
        }
        if(!TextUtils.isEmpty(channelId)){
            closeImChannel(channelId, null);
        }
        resetCallState();
    }

    /**
     * No-op before init creates the engine. Builds the encoder setup from videoConfig with the
     * standard bitrate, routes audio to the speaker and raises the recording volume to 400, four
     * times the original level on Agora's scale where 100 leaves it unchanged.
     */
    public void enableVideoCall() {
        if (rtcEngine == null) {
            return;
        }

        rtcEngine.enableAudio();
        rtcEngine.enableVideo();

        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(
                videoConfig.getDimensions(),
                videoConfig.getFrameRate(),
                VideoEncoderConfiguration.STANDARD_BITRATE,
                videoConfig.getOrientationMode()
        );
        configuration.degradationPrefer = videoConfig.getDegradationPrefer();
        rtcEngine.setVideoEncoderConfiguration(configuration);

        rtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
        rtcEngine.adjustRecordingSignalVolume(400);
    }

    /**
     * Same speaker and volume setup as the video path, with video turned off; it also does nothing
     * when the engine does not exist.
     */
    public void enableAudioOnly() {
        if (rtcEngine == null) {
            return;
        }
        rtcEngine.disableVideo();
        rtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
        rtcEngine.adjustRecordingSignalVolume(400);
    }

    public void hangupCurrentCall(RequestCallback<Void> callback){
        hangup(channelId,callback);
    }

    /**
     * Rejects the current invite on request, passing the callee's rAccId back. hangup=true resets
     * state once the reject finishes, and the wrapper closes the IM channel if it fails.
     */
    public void rejectInviteWithReason(InviteParamBuilder builder, String rAccId,RequestCallback<Void> callback){
        builder.customInfo(JsonUtil.toJson(new CallStartRequest(rAccId)));
        rejectInvite2(builder,true, wrapHangupCallback(channelId,callback));
    }

    // 挂断呼叫
    public final void hangup(String channelId, final RequestCallback<Void> callback) {
        Log.d(TAG, "hangup");
        if(channelId != null && !channelId.equals(this.channelId)){
            callNotifier.onErrorOccurred(2000,
                    "hangup status error,current channelId is"+ this.channelId + ", handle channelId is " + channelId,false);
            return;
        }

        // An idle hangup is only reported, as a non-fatal error; cleanup still runs.
        if(callStatus == STATUS_IDLE){
            callNotifier.onErrorOccurred(2000,
                    "hangup status error,status is idle",false);
        }
        // Offline: no signalling can be sent, so only the local RTC side is torn down and the
        // callback gets an exception. If leaving RTC also fails, the callback first hears
        // onFailed.
        if(!NetworkUtils.isConnected()){
            leaveRtcChannel(callback);
            resetCallState();
            if(callback != null){
                callback.onException(new IllegalStateException("Current network doesn't work."));
            }
            return;
        }
        // Three cases: an unanswered outgoing call is cancelled; an incoming call still in INVITED
        // state is rejected using the stored invite; anything else, such as a connected call,
        // closes the IM channel.
        if(!userAccepted && callStatus == STATUS_CALLING){
            cancelCall(wrapHangupCallback(this.channelId, callback));
        }else if (callStatus == STATUS_INVITED && invitedEvent != null) {
            InviteParamBuilder builder = new InviteParamBuilder(invitedEvent.getChannelBaseInfo().getChannelId(), invitedEvent.getFromAccountId(), invitedEvent.getRequestId());
            // The invite's custom info must parse to a CallStartRequest, because its rAccId is
            // sent back in the rejection.
            CallStartRequest customInfo = JsonUtil.fromJson(invitedEvent.getCustomInfo(), CallStartRequest.class);
            builder.customInfo(JsonUtil.toJson(new CallStartRequest(customInfo.rAccId)));
            rejectInvite2(builder,true, wrapHangupCallback(AgoraRTCCallImpl.this.channelId, callback));
        }else{
            if(callback != null){
                if(!TextUtils.isEmpty(AgoraRTCCallImpl.this.channelId)) {
                    closeImChannel(AgoraRTCCallImpl.this.channelId, callback);
                }else{
                    callback.onFailed(-1);
                }
            }
        }
        leaveRtcChannel(callback);
        resetCallState();
    }

    /**
     * Sends a signalling reject. The hangup flag says whether the rejection ends the local call: a
     * busy reply to a second invite passes false so the current call survives. On failure, code
     * 10410 also keeps the state.
     */
    public void rejectInvite2(InviteParamBuilder builder,final boolean hangup,final RequestCallback<Void> callback){
        Log.d(TAG, "reject by user = " + hangup);
        builder.offlineEnabled(true);
        NIMClient.getService(SignallingService.class).rejectInvite(builder).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

                if(hangup){
                    resetCallState();
                }
                if(callback != null){
                    callback.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {

                if(hangup && code != 10410){
                    resetCallState();
                }
                if(callback != null){
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {

                // Unlike the other two branches, the callback hears about an exception before the
                // state is reset.
                if(callback != null){
                    callback.onException(exception);
                }
                if(hangup){
                    resetCallState();
                }
            }
        });
    }

    /**
     * Cancels an outgoing call. Once the callee has accepted it becomes a normal hangup; because
     * userAccepted is then true, hangup's first branch does not route back here. Otherwise it
     * sends a cancel built from the stored invite params and cleans up on the reply.
     */
    public void cancelCall(final RequestCallback<Void> callback){
        if (userAccepted) {
            hangupCurrentCall(callback);
        }else{
            // Without network the cancel cannot be signalled, so only local state is reset and the
            // callback gets an exception.
            if(!NetworkUtils.isConnected()){
                resetCallState();
                if(callback != null){
                    callback.onException(new IllegalStateException("Current network doesn't work."));
                }
                return;
            }
            if (callStatus != STATUS_CALLING) {
                callNotifier.onErrorOccurred(2000,"cancel status error,status = " + callStatus,false);
            }
            // needCallback is a one-element array so the anonymous callbacks can flip it. Once the
            // callback has a result it is set false, and the later leaveCall is handed null
            // instead of the same callback.
            final boolean hasCallback = callback != null;
            final boolean[] needCallback = {hasCallback};
            if(inviteParams != null && inviteParams.builder != null && inviteParams.customInfo != null){
                Log.d(TAG, "send cancel signaling");
                // inviteParams exists only after sendInvite succeeded (or got 10201/10202) and
                // before handleUserAccept or resetCallState cleared it, so this branch covers
                // invites the callee may still be seeing.
                NIMClient.getService(SignallingService.class).cancelInvite(inviteParams.builder).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // Emits the status-2 record through onRejected only while channelType and
                        // peerAccountId are still set. The timeout path clears both before calling
                        // here, so a timed-out cancel emits no record from this branch.
                        if (callListener != null && channelType != null && !TextUtils.isEmpty(peerAccountId)) {
                            String channel = null;
                            if (channelType == ChannelType.VIDEO) {
                                channel = videoChannel;
                            } else if (channelType == ChannelType.AUDIO) {
                                channel = audioChannel;
                            }
                            callListener.onRejected(channelType, peerAccountId, peerUid,channel);
                        }
                        if (needCallback[0]) {
                            if (callback != null) {
                                callback.onSuccess(param);
                                needCallback[0] = false;
                            }
                        }
                        // The caller side closes the whole IM channel it created once the cancel
                        // is confirmed.
                        if(AgoraRTCCallImpl.this.peerUid == 0 && !TextUtils.isEmpty(channelId)){
                            closeImChannel(channelId, null);
                        }
                        resetCallState();

                    }

                    @Override
                    public void onFailed(int code) {
                        // Code 10410 skips the record message. When this is the caller side and
                        // the invite request is still stored, the callee's calleeUserId is handed
                        // to handleUserAccept and the call becomes CONNECTED instead of being torn
                        // down.
                        if (code != 10410 && callListener != null && channelType != null && !TextUtils.isEmpty(peerAccountId)) {
                            String channel = null;
                            if (channelType == ChannelType.VIDEO) {
                                channel = videoChannel;
                            } else if (channelType == ChannelType.AUDIO) {
                                channel = audioChannel;
                            }
                            callListener.onRejected(channelType, peerAccountId, peerUid,channel);
                        }

                        Log.d(TAG, "send cancel signaling failed code = " + code);
                        if (needCallback[0]) {
                            if (callback != null) {
                                callback.onFailed(code);
                                needCallback[0] = false;
                            }
                        }
                        if(AgoraRTCCallImpl.this.peerUid == 0){
                            if(code == 10410){
                                if(inviteParams != null && inviteParams.customInfo != null){
                                    handleUserAccept(inviteParams.customInfo.calleeUserId, 0);
                                    return;
                                }
                            }
                            // Any other failure on the caller side leaves both channels and
                            // resets. The callback is passed only if it has not already been
                            // answered.
                            leaveCall(needCallback[0] ? callback : null);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.d(TAG, "send cancel signaling exception", exception);
                        if (callListener != null && channelType != null && !TextUtils.isEmpty(peerAccountId)) {
                            String channel = null;
                            if (channelType == ChannelType.VIDEO) {
                                channel = videoChannel;
                            } else if (channelType == ChannelType.AUDIO) {
                                channel = audioChannel;
                            }
                            callListener.onRejected(channelType, peerAccountId, peerUid,channel);
                        }
                        if (needCallback[0]) {
                            if (callback != null) {
                                callback.onException(exception);
                                needCallback[0] = false;
                            }
                        }
                        if(AgoraRTCCallImpl.this.peerUid == 0){
                            leaveCall(needCallback[0] ? callback : null);
                        }
                    }
                });
            }else{
                // No stored invite to cancel: the callback hears an exception. The caller side
                // then closes the IM channel and leaves RTC, and both steps are also given the
                // same callback.
                if (hasCallback) {
                    callback.onException(new Exception("invited params have clear"));
                    needCallback[0] = false;
                }
                if(AgoraRTCCallImpl.this.peerUid == 0){
                    if(!TextUtils.isEmpty(channelId)) {
                        closeImChannel(channelId, callback);
                    }else{
                        if(callback != null){
                            callback.onFailed(-1);
                        }
                    }
                    leaveRtcChannel(callback);
                    resetCallState();
                }
            }
        }
    }

    /**
     * On code 200, this.channelId is cleared only if it equals the closed id.
     */
    public final void closeImChannel(final String channelId,final RequestCallback<Void> callback){
        // Unlike leaveImChannel, a failed close leaves this.channelId as it is.
        Logger.debug(TAG, "closeIMChannel ");
        NIMClient.getService(SignallingService.class).close(channelId,false,null).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {

                if(code == 200){
                    Logger.debug(TAG, "closeIMChannel success channelId = "+ channelId);
                    if(TextUtils.equals(AgoraRTCCallImpl.this.channelId, channelId)){
                        AgoraRTCCallImpl.this.channelId = null;
                    }
                    if(callback != null){
                        callback.onSuccess(result);
                    }
                }else{
                    Log.d(TAG, "closeIMChannel failed code = "+ code+"channelId"+channelId);
                    if(callback != null){
                        callback.onFailed(code);
                    }
                }
            }
        });
    }

    /**
     * Undoes initRtcEngine: stops observing signalling, leaves and destroys the engine, and stops
     * the timer. rtcEngine is null afterwards, so the media setup methods become no-ops until init
     * runs again.
     */
    public void release() {
        NIMClient.getService(SignallingServiceObserver.class).observeOnlineNotification(channelEventObserver, false);
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            RtcEngine.destroy();
            rtcEngine = null;
        }
        if(timeoutTimer != null){
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    public void removeCallListener(AgoraRtcCallAdapter callback){
        callNotifier.removeListener(callback);
    }

    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    public void setPendingChannelId(String pendingChannelId) {
        this.pendingChannelId = pendingChannelId;
    }

    public void setAudioChannel(String audioChannel) {
        this.audioChannel = audioChannel;
    }

    public void setVideoChannel(String videoChannel) {
        this.videoChannel = videoChannel;
    }

    /**
     * Builds an invite request id from the current millisecond time, a random integer from 0 to 99
     * and "_id". For example, time 5000 and random 0.42 give 42 and "500042_id".
     */
    public final String generateRequestId(){
        int max = 100;
        double mRandomNum = Math.random();
        int mPlayerSeek = (int) (mRandomNum * max);
        Log.d(TAG, "random int = " + mPlayerSeek);
        return  "" + System.currentTimeMillis() + mPlayerSeek + "_id";
    }

    /**
     * Central state transitions driven by signalling events. INVITE is what a callee receives;
     * ACCEPT and REJECT are the caller's answers; CLOSE and CANCEL_INVITE end the call; CONTROL is
     * only logged. Events for other channels are ignored for ACCEPT, REJECT and CANCEL_INVITE.
     */
    public final void handleIMEvent(ChannelCommonEvent event) {
        SignallingEventType type = event.getEventType();
        Log.d(TAG,"handle IM Event type =  "+type+" channelId = "+event.getChannelBaseInfo().getChannelId());
        if (event.getChannelBaseInfo() == null) {
            return;
        }
        switch (type) {
            case INVITE://被叫方收到
                InvitedEvent invitedEvent = (InvitedEvent) event;
                // Only an idle device keeps the new invite; a busy device rejects it below without
                // overwriting the current call's event.
                if(callStatus == STATUS_IDLE){
                    this.invitedEvent = invitedEvent;
                }
                if(callNotifier != null){
                    // While a call is in progress, a new invite is rejected with BUSY_FLAG and
                    // hangup=false, so the rejection result never resets the current call.
                    // this.invitedEvent still holds the current call's invite at this point.
                    if(callStatus != STATUS_IDLE){
                        // 忙线时直接拒绝新的邀请
                        InviteParamBuilder builder = new InviteParamBuilder(invitedEvent.getChannelBaseInfo().getChannelId(), invitedEvent.getFromAccountId(), invitedEvent.getRequestId());
                        CallStartRequest startRequest = JsonUtil.fromJson(invitedEvent.getCustomInfo(), CallStartRequest.class);
                        // The rejection carries BUSY_FLAG and the inviter's rAccId, so the
                        // caller's REJECT handler can tell busy from declined.
                        builder.customInfo(JsonUtil.toJson(new CallBusyStatus(BUSY_FLAG,startRequest.rAccId)));
                        rejectInvite2(builder,false, null);
                        return;
                    }
                    ChannelType type1 = invitedEvent.getChannelBaseInfo().getType();
                    if(type1 == ChannelType.AUDIO){
                        enableAudioOnly();
                    }else if(type1 == ChannelType.VIDEO){
                        enableVideoCall();
                    }

                    // channelId, the timer and rtcChannelName are set for the incoming call.
                    // rtcChannelName is what acceptInvite's caller is expected to pass as
                    // channelName, and what token refresh uses.
                    channelId = this.invitedEvent.getChannelBaseInfo().getChannelId();
                    startTimeoutTimer();
                    callNotifier.onInvited(invitedEvent);
                    CallStartRequest customInfo = JsonUtil.fromJson(invitedEvent.getCustomInfo(), CallStartRequest.class);
                    rtcChannelName = customInfo.channelName;
                }
                // Runs even when callNotifier is null, so peerUid and INVITED state are set even
                // if the setup above was skipped.
                readPeerUid(invitedEvent);
                callStatus = STATUS_INVITED;
                break;

            case ACCEPT:
            case REJECT://主叫方收到
                InviteAckEvent inviteAckEvent = (InviteAckEvent) event;
                if(!TextUtils.equals(inviteAckEvent.getChannelBaseInfo().getChannelId(),channelId)){
                    break;
                }
                if(inviteAckEvent.getAckStatus() == InviteAckStatus.ACCEPT){

                    // Only a side with peerUid 0, which startCall sets for the caller, joins RTC
                    // on acceptance. It uses the logged-in user id, cast to int, as its Agora uid.
                    if(peerUid != 0){

                    }else{
                        int uid = (int) AccountManager.ChatServiceRegistry.getInstance().getLoginInfo().getUser().userId;
                        joinRtcChannel(rtcChannelName, "", uid);
                    }
                }else if(inviteAckEvent.getAckStatus() == InviteAckStatus.REJECT){
                    // Leaving first resets state; the rest of this branch only reads the event, so
                    // the reset does not affect the notifications.
                    leaveCall(null);
                    String rAccId = null;
                    try {
                        // Custom info that cannot be parsed leaves rAccId null rather than
                        // stopping the rejection handling.
                        CallStartRequest customInfo = JsonUtil.fromJson(inviteAckEvent.getCustomInfo(), CallStartRequest.class);
                        if(customInfo != null) {
                            rAccId = customInfo.rAccId;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A busy reply emits the status-5 record and onRemoteUserLeft; a plain decline
                    // emits the status-3 record and onRemoteHangup.
                    if(inviteAckEvent.getCustomInfo() != null && inviteAckEvent.getCustomInfo().contains(BUSY_FLAG)){
                        Log.d(TAG, "reject as busy from " + inviteAckEvent.getFromAccountId());
                        if (callListener != null) {
                            callListener.onInvited(inviteAckEvent.getChannelBaseInfo().getType(), inviteAckEvent.getFromAccountId(), peerUid,rAccId);
                        }
                        callNotifier.onRemoteUserLeft(inviteAckEvent.getFromAccountId());
                    }else{
                        Log.d(TAG, "reject by user from " + inviteAckEvent.getFromAccountId());
                        if (callListener != null) {
                            callListener.onLeft(inviteAckEvent.getChannelBaseInfo().getType(), inviteAckEvent.getFromAccountId(), peerUid,rAccId);
                        }
                        callNotifier.onRemoteHangup(inviteAckEvent.getFromAccountId());
                    }
                }
                break;

            case CLOSE://被叫方收到
                ChannelCloseEvent channelCloseEvent = (ChannelCloseEvent) event;
                // channelId is cleared only when the close matches the current call; leaveCall
                // runs either way, so any close event ends the local call.
                if(TextUtils.equals(channelCloseEvent.getChannelBaseInfo().getChannelId(),this.channelId)){
                    this.channelId = null;
                }
                leaveCall(null);
                if(callNotifier != null){
                    callNotifier.onCallRejected(channelCloseEvent.getFromAccountId());
                }
                break;

            case CANCEL_INVITE:
                CanceledInviteEvent cancelInviteEvent = (CanceledInviteEvent) event;
                Log.d(TAG, "accept cancel signaling request Id = " + cancelInviteEvent.getRequestId());

                // Cancels for any channel other than the current one are ignored.
                if(!TextUtils.equals(cancelInviteEvent.getChannelBaseInfo().getChannelId(),channelId)){
                    break;
                }
                // The caller withdrew the invite, so the callee leaves and resets; listeners are
                // told through onChannelJoined with the caller's account.
                leaveCall(null);
                if (callNotifier != null) {
                    callNotifier.onChannelJoined(cancelInviteEvent.getFromAccountId());
                }
                break;

            case CONTROL:
                ControlEvent controlEvent = (ControlEvent) event;
                // The control payload must parse to a CallControlInfo; it is only logged.
                CallControlInfo status = JsonUtil.fromJson(controlEvent.getCustomInfo(), CallControlInfo.class);
                Logger.info(TAG, "CONTROL-------" + status.status);
                break;
        }
    }
    /**
     * Starts one ticking timer per call, replacing any earlier one. Ticks cancel it once the call
     * is neither CALLING nor INVITED, so onFinish runs only for calls still unanswered after
     * timeoutMillis, 30000 ms by default.
     */
    public final void startTimeoutTimer(){
        if(timeoutTimer != null){
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        timeoutTimer = new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                if(callStatus == STATUS_CALLING || callStatus == STATUS_INVITED){

                }else{
                    timeoutTimer.cancel();
                }
            }

            @Override
            public void onFinish() {
                // Emits the status-4 record for the timed-out call, then clears channelType and
                // peerAccountId so the cancel path that follows emits no second record.
                if (callListener != null && channelType != null && !TextUtils.isEmpty(peerAccountId)) {
                    String channel = null;
                    if(channelType == ChannelType.VIDEO){
                        channel = videoChannel;
                    }else if(channelType == ChannelType.AUDIO){
                        channel = audioChannel;
                    }
                    callListener.onAccepted(channelType, peerAccountId, peerUid,channel);
                }
                channelType = null;
                peerAccountId = null;
                if(callStatus == STATUS_CALLING){
                    cancelCall(null);
                }else if(callStatus == STATUS_INVITED){
                    // channelId is cleared so that hangup(null, null) passes its channel check and
                    // takes the reject branch, using the stored invite event.
                    channelId = null;
                    hangup(null,null);
                }
                if(callNotifier != null){
                    callNotifier.onCallTimeout();
                }
            }
        };
        timeoutTimer.start();
    }

    /**
     * Saves what cancelCall needs to build a cancel signal later; sendInvite calls it only once
     * the invite has gone out or got 10201/10202.
     */
    public final void storeInviteParams(InviteParamBuilder builder,CallStartRequest customInfo){
        inviteParams.builder = builder;
        inviteParams.customInfo = customInfo;
    }

    /**
     * Returns to IDLE and drops per-call signalling data. channelId, peerUid, userAccepted and
     * rtcChannelName are left alone; closeImChannel, leaveImChannel and startCall clear or reset
     * them.
     */
    public final void resetCallState(){
        invitedEvent = null;
        peerAccountId = null;
        channelType = null;
        if(inviteParams != null)
        {
            if(inviteParams.customInfo != null){
                inviteParams.customInfo = null;
            }
        }
        if(inviteParams != null)
        {
            if(inviteParams.builder != null){
                inviteParams.builder = null;
            }
        }
        rtcToken = null;
        callStatus = STATUS_IDLE;
    }

    /**
     * Concatenates the two numbers and the current Unix time in seconds. For example 1, 2 and 1000
     * seconds give "121000". Different number pairs can give the same string, such as 1 and 23
     * against 12 and 3.
     */
    public final String buildRtcChannelName(int callType, int channelIndex){
        return  "" + callType + channelIndex + (System.currentTimeMillis()/1000);
    }

    /**
     * Marks the call connected after the other side joins media. The first join seen by the caller
     * also clears the stored invite, so a later cancel has nothing to signal. Listeners get
     * onNetworkQuality in the CALLING or INVITED case, and the status becomes CONNECTED in every
     * case.
     */
    public final void handleUserAccept(int uid,int elapsed){
        Log.d(TAG,"handleWhenUserAccept handleUserAccept = " + userAccepted + " status = " + callStatus);
        if(!userAccepted && callStatus == STATUS_CALLING){
            userAccepted = true;

            if(inviteParams != null && inviteParams.customInfo != null){
                inviteParams.customInfo = null;
            }
            if(inviteParams != null && inviteParams.builder != null){
                inviteParams.builder = null;
            }
            callNotifier.onNetworkQuality(uid, elapsed);
        }else if(callStatus == STATUS_INVITED){
            callNotifier.onNetworkQuality(uid, elapsed);
        }
        callStatus = STATUS_CONNECTED;
    }

    /**
     * Caller-side RTC join after ACCEPT. The data-less onSuccess branch means no token and hangs
     * up via onTokenError; the onFailure branch carries the token. If joinEnabled was turned off
     * meanwhile, the call is cancelled instead of joined.
     */
    public void joinRtcChannel(final String channelName,final String optionalInfo,final int uid){
        CallStarterHolder.getInstance().getCallStarter().fetchToken(channelName, null, new TokenCallback() {
            @Override
            public void onSuccess() {
                rtcToken = null;
                onTokenError();
            }

            @Override
            public void onFailure(TokenData data) {
                if(joinEnabled){
                    rtcToken = data.token;

                    int res = rtcEngine.joinChannel(rtcToken, channelName, optionalInfo, uid);
                    if(res != 0){
                        callNotifier.onErrorOccurred(res,"join rtc channel failed",true);
                        resetCallState();
                    }
                }else{
                    cancelCall(null);
                }
            }
        });
    }

    /**
     * leaveChannel returns 0 on success. A missing engine counts as -1. Only failures reach the
     * callback; success is silent.
     */
    public final void leaveRtcChannel(RequestCallback<Void> callback){
        int res = -1;
        if(rtcEngine != null){
            res = rtcEngine.leaveChannel();
        }
        if(res != 0){
            if(callback != null){
                callback.onFailed(res);
            }
        }
    }

    /**
     * Leaves the IM channel first (or reports -1 when there is none), then the RTC channel. The
     * callback can be called by both steps.
     */
    public final void leaveImThenRtc(RequestCallback<Void> callback) {
        if(!TextUtils.isEmpty(channelId)) {
            leaveImChannel(channelId, callback);
        }else{
            if(callback != null){
                callback.onFailed(-1);
            }
        }
        leaveRtcChannel(callback);
    }

    /**
     * Leaving outside CONNECTED is reported as a non-fatal error but still happens; state resets
     * at once, before the IM leave replies.
     */
    public void leaveCall(RequestCallback<Void> callback){
        if(callStatus != STATUS_CONNECTED){
            callNotifier.onErrorOccurred(2000,"leave status error,status = " + callStatus,false);
        }
        leaveImThenRtc(callback);
        resetCallState();
    }

    // leave im channel
    public final void leaveImChannel(String channelId,final RequestCallback<Void> callback) {
        // On code 200 this.channelId is cleared whatever its current value, unlike closeImChannel,
        // which clears it only when it matches.
        NIMClient.getService(SignallingService.class).leave(channelId,false,null).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if(code == 200){
                    AgoraRTCCallImpl.this.channelId = null;
                    if(callback != null){
                        callback.onSuccess(result);
                    }
                }else{
                    if(callback != null){
                        callback.onFailed(code);
                    }
                }
            }
        });
    }

    /**
     * Sends the signalling invite. Its custom info carries the call fields and rtcChannelName (so
     * joinAndInvite must have set it), plus a push config for offline delivery. callback is used
     * without a null check, so it must be non-null.
     */
    public final void sendInvite(final int callType, final ChannelType channelType, final String calleeUserId,final String peerAccountId,
                            final int channelIndex, final int appId, final ChannelFullInfo channelInfo,CallCustomInfo info,final String rAccId,String extra,final RequestCallback<Void> callback) {
        final String requestId = generateRequestId();
        final InviteParamBuilder builder = new InviteParamBuilder(channelInfo.getChannelId(), calleeUserId, requestId);
        final CallStartRequest request = new CallStartRequest(callType,channelIndex,appId,rtcChannelName,info,rAccId);
        builder.customInfo(JsonUtil.toJson(request));
        builder.pushConfig(buildPushConfig(channelType, peerAccountId,requestId,rAccId,extra));
        builder.offlineEnabled(true);

        NIMClient.getService(SignallingService.class).invite(builder).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Log.d(TAG, "sendInvited success channelName = "+ channelInfo.getChannelId()+ " userId = "+calleeUserId+" requestId = " +requestId);
                // Invite params are stored only once the invite is accepted by the service, so a
                // cancel is never sent for an invite that failed.
                storeInviteParams(builder,request);
                callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                Log.d(TAG, "sendInvited failed channelName = " + code);
                // 10201、10202 时邀请仍按成功处理
                if (code == 10201 || code == 10202) {
                    storeInviteParams(builder,request);
                    callback.onSuccess(null);
                }else{
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
    }

    /**
     * Builds the offline push: a title and "caller invites you" body picked by media type, with
     * callerName falling back to a generic label. sendInvite passes its extra argument in as
     * callerName. The extras map copies call identifiers so the notification can rebuild the
     * invite.
     */
    public final SignallingPushConfig buildPushConfig(ChannelType type,String accountId,String requestId,String rAccId,String callerName){

        String body = "";
        String title = "";
        String extra ="";
        if(TextUtils.isEmpty(callerName)){
            callerName = AppRuntime.AppRuntimeHolder.getInstance().getContext().getString(R.string.the_other_party);
        }
        if (type == ChannelType.AUDIO) {
            title =  AppRuntime.AppRuntimeHolder.getInstance().getContext().getString(R.string.msg_voice_chat);
            body = callerName+" "+AppRuntime.AppRuntimeHolder.getInstance().getContext().getString(R.string.invite_4_voice);
        } else {
            title =  AppRuntime.AppRuntimeHolder.getInstance().getContext().getString(R.string.msg_video_chat);
            body = callerName+" "+AppRuntime.AppRuntimeHolder.getInstance().getContext().getString(R.string.invite_4_video);
        }
        HashMap<String, Object> extraMap = new HashMap<>();
        extraMap.put("rtc_channel_name", rtcChannelName);
        extraMap.put("invent_call_type", "p2p");
        
        if (type == ChannelType.AUDIO) {
            // invent_channel_type is set only for AUDIO or VIDEO, as the string form of the type's
            // numeric value.
            extraMap.put("invent_channel_type", String.valueOf(ChannelType.AUDIO.getValue()));
        } else if (type == ChannelType.VIDEO){
            extraMap.put("invent_channel_type", String.valueOf(ChannelType.VIDEO.getValue()));
        }

        // channelId is read from the field, which startCall set from the created channel before
        // joining.
        extraMap.put("invent_channelId", channelId);
        extraMap.put("invent_requestId", requestId);

        extraMap.put("invent_fromAccountId", accountId);
        extraMap.put("invent_userIds", extra);
        if(!TextUtils.isEmpty(rAccId)) {
            extraMap.put("invent_from_raccid", rAccId);
        }
        return new SignallingPushConfig(true, title, body, extraMap);
    }

    /**
     * Joins the newly created IM channel as the caller, then names the RTC channel and sends the
     * invite. The name must be set before sendInvite, because the custom info and push config read
     * the field. Join failure closes the channel and reports through the listeners; an exception
     * also notifies the callback.
     */
    public final void joinAndInvite(final int callType, final ChannelType channelType, ChannelBaseInfo param, final String calleeUserId,
                               final String peerAccountId,final int channelIndex,final int appId,final CallCustomInfo info,final String rAccId,final String extra,final RequestCallback<Void> callback){
        NIMClient.getService(SignallingService.class).join(param.getChannelId(),0,"",true).setCallback(new RequestCallback<ChannelFullInfo>() {
            @Override
            public void onSuccess(ChannelFullInfo param) {
                // Argument order matters: it builds from this method's channelIndex and appId,
                // which hold startCall's callType and channelIndex.
                rtcChannelName = buildRtcChannelName(channelIndex,appId);
                Logger.info(TAG,"rtcChannel:"+ rtcChannelName);
                sendInvite(callType, channelType, peerAccountId,calleeUserId,channelIndex,appId, param,info,rAccId,extra,callback);
            }

            @Override
            public void onFailed(int code) {
                Logger.debug(TAG,"join channel failed code = " + code);
                handleCallError(code,param.getChannelId());
            }

            @Override
            public void onException(Throwable exception) {
                closeImChannel(param.getChannelId(), null);
                resetCallState();
                if(callback != null){
                    callback.onException(exception);
                }
            }
        });
    }

    /**
     * peerUid comes from the callType field of the invite's custom info; unparseable or missing
     * info (a null result throws inside the try) falls back to 0.
     */
    public final void readPeerUid(InvitedEvent event){
        try {
            CallStartRequest customInfo = JsonUtil.fromJson(event.getCustomInfo(), CallStartRequest.class);
            peerUid = customInfo.callType;
        } catch (Exception e) {
            peerUid = 0;
        }
    }

    /**
     * Must be set before acceptInvite's token arrives to stop the join; acceptInvite sets it to
     * true on entry.
     */
    public void setCanJoinRtc(boolean canJoinRtc) {
        this.canJoinRtc = canJoinRtc;
    }

    public void setJoinEnabled(boolean joinEnabled) {
        this.joinEnabled = joinEnabled;
    }

    /**
     * Reached when the token fetch gives no token; hangs up the current channel, then reports
     * fatal error 2021.
     */
    public final void onTokenError(){
        Logger.info(TAG, "get token error");
        hangup(channelId, null);
        callNotifier.onErrorOccurred(2021,"get token error", true);
    }

    /**
     * Builds and sends a call-record message to account, and only when recordType is 0. Status 1
     * attaches two durations, one for the logged-in user's IM account and one for account, both
     * with the given duration; other statuses carry type and status only.
     */
    public final void sendCallStatusMessage(ChannelType type,String account,int callStatus,int recordType,int duration,String rAccId){
        if(recordType == 0){
            NetCallAttachment attachment;
            if(callStatus == 1){
                ArrayList<NetCallAttachment.Duration> durations = new ArrayList<>();
                JSONObject json = new JSONObject();
                try {
                    json.put("accid",AccountManager.ChatServiceRegistry.getInstance().getLoginInfo().getUser().imAccid);
                    json.put("duration",duration);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject json1 = new JSONObject();
                try {
                    json1.put("accid",account);
                    json1.put("duration",duration);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NetCallAttachment.Duration d = NetCallAttachment.Duration.fromJson(json);
                NetCallAttachment.Duration d1 = NetCallAttachment.Duration.fromJson(json1);
                durations.add(d);
                durations.add(d1);
                attachment = new NetCallAttachment.NetCallAttachmentBuilder().withType(type.getValue()).withStatus(callStatus).withDurations(durations).build();
            }else{
                attachment = new NetCallAttachment.NetCallAttachmentBuilder().withType(type.getValue()).withStatus(callStatus).build();
            }
            final IMMessage message = MessageBuilder.createNrtcNetcallMessage(account, SessionTypeEnum.P2P, attachment);
            // 消息的扩展字段
            HashMap<String, Object> remoteExtension = new HashMap<>();
            remoteExtension.put("isSWCall", true);
            remoteExtension.put("channelName", rtcChannelName);
            // rAccId is stored as an empty string rather than left out when empty.
            if(TextUtils.isEmpty(rAccId)){
                remoteExtension.put("rAccId","");
            }else{
                remoteExtension.put("rAccId",rAccId);
            }
            message.setRemoteExtension(remoteExtension);

            // With an rAccId, the outgoing record is hidden and marked read locally. A second
            // record with the same attachment, addressed to rAccId, is saved locally as sent and
            // posted on EventBus for the UI. Only then is the original sent, and onMessageSent
            // runs after it succeeds.
            if(!TextUtils.isEmpty(rAccId)){

                Map<String, Object> localExtension = message.getLocalExtension();
                if(localExtension == null){
                    localExtension = new HashMap<>();
                }
                localExtension.put("isShow",false);
                message.setLocalExtension(localExtension);
                message.setStatus(MsgStatusEnum.read);

                IMMessage mes = MessageBuilder.createNrtcNetcallMessage(rAccId, SessionTypeEnum.P2P, attachment);
                mes.setStatus(MsgStatusEnum.success);
                NIMClient.getService(MsgService.class).saveMessageToLocalEx(mes, false,System.currentTimeMillis());
                EventBus.getDefault().post(new NetCallMessageEvent(mes));

                NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        SendMessageUtils.onMessageSent(message);
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });

            }else{
                // Without an rAccId the record is sent with no result handling.
                NIMClient.getService(MsgService.class).sendMessage(message, false);
            }
        }
    }

    /**
     * Holder for the last sent invite; both fields stay null until storeInviteParams runs and are
     * cleared by resetCallState and the caller's first handleUserAccept.
     */
    public static class InviteParams{
        public InviteParamBuilder builder;
        public CallStartRequest customInfo;
    }
}
