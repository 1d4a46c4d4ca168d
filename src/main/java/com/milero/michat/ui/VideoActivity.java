/*
 * Plays the video attachment of an IM message passed in the launch intent. onCreate plays the
 * local file at once if the attachment is already transferred and has a path; otherwise it
 * downloads it through the NIM MsgService, shows a spinner, and plays when the download succeeds.
 * Tapping the video toggles pause and play along with the start icon. A Timer posts to a
 * main-looper Handler every 100 ms, which turns playback position into a 0–100 progress value.
 * onDestroy stops the download, the player, the timer and any queued progress messages.
 */
package com.milero.michat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import xyz.doikki.videoplayer.player.VideoView;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.binding.ActivityVideoPlayBinding;

import java.util.Timer;
import java.util.TimerTask;

public class VideoActivity extends BaseActivity {

    /**
     * Intent extra key shared by launch and onCreate for the serialized message.
     */
    public static String EXTRA_MESSAGE = "msg_video";

    public ActivityVideoPlayBinding binding;

    public IMMessage message;
    public String videoPath;

    public AbortableFuture downloadFuture;

    public Timer timer;
    /**
     * Bound to the main looper so the Timer's background ticks can update views on the UI thread.
     */
    public Handler progressHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (binding.video.isPlaying()) {
                long total = binding.video.getDuration();
                long current = binding.video.getCurrentPosition();
                // Progress is current over total scaled to a percentage: at 2500 ms of a 10000 ms
                // video, 0.25 becomes 25.
                double bl = current * 1.0 / total;
                binding.pbProgress.setProgress((int)(bl * 100));
            }
        }
    };

    public static void launch(Context context, IMMessage message) {
        Intent intent = new Intent(context, VideoActivity.class);
        // The message travels as a Serializable extra, matching getSerializableExtra in onCreate.
        intent.putExtra(EXTRA_MESSAGE, message);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The activity only finishes when the player view does not consume the back press itself.
        if (!binding.video.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityVideoPlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        message = (IMMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);

        if (!isAttachmentReady(message)) {
            // The returned future is kept so onDestroy can abort it; it is null when the
            // attachment is not a FileAttachment.
            downloadFuture = downloadAttachment3(message, new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    // The callback can arrive after the user has left, so playback starts only
                    // while the activity is still alive.
                    if (VideoActivity.this != null
                            && !VideoActivity.this.isFinishing()
                            && !VideoActivity.this.isDestroyed()) {
                        startPlayback(message);
                    }
                }

                @Override
                public void onFailed(int code) {
                    // A failure or exception only hides the spinner; nothing is retried.
                    onDownloadFailed();
                }

                @Override
                public void onException(Throwable exception) {
                    onDownloadFailed();
                }
            });
            binding.pbDowning.setVisibility(View.VISIBLE);
        } else {
            startPlayback(message);
        }

        binding.ivBackNav.setOnClickListener(v -> onBackPressed());
        binding.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.video.isPlaying()) {
                    binding.video.pause();
                    binding.ivStart.setVisibility(View.VISIBLE);
                } else {
                    binding.video.start();
                    binding.ivStart.setVisibility(View.GONE);
                }
            }
        });

        binding.video.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {

            }
        });

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                progressHandler.sendEmptyMessage(0);
            }
        };
        timer = new Timer();
        // Runs first at once and then every 100 ms on the Timer's own thread, which is why it only
        // sends a message.
        timer.schedule(task, 0, 100);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Playback follows the activity lifecycle: paused when hidden, resumed when visible again.
        binding.video.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        binding.video.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling the timer before clearing the handler means no new tick can queue a message
        // after the queue is emptied.
        if (downloadFuture != null) {
            downloadFuture.abort();
        }
        binding.video.release();

        if (timer != null) {
            timer.cancel();
        }
        progressHandler.removeCallbacksAndMessages(null);
    }

    // 下载视频
    public AbortableFuture downloadAttachment3(IMMessage msg, RequestCallback<Void> callback) {
        if (msg.getAttachment() != null && msg.getAttachment() instanceof FileAttachment) {
            // Only file attachments can be downloaded; the caller gets the callback through the
            // returned future.
            AbortableFuture<Void> future = NIMClient.getService(MsgService.class).downloadAttachment(msg, false);
            future.setCallback(callback);
            return future;
        }

        return null;
    }

    public final boolean isAttachmentReady(IMMessage message) {
        // The message must carry a VideoAttachment or the cast throws; an empty local path counts
        // as not ready even when the status is transferred.
        return (message.getAttachStatus() == AttachStatusEnum.transferred) && !TextUtils.isEmpty(
                ((VideoAttachment) message.getAttachment()).getPath());
    }

    public final void startPlayback(IMMessage message) {
        // The path is the local file written by the download, so playback reads from disk.
        videoPath = ((VideoAttachment) message.getAttachment()).getPath();

        binding.video.setLooping(true);
        binding.video.setScreenScaleType(5);
        binding.video.setUrl(videoPath);
        binding.video.start();
        // Playback has begun, so the download spinner and the start icon are both hidden.
        binding.pbDowning.setVisibility(View.GONE);
        binding.ivStart.setVisibility(View.GONE);
    }

    public final void onDownloadFailed() {
        binding.pbDowning.setVisibility(View.GONE);
    }
}
