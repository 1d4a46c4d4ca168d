/*
 * Builds an emoji picker from the widget_emoji layout. Construction inflates the layout into this
 * view, loads the emoji groups and creates one grid adapter over them. onFinishInflate then
 * attaches that adapter to the pager and a category adapter over the same groups to a horizontal
 * strip. A page change selects the matching category, and emoji picks reach the listener given to
 * setOnEmojiListener through the grid adapter.
 */
package com.milero.michat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.binding.WidgetEmojiBinding;

import androidx.annotation.Nullable;

import java.util.List;

import com.milero.michat.R;

import emoji.CategoryAdapter;
import emoji.EmojiDataSource;
import emoji.EmojiGridAdapter;
import emoji.OnEmojiListener;

public class EmojiWidget extends LinearLayout {


    public WidgetEmojiBinding binding;
    /**
     * Shared by the grid adapter and the category adapter, so both index the same groups.
     */
    public List<List<Integer>> emojiGroups;
    public EmojiGridAdapter adapter;

    public EmojiWidget(Context context) {
        super(context);
        initView(context);
    }

    public EmojiWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmojiWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.widget_emoji, this);
        // bind(this) works because the layout's views were just added as children of this view.
        binding = WidgetEmojiBinding.bind(this);
        emojiGroups = EmojiDataSource.loadEmojis();
        adapter = new EmojiGridAdapter(getContext(),
                emojiGroups);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Depends on binding and adapter having already been set by initView in a constructor.
        binding.emojiPager.setAdapter(adapter);
        LinearLayoutManager manager = new
                LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.bottomDotIndicator.setLayoutManager(manager);
        final CategoryAdapter categoryAdapter = new CategoryAdapter(emojiGroups);
        binding.bottomDotIndicator.setAdapter(categoryAdapter);

        // keeps the category strip in step with the selected emoji page
        binding.emojiPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page position is used directly as the category index, so page 2 selects
                // category 2.
                categoryAdapter.selectCategory(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Usable only after construction, since adapter is created in initView.
     */
    public void setOnEmojiListener(OnEmojiListener listener) {
        adapter.setListener(listener);
    }
}
