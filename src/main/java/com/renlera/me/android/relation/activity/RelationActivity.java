/*
 * Shows three relation lists (mutual follows, follows and fans) as pages of a ViewPager, with
 * three tab labels above it. The starting page comes from the intent extra. updateTabSelection
 * restyles the labels and sets the title whenever the page changes, whether by swipe or by tapping
 * a label. Indexes 0, 1 and 2 line up across the fragment order, the tab labels and the title
 * strings.
 */
package com.renlera.me.android.relation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.binding2.RelationBinding;
import app.common.KeyboardUtils;
import app.pager.MinePagerAdapter;
import app.relation6.RelationFragment;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;

import java.util.ArrayList;

public class RelationActivity extends BaseViewActivity<RelationBinding> implements View.OnClickListener {

    /**
     * Page indexes that match the fragment order in setupViewPager; start passes one of them as
     * EXTRA_INDEX.
     */
    public static final int TAB_FRIENDS = 0;
    public static final int TAB_FOLLOWERS = 1;
    public static final int TAB_FANS = 2;

    /**
     * Page shown first, read in onCreate with friends as the default when the extra is missing.
     */
    public int currentTab = 0;

    public static final String EXTRA_INDEX = "intent_key_index";

    public ArrayList<Fragment> fragments;

    // ========== 初始化 ==========
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // currentTab must be set before initListeners, because setupViewPager opens that page.
        currentTab = getIntent().getIntExtra(EXTRA_INDEX, TAB_FRIENDS);
        initListeners();
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden from the decor view before the base class tears the window down.
        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
        super.onDestroy();
    }

    public final void initListeners() {
        // The back icon gets its own handler, so onClick is wired only to the three tab labels.
        binding.ivBackUp.setOnClickListener(this::onBackClicked);
        binding.tvFans.setOnClickListener(this);
        binding.tvFollow.setOnClickListener(this);
        binding.tvMutually.setOnClickListener(this);

        setupViewPager();
    }

    private void onBackClicked(View view) {
        finish();
    }

    // ========== 导航 ==========

    public static void start(Context context, int index) {
        Intent intent = new Intent(context, RelationActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    public void setTitle(int currentIndex) {

        // 0 gives the mutual-follow title, 1 gives follows and 2 gives fans; any other value
        // leaves the title as it was.
        if(currentIndex == 0){
            binding.tvTitle.setText(getResources().getString(R.string.mutu_follow));
        }else if (1 == currentIndex){
            binding.tvTitle.setText(getResources().getString(R.string.follow));
        } else if (2 == currentIndex) {
            binding.tvTitle.setText(getResources().getString(R.string.fans));
        }
    }

    @Override
    public RelationBinding createBinding() {
        // The binding is stored in the field as well as returned.
        binding = RelationBinding.inflate(getLayoutInflater());
        return binding;
    }

    // ========== ViewPager ==========
    public final void setupViewPager() {
        fragments = new ArrayList<>();
        fragments.add(RelationFragment.newInstance("friends"));
        fragments.add(RelationFragment.newInstance("followers"));
        fragments.add(RelationFragment.newInstance("fans"));

        MinePagerAdapter pagerAdapter = new MinePagerAdapter(getSupportFragmentManager(),
                1,
                fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both neighbours of any page alive, so with three pages none is
        // destroyed when switching.
        binding.viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // The page listener is added only after this call, so the first page never reaches
        // onPageSelected; the explicit updateTabSelection call styles the starting tab instead.
        binding.viewPager.setCurrentItem(currentTab);
        updateTabSelection(currentTab);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes restyle the tabs here. A tap on a label also calls updateTabSelection
                // directly, and the repeat does no harm because it only sets styles and text.
                updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void updateTabSelection(int currentIndex) {

        // The chosen label gets the highlighted background and white text, and the other two get
        // the plain background and the dimmed colour; an index outside 0 to 2 restyles nothing.
        if (currentIndex == 0) {
            binding.tvMutually.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            binding.tvFollow.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFans.setBackgroundResource(R.drawable.shape_c1e1e28_c6);

            binding.tvMutually.setTextColor(Color.WHITE);
            binding.tvFollow.setTextColor(getResources().getColor(R.color.m64_3));
            binding.tvFans.setTextColor(getResources().getColor(R.color.m64_3));

        } else if (1 == currentIndex) {
            binding.tvFollow.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            binding.tvMutually.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFans.setBackgroundResource(R.drawable.shape_c1e1e28_c6);

            binding.tvFollow.setTextColor(Color.WHITE);
            binding.tvMutually.setTextColor(getResources().getColor(R.color.m64_3));
            binding.tvFans.setTextColor(getResources().getColor(R.color.m64_3));

        } else if (2 == currentIndex) {
            binding.tvFans.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            binding.tvMutually.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFollow.setBackgroundResource(R.drawable.shape_c1e1e28_c6);

            binding.tvFans.setTextColor(Color.WHITE);
            binding.tvMutually.setTextColor(getResources().getColor(R.color.m64_3));
            binding.tvFollow.setTextColor(getResources().getColor(R.color.m64_3));

        }

        setTitle(currentIndex);
    }


    @Override
    public void onClick(View v) {
        if (v == binding.tvFans) {
            // Each label jumps to its page and restyles at once rather than waiting for the page
            // callback.
            binding.viewPager.setCurrentItem(2);
            updateTabSelection(2);
        } else if (v == binding.tvFollow) {
            binding.viewPager.setCurrentItem(1);
            updateTabSelection(1);
        } else if (v == binding.tvMutually) {
            binding.viewPager.setCurrentItem(0);
            updateTabSelection(0);
        } else if (v == binding.ivBackUp) {
            finish();
        }
    }
}
