/*
 * Plays one video on a full screen. start passes a video URL and a cover URL, and onCreate sets
 * the player to loop, attaches a list-item controller whose thumbnail shows the cover, then starts
 * playback. The lifecycle methods pause, resume and release the player, and the back key is
 * offered to the player first.
 */
package com.renlera.me.android.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import app.binding2.VideoBinding;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;
import com.renlera.me.android.video.util.VideoListItemController;

import mg.GlideImageLoader;

public class VideoActivity extends BaseViewActivity<VideoBinding> {
    /**
     * Intent extra keys used by start and onCreate.
     */
    public static String KEY_VIDEO_URL = "intent_key_video_string_url";
    public static String KEY_COVER_URL = "cover_url";

    public VideoListItemController videoController;
    public String videoUrl;
    public String coverUrl;


    public static void start(Context context, String videoUrl, String coverUrl) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(KEY_VIDEO_URL, videoUrl);
        intent.putExtra(KEY_COVER_URL, coverUrl);
        context.startActivity(intent);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public VideoBinding createBinding() {
        return VideoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; the activity handles it and closes only if the
        // player returns false.
        if (!binding.video.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        videoUrl = getIntent().getStringExtra(KEY_VIDEO_URL);
        coverUrl = getIntent().getStringExtra(KEY_COVER_URL);

        binding.ivBackUp.setOnClickListener(v -> finish());
        binding.video.setLooping(true);
        binding.video.setScreenScaleType(5);
        binding.video.setUrl(videoUrl);
        // The controller is built and given its component view before it is set on the player, and
        // the player is started last.
        videoController = new VideoListItemController(this);
        videoController.addControlComponent(binding.videoListItemView, true);

        ImageView cover = binding.videoListItemView.findViewById(R.id.iv_thumb);
        // The cover goes into the thumbnail inside the controller's component view, with
        // video_error_holder passed for both drawable arguments.
        GlideImageLoader.loadPlainFragmentActivity(this, coverUrl, cover, R.drawable.video_error_holder, R.drawable.video_error_holder);
        binding.video.setVideoController(videoController);
        binding.video.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.video.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.video.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.video.resume();
    }
}
