/*
 * Builds the home screen's pager and keeps its two tab labels in step with it. initViews creates
 * three child pages in a fixed order and hands them to a MinePagerAdapter on the ViewPager. A
 * page-change listener restyles the labels when the user swipes. The label click handlers move the
 * pager themselves, so both paths end in selectTab with the same index. The rank area opens a
 * separate screen and leaves the pager alone.
 */
package com.renlera.me.android.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.pager.MinePagerAdapter;
import app.binding2.FragmentHomeBinding;

import app.ui.BaseBindingFragment;

import com.renlera.me.android.home.activity.RankActivity;
import com.renlera.me.android.video.fragment.VideoFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Home screen with the hot and relation pages and the video feed after them, where the tab labels
 * and the ViewPager are kept in sync both ways.
 */
public class HomeFragment extends BaseBindingFragment<FragmentHomeBinding> implements View.OnClickListener {
    /**
     * Page order is the contract with selectTab and onClick: index 0 is the hot tab, 1 the
     * relation tab, and 2 the video feed, which has no label.
     */
    public ArrayList<Fragment> fragments;

    public static HomeFragment newInstance( ) {
        return new HomeFragment();
    }


    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // initViews reads views from binding, so it relies on this having run first; passing false
        // leaves the inflated root unattached to container.
        this.binding = FragmentHomeBinding.inflate(inflater, container,false);
    }


    @Override
    public void initViews(Bundle savedInstanceState, View root) {

        // A fresh list and fresh page fragments are built every time the views are initialised, so
        // no page instance outlives a view rebuild.
        this.fragments = new ArrayList<>();
        this.fragments.add(new HomePageFragment());
        this.fragments.add(new HomeRelationFragment());
        this.fragments.add(VideoFragment.newInstance());

        // The child fragment manager is used because the pages are nested inside this fragment.
        MinePagerAdapter pagerAdapter = new MinePagerAdapter(getChildFragmentManager(), 1, this.fragments);
        this.binding.viewPager.setAdapter(pagerAdapter);
        this.binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to page 2 lands in selectTab's last branch, which dims both labels.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        this.binding.rankLayout.setOnClickListener(this);
        this.binding.hotText.setOnClickListener(this);
        this.binding.relationText.setOnClickListener(this);
        // selectTab(0) is also called directly, so the labels are styled even if no page-selected
        // callback arrives for the initial item.
        this.binding.viewPager.setCurrentItem(0);
        selectTab(0);
    }


    /**
     * 0 and 1 style their tab; the feed page after them has no tab, so both are dimmed there.
     */
    public final void selectTab(int position) {
        // For example, position 1 enlarges relationText to 20 in white, shrinks hotText to 14 in
        // the dimmed colour, and shows only followLine.
        if(position == 0){
            this.binding.hotText.setTextColor(Color.WHITE);
            this.binding.hotText.setTextSize(20);
            this.binding.relationText.setTextColor(Color.parseColor("#a8a8a9"));
            this.binding.relationText.setTextSize(14);

            this.binding.hotLine.setVisibility(View.VISIBLE);
            this.binding.followLine.setVisibility(View.INVISIBLE);
        }else if(position == 1){
            this.binding.relationText.setTextColor(Color.WHITE);
            this.binding.relationText.setTextSize(20);
            this.binding.hotText.setTextColor(Color.parseColor("#a8a8a9"));
            this.binding.hotText.setTextSize(14);
            this.binding.hotLine.setVisibility(View.INVISIBLE);
            this.binding.followLine.setVisibility(View.VISIBLE);
        }else{
            // Reached for the video page (2) or any other index; neither underline is shown.
            this.binding.hotText.setTextColor(Color.parseColor("#a8a8a9"));
            this.binding.hotText.setTextSize(14);
            this.binding.relationText.setTextColor(Color.parseColor("#a8a8a9"));
            this.binding.relationText.setTextSize(14);
            this.binding.hotLine.setVisibility(View.INVISIBLE);
            this.binding.followLine.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if(view == this.binding.rankLayout)
        {
            // Only launches the ranking screen; the current page and tab styling stay as they are.
            RankActivity.start (context);
        }else if(view == this.binding.hotText)
        {
            // If the pager also reports the change through onPageSelected, selectTab runs twice
            // with the same index; it only sets styles, so the second call changes nothing.
            this.binding.viewPager.setCurrentItem(0);
            selectTab(0);
        }
        else if(view == this.binding.relationText)
        {
            this.binding.viewPager.setCurrentItem(1);
            selectTab(1);
        }
    }
}
