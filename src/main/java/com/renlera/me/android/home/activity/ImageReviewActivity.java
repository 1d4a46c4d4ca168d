/*
 * Shows a swipeable, full-screen pager of images whose list and starting index arrive as intent
 * extras, with a "current/total" counter. `launch` packs the extras, `onCreate` reads them back,
 * and `initView` builds the pager and keeps the counter in step with page changes.
 */
package com.renlera.me.android.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.binding2.ImageReviewBinding;

import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import app.ui.list2.ImageReviewAdapter;

import java.io.Serializable;
import java.util.List;

import app.base.Presenter;

public class ImageReviewActivity extends BaseMvpActivity<ImageReviewBinding, Presenter> {
    public static final String EXTRA_IMAGES = "intent_key_images";
    public static final String EXTRA_POSITION = "intent_key_position";
    public ImageReviewAdapter adapter;
    public List<String> images;
    public int position;
    public Activity activity;

    public static void updatePageCounter(ImageReviewActivity activity, int position) {
        activity.showPageIndicator(position);
    }

    public static void launch(Context context, List<String> images, int position) {
        Intent intent = new Intent(context, ImageReviewActivity.class);
        // The cast requires the passed list to be a `Serializable` implementation at runtime, or
        // it throws `ClassCastException` before the activity starts.
        intent.putExtra(EXTRA_IMAGES, (Serializable) images);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    private void onBackClicked(View v) {
        finish();
    }

    public final void readIntentExtras() {
        images = (List<String>) getIntent().getSerializableExtra(EXTRA_IMAGES);
        // With no position extra, the pager opens on the first image.
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
    }

    @Override
    public ImageReviewBinding createBinding() {
        return ImageReviewBinding.inflate(getLayoutInflater());
    }

    public final void showPageIndicator(int position) {
        // The position is zero-based, so page 0 of 5 reads "1/5". It needs `adapter` already set
        // by `initView`.
        binding.positionText.setText((position + 1) + "/" + adapter.getItemCount());
    }

    public final void initView() {
        binding.backIcon.setOnClickListener(v -> finish());
        adapter = new ImageReviewAdapter(activity);
        binding.viewPager.setAdapter(adapter);
        adapter.setNewInstance(images);
        // The jump comes after the data is loaded so the index exists, and `false` skips the
        // scroll animation.
        binding.viewPager.setCurrentItem(position, false);
        showPageIndicator(position);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updatePageCounter(ImageReviewActivity.this, position);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede `initView`, which builds the adapter with this reference, and
        // `readIntentExtras` must run first so `images` and `position` are filled.
        activity = this;
        readIntentExtras();
        initView();
    }
}
