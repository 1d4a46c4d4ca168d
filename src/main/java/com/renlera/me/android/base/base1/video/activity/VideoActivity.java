/*
 * Plays one video from a URL passed in the Intent, looping, with a cover image shown in the
 * list-item controller. onCreate configures the player, attaches a VideoListItemController with
 * the controller view, loads the cover into its thumbnail and starts playback. The lifecycle
 * callbacks pause, resume and release the player along with the activity.
 */
package com.renlera.me.android.base.base1.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import app.binding2.VideoBinding;
import mg.GlideImageLoader;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;
import com.renlera.me.android.base.base1.video.util.VideoListItemController;

public class VideoActivity extends BaseViewActivity<VideoBinding> {
    /**
     * Intent extra keys filled by start and read in onCreate.
     */
    public static String KEY_VIDEO_URL = "intent_key_video_string_url";
    public static String KEY_COVER_URL = "cover_url";
    public String videoUrl;
    public String coverUrl;
    public VideoListItemController videoListItemController;

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public VideoBinding createBinding() {
        return VideoBinding.inflate(getLayoutInflater());
    }

    public static void start(Context context, String url, String cover) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(KEY_VIDEO_URL, url);
        intent.putExtra(KEY_COVER_URL, cover);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; the activity handles it only when the player
        // returns false.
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
        videoListItemController = new VideoListItemController(this);
        videoListItemController.addControlComponent(binding.videoListItemView, true);
        ImageView thumb = binding.videoListItemView.findViewById(R.id.iv_thumb);
        // The same error drawable is passed for both image slots.
        GlideImageLoader.loadPlainFragmentActivity(this, coverUrl, thumb,R.drawable.video_error_holder,R.drawable.video_error_holder);
        binding.video.setVideoController(videoListItemController);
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
        // Playback stops while the activity is in the background and resumes in onResume when it
        // returns.
        binding.video.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.video.resume();
    }
}
