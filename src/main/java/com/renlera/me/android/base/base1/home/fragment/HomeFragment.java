/*
 * Hosts a two-page ViewPager of HomePageFragment and HomeRelationFragment under two text tabs,
 * plus a rank entry that opens RankActivity. Tapping a tab moves the pager and calls
 * updateTabStyle directly. An OnPageChangeListener handed to the pager calls updateTabStyle from
 * onPageSelected. Together these keep the tab highlight in step with the page index.
 */
package com.renlera.me.android.base.base1.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import base.BaseBindingFragment;
import app.binding2.FragmentHomeBinding;
import app.pager.MinePagerAdapter;

import com.renlera.me.android.base.base1.home.activity.RankActivity;

import java.util.ArrayList;

public class HomeFragment extends BaseBindingFragment<FragmentHomeBinding> implements View.OnClickListener {
    /**
     * Rebuilt in initView. It holds the pages in tab order: index 0 belongs to hotText and index 1
     * to relationText, the same positions that updateTabStyle and onClick use.
     */
    private ArrayList<Fragment> pages;

    /**
     * Takes no arguments and sets none, so it gives the same result as calling the constructor
     * directly.
     */
    public static HomeFragment newInstance() {
        HomeFragment instance = new HomeFragment();
        return instance;
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Passing false keeps the inflated root out of container, because a fragment's view must
        // not be attached by its own inflation.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // A new list each time the view is built, so a recreated view gets fresh page fragments
        // instead of the previous instances.
        pages = new ArrayList<>();
        pages.add(new HomePageFragment());
        pages.add(new HomeRelationFragment());
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        MinePagerAdapter adapter = new MinePagerAdapter(getChildFragmentManager(), 1, pages);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.c(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }
        });

        binding.rankLayout.setOnClickListener(this);
        binding.hotText.setOnClickListener(this);
        binding.relationText.setOnClickListener(this);

        // The explicit updateTabStyle(0) styles the first tab without relying on a page-selection
        // callback firing for the starting page.
        binding.viewPager.setCurrentItem(0);
        updateTabStyle(0);

    }

    /**
     * The selected tab gets opaque white text at 20sp and a visible underline. The other tab gets
     * #a8a8a9 text at 14sp and an INVISIBLE underline, which keeps its space so the layout does
     * not shift. Any position other than 0 or 1 leaves the styles as they were.
     */
    private void updateTabStyle(int position) {
        if (position == 0) {
            binding.hotText.setTextColor(0xffffffff);
            binding.hotText.setTextSize(20);
            binding.relationText.setTextColor(Color.parseColor("#a8a8a9"));
            binding.relationText.setTextSize(14);
            binding.hotLine.setVisibility(View.VISIBLE);
            binding.followLine.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            binding.relationText.setTextColor(0xffffffff);
            binding.relationText.setTextSize(20);
            binding.hotText.setTextColor(Color.parseColor("#a8a8a9"));
            binding.hotText.setTextSize(14);
            binding.hotLine.setVisibility(View.INVISIBLE);
            binding.followLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the binding. A tab tap restyles at once instead of
        // waiting for a page-change callback.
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
