/*
 * Ties a video view's playback to Android audio focus. requestFocus asks the system for long-term
 * music focus, and the system's focus callbacks are posted to the main thread, where they pause,
 * duck or restart the view. focusState caches the last known focus, so repeat requests and
 * duplicate callbacks are skipped. playPending and pausedByFocus record why playback should
 * restart once focus comes back. abandonFocus clears this state, so the next request goes back to
 * the system.
 */
package app.videolist2;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.renlera.me.android.base.base2.video.util.MiloVideoView;

import java.lang.ref.WeakReference;

public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager audioManager;
    /**
     * Bound to the main looper, so applyFocusChange touches the view on the UI thread whichever
     * thread delivers the focus callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Weak because this helper is handed to AudioManager as the listener, and it should not keep
     * the view alive through that registration.
     */
    private WeakReference<MiloVideoView> viewRef;

    /**
     * Set when a request is not granted, so a later AUDIOFOCUS_GAIN callback starts the view.
     */
    private boolean playPending = false;
    /**
     * Set by a loss callback that paused the view, so regaining focus restarts it.
     */
    private boolean pausedByFocus = false;
    private int focusState = AudioManager.AUDIOFOCUS_NONE;

    public AudioFocusHelper(@NonNull MiloVideoView view) {
        viewRef = new WeakReference<>(view);
        audioManager = (AudioManager) view.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 请求音频焦点，这个完全依赖于系统回调
     */
    public void requestFocus() {
        // Focus is already held, so the system is not asked again.
        if (focusState == AudioManager.AUDIOFOCUS_GAIN) {
            return;
        }

        if(audioManager == null) {
            return;
        }

        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
            focusState = AudioManager.AUDIOFOCUS_GAIN;
        } else {
            // Any result other than granted only marks playback as pending. focusState stays as it
            // was, so the next requestFocus asks again.
            playPending = true;
        }
    }

    /**
     * 释放焦点
     */
    public void abandonFocus() {
        if(audioManager == null) {
            return;
        }

        // focusState is reset here, so after abandoning, requestFocus() asks the system again.
        focusState = AudioManager.AUDIOFOCUS_NONE;
        // Drops a pending start, so an earlier refusal cannot start the view later.
        playPending = false;
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        // A callback that repeats the recorded state is dropped before anything is posted.
        if (focusState == focusChange) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                applyFocusChange(focusChange);
            }
        });

        // Updated at once on the calling thread while the view change runs later, so an identical
        // change that arrives before the post runs is already filtered out.
        focusState = focusChange;
    }

    private void applyFocusChange(int focusChange) {
        MiloVideoView view = viewRef.get();
        // Once the view has been collected, focus changes do nothing.
        if (view == null) {
            return;
        }

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:// 完全失去焦点的情况
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:// 暂时失去AudioFocus，但是很快就会重新获得。不过暂停期间也不能播放音频。
                pausedByFocus = true;
                view.pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:// 暂时失去 Audio Focus，但是允许持续播放音频（不过要非常小声），在能够获取焦点时应该再次提高音量。
                // Ducks to 0.1 volume only when the view is audibly playing.
                if (view.isPlaying() && !view.isMute()) {
                    view.setVolume(0.1f, 0.1f);
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:// 暂时获取到焦点
                // Restarts only if a request was pending or a loss callback paused the view. With
                // neither flag set, regaining focus only restores the volume.
                if (playPending || pausedByFocus) {
                    view.start();
                    playPending = false;
                    pausedByFocus = false;
                }
                if (!view.isMute()) {
                    view.setVolume(1.0f, 1.0f);
                }
                break;
        }
    }
}
