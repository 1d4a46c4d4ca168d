/*
 * Full-screen image viewer. A static launcher puts a list of image addresses and a start index
 * into the Intent, and onCreate reads them back before building the back button, pager and
 * adapter. The page counter is set once for the start page and again on each page selection
 * through refreshIndicator. readIntentExtras must run before initView, which passes images and
 * position to the adapter and pager.
 */
package com.renlera.me.android.base.base4.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import app.adapter6.ImageReviewAdapter;
import base.Presenter;
import app.binding2.ImageReviewBinding;

import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.io.Serializable;
import java.util.List;

public class ImageReviewActivity extends BaseMvpActivity<ImageReviewBinding, Presenter> {

    public static final String IMAGES_KEY = "intent_key_images";
    public static final String POSITION_KEY = "intent_key_position";

    public int position;
    public List<String> images;
    public ImageReviewAdapter adapter;
    public Activity activity;

    public static void refreshIndicator(ImageReviewActivity activity, int position) {
        activity.updateCounter(position);
    }

    /**
     * 打开图片预览页面
     * @param context 上下文对象
     * @param images 图片地址列表
     * @param position 开始预览位置
     */
    public static void startWithImages(Context context, List<String> images, int position) {
        Intent intent = new Intent(context, ImageReviewActivity.class);
        // The list object itself must be Serializable, such as an ArrayList, or this cast throws
        // ClassCastException.
        intent.putExtra(IMAGES_KEY, (Serializable) images);
        intent.putExtra(POSITION_KEY, position);
        context.startActivity(intent);
    }


    @Override
    public ImageReviewBinding createBinding() {
        return ImageReviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        readIntentExtras();
        initView();
    }

    @SuppressWarnings({"unchecked"})
    public final void readIntentExtras() {
        images = (List<String>) getIntent().getSerializableExtra(IMAGES_KEY);
        // Defaults to 0 when the extra is absent, so the viewer opens on the first image.
        position = getIntent().getIntExtra(POSITION_KEY, 0);
    }

    public final void initView(){
        binding.backIcon.setOnClickListener(v->{
            activity.finish();
        });

        adapter = new ImageReviewAdapter(activity);
        binding.viewPager.setAdapter(adapter);
        // The counter below reads adapter.getItemCount(), so the list is handed over before the
        // first counter update.
        adapter.setImages(images);

        // Passing false jumps straight to the start page with no scroll animation.
        binding.viewPager.setCurrentItem(position,false);
        updateCounter(position);

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // This position is the callback parameter, which hides the field, so the field
                // keeps the start index.
                refreshIndicator(ImageReviewActivity.this, position);
            }
        });
    }

    /**
     * 刷新页码指示器
     */
    public final void updateCounter(int position){
        // Integer addition runs before string concatenation, so zero-based position 2 of 5 items
        // shows "3/5".
        binding.positionText.setText(position + 1 + "/" + adapter.getItemCount());
    }

}
