/*
 * Shows three follow-relation lists, mutual follows, followed users and fans, as pages of one
 * ViewPager with a tab strip. The index from the intent opens a page, and taps on the tabs or
 * swipes on the pager both go through selectTab, which highlights the active tab and sets the
 * title. The order of the fragment list must match the TAB_ constants, because the pager position
 * is used as the tab index.
 */
package com.renlera.me.android.base.base6.relation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.binding2.RelationBinding;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;

import java.util.ArrayList;

import app.pager.MinePagerAdapter;

import app.relation4.RelationFragment;

import app.common.KeyboardUtils;

public class RelationActivity extends BaseViewActivity<RelationBinding> implements View.OnClickListener {
    /**
     * Pager positions: each constant is the index of its fragment in setupPager.
     */
    public static final int TAB_MUTUAL = 0;
    public static final int TAB_FOLLOW = 1;
    public static final int TAB_FANS = 2;
    public static final String EXTRA_INDEX = "intent_key_index";

    public ArrayList<Fragment> fragments;
    public int currentIndex = 0;

    public static void start(Context context, int index) {
        Intent starter = new Intent(context, RelationActivity.class);
        starter.putExtra(EXTRA_INDEX, index);
        context.startActivity(starter);
    }

    @Override
    public RelationBinding createBinding() {
        binding = RelationBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An index from the intent outside 0 to 2 leaves every tab unhighlighted and the title
        // unchanged, since selectTab and setTitle only handle those three values.
        currentIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
        initViews();
    }

    private void onBackClicked(View view) {
        finish();
    }

    public final void initViews() {
        // The back icon closes the screen through this lambda, so the ivBackUp branch in onClick
        // is not reached from it.
        binding.ivBackUp.setOnClickListener(v-> onBackClicked(v));
        binding.tvFans.setOnClickListener(this);
        binding.tvFollow.setOnClickListener(this);
        binding.tvMutually.setOnClickListener(this);
        setupPager();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.tvFans) {
            binding.viewPager.setCurrentItem(TAB_FANS);
            selectTab(TAB_FANS);
        } else if (v == binding.tvFollow) {
            binding.viewPager.setCurrentItem(TAB_FOLLOW);
            selectTab(TAB_FOLLOW);
        } else if (v == binding.tvMutually) {
            binding.viewPager.setCurrentItem(TAB_MUTUAL);
            selectTab(TAB_MUTUAL);
        } else if (v == binding.ivBackUp) {
            finish();
        }
    }

    public final void setupPager() {
        fragments = new ArrayList<>();
        // Added in TAB_MUTUAL, TAB_FOLLOW, TAB_FANS order; swapping these would put the wrong
        // title on each page.
        fragments.add(RelationFragment.newInstance("friends"));
        fragments.add(RelationFragment.newInstance("followers"));
        fragments.add(RelationFragment.newInstance("fans"));
        MinePagerAdapter adapter = new MinePagerAdapter(getSupportFragmentManager(), 1, fragments);
        binding.viewPager.setAdapter(adapter);
        // With three fragments the limit is 2, so each page stays alive from every position and
        // switching tabs does not recreate them.
        binding.viewPager.setOffscreenPageLimit(fragments.size() - 1);
        binding.viewPager.setCurrentItem(currentIndex);
        // Called directly because the page listener is added only after this and setCurrentItem
        // does not report the first page to it.
        selectTab(currentIndex);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip and title in step when the user swipes instead of tapping a
                // tab.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The active tab gets the light background and white text and the other two get the dark
     * background and dimmed text; the title is then set even for an unknown position.
     */
    public void selectTab(int position) {
        if (position == TAB_MUTUAL) {
            binding.tvMutually.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            binding.tvFollow.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFans.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvMutually.setTextColor(Color.WHITE);
            binding.tvFollow.setTextColor(getResources().getColor(R.color.m64_3));
            binding.tvFans.setTextColor(getResources().getColor(R.color.m64_3));
        } else if (TAB_FOLLOW == position) {
            binding.tvFollow.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            binding.tvMutually.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFans.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFollow.setTextColor(Color.WHITE);
            binding.tvMutually.setTextColor(getResources().getColor(R.color.m64_3));
            binding.tvFans.setTextColor(getResources().getColor(R.color.m64_3));
        } else if (TAB_FANS == position) {
            binding.tvFans.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            binding.tvMutually.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFollow.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFans.setTextColor(Color.WHITE);
            binding.tvMutually.setTextColor(getResources().getColor(R.color.m64_3));
            binding.tvFollow.setTextColor(getResources().getColor(R.color.m64_3));
        }
        setTitle(position);
    }

    @Override
    public void setTitle(int position) {
        if (position == TAB_MUTUAL) {
            binding.tvTitle.setText(getResources().getString(R.string.mutu_follow));
        } else if (TAB_FOLLOW == position) {
            binding.tvTitle.setText(getResources().getString(R.string.follow));
        } else if (TAB_FANS == position) {
            binding.tvTitle.setText(getResources().getString(R.string.fans));
        }
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden while the window's decor view is still available, before the base
        // class tears the activity down.
        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
        super.onDestroy();
    }
}
