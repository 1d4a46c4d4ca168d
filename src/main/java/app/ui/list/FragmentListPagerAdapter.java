package app.ui.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The pager owns no fragments; it shows the caller's list in order, so changing that list changes
 * the pages.
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    // 集合
    public List<Fragment> fragments;


    public FragmentListPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragmentList;
    }

    // page count
    @Override
    public int getCount() {
        return fragments.size();
    }

    // fragment shown at the given page
    @NonNull
    @Override
    public Fragment getItem(int position) {
        // position must be below getCount(); otherwise get throws.
        return fragments.get(position);
    }
}
