/*
 * Plays one looping video in an activity with a transparent status bar, with a list-item style
 * control component and a cover image over it. start passes the video and cover URLs as extras;
 * onCreate configures and starts the player, and the pause, resume and destroy callbacks are
 * forwarded to it.
 */
package com.renlera.me.android.base.base3.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import app.binding2.VideoBinding;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;
import com.renlera.me.android.base.base3.video.util.VideoListItemController;

import mg.GlideImageLoader;

public class VideoActivity extends BaseViewActivity<VideoBinding> {
    public static String EXTRA_VIDEO_URL = "intent_key_video_string_url";
    public static String EXTRA_COVER_URL = "cover_url";
    public String videoUrl;
    public VideoListItemController videoController;
    public String coverUrl;

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public VideoBinding createBinding() {
        return VideoBinding.inflate(getLayoutInflater());
    }

    /**
     * Back leaves the activity only when binding.video.k() returns false; otherwise the press goes
     * no further.
     */
    @Override
    public void onBackPressed() {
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
        videoController.addControlComponent(binding.videoListItemView, true);
        ImageView coverView = binding.videoListItemView.findViewById(R.id.iv_thumb);
        // video_error_holder is passed for both drawable arguments of the cover load.
        GlideImageLoader.loadPlainFragmentActivity(this, coverUrl, coverView, R.drawable.video_error_holder, R.drawable.video_error_holder);
        binding.video.setVideoController(videoController);
        // Playback starts only after the URL, looping, scale type and controller are all set.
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

    public static void start(Context from, String videoUrl, String coverUrl) {
        Intent intent = new Intent(from, VideoActivity.class);
        intent.putExtra(EXTRA_VIDEO_URL, videoUrl);
        intent.putExtra(EXTRA_COVER_URL, coverUrl);
        from.startActivity(intent);
    }
}
