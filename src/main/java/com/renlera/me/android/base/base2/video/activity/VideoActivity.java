/*
 * Plays one looping video from a URL passed in the Intent, with a cover image on the controller's
 * layout. onCreate reads both extras and sets the player to loop with scale type 5. It then
 * attaches a VideoListItemController whose component is videoListItemView. The cover is loaded
 * into iv_thumb with video_error_holder as both placeholder and error image, and only then does
 * playback start. onPause pauses the player, while onResume, onDestroy and the back key call the
 * player's own o(), m() and k() methods.
 */
package com.renlera.me.android.base.base2.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import app.binding2.VideoBinding;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;
import com.renlera.me.android.base.base2.video.util.VideoListItemController;

import mg.GlideImageLoader;

/**
 * 视频播放界面
 */
public class VideoActivity extends BaseViewActivity<VideoBinding> {

    public String videoUrl;
    public String coverUrl;
    public static String EXTRA_VIDEO_URL = "intent_key_video_string_url";
    public static String EXTRA_COVER_URL = "cover_url";
    public VideoListItemController controller;

    public static void launch(Context context, String url, String image_url) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(EXTRA_VIDEO_URL, url);
        intent.putExtra(EXTRA_COVER_URL, image_url);
        context.startActivity(intent);
    }


    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public VideoBinding  createBinding () {
        return VideoBinding.inflate(getLayoutInflater());
    }

    @Override // 重写返回点击事件
    public void onBackPressed() {
        // The activity closes on back only when binding.video.k() returns false; otherwise the
        // press is consumed without finishing.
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
        controller = new VideoListItemController(this);
        controller.addControlComponent(binding.videoListItemView, true);
        // 封面图
        ImageView thumb = binding.videoListItemView.findViewById(R.id.iv_thumb);
        GlideImageLoader.loadPlainFragmentActivity(this, coverUrl, thumb, R.drawable.video_error_holder
                , R.drawable.video_error_holder);
        // The controller is attached after its component and cover are set up, and playback starts
        // last, once URL and controller are in place.
        binding.video.setVideoController(controller);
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
