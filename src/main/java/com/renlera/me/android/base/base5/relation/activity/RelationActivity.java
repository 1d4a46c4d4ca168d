/*
 * Hosts three relation lists (mutual follows, follows and fans) in a ViewPager, with a row of
 * three tab labels above it. The starting page comes from an intent extra read in onCreate before
 * the pager is built. Swipes reach selectTab through the page-change listener, while tab taps set
 * the page and call selectTab directly. selectTab restyles the tabs and updates the title for that
 * index, and the INDEX_ constants match pager and tab positions 0 to 2.
 */
package com.renlera.me.android.base.base5.relation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.KeyboardUtils;

import app.binding2.RelationBinding;

import app.pager.MinePagerAdapter;

import app.relation.ui.RelationFragment;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;

import java.util.ArrayList;

public class RelationActivity extends BaseViewActivity<RelationBinding> implements View.OnClickListener {

    /**
     * 相互关注：X关注了对方，对方也有回关X
     */
    public static final int INDEX_MUTUAL = 0;
    /**
     * 关注：只要X关注了对方
     */
    public static final int INDEX_FOLLOW = 1;
    /**
     * 粉丝：只要对方关注了我
     */
    public static final int INDEX_FANS = 2;

    public static final String INTENT_KEY_INDEX = "intent_key_index";

    /**
     * Page index from the intent, 0 when the extra is missing.
     */
    public int startIndex = 0;

    public ArrayList<Fragment> fragments;

    /**
     * index should be one of the INDEX_ constants; for any other value selectTab and setTitle
     * leave the tabs and title unchanged.
     */
    public static void startWithIndex(Context context, int index) {
        Intent intent = new Intent(context, RelationActivity.class);
        intent.putExtra(INTENT_KEY_INDEX, index);
        context.startActivity(intent);
    }

    public final void initViewPager() {
        fragments = new ArrayList<>();
        // The order must match the INDEX_ constants and the positions used in selectTab, setTitle
        // and onClick.
        fragments.add(RelationFragment.newInstance("friends"));
        fragments.add(RelationFragment.newInstance("followers"));
        fragments.add(RelationFragment.newInstance("fans"));

        // Only the visible page's fragment is moved to resumed; the others stay at started.
        MinePagerAdapter adapter = new MinePagerAdapter(
                getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                fragments
        );
        binding.viewPager.setAdapter(adapter);
        // With three pages the limit is 2, so all three fragments stay created while swiping.
        binding.viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // Set before the listener is added, so the first page's styling comes from the explicit
        // selectTab call that follows.
        binding.viewPager.setCurrentItem(startIndex);
        selectTab(startIndex);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    /**
     * The highlighted tab gets the light background and white text, and the other two get the dark
     * background and the m64_3 colour.
     */
    public void selectTab(int position) {
        if (0 == position) {
            binding.tvMutually.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            binding.tvFollow.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFans.setBackgroundResource(R.drawable.shape_c1e1e28_c6);

            binding.tvMutually.setTextColor(Color.WHITE);
            binding.tvFollow.setTextColor(getResources().getColor(R.color.m64_3));
            binding.tvFans.setTextColor(getResources().getColor(R.color.m64_3));

        } else if (1 == position) {
            binding.tvFollow.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            binding.tvMutually.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFans.setBackgroundResource(R.drawable.shape_c1e1e28_c6);

            binding.tvFollow.setTextColor(Color.WHITE);
            binding.tvMutually.setTextColor(getResources().getColor(R.color.m64_3));
            binding.tvFans.setTextColor(getResources().getColor(R.color.m64_3));


        } else if (2 == position) {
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
        if (0 == position) {
            binding.tvTitle.setText(getResources().getString(R.string.mutu_follow));
        } else if (1 == position) {
            binding.tvTitle.setText(getResources().getString(R.string.follow));
        } else if (2 == position) {
            binding.tvTitle.setText(getResources().getString(R.string.fans));
        }
    }

    @Override
    public RelationBinding createBinding() {
        // Stored in the field as well as returned.
        binding = RelationBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before initListeners because initViewPager uses startIndex to choose the first
        // page.
        startIndex = getIntent().getIntExtra(INTENT_KEY_INDEX, 0);
        initListeners();
    }

    @Override
    public void onDestroy() {
        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
        super.onDestroy();
    }

    public final void initListeners() {
        binding.ivBackUp.setOnClickListener(v -> finish());
        binding.tvFans.setOnClickListener(this);
        binding.tvFollow.setOnClickListener(this);
        binding.tvMutually.setOnClickListener(this);
        // The pager is built last, after the tab listeners are set.
        initViewPager();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.tvFans) {
            // selectTab is also called directly because ViewPager fires no page-selected event
            // when the tapped tab is already the current page.
            binding.viewPager.setCurrentItem(2);
            selectTab(2);
        } else if (v == binding.tvFollow) {
            binding.viewPager.setCurrentItem(1);
            selectTab(1);
        } else if (v == binding.tvMutually) {
            binding.viewPager.setCurrentItem(0);
            selectTab(0);
        } else if (v == binding.ivBackUp) {
            finish();
        }
    }
}
