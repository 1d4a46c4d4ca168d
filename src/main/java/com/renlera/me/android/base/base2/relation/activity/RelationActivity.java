/*
 * Three-tab pager for the friends, followers and fans lists, each a RelationFragment created from
 * a string key. The starting tab comes from EXTRA_INDEX. Tab label clicks and page swipes both end
 * in updateTabs, which highlights one label and sets the title through setTitle. The TAB constants
 * are also pager positions, because the fragments are added in that same order.
 */
package com.renlera.me.android.base.base2.relation.activity;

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
import app.relation.RelationFragment;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;

import java.util.ArrayList;

public class RelationActivity extends BaseViewActivity<RelationBinding> implements View.OnClickListener {
    
    /**
     * Pager positions: 0 is friends (tvMutually), 1 is followers (tvFollow) and 2 is fans
     * (tvFans).
     */
    public static final int TAB_FRIENDS = 0;
    public static final int TAB_FOLLOWERS = 1;
    public static final int TAB_FANS = 2;

    public static final String EXTRA_INDEX = "intent_key_index";
    public int initialIndex = 0;
    public ArrayList<Fragment> fragments;

    @Override
    public RelationBinding createBinding() {
        // Assigns binding and returns it, so the field is set as soon as the view is created.
        binding = RelationBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to TAB_FRIENDS when the extra is missing. updateTabs and setTitle change
        // nothing for values other than 0, 1 or 2.
        initialIndex = getIntent().getIntExtra(EXTRA_INDEX, TAB_FRIENDS);
        initView();
    }

    @Override
    public void onDestroy() {
        // Hides the soft keyboard using the decor view before the base class tears down.
        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
        super.onDestroy();
    }

    public final void initView() {
        binding.ivBackUp.setOnClickListener(v -> finish());
        binding.tvFans.setOnClickListener(this);
        binding.tvFollow.setOnClickListener(this);
        binding.tvMutually.setOnClickListener(this);
        setupViewPager();
    }

    public final void setupViewPager() {
        fragments = new ArrayList<>();
        fragments.add(RelationFragment.newInstance("friends"));
        fragments.add(RelationFragment.newInstance("followers"));
        fragments.add(RelationFragment.newInstance("fans"));
        MinePagerAdapter pagerAdapter = new MinePagerAdapter(this.getSupportFragmentManager(), 1, fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // With 3 fragments the limit is 2, so all three pages stay created whichever tab is shown.
        binding.viewPager.setOffscreenPageLimit(fragments.size() - 1);
        binding.viewPager.setCurrentItem(initialIndex);
        // Called directly because the page-change listener is added after setCurrentItem, so the
        // initial selection never reaches it.
        updateTabs(initialIndex);
        // Swipes reach updateTabs through onPageSelected; the other two callbacks do nothing.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                updateTabs(index);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    /**
     * setCurrentItem fires onPageSelected only when the page actually changes, so the explicit
     * updateTabs call also covers a tap on the tab that is already showing.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.tvFans) {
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

    /**
     * Overrides Activity.setTitle(int) and reads the argument as a tab index, not a string
     * resource id. Values other than the three TAB constants leave the title unchanged.
     */
    @Override
    public void setTitle(int state) {

        if (state == TAB_FRIENDS) {
            binding.tvTitle.setText(getResources().getString(R.string.mutu_follow));
        } else if (TAB_FOLLOWERS == state) {
            binding.tvTitle.setText(getResources().getString(R.string.follow));
        } else if (TAB_FANS == state) {
            binding.tvTitle.setText(getResources().getString(R.string.fans));
        }
    }

    /**
     * The selected label gets the shape_c12ffffff_c6 background and white text, and the other two
     * get shape_c1e1e28_c6 with the m64_3 color. The title is updated afterwards for every value
     * passed in.
     */
    public void updateTabs(int state) {
        if (state == TAB_FRIENDS) {
            binding.tvMutually.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            binding.tvFollow.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFans.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvMutually.setTextColor(Color.WHITE);
            binding.tvFollow.setTextColor(getResources().getColor(R.color.m64_3));
            binding.tvFans.setTextColor(getResources().getColor(R.color.m64_3));
        } else if (TAB_FOLLOWERS == state) {
            binding.tvFollow.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            binding.tvMutually.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFans.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFollow.setTextColor(Color.WHITE);
            binding.tvMutually.setTextColor(getResources().getColor(R.color.m64_3));
            binding.tvFans.setTextColor(getResources().getColor(R.color.m64_3));
        } else if (TAB_FANS == state) {
            binding.tvFans.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            binding.tvMutually.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFollow.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFans.setTextColor(Color.WHITE);
            binding.tvMutually.setTextColor(getResources().getColor(R.color.m64_3));
            binding.tvFollow.setTextColor(getResources().getColor(R.color.m64_3));
        }
        setTitle(state);
    }

    /**
     * index picks the starting tab and should be one of the TAB constants.
     */
    public static void start(Context context, int index) {
        Intent intent = new Intent(context, RelationActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }
}
