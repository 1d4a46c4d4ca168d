/*
 * Hosts a two-page ViewPager, page 0 a HomePageFragment and page 1 a HomeRelationFragment, with
 * hotText and relationText serving as its tab labels. The label styling follows the pager from two
 * directions. Swipes reach updateTabStyles through onPageSelected, and label clicks set the pager
 * item and then call updateTabStyles directly. A tap on rankLayout opens RankActivity instead of
 * changing pages.
 */
package com.renlera.me.android.base.base3.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.binding2.FragmentHomeBinding;
import app.pager.MinePagerAdapter;

import base.BaseBindingFragment;

import com.renlera.me.android.base.base3.home.activity.RankActivity;

import java.util.ArrayList;

public class HomeFragment extends BaseBindingFragment<FragmentHomeBinding> implements View.OnClickListener {

    /**
     * Filled in onViewCreated in pager order, so an index here is the same position that
     * updateTabStyles and onClick use.
     */
    public ArrayList<Fragment> tabFragments;

    public static HomeFragment newInstance(){
        return new HomeFragment();
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, View view) {
        tabFragments = new ArrayList<>();
        tabFragments.add(new HomePageFragment());
        tabFragments.add(new HomeRelationFragment());
        // The child fragment manager is used because the pages are nested inside this fragment.
        MinePagerAdapter adapter = new MinePagerAdapter(getChildFragmentManager(),1,tabFragments);
        binding.viewPager.setAdapter(adapter);

        //设置滑动监听
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //页面切换时更新
                updateTabStyles(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        binding.rankLayout.setOnClickListener(this);
        binding.hotText.setOnClickListener(this);
        binding.relationText.setOnClickListener(this);
        // ViewPager reports onPageSelected only when the item actually changes, so selecting 0 on
        // a fresh pager fires nothing and the first styling must be applied by hand on the next
        // line.
        binding.viewPager.setCurrentItem(0);
        updateTabStyles(0);
    }

    /**
     * Highlights the label of the given page in white at size 20 with its underline visible, and
     * dims the other label to the parsed color at size 14 with its underline invisible. Positions
     * other than 0 and 1 change nothing.
     */
    public final void updateTabStyles(int position){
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
    public void onClick(View view) {
        if (view == binding.rankLayout) {
            RankActivity.start(context);
        } else if (view == binding.hotText) {
            // The explicit style call covers a tap on the label of the page already shown, where
            // setCurrentItem fires no onPageSelected; on a real page change the styles are simply
            // applied twice with the same result.
            binding.viewPager.setCurrentItem(0);
            updateTabStyles(0);
        } else if (view == binding.relationText) {
            binding.viewPager.setCurrentItem(1);
            updateTabStyles(1);
        }
    }
}
