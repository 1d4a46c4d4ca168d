/*
 * Pauses and resumes a MiloVideoView as audio focus comes and goes. requestFocus asks the system
 * for focus, and the system then reports changes to onAudioFocusChange. That method records the
 * new state and posts the pause, start or volume change to the main thread through
 * applyFocusChange. The flags resumeOnFocus and pausedByFocus decide whether regaining focus
 * restarts playback.
 */
package video2;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.renlera.me.android.base.base7.video.util.MiloVideoView;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Held weakly so the helper alone does not keep the view reachable; once the view is
     * collected, applyFocusChange does nothing.
     */
    public WeakReference<MiloVideoView> viewRef;
    public AudioManager audioManager;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean resumeOnFocus = false;
    public boolean pausedByFocus = false;
    public int focusState = AudioManager.AUDIOFOCUS_NONE;

    public AudioFocusHelper(@NonNull MiloVideoView videoView) {
        viewRef = new WeakReference<>(videoView);
        audioManager = (AudioManager) videoView.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestFocus() {
        if (focusState == AudioManager.AUDIOFOCUS_GAIN) return;
        if (audioManager == null) return;
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)) {
            focusState = AudioManager.AUDIOFOCUS_GAIN;
        } else {
            // A refused request is not retried, but this flag makes the next gain callback start
            // playback.
            resumeOnFocus = true;
        }
    }

    public void abandonFocus() {
        if (audioManager == null) return;
        resumeOnFocus = false;
        audioManager.abandonAudioFocus(this);
        focusState = AudioManager.AUDIOFOCUS_NONE;
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        // A repeated callback with the same value is dropped, so a duplicate loss does not pause
        // twice.
        if (focusState == focusChange) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                applyFocusChange(focusChange);
            }
        });
        focusState = focusChange;
    }

    public final void applyFocusChange(int focusChange) {
        MiloVideoView view = viewRef.get();
        if (view == null) return;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS: {
                pausedByFocus = true;
                view.pause();
                break;
            }
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT: {
                // Playback restarts only if focus handling paused it or a request was refused; a
                // video paused for any other reason stays paused.
                if (resumeOnFocus || pausedByFocus) {
                    view.start();
                    resumeOnFocus = false;
                    pausedByFocus = false;
                }
                if (!view.isMute())
                    view.setVolume(1.0f, 1.0f);
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                // Ducking lowers the volume to a tenth instead of pausing; the next gain callback
                // restores full volume unless the view is muted.
                if (view.isPlaying() && !view.isMute()) view.setVolume(0.1f, 0.1f);
                break;
            }
        }
    }
}
