/*
 * Hosts three relation lists, friends, followers and fans, as fragments in a ViewPager with a tab
 * bar above them. The starting tab comes from the intent, and both swiping and tapping a tab run
 * updateTabs to highlight the active tab and set the title. All three pages are kept alive
 * offscreen. The keyboard is hidden when the screen is destroyed.
 */
package com.renlera.me.android.base.base7.relation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;

import app.binding2.RelationBinding;

import java.util.ArrayList;

import app.common.KeyboardUtils;

import app.pager.MinePagerAdapter;

import app.relation5.RelationFragment;

public class RelationActivity extends BaseViewActivity<RelationBinding> implements View.OnClickListener {

    /**
     * These indexes must match the order in which setupViewPager adds the fragments.
     */
    public static final int TAB_FRIENDS = 0;
    public static final int TAB_FOLLOWERS = 1;
    public static final int TAB_FANS = 2;
    public static final String INTENT_KEY_INDEX = "intent_key_index";

    public ArrayList<Fragment> fragments;

    /**
     * Comes from the intent extra, defaulting to the friends tab.
     */
    public int selectedIndex = 0;

    private void onBackClicked(View v) {
        finish();
    }

    public static void start(Context context, int selectedIndex) {
        Intent intent = new Intent(context, RelationActivity.class);
        intent.putExtra(INTENT_KEY_INDEX, selectedIndex);
        context.startActivity(intent);
    }

    @Override
    public RelationBinding createBinding() {
        // Also assigns the field, so binding is usable as soon as creation finishes.
        binding = RelationBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedIndex = getIntent().getIntExtra(INTENT_KEY_INDEX, 0);
        setupListeners();
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden while the window's views still exist, before the base class tears
        // down.
        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
        super.onDestroy();
    }

    public final void setupListeners() {
        binding.ivBackUp.setOnClickListener(v -> onBackClicked(v));
        binding.tvFans.setOnClickListener(this);
        binding.tvFollow.setOnClickListener(this);
        binding.tvMutually.setOnClickListener(this);
        setupViewPager();
    }

    public final void setupViewPager() {
        fragments = new ArrayList<>();
        // The order friends, followers, fans gives page indexes 0, 1 and 2, matching the TAB
        // constants.
        fragments.add(RelationFragment.newInstance("friends"));
        fragments.add(RelationFragment.newInstance("followers"));
        fragments.add(RelationFragment.newInstance("fans"));
        MinePagerAdapter adapter = new MinePagerAdapter(getSupportFragmentManager(), 1, fragments);
        binding.viewPager.setAdapter(adapter);
        // A limit of size minus one, which is 2 here, keeps every page in memory while switching.
        binding.viewPager.setOffscreenPageLimit(fragments.size() - 1);
        binding.viewPager.setCurrentItem(selectedIndex);
        // The listener is added after the initial page is set, so the tabs for the first page are
        // styled by this explicit call.
        updateTabs(selectedIndex);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void updateTabs(int index) {
        // The active tab gets the light background and white text, and the other two get the dark
        // background and the m64_3 color; an index outside 0 to 2 changes no styling.
        if (index == 0) {
            binding.tvMutually.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            binding.tvFollow.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFans.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvMutually.setTextColor(Color.WHITE);
            binding.tvFollow.setTextColor(getResources().getColor(R.color.m64_3));
            binding.tvFans.setTextColor(getResources().getColor(R.color.m64_3));
        } else if (TAB_FOLLOWERS == index) {
            binding.tvFollow.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            binding.tvMutually.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFans.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFollow.setTextColor(Color.WHITE);
            binding.tvMutually.setTextColor(getResources().getColor(R.color.m64_3));
            binding.tvFans.setTextColor(getResources().getColor(R.color.m64_3));
        } else if (TAB_FANS == index) {
            binding.tvFans.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            binding.tvMutually.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFollow.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFans.setTextColor(Color.WHITE);
            binding.tvMutually.setTextColor(getResources().getColor(R.color.m64_3));
            binding.tvFollow.setTextColor(getResources().getColor(R.color.m64_3));
        }
        setTitle(index);
    }

    @Override
    public void setTitle(int index) {
        if (index == TAB_FRIENDS) {
            binding.tvTitle.setText(getResources().getString(R.string.mutu_follow));
        } else if (TAB_FOLLOWERS == index) {
            binding.tvTitle.setText(getResources().getString(R.string.follow));
        } else if (TAB_FANS == index) {
            binding.tvTitle.setText(getResources().getString(R.string.fans));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.tvFans) {
            // updateTabs is called directly as well, because ViewPager gives no onPageSelected
            // callback when the tapped tab is already the current page.
            binding.viewPager.setCurrentItem(TAB_FANS);
            updateTabs(TAB_FANS);
        } else if (v == binding.tvFollow) {
            binding.viewPager.setCurrentItem(TAB_FOLLOWERS);
            updateTabs(TAB_FOLLOWERS);
        } else if (v == binding.tvMutually) {
            binding.viewPager.setCurrentItem(TAB_FRIENDS);
            updateTabs(TAB_FRIENDS);
        } else if (v == binding.ivBackUp) {
            finish();
        }
    }
}
