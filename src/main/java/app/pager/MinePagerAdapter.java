/*
 * Pager adapter that serves a caller-supplied fragment list by position. The list is kept by
 * reference, so getCount and getItem follow its current contents. behavior is passed to
 * FragmentPagerAdapter, which uses it to decide how off-screen pages are resumed.
 */
package app.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MinePagerAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments;
    public FragmentManager fragmentManager;

    public MinePagerAdapter(@NonNull FragmentManager fm, int behavior, ArrayList<Fragment> fragments) {
        super(fm, behavior);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // position must lie between 0 and size minus one, or ArrayList throws.
        return fragments.get(position);
    }
}
