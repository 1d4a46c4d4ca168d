/*
 * Tracks audio focus for one video view and pauses it, resumes it or lowers its volume as focus
 * changes. requestFocus asks for lasting music focus, and the system then calls
 * onAudioFocusChange. That method records the new state at once and posts applyFocusChange to the
 * main thread, where the view is driven. The flags pausedByFocus and resumeOnGain together decide
 * whether a later gain restarts playback. abandonFocus resets the state so that focus can be
 * requested again.
 */
package app.video.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.renlera.me.android.base.base5.video.util.MiloVideoView;

import annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * 焦点管理
 */
public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    public AudioManager audioManager;
    /**
     * Held weakly so this helper does not keep the view alive; applyFocusChange does nothing once
     * the view is collected.
     */
    public WeakReference<MiloVideoView> viewRef;

    public boolean pausedByFocus = false;
    public boolean resumeOnGain = false;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Last focus value seen, either AUDIOFOCUS_GAIN from a granted request or the latest change
     * code; used to drop duplicate callbacks.
     */
    public int focusState = AudioManager.AUDIOFOCUS_NONE;

    public AudioFocusHelper(@NonNull MiloVideoView view) {
        this.viewRef = new WeakReference<>(view);
        this.audioManager = (AudioManager) view.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestFocus() {
        // When focus is already held, no second request is made; after a loss the state differs,
        // so a new request goes through.
        if (this.focusState == AudioManager.AUDIOFOCUS_GAIN) return;
        if (this.audioManager == null) {
            return;
        }
        int r = this.audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED != r) {
            // A denied request marks playback as held back by focus, so the next gain callback
            // starts the view.
            this.pausedByFocus = true;
        } else {
            this.focusState = AudioManager.AUDIOFOCUS_GAIN;
        }
    }

    public void abandonFocus() {
        if (this.audioManager == null) {
            return;
        }
        // focusState is reset here, so a later requestFocus asks for focus again.
        this.focusState = AudioManager.AUDIOFOCUS_NONE;
        this.pausedByFocus = false;
        this.audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        // A change equal to the recorded state, such as a repeated loss, is dropped before any
        // work is posted.
        if (this.focusState == focusChange) {
            return;
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AudioFocusHelper.this.applyFocusChange(focusChange);
            }
        });
        // Updated before the posted runnable runs, so the next callback is compared against this
        // change, not against what the view has already applied.
        this.focusState = focusChange;
    }

    public final void applyFocusChange(int focusChange) {
        MiloVideoView viewInstance = this.viewRef.get();
        if (viewInstance == null) {
            return;
        }
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT: {
                // Example: while the view is playing, LOSS_TRANSIENT sets resumeOnGain and pauses
                // it; the later GAIN starts the view and clears both flags.
                if (this.pausedByFocus || this.resumeOnGain) {
                    viewInstance.start();
                    this.pausedByFocus = false;
                    this.resumeOnGain = false;
                }
                // Full volume is restored after a duck unless the view is muted.
                if (!viewInstance.isMute()) {
                    viewInstance.setVolume(1.0f, 1.0f);
                }
                break;
            }

            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (viewInstance.isPlaying()) {
                    this.resumeOnGain = true;
                }
                viewInstance.pause();
                break;

            // Ducking lowers the volume to a tenth only while the view plays unmuted; only a later
            // gain raises it again.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (viewInstance.isPlaying() && !viewInstance.isMute()) {
                    viewInstance.setVolume(0.1f, 0.1f);
                }
                break;
        }
    }

}
