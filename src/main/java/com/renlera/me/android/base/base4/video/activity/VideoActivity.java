/*
 * Plays one video full screen from a URL and a cover passed as extras. onCreate sets the player to
 * loop, attaches a VideoListItemController whose thumbnail is loaded from the cover, and starts
 * playback. The player is paused in onPause, and other player calls are made on resume and
 * destroy.
 */
package com.renlera.me.android.base.base4.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import app.binding2.VideoBinding;
import mg.GlideImageLoader;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;
import com.renlera.me.android.base.base4.video.util.VideoListItemController;

public class VideoActivity extends BaseViewActivity<VideoBinding> {
    public static String EXTRA_VIDEO_URL = "intent_key_video_string_url";
    public static String EXTRA_COVER_URL = "cover_url";
    public String videoUrl;
    public String coverUrl;
    public VideoListItemController videoController;

    /**
     * Each URL travels as a string extra under its key and is read back in onCreate.
     */
    public static void startVideo(Context fromContext, String videoUrl, String coverUrl) {
        Intent intent = new Intent(fromContext, VideoActivity.class);
        intent.putExtra(EXTRA_VIDEO_URL, videoUrl);
        intent.putExtra(EXTRA_COVER_URL, coverUrl);
        fromContext.startActivity(intent);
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
        // Back leaves the screen only when binding.video.k() returns false; otherwise the press is
        // consumed without finishing.
        if (!binding.video.k()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        coverUrl = getIntent().getStringExtra(EXTRA_COVER_URL);

        binding.ivBackUp.setOnClickListener(v -> finish());

        binding.video.setLooping(true);
        binding.video.setScreenScaleType(5);
        binding.video.setUrl(videoUrl);

        videoController = new VideoListItemController(this);
        // The thumbnail is looked up after the item view is handed to the controller, and the
        // controller is set on the player before start, so playback begins with it attached.
        videoController.addControlComponent(binding.videoListItemView, true);
        ImageView thumbImageView = binding.videoListItemView.findViewById(R.id.iv_thumb);
        GlideImageLoader.loadPlainFragmentActivity(this, coverUrl, thumbImageView, R.drawable.video_error_holder, R.drawable.video_error_holder);
        binding.video.setVideoController(videoController);

        binding.video.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.video.m();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.video.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.video.o();
    }
}
