/*
 * Hosts two child pages in a ViewPager, a hot page and a relation page, under two text tabs and a
 * rank entry. initView builds the pages and wires the listeners. Both a page-selected callback and
 * tab clicks go through updateTabStyle, so the highlighted tab follows the shown page. Clicking
 * the rank layout opens RankActivity.
 */
package com.renlera.me.android.base.base5.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.annotation.NonNull;
import app.annotation.Nullable;
import app.binding2.FragmentHomeBinding;
import app.fragment.BaseBindingFragment;
import app.pager.MinePagerAdapter;

import com.renlera.me.android.base.base5.home.activity.RankActivity;

import java.util.ArrayList;

/**
 * 热门、关注TAB页
 */
public class HomeTabsFragment extends BaseBindingFragment<FragmentHomeBinding> implements View.OnClickListener {
    /**
     * Filled in initView. Index 0 is the HomePageFragment and index 1 the HomeRelationFragment,
     * matching the positions that updateTabStyle and onClick use.
     */
    public ArrayList<Fragment> fragments;

    public static HomeTabsFragment newInstance() {
        return new HomeTabsFragment();
    }

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        fragments = new ArrayList<>();
        fragments.add(new HomePageFragment());
        fragments.add(new HomeRelationFragment());
        // The child fragment manager makes the pages belong to this fragment rather than to its
        // activity.
        MinePagerAdapter adapter = new MinePagerAdapter(getChildFragmentManager(), 1, fragments);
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
        // The initial style is applied directly rather than through a page-selected callback.
        binding.viewPager.setCurrentItem(0);
        updateTabStyle(0);
    }

    /**
     * Only positions 0 and 1 change anything; any other value leaves the tabs as they are. The
     * selected tab gets white 20sp text and a visible underline. The other tab gets grey 14sp text
     * and an INVISIBLE underline, which still keeps its layout space.
     */
    public final void updateTabStyle(int position) {
        if (position == 0) {
            binding.hotText.setTextColor(0xFFFFFFFF);
            binding.hotText.setTextSize(20);
            binding.relationText.setTextColor(Color.parseColor("#a8a8a9"));
            binding.relationText.setTextSize(14);
            binding.hotLine.setVisibility(View.VISIBLE);
            binding.followLine.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            binding.relationText.setTextColor(0xFFFFFFFF);
            binding.relationText.setTextSize(20);
            binding.hotText.setTextColor(Color.parseColor("#a8a8a9"));
            binding.hotText.setTextSize(14);
            binding.hotLine.setVisibility(View.INVISIBLE);
            binding.followLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the binding, and clicks from any other view are
        // ignored.
        if (v == binding.rankLayout) {
            RankActivity.start(context);
        } else if (v == binding.hotText) {
            // A tab click sets the page and restyles right away; a later onPageSelected for the
            // same page gives the same result.
            binding.viewPager.setCurrentItem(0);
            updateTabStyle(0);
        } else if (v == binding.relationText) {
            binding.viewPager.setCurrentItem(1);
            updateTabStyle(1);
        }
    }
}
