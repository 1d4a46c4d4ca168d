/*
 * Ties a MiloVideoView's playback to Android audio focus. requestFocus asks for STREAM_MUSIC
 * focus, onAudioFocusChange records each new state and posts it to the main thread, and
 * handleFocusChange then pauses, ducks or resumes the view. Two flags remember whether the next
 * gain should start playback: one is set because a request was refused, the other because a loss
 * paused a playing video. Once the view is collected, focus events are ignored.
 */
package app.video.list;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.renlera.me.android.video.util.MiloVideoView;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * 音频焦点帮助类。
 */
public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Held weakly so that this helper, registered with AudioManager as a listener, does not keep
     * the video view alive.
     */
    public WeakReference<MiloVideoView> viewRef;

    public AudioManager audioManager;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean resumeOnFocus = false;
    public boolean pausedByFocus = false;
    /**
     * Last known focus state. requestFocus skips the request while it equals AUDIOFOCUS_GAIN, and
     * onAudioFocusChange drops a repeated value.
     */
    public int focusState = AudioManager.AUDIOFOCUS_NONE;

    public static void dispatchFocusChange(AudioFocusHelper helper, int focusChange) {
        helper.handleFocusChange(focusChange);
    }

    public AudioFocusHelper(@NonNull MiloVideoView view) {
        viewRef = new WeakReference<>(view);
        audioManager = (AudioManager) view.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 获取音频焦点
     */
    public void requestFocus() {
        if (focusState == AudioManager.AUDIOFOCUS_GAIN) {
            return;
        }
        if (audioManager == null) {
            return;
        }
        int result = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
            focusState = AudioManager.AUDIOFOCUS_GAIN;
        } else {
            // Focus was refused, so the next AUDIOFOCUS_GAIN event starts the view even if it was
            // not playing before.
            resumeOnFocus = true;
        }
    }

    /**
     * 放弃音频焦点
     */
    public void abandonFocus() {
        if (audioManager == null) {
            return;
        }
        resumeOnFocus = false;
        // focusState is reset here, so the next requestFocus asks for focus again.
        focusState = AudioManager.AUDIOFOCUS_NONE;
        audioManager.abandonAudioFocus(this);
    }

    /**
     * 音频焦点改变
     */
    @Override
    public void onAudioFocusChange(final int focusChange) {
        if (focusState == focusChange) {
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleFocusChange(focusChange);
            }
        });
        // Set on the calling thread right after posting. A second identical event arriving before
        // the posted task runs is therefore still dropped.
        focusState = focusChange;
    }

    /**
     * 处理音频焦点改变。
     */
    public final void handleFocusChange(int focusChange) {
        MiloVideoView view = viewRef.get();
        if (null == view) {
            return;
        }
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                if (resumeOnFocus || pausedByFocus) {
                    view.start();
                    resumeOnFocus = false;
                    pausedByFocus = false;
                }
                if (!view.isMute()) {
                    view.setVolume(1.0f, 1.0f);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (view.isPlaying()) {
                    pausedByFocus = true;
                }
                // Pause is called even when nothing is playing. In that case pausedByFocus stays
                // false, so the later gain does not start playback.
                view.pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (view.isPlaying() && !view.isMute()) {
                    // Ducks to 10% of full volume. The next gain restores the volume to 1.0 unless
                    // the view is muted.
                    view.setVolume(0.1f, 0.1f);
                }
                break;
        }
    }
}
