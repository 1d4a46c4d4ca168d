/*
 * Fragment with a two-page ViewPager holding a MessageFragment and a PeopleListFragment, plus two
 * title views that act as tabs. Swiping fires onPageSelected and tapping a title calls
 * setCurrentItem; both paths end in updateTabStyle, which enlarges and darkens the selected title
 * and shrinks and greys the other. Page positions, firstTab and secondTab, and tabStates must stay
 * in the same order.
 */
package app.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renlera.me.android.R;

import app.adapter5.TabPagerAdapter;
import app.binding2.MessageCallsBinding;
import app.ui.BaseBindingFragment;

import java.util.ArrayList;
import java.util.List;

public class TabsFragment extends BaseBindingFragment<MessageCallsBinding> {
    public final int firstTab = 0;
    public final int secondTab = 1;
    public List<Fragment> fragments;
    /**
     * Maps a page position to a style state. Only positions 0 and 1 exist, and any other position
     * makes updateTabStyle throw an index error.
     */
    public int[] tabStates = {0, 1};

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = MessageCallsBinding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    public void initViews(Bundle savedInstanceState, View view) {
        setupPager();
        bindTabClicks();
    }

    public final void setupPager() {
        // A new list with new fragments is built each time initViews runs. Index 0 must be the
        // message page and index 1 the people list, to match firstTab and secondTab.
        fragments = new ArrayList<>();
        fragments.add(new MessageFragment());
        fragments.add(new PeopleListFragment());
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(),
                fragments, null);
        binding.viewPager.setAdapter(adapter);
        // The pager starts on position 0, so the first title is styled before any page change is
        // reported.
        updateTabStyle(0);
        binding.viewPager.c(new ViewPager.i_2() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // Highlights the title of the selected page
    public final void updateTabStyle(int position) {
        int state = tabStates[position];
        // State 0 styles tvMsg as selected (size 22, color_333333) and tvCalls as unselected (size
        // 16, color_666666); state 1 swaps them.
        if (state == 0) {
            binding.tvMsg.setTextColor(getResources().getColor(R.color.color_333333));
            binding.tvMsg.setTextSize(22);
            binding.tvCalls.setTextColor(getResources().getColor(R.color.color_666666));
            binding.tvCalls.setTextSize(16);

        } else if (state == 1) {
            binding.tvCalls.setTextColor(getResources().getColor(R.color.color_333333));
            binding.tvCalls.setTextSize(22);
            binding.tvMsg.setTextColor(getResources().getColor(R.color.color_666666));
            binding.tvMsg.setTextSize(16);
        }
    }

    public final void bindTabClicks() {
        binding.tvMsg.setOnClickListener(view -> onFirstTabClick(view));
        binding.tvCalls.setOnClickListener(view -> onSecondTabClick(view));
    }

    private void onFirstTabClick(View view) {
        binding.viewPager.setCurrentItem(firstTab);
        updateTabStyle(firstTab);
    }

    private void onSecondTabClick(View view) {
        binding.viewPager.setCurrentItem(secondTab);
        updateTabStyle(secondTab);
    }
}
