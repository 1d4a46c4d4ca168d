/*
 * Full-screen player for one video whose URL and cover image URL come from the Intent. onCreate
 * sets the player to loop, sets its fill mode and URL, and attaches a VideoListItemController with
 * the item view as a control component. It then loads the cover into that view's thumbnail and
 * starts playback. onPause pauses, while onResume calls o() and onDestroy calls m() on the player.
 */
package com.renlera.me.android.base.base5.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;
import com.renlera.me.android.base.base5.video.util.VideoListItemController;

import app.binding2.VideoBinding;
import mg.GlideImageLoader;

public class VideoActivity extends BaseViewActivity<VideoBinding> {
    public static String   KEY_VIDEO_URL = "intent_key_video_string_url";
    public static String   KEY_COVER_URL = "cover_url";
    public String          videoUrl;
    public String coverUrl;
    public VideoListItemController controller;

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
        // Back is passed on only when binding.video.k() returns false.
        if (!binding.video.k()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoUrl = getIntent().getStringExtra(KEY_VIDEO_URL);
        coverUrl = getIntent().getStringExtra(KEY_COVER_URL);

        binding.ivBackUp.setOnClickListener( v -> {
           finish();
        });


        binding.video.setLooping(true);
        //设置视频填充模式
        binding.video.setScreenScaleType(5);
        //设置视频地址
        binding.video.setUrl(videoUrl);
        //创建控制器
        controller = new VideoListItemController(this);
        controller.addControlComponent(binding.videoListItemView, true);
        ImageView thumb = binding.videoListItemView.findViewById(R.id.iv_thumb);
        // video_error_holder is passed for both image arguments after the cover URL.
        GlideImageLoader.loadPlainFragmentActivity(this, coverUrl, thumb, R.drawable.video_error_holder, R.drawable.video_error_holder);
        //设置控制器
        binding.video.setVideoController(controller);
        binding.video.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.video.m();
    }

    /**
     * Launches the player with the two URLs as extras.
     */
    public static void start(Context context, String videoUrl, String coverUrl){
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(KEY_VIDEO_URL, videoUrl);
        intent.putExtra(KEY_COVER_URL, coverUrl);
        context.startActivity(intent);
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
