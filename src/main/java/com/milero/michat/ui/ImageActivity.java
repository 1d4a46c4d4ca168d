package com.milero.michat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.binding.ActivityImageBinding;
import app.common2.ImageLoader;

/**
 * Shows one picture of the chat full screen: an image message or an unlocked private photo.
 */
public class ImageActivity extends BaseActivity {

    public static final String EXTRA_IMAGE = "image_path";

    public ActivityImageBinding binding;

    /**
     * path is a local file path or a URL.
     */
    public static void launch(Context context, String path) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra(EXTRA_IMAGE, path);
        context.startActivity(intent);
    }

    public static void startMe(Context context, String url) {
        launch(context, url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImageLoader.loadActivityImage(this, binding.photoView, getIntent().getStringExtra(EXTRA_IMAGE), -1, -1);
        binding.photoView.setOnClickListener(v -> finish());
    }
}
