/*
 * Hosts a two-page ViewPager under two text tabs and a rank button, and keeps the tab styling
 * matched to the page on screen. initView builds the page list and wires the adapter and a
 * page-change listener, then selects page 0. Both a swipe (through onPageSelected) and a tab tap
 * end in updateTabStyle, which makes the active label white and larger, shows its underline, and
 * greys the other label. Tapping the rank area opens RankActivity.
 */
package com.renlera.me.android.base.base4.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.binding2.FragmentHomeBinding;

import app.pager.MinePagerAdapter;

import ui.BaseBindingFragment;

import com.renlera.me.android.base.base4.home.activity.RankActivity;

import annotation.NonNull;
import annotation.Nullable;

import java.util.ArrayList;

public class HomeTabFragment extends BaseBindingFragment<FragmentHomeBinding> implements View.OnClickListener {

    /**
     * Pages in pager order: index 0 is HomePageFragment and index 1 is RelationFragment.
     * updateTabStyle's positions 0 and 1 depend on this order.
     */
    public ArrayList<Fragment> tabFragments;

    public static HomeTabFragment newInstance() {
        HomeTabFragment fragment = new HomeTabFragment();
        return fragment;
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        tabFragments = new ArrayList<>();
        tabFragments.add(new HomePageFragment());
        tabFragments.add(new RelationFragment());
        // The child fragment manager makes the pages children of this fragment rather than of the
        // activity.
        MinePagerAdapter adapter = new MinePagerAdapter(getChildFragmentManager(), 1, tabFragments);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                HomeTabFragment.this.updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        binding.rankLayout.setOnClickListener(this);
        binding.hotText.setOnClickListener(this);
        binding.relationText.setOnClickListener(this);
        // The pager already sits on item 0, and selecting the current item does not fire
        // onPageSelected, so the first styling is applied directly on the next line.
        binding.viewPager.setCurrentItem(0);
        updateTabStyle(0);
    }

    /**
     * Only positions 0 and 1 are handled; any other value leaves the labels and underlines as they
     * are. Sizes are 20 for the active label and 14 for the inactive one.
     */
    public final void updateTabStyle(int position) {
        if (position == 0) {
            binding.hotText.setTextColor(Color.WHITE);
            binding.hotText.setTextSize(20);
            binding.relationText.setTextColor(Color.parseColor("#a8a8a9"));
            binding.relationText.setTextSize(14);
            binding.hotLine.setVisibility(View.VISIBLE);
            binding.followLine.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            binding.relationText.setTextColor(Color.WHITE);
            binding.relationText.setTextSize(20);
            binding.hotText.setTextColor(Color.parseColor("#a8a8a9"));
            binding.hotText.setTextSize(14);
            binding.hotLine.setVisibility(View.INVISIBLE);
            binding.followLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.rankLayout) {
            RankActivity.start(context);
        } else if (v == binding.hotText) {
            // setCurrentItem also fires onPageSelected when the page changes, which applies the
            // same style again; the style does not change when applied twice.
            binding.viewPager.setCurrentItem(0);
            updateTabStyle(0);
        } else if (v == binding.relationText) {
            binding.viewPager.setCurrentItem(1);
            updateTabStyle(1);
        }
    }
}
