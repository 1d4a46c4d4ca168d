/*
 * Plays one video URL in a looping player, loads a cover image into the controller's thumbnail,
 * and ties the player to the activity lifecycle. start passes both URLs as extras. onCreate
 * configures the player, attaches the controller and starts playback, and onPause, onResume and
 * onDestroy pause, resume and release it.
 */
package com.renlera.me.android.base.base6.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import app.binding2.VideoBinding;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;
import com.renlera.me.android.base.base6.video.util.VideoListItemController;

import mg.GlideImageLoader;

public class VideoActivity extends BaseViewActivity<VideoBinding> {
    public static  String KEY_URL = "intent_key_video_string_url";
    public static  String KEY_COVER_URL = "cover_url";
    public VideoListItemController controller;
    public String url;
    public String coverUrl;

    public static void start(Context context, String url, String coverUrl) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_COVER_URL, coverUrl);
        context.startActivity(intent);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public VideoBinding createBinding() {
        return  VideoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to handle back; only when it returns false does the
        // activity close.
        if (!binding.video.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra(KEY_URL);
        coverUrl = getIntent().getStringExtra(KEY_COVER_URL);
        binding.ivBackUp.setOnClickListener(v ->
                finish()
        );
        binding.video.setLooping(true);
        binding.video.setScreenScaleType(5);
        binding.video.setUrl(url);
        controller = new VideoListItemController(this);
        controller.addControlComponent(binding.videoListItemView, true);
        // The cover goes into the thumbnail inside the controller's component view, and the
        // controller is set on the player before start is called.
        ImageView thumb = binding.videoListItemView.findViewById(R.id.iv_thumb);
        GlideImageLoader.loadPlainFragmentActivity(this, coverUrl, thumb, R.drawable.video_error_holder, R.drawable.video_error_holder);
        binding.video.setVideoController(controller);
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
