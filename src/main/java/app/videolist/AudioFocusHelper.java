/*
 * Ties a MiloVideoView's playback to Android audio focus. requestFocus and abandonFocus register
 * and drop this listener, and each focus callback is replayed on the main looper to pause, duck or
 * resume the player. The shared flags resumeOnFocus and pausedByFocus record why playback stopped,
 * so a later gain can restart it. focusState keeps the last state seen so that repeated callbacks
 * are skipped.
 */
package app.videolist;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.renlera.me.android.base.base6.video.util.MiloVideoView;

import java.lang.ref.WeakReference;

public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Held weakly so the helper does not keep the view alive; applyFocusChange does nothing once
     * the reference is cleared.
     */
    public WeakReference<MiloVideoView> videoView;
    public AudioManager audioManager;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 是否需要恢复播放
     */
    public boolean resumeOnFocus = false;
    /**
     * 是否是因为焦点的改变暂停了播放器
     */
    public boolean pausedByFocus = false;

    public int focusState = AudioManager.AUDIOFOCUS_NONE;

    public AudioFocusHelper(@NonNull MiloVideoView videoView) {
        this.videoView = new WeakReference<>(videoView);
        audioManager = (AudioManager) videoView.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestFocus() {
        // Focus is already held, so no second request is made. On a failed request focusState
        // stays unchanged, so the next call tries again.
        if (focusState == AudioManager.AUDIOFOCUS_GAIN) {
            return;
        }
        if (null == audioManager) return;

        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
            focusState = AudioManager.AUDIOFOCUS_GAIN;
        } else {
            // The request was not granted, so remember to start the player when a later GAIN or
            // GAIN_TRANSIENT callback arrives.
            resumeOnFocus = true;
        }
    }

    public void abandonFocus() {
        if (null == audioManager) return;
        resumeOnFocus = false;
        audioManager.abandonAudioFocus(this);
        // Resetting focusState makes the next requestFocus ask the system again instead of
        // returning early. pausedByFocus is left untouched here.
        focusState = AudioManager.AUDIOFOCUS_NONE;
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        if (focusState == focusChange) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                applyFocusChange(focusChange);
            }
        });
        // Recorded at once, before the posted task runs, so a repeat of the same change arriving
        // in between is dropped.
        focusState = focusChange;
    }

    public final void applyFocusChange(int focusChange) {
        MiloVideoView videoView1 = videoView.get();
        if (null == videoView1) {
            return;
        }

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                // Example: a transient loss while playing sets pausedByFocus and pauses the
                // player; this gain then calls start() and clears both flags.
                if (resumeOnFocus || pausedByFocus) {
                    videoView1.start();
                    resumeOnFocus = false;
                    pausedByFocus = false;
                }
                if (!videoView1.isMute()) {
                    // Restores the volume from the ducked 0.1 back to 1.0; this is skipped while
                    // the view is muted.
                    videoView1.setVolume(1.0f, 1.0f);
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (videoView1.isPlaying() && !videoView1.isMute()) {
                    videoView1.setVolume(0.1f, 0.1f);
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                if (videoView1.isPlaying()) {
                    pausedByFocus = true;
                }
                // The player is paused even when it is not playing. A permanent LOSS also sets
                // pausedByFocus, so a later gain resumes playback. Change codes that match no case
                // are ignored.
                videoView1.pause();
                break;
        }
    }
}
