/*
 * Plays the sounds of a call and stops them again. An outgoing call (CONNECTING) loads a bundled
 * sound into a SoundPool and plays it once the load completes. An incoming call (RING) plays the
 * system default ringtone through a MediaPlayer on a background thread and vibrates, as far as the
 * ringer mode allows. Any other type stops everything. Starting the CONNECTING sound registers
 * RingModeChangeReceiver, which replays the current type when the ringer mode changes; stopSound
 * unregisters it.
 */
package com.milero.michat.achat.ui.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Vibrator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AppRuntime;
import ui.R;

/**
 * 铃声播放器
 */
public class AVRingPlayer {

    private Context mContext;

    /**
     * Sample id returned by SoundPool.load, or 0 when none is loaded. The load listener plays only
     * while it is non-zero, so after stopSound zeroes it, a load that finishes later stays silent.
     */
    private int audioId;
    private int audioStreamid;
    private boolean isLoop;
    private AudioManager aManager;
    private static Vibrator mVibrator;
    private static AVRingPlayer instance;
    private MediaPlayer mSoundPlayer;
    // Ring starts and stops run off the main thread one at a time, in the order they were asked for.
    private final ExecutorService mRingExecutor = Executors.newSingleThreadExecutor();
    private SoundPool mPool;
    private RingModeChangeReceiver ringModeChangeReceiver;
    /**
     * Type last passed to playRing, which the receiver replays after a ringer-mode change.
     */
    private RingerTypeEnum mRingTypeEnum;

    /**
     * Lets stopSound unregister only a receiver that was actually registered.
     */
    private boolean mIsRegisterMode = false;

    /**
     * 响铃模式
     */
    private int mRingMode = -1;


    SoundPool.OnLoadCompleteListener mOnLoadCompleteListener = new SoundPool.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            // A status of 0 means the load succeeded, and the sound plays only if the phone is in
            // normal ringer mode at that moment.
            if (audioId != 0 && status == 0) {
                if (aManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    int volume = aManager.getStreamVolume(AudioManager.STREAM_RING);
                    // A loop value of -1 repeats until stopped and 0 plays once; the ring stream's
                    // current volume is passed for both channels.
                    audioStreamid = soundPool.play(audioId, volume, volume, 1, isLoop ? -1 : 0, 1);
                }
            }
        }
    };

    /**
     * 获取实例.
     *
     * @return instance
     */
    public static synchronized AVRingPlayer getInstance() {
        // Created on the first call; the method lock keeps two threads from creating two
        // instances.
        if (null == instance) {
            instance = new AVRingPlayer();
        }

        return instance;
    }

    public AVRingPlayer() {
        this.mContext = AppRuntime.AppRuntimeHolder.getInstance().getApp().getApplicationContext();
    }

    private void initBySystemBuid() {
        mPool = new SoundPool.Builder()
                .setMaxStreams(10)//最大同时播放数
                .build();
    }

    private void initSoundPool() {

        // Unregisters any receiver from an earlier start before registering it again below, so
        // repeated starts don't register it twice.
        stopSound();

        if (mPool == null) {
            initBySystemBuid();
            mPool.setOnLoadCompleteListener(mOnLoadCompleteListener);
            aManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            // The mode is recorded only when the pool is first created; until then it stays -1 and
            // the receiver ignores every broadcast.
            mRingMode = aManager.getRingerMode();
        }

        this.registerReceiverForRingModeChange(true);
    }

    private void registerReceiverForRingModeChange(boolean reg) {
        //注册静音切换监听广播
        try {
            if (ringModeChangeReceiver == null) {
                ringModeChangeReceiver = new RingModeChangeReceiver();
            }

            if (reg) {
                mIsRegisterMode = true;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
                mContext.registerReceiver(ringModeChangeReceiver, intentFilter);
            } else {
                // Unregistering a receiver that isn't registered throws; the empty catch swallows
                // that, and any failure to register as well.
                mContext.unregisterReceiver(ringModeChangeReceiver);
                mIsRegisterMode = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 播放来电或去电铃声
     */
    public synchronized void playRing(RingerTypeEnum type) {
        mRingTypeEnum = type;

        int audioSourceId = 0;
        // NO_RESPONSE, PEER_BUSY and PEER_REJECT all fall to the default and stop the sound.
        switch (type) {
            case CONNECTING:
                audioSourceId = R.raw.waitting;
                isLoop = true;
                break;
            case RING:

                // audioSourceId stays 0, so the SoundPool path below is skipped and no receiver is
                // registered from here.
                userSystemRing(true);
                isLoop = true;
                break;

            default:
                stopSound();
                break;
        }

        if (audioSourceId != 0) {
            playRing(audioSourceId);
        }
    }

    /**
     * 被叫振铃
     */
    public void startRing(final boolean isStart) {

        mRingExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isStart) {
                        // With no default ringtone set, a start does nothing.
                        Uri ring = RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE);
                        if (ring == null) {
                            return;
                        }

                        // A ring that is still playing (a ringer-mode change starts it again) is
                        // released before it is replaced.
                        if (mSoundPlayer != null) {
                            mSoundPlayer.release();
                        }
                        mSoundPlayer = MediaPlayer.create(mContext, ring);
                        if (mSoundPlayer == null) return;
                        mSoundPlayer.setLooping(true);
                        try {
                            mSoundPlayer.prepare();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mSoundPlayer.start();

                    } else {
                        if (mSoundPlayer != null) {
                            mSoundPlayer.stop();
                            mSoundPlayer.release();
                            // Clearing the field lets a later stop skip this block and a later
                            // start create a new player.
                            mSoundPlayer = null;
                        }
                    }

                } catch (Exception e) {

                }
            }
        });
    }

    public class RingModeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            //获取当前的静音模式
            if (mRingMode == -1) return;
            // Broadcasts that leave the mode unchanged are ignored, and so are any that arrive
            // before the pool recorded a mode.
            if (mRingMode == aManager.getRingerMode()) return;

            //判断是该广播
            if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                mRingMode = aManager.getRingerMode();
                // For CONNECTING this stops and reloads the pool sound, and loads it only if the
                // new mode is normal.
                playRing(mRingTypeEnum);
            }
        }
    }

    /**
     * 震动
     */
    public void startVibrate(boolean isStart) {
        if (isStart) {
            mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (mVibrator.hasVibrator()) {
                // With repeat index 0, the 60 entries alternate 1000 ms off and 1400 ms on. One
                // pass lasts 30 × 2400 ms = 72 s and then starts again until cancel.
                long[] pattern = new long[60]; // 停止 开启 停止 开启
                for (int i = 0; i < 60; i++) {
                    pattern[i] = ((i % 2) == 0 ? 1000 : 1400);
                }

                mVibrator.vibrate(pattern, 0);
            }

        } else {
            // A stop clears the field, so a second stop does nothing.
            if (mVibrator != null) {
                mVibrator.cancel();
                mVibrator = null;
            }
        }

    }

    /**
     * 停止播放
     */
    public void stopSound() {

        // userSystemRing(false) stops the ringtone and the vibration whatever the ringer mode is
        // now, so a ring started in normal mode stops after a switch to silent.
        userSystemRing(false);

        // Both ids are reset to 0 after use, so a second stopSound stops and unloads nothing.
        if (null != mPool) {
            if (0 != audioStreamid) {
                mPool.stop(audioStreamid);
                audioStreamid = 0;
            }
            if (0 != audioId) {
                mPool.unload(audioId);
                audioId = 0;
            }
        }

        if (mIsRegisterMode) {
            registerReceiverForRingModeChange(false);
        }
    }

    /**
     * 根据手机系统 加载铃声
     */
    public void userSystemRing(final boolean isStart) {

        if (mContext == null) {
            return;
        }

        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        final int ringerMode = am.getRingerMode();
        // In silent mode nothing is started; a stop stops both, whatever the mode is now.
        switch (isStart ? ringerMode : AudioManager.RINGER_MODE_NORMAL) {
            case AudioManager.RINGER_MODE_VIBRATE:
                startVibrate(isStart);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                startRing(isStart);
                startVibrate(isStart);
                break;
        }
    }

    private void playRing(int audioSourceId) {
        initSoundPool();

        // Loading is asynchronous, and mOnLoadCompleteListener plays the sample when it is ready.
        // Outside normal mode nothing is loaded, so CONNECTING stays silent.
        if (aManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            audioId = mPool.load(mContext, audioSourceId, 1);
        }
    }

}
