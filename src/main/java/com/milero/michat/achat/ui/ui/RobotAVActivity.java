/*
 * Two entry steps run in order: StartMe looks up the caller's profile and fills the intent before
 * anything starts, then onCreate reads those extras, wakes the screen and rings. Answering
 * silences the ring, swaps the buttons and plays the URL in the player; every end path (reject,
 * hang-up, playback finished or failed, a matching dismiss event, any hang-up event) goes through
 * end(). The screen keeps the shared calling flag of CallManager set from onCreate until
 * onDestroy, and it registers with EventBus for the same span.
 */
package com.milero.michat.achat.ui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.binding.RobotAvBinding;
import app.im.NetworkManager;
import app.im.ResultCallback;
import app.model.UserProfile;

import call.CallModule;

import com.google.gson.Gson;
import com.milero.michat.ui.BaseActivity;

import event.CallDismissEvent;
import event.HangUpEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;
import java.util.UUID;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Incoming call that carries a recorded video (a call message with a video URL): it rings with the
 * caller's name; answering plays the recording as the call, which ends when the recording does, on
 * hang-up, or when the call is dismissed.
 */
public class RobotAVActivity extends BaseActivity {

    /**
     * Extra keys that StartMe writes and onCreate reads; the channel id comes under a separate key
     * that StartMe does not set, so it is present only if the caller's intent already carried it.
     */
    static final String ROBOT_USER_KEY = "intent_key_robot_user";
    static final String ROBOT_VIDEO_URL_KEY = "intent_key_robot_video_url";
    static final String ROBOT_VIDEO_LENGTH_KEY = "intent_key_robot_video_length";

    private RobotAvBinding binding;
    private String channelId;
    private String url;

    /**
     * Looks up the caller's profile, puts it, the video URL and its length into intent and hands the
     * intent to listener, which starts the screen. Nothing starts when the lookup fails.
     */
    public static void StartMe(String account, final Intent intent, final String url, final int videoTime,
                               final onIntentListener listener) {
        // A random UUID tags the request, and a one-element list asks for just this account; the
        // intent is filled later, inside the callback.
        NetworkManager.ChatSdkInitializer.getInstance().batchQueryUsers(UUID.randomUUID().toString(), Arrays.asList(account),
                new ResultCallback<java.util.List<UserProfile>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(java.util.List<UserProfile> data) {
                        // A null or empty result calls no listener, so no screen opens; only the
                        // first profile is used.
                        if (data != null && data.size() > 0) {
                            // The profile travels as a Gson JSON string and is parsed back into
                            // UserProfile in onCreate.
                            intent.putExtra(ROBOT_USER_KEY, new Gson().toJson(data.get(0)));
                            intent.putExtra(ROBOT_VIDEO_URL_KEY, url);
                            intent.putExtra(ROBOT_VIDEO_LENGTH_KEY, videoTime);
                            listener.onIntent(intent);
                        }
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        // Failure is only reported; the listener is never called.
                        NetworkManager.reportError(RobotAVActivity.class.getName(), "batchQueryUsers-RobotAVActivity-StartMe", 3000, code + ":" + error);
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the ringing screen shows over the lock screen and turns the
        // display on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onCreate(savedInstanceState);
        binding = RobotAvBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Registered so the hang-up and dismiss events reach this screen; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        CallModule.CallManager.getInstance().setCalling(true);
        // Null when the intent lacks this extra; then no CallDismissEvent can match and end the
        // screen.
        channelId = getIntent().getStringExtra("invent_channelId");
        url = getIntent().getStringExtra(ROBOT_VIDEO_URL_KEY);
        // Gson returns null for a null string, hence the check below.
        UserProfile user = new Gson().fromJson(getIntent().getStringExtra(ROBOT_USER_KEY), UserProfile.class);
        if (user != null) {
            binding.tvName.setText(user.city);
        }
        // Hidden until answer() shows it in place of accept and reject.
        binding.ivHangup.setVisibility(View.GONE);
        binding.ivReject.setOnClickListener(v -> end());
        binding.ivHangup.setOnClickListener(v -> end());
        binding.ivAccept.setOnClickListener(v -> answer());
        binding.player.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int state) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                // A finished recording or a playback error ends the call, so a bad URL ends it
                // right after answering.
                if (playState == VideoView.STATE_PLAYBACK_COMPLETED || playState == VideoView.STATE_ERROR) {
                    end();
                }
            }
        });
        // Rings until answer() or end() stops the sound.
        AVRingPlayer.getInstance().playRing(RingerTypeEnum.RING);
    }

    /** Plays the recording as the answered call. */
    private void answer() {
        AVRingPlayer.getInstance().stopSound();
        binding.llyAcceptReject.setVisibility(View.GONE);
        binding.rlWait.setVisibility(View.GONE);
        binding.ivAccept.setVisibility(View.GONE);
        binding.ivReject.setVisibility(View.GONE);
        binding.ivHangup.setVisibility(View.VISIBLE);
        // With no URL the buttons still swap but nothing plays, and the screen waits for hang-up
        // or an event.
        if (!TextUtils.isEmpty(url)) {
            binding.player.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
            binding.player.setUrl(url);
            binding.player.start();
        }
    }

    /**
     * The ring is stopped here because finish alone does not stop it.
     */
    private void end() {
        AVRingPlayer.getInstance().stopSound();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHangUpEvent(CallDismissEvent event) {
        // Matches case-insensitively, and only for this screen's channel.
        if (channelId != null && channelId.equalsIgnoreCase(event.channelId)) {
            end();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHangUpEvent(HangUpEvent event) {
        // Any hang-up event ends this screen, whatever its channel.
        end();
    }

    @Override
    public void onDestroy() {
        // The player is released, the calling flag cleared and the ring stopped before
        // unregistering.
        binding.player.release();
        CallModule.CallManager.getInstance().setCalling(false);
        AVRingPlayer.getInstance().stopSound();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Lets the caller of StartMe choose how the filled intent is started.
     */
    public interface onIntentListener {
        void onIntent(Intent intent);
    }
}
