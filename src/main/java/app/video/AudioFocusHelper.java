/*
 * Connects Android audio focus to a MiloVideoView. requestFocus asks for permanent focus on the
 * music stream and abandonFocus gives it up. Focus callbacks update focusState at once, but their
 * effect on the view is posted to the main thread. Two flags carry intent between callbacks:
 * resumeOnFocus after a denied request, and pausedByFocusLoss after a loss that interrupted
 * playback. The next gain starts playback if either flag is set. The view is held weakly, so
 * callbacks that arrive after it is cleared do nothing.
 */
package app.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.renlera.me.android.base.base1.video.util.MiloVideoView;

import annotation.NonNull;

import java.lang.ref.WeakReference;

public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Weakly held; applyFocusChange returns early once get() yields null.
     */
    public WeakReference<MiloVideoView> videoViewRef;
    public AudioManager audioManager;
    public Handler handler = new Handler(Looper.getMainLooper());

    // Set when a focus request was denied, so playback starts once focus is gained
    public boolean resumeOnFocus = false;
    // Set when playback was paused because focus was lost
    public boolean pausedByFocusLoss = false;

    /**
     * Last granted or reported focus value; onAudioFocusChange compares against it to drop
     * repeated callbacks.
     */
    public int focusState = AudioManager.AUDIOFOCUS_NONE;

    public AudioFocusHelper(@NonNull MiloVideoView video) {
        videoViewRef = new WeakReference<>(video);
        audioManager = (AudioManager) video.getContext().getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestFocus() {
        // Only an exact AUDIOFOCUS_GAIN skips the request; a stored transient gain or a loss leads
        // to a new request.
        if (focusState == AudioManager.AUDIOFOCUS_GAIN) return;
        if (audioManager == null) return;
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                audioManager.requestAudioFocus(this,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)) {
            focusState = AudioManager.AUDIOFOCUS_GAIN;
        } else {
            // On denial focusState is left unchanged and the flag is set, so a later GAIN callback
            // starts playback.
            resumeOnFocus = true;
        }
    }

    public void abandonFocus() {
        if (audioManager == null) return;
        // Clears the denied-request flag so a gain arriving after release does not start playback
        // because of it.
        resumeOnFocus = false;
        audioManager.abandonAudioFocus(this);
        focusState = AudioManager.AUDIOFOCUS_NONE;
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        if (focusState == focusChange) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                applyFocusChange(focusChange);
            }
        });
        // Updated on the callback thread before the posted runnable runs, so a repeat that arrives
        // meanwhile is already filtered.
        focusState = focusChange;
    }

    private void applyFocusChange(int focusChange) {
        MiloVideoView miloVideoView = videoViewRef.get();
        if (miloVideoView == null) return;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                if (resumeOnFocus || pausedByFocusLoss) {
                    miloVideoView.start();
                    resumeOnFocus = false;
                    pausedByFocusLoss = false;
                }
                if (!miloVideoView.isMute()) {
                    miloVideoView.setVolume(1.0f, 1.0f);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Marked only when playing, so the next gain resumes playback, for both permanent
                // and transient loss.
                if (miloVideoView.isPlaying()) pausedByFocusLoss = true;
                miloVideoView.pause();
                break;
            // Ducking lowers volume to 0.1 only while playing and unmuted; the next GAIN or
            // GAIN_TRANSIENT restores 1.0 unless muted.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (miloVideoView.isPlaying() && !miloVideoView.isMute()) {
                    miloVideoView.setVolume(0.1f, 0.1f);
                }
                break;
        }
    }
}
