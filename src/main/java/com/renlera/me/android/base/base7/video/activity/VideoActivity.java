/*
 * Plays one video full screen from a video URL and a cover URL passed by start(). onCreate sets
 * the player to loop that URL and attaches a VideoListItemController whose thumbnail shows the
 * cover. Playback starts right away. Lifecycle callbacks forward pause, resume and destroy to the
 * player.
 */
package com.renlera.me.android.base.base7.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;
import com.renlera.me.android.base.base7.video.util.VideoListItemController;

import mg.GlideImageLoader;

import app.binding2.VideoBinding;

public class VideoActivity extends BaseViewActivity<VideoBinding> {

    public String videoUrl;
    public String coverUrl;
    public VideoListItemController videoController;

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
        // Default back handling runs only when binding.video.k() returns false.
        if (!binding.video.k()) {
            super.onBackPressed();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Keys shared by start() and onCreate. They are not final, so both sides read whatever value
     * is current.
     */
    public static String KEY_VIDEO_URL = "intent_key_video_string_url";
    public static String KEY_COVER_URL = "cover_url";

    public static void start(Context context, String videoUrl, String coverUrl) {
        Intent intent = new Intent(context, VideoActivity.class);

        intent.putExtra(KEY_VIDEO_URL, videoUrl);
        intent.putExtra(KEY_COVER_URL, coverUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        videoUrl = getIntent().getStringExtra(KEY_VIDEO_URL);
        coverUrl = getIntent().getStringExtra(KEY_COVER_URL);

        binding.ivBackUp.setOnClickListener(view -> finish());

        binding.video.setLooping(true);
        binding.video.setScreenScaleType(5);
        binding.video.setUrl(videoUrl);

        videoController = new VideoListItemController(this);
        // The component is attached before the cover is loaded into its iv_thumb view, and the
        // controller is set on the player before start().
        videoController.addControlComponent(binding.videoListItemView, true);
        ImageView imageView = (ImageView) binding.videoListItemView.findViewById(R.id.iv_thumb);
        // video_error_holder is passed for both drawable arguments.
        GlideImageLoader.loadPlainFragmentActivity(this, coverUrl, imageView, R.drawable.video_error_holder, R.drawable.video_error_holder);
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
        // Playback pauses whenever the activity leaves the foreground.
        binding.video.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.video.o();
    }
}
