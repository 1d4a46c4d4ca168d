/*
 * Hosts a two-page ViewPager, with HomePageFragment at position 0 and HomeRelationFragment at
 * position 1, under two header labels that act as tabs, plus a rank button. The page can change by
 * swiping or by tapping a label, and both paths end in updateTabStyle. That method enlarges and
 * whitens the selected label, greys the other one and swaps which underline is visible. Tapping
 * rankLayout opens RankActivity instead of changing pages.
 */
package com.renlera.me.android.base.base2.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renlera.me.android.base.base2.home.activity.RankActivity;

import app.binding2.FragmentHomeBinding;
import app.pager.MinePagerAdapter;

import base.BaseBindingFragment;

import java.util.ArrayList;

public class HomeTabFragment extends BaseBindingFragment<FragmentHomeBinding> implements View.OnClickListener {

    /**
     * Page fragments in pager order; an index in this list is the position that updateTabStyle and
     * onClick use. The list is rebuilt on each onViewReady.
     */
    public ArrayList<Fragment> tabFragments;

    public static HomeTabFragment newInstance() {
        return new HomeTabFragment();
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);

    }

    @Override
    public void onViewReady(Bundle savedInstanceState, View content) {
        tabFragments = new ArrayList<>();
        tabFragments.add(new HomePageFragment());
        tabFragments.add(new HomeRelationFragment());
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        MinePagerAdapter adapter = new MinePagerAdapter(getChildFragmentManager(), 1, tabFragments);
        binding.viewPager.setAdapter(adapter);
        // Only onPageSelected does any work, so a swipe restyles the labels once the new page is
        // selected.
        binding.viewPager.c(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.rankLayout.setOnClickListener(this);
        binding.hotText.setOnClickListener(this);
        binding.relationText.setOnClickListener(this);
        // ViewPager does not dispatch onPageSelected when the requested item is already current,
        // so the initial style is applied directly below.
        binding.viewPager.setCurrentItem(0);
        updateTabStyle(0);
    }

    /**
     * Positions other than 0 and 1 leave the labels unchanged. Sizes are in sp: 20 for the
     * selected label and 14 for the other. Selecting 0 shows followLine and hides hotLine, and
     * selecting 1 does the reverse.
     */
    public final void updateTabStyle(int position) {
        if (position == 0) {
            binding.hotText.setTextColor(0xffffffff);
            binding.hotText.setTextSize(20);
            binding.relationText.setTextColor(Color.parseColor("#a8a8a9"));
            binding.relationText.setTextSize(14);
            binding.followLine.setVisibility(View.VISIBLE);
            binding.hotLine.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            binding.relationText.setTextColor(0xffffffff);
            binding.relationText.setTextSize(20);
            binding.hotText.setTextColor(Color.parseColor("#a8a8a9"));
            binding.hotText.setTextSize(14);
            binding.followLine.setVisibility(View.INVISIBLE);
            binding.hotLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the binding. A label tap restyles at once; if the
        // page actually changes, onPageSelected restyles again with the same result.
        if (v == binding.rankLayout) {
            RankActivity.start(context);
        } else if (v == binding.hotText) {
            binding.viewPager.setCurrentItem(0);
            updateTabStyle(0);
        } else if (v == binding.relationText) {
            binding.viewPager.setCurrentItem(1);
            updateTabStyle(1);
        }
    }

}
