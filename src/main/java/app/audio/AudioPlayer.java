/*
 * Keeps one shared MediaPlayer-based player for voice files. play releases any earlier player,
 * builds a new one for the path, prepares it synchronously and starts it. On completion it
 * releases the player and hands the clip's duration to the registered CacheCallback. currentPath
 * tracks the file being played so callers can ask isCurrentPath, and stop clears both the player
 * and the path. setEarphoneMode switches the AudioManager route separately from playback.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import cache.CacheCallback;

/**
 * Plays one voice message at a time, on the speaker or, near the ear, on the earpiece.
 */
public class AudioPlayer {

    public static AudioPlayer instance;

    /**
     * Synchronized so two threads cannot both see null and build two players; the context is only
     * used to fetch the AudioManager.
     */
    public static synchronized AudioPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new AudioPlayer(context.getApplicationContext());
        }
        return instance;
    }

    public final AudioManager audioManager;
    public MediaPlayer player;
    public String currentPath;
    public CacheCallback callback;

    public AudioPlayer(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Stops what is playing and plays the file at path.
     */
    public void play(String path) {
        // Releasing first means a second play never leaves the old MediaPlayer running alongside
        // the new one.
        stop();
        currentPath = path;
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> {
                // The duration is read before stop() releases mp, since a released player can no
                // longer report it.
                long duration = mp.getDuration();
                stop();
                if (callback != null) {
                    callback.onComplete(duration);
                }
            });
            // prepare() blocks until the source is ready, so the caller's thread waits here.
            player.prepare();
            player.start();
        } catch (Exception e) {
            // Any failure in setDataSource, prepare or start releases the half-built player and
            // clears currentPath; the callback is not told.
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        // currentPath is cleared even when no player exists, so isCurrentPath is false after stop
        // or a failed play.
        currentPath = null;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isCurrentPath(String path) {
        // A null or empty path gives false; after play("a.amr") completes, stop has cleared
        // currentPath, so isCurrentPath("a.amr") is false.
        return !TextUtils.isEmpty(path) && path.equals(currentPath);
    }

    public void setCallback(CacheCallback callback) {
        this.callback = callback;
    }

    /**
     * Near the ear the sound goes to the earpiece, otherwise to the speaker.
     */
    public void setEarphoneMode(boolean earphone) {
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(!earphone);
            audioManager.setMode(earphone ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        }
    }

    public void release() {
        stop();
        // The shared instance outlives screens, so clearing the callback drops the reference to
        // whoever set it.
        callback = null;
    }
}
