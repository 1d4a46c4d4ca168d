/*
 * Hosts a two-page home screen: a pager with the hot page at index 0 and the relation page at
 * index 1, plus two text tabs above it. Swipes reach updateTabStyles through onPageSelected, and
 * tab taps set the pager page and restyle directly, so the tab look follows the page shown. A
 * separate rank button opens the ranking screen.
 */
package com.renlera.me.android.base.base6.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import annotation.NonNull;
import annotation.Nullable;

import app.binding2.FragmentHomeBinding;
import app.pager.MinePagerAdapter;

import basefragment.BaseBindingFragment;

import com.renlera.me.android.base.base6.home.activity.RankActivity;

import java.util.ArrayList;

public class HomeTabsFragment extends BaseBindingFragment<FragmentHomeBinding> implements View.OnClickListener {

    public static HomeTabsFragment newInstance() {
        return new HomeTabsFragment();
    }

    /**
     * The order of this list fixes the page indices; updateTabStyles and onClick assume hot is 0
     * and relation is 1.
     */
    public ArrayList<Fragment> tabFragments;

    @Override
    public void onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, View view) {
        //添加 页面
        tabFragments = new ArrayList<>();
        tabFragments.add(new HomePageFragment());
        tabFragments.add(new RelationFragment());

        // The pages are managed by the child fragment manager, so they live inside this fragment
        // rather than the activity.
        MinePagerAdapter homeAdapter = new MinePagerAdapter(getChildFragmentManager(),
                1,
                tabFragments);

        binding.viewPager.setAdapter(homeAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //设置 点击按钮变色效果
                updateTabStyles(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        binding.rankLayout.setOnClickListener(this);
        binding.hotText.setOnClickListener(this);
        binding.relationText.setOnClickListener(this);
        // Selecting the page that is already current raises no onPageSelected, so the initial tab
        // styles are applied by hand on the next line.
        binding.viewPager.setCurrentItem(0);
        updateTabStyles(0);
    }

    /**
     * The selected tab gets white text at 20 sp and a visible underline, and the other tab drops
     * to 14 sp in a muted color with its underline hidden but still taking space. Any index other
     * than 0 or 1 leaves both tabs unchanged.
     */
    public final void updateTabStyles(int selectedIndex) {
        if (selectedIndex == 0) {
            //设置 类型为 热门
            binding.hotText.setTextColor(Color.WHITE);
            binding.hotText.setTextSize(20);
            //关注
            binding.relationText.setTextColor(Color.parseColor("#a8a8a9"));
            binding.relationText.setTextSize(14);

            binding.hotLine.setVisibility(View.VISIBLE);
            binding.followLine.setVisibility(View.INVISIBLE);
        } else if (selectedIndex == 1) {
            //设置 类型为 关注
            binding.relationText.setTextColor(Color.WHITE);
            binding.relationText.setTextSize(20);
            //热门
            binding.hotText.setTextColor(Color.parseColor("#a8a8a9"));
            binding.hotText.setTextSize(14);

            binding.hotLine.setVisibility(View.INVISIBLE);
            binding.followLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == binding.rankLayout) {
            //排行榜
            RankActivity.start(context);
        } else if (view == binding.hotText) {
            // When the page actually changes, onPageSelected also calls updateTabStyles; the
            // second call repeats the same settings, so the result is the same.
            binding.viewPager.setCurrentItem(0);
            updateTabStyles(0);
        } else if (view == binding.relationText) {
            binding.viewPager.setCurrentItem(1);
            updateTabStyles(1);
        }
    }

}
