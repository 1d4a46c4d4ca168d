/*
 * Ties system audio focus to one video view, pausing, resuming or ducking it as focus moves.
 * requestFocus asks for full gain; if that is refused, pendingPlay is set so a later gain starts
 * playback. abandonFocus clears the wait and the state. Focus callbacks update focusState at once
 * but post the view changes to the main thread, where applyFocusChange reads the view through a
 * weak reference and does nothing once it has been collected.
 */
package app.video2;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.renlera.me.android.base.base4.video.util.MiloVideoView;

import java.lang.ref.WeakReference;

public final class VideoAudioFocus implements AudioManager.OnAudioFocusChangeListener {

    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public AudioManager audioManager;
    public WeakReference<MiloVideoView> videoViewRef;
    public boolean pendingPlay = false;
    public boolean pausedByFocus = false;
    public int focusState = AudioManager.AUDIOFOCUS_NONE;

    public VideoAudioFocus(@NonNull MiloVideoView videoView) {
        videoViewRef = new WeakReference<>(videoView);
        // The service comes from the application context, so it does not tie the audio manager to
        // an activity context.
        audioManager = (AudioManager) videoView.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestFocus() {
        // Already holding full gain makes a repeated request a no-op.
        if ( focusState == AudioManager.AUDIOFOCUS_GAIN) {
            return;
        }
        if (audioManager == null) {
            return;
        }
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                audioManager.requestAudioFocus(this,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN)) {
            focusState = AudioManager.AUDIOFOCUS_GAIN;
        } else {
            // 加入音频焦点失败，添加等待标志。
            pendingPlay = true;
        }
    }

    public void abandonFocus() {
        if (audioManager == null) {
            return;
        }
        pendingPlay = false;
        audioManager.abandonAudioFocus(this);
        focusState = AudioManager.AUDIOFOCUS_NONE;
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        // A repeated notification of the same state posts nothing. focusState is updated before
        // the posted runnable runs, so a second identical callback arriving in between is also
        // dropped.
        if (focusState == focusChange) {
            return;
        }
        // 切换到主线程处理
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                applyFocusChange(focusChange);
            }
        });
        focusState = focusChange;
    }

    public final void applyFocusChange(int focusChange) {
        MiloVideoView videoView = videoViewRef.get();
        if (videoView == null) {
            return;
        }

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN: //获得焦点
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT: //临时获得焦点
                // Playback resumes only when a start was deferred or the pause came from focus
                // loss. A pause made by the user stays paused on regain.
                if (pendingPlay || pausedByFocus) {
                    videoView.start();
                    pendingPlay = false;
                    pausedByFocus = false;
                }
                // Undoes the 0.1 duck volume, but leaves a muted view silent.
                if (!videoView.isMute()) {
                    videoView.setVolume(1.0f, 1.0f);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS: //焦点永久丢失
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: //临时焦点被拿走，audioService中有一个短信提示音比如，就会走这个
                // The flag is set only if the view was playing. A video that was already paused is
                // still paused here but will not auto-resume on gain.
                if (videoView.isPlaying()) {
                    pausedByFocus = true;
                }
                videoView.pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: //短暂性丢失焦点并作降音处理
                // Ducking drops volume to 10% while playing. A muted or stopped view is left
                // alone.
                if (videoView.isPlaying() && !videoView.isMute()) {
                    videoView.setVolume(0.1f, 0.1f);
                }
                break;
        }
    }
}
