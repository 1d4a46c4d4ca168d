/*
 * Pairs a list of fragments with a title array for a ViewPager. Page count comes from the fragment
 * list, and position i serves the i-th fragment and the i-th title. Both the list and the array
 * are kept by reference, not copied.
 */
package app.ui.adapter4;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * <p>
 * Fragment的适配器
 * </p>
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Fragment的Titles
     */
    public final String[] titles;
    /**
     * FragmentList
     */
    public final List<Fragment> fragments;

    /**
     * 构造方法
     */
    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // With this behavior, only the page on screen reaches the resumed state, and the others
        // stop at started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title array must have at least as many entries as the fragment list, or this throws
        // for the extra positions.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
