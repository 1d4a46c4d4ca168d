/*
 * Hosts a two-page pager, with HomePageFragment at index 0 and HomeRelationFragment at index 1,
 * under a header of two tab labels and a rank entry. Page changes reach selectTab from a swipe,
 * through the page-change listener, and from a label tap, through onClick, so the header styling
 * follows the visible page. Tapping the rank area opens RankActivity. selectTab reads the binding,
 * so it works only after initBinding has filled it.
 */
package com.renlera.me.android.base.base7.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renlera.me.android.base.base7.home.activity.RankActivity;

import annotation.NonNull;
import annotation.Nullable;

import java.util.ArrayList;

import app.binding2.FragmentHomeBinding;
import app.pager.MinePagerAdapter;

import core.BaseBindingFragment;

public class HomeTabsFragment extends BaseBindingFragment<FragmentHomeBinding> implements View.OnClickListener {

    /**
     * Pages in tab order; a page's index here is the position passed to both setCurrentItem and
     * selectTab.
     */
    public ArrayList<Fragment> tabFragments;

    public static HomeTabsFragment newInstance() {
        return new HomeTabsFragment();
    }

    @Override
    public void initBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        tabFragments = new ArrayList<>();
        tabFragments.add(new HomePageFragment());
        tabFragments.add(new HomeRelationFragment());
        // The child fragment manager is used because the pages are nested inside this fragment.
        MinePagerAdapter homePagerAdapter = new MinePagerAdapter(getChildFragmentManager(), 1, tabFragments);
        binding.viewPager.setAdapter(homePagerAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header in step when the user swipes rather than taps.
                HomeTabsFragment.this.selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.rankLayout.setOnClickListener(this);
        binding.hotText.setOnClickListener(this);
        binding.relationText.setOnClickListener(this);
        // A pager already at item 0 reports no page change for setCurrentItem(0), so the initial
        // header style is applied by calling selectTab directly.
        binding.viewPager.setCurrentItem(0);
        selectTab(0);
    }

    /**
     * The selected label turns white at size 20 and shows its underline, while the other drops to
     * #a8a8a9 at size 14 with its underline hidden. Positions other than 0 and 1 change nothing.
     */
    public final void selectTab(int position) {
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
        // Label taps move the pager and restyle the header directly. When the page actually
        // changes, onPageSelected calls selectTab a second time, which only sets the same fixed
        // values again.
        if (v == binding.rankLayout) {
            RankActivity.start(context);
        } else if (v == binding.hotText) {
            binding.viewPager.setCurrentItem(0);
            selectTab(0);
        } else if (v == binding.relationText) {
            binding.viewPager.setCurrentItem(1);
            selectTab(1);
        }
    }
}
