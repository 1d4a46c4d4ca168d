/*
 * Shows two pages in a ViewPager, ImHomeFragment first and UserListFragment second, with two text
 * tabs above them. Swiping and tapping a tab both end in highlightTab, which enlarges and darkens
 * the label of the current page and shrinks and greys the other.
 */
package app.chat3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renlera.me.android.R;

import androidx.annotation.NonNull;
import g.Nullable;

import app.home.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.binding2.MessageCallsBinding;

import app.fragment.BaseBindingFragment;

public class TabContainerFragment extends BaseBindingFragment<MessageCallsBinding> {

    public final int firstTab = 0, secondTab = 1;

    /**
     * Maps a pager position to a tab index; with the identity order {0, 1} the position equals the
     * tab, and any position outside 0..1 throws ArrayIndexOutOfBoundsException in highlightTab.
     */
    public int[] tabOrder = new int[]{firstTab, secondTab};

    public List<Fragment> fragments;

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = MessageCallsBinding.inflateAttach(getLayoutInflater(), container, false);
    }

    @Override
    public void initView(final Bundle savedInstanceState, final View rootView) {
        initViewPager();
        bindTabClicks();
    }

    public final void initViewPager() {
        fragments = new ArrayList<>();
        // The list order fixes page positions: index 0 is ImHomeFragment and index 1 is
        // UserListFragment, matching the tab indices used below.
        fragments.add(new ImHomeFragment());
        fragments.add(new UserListFragment());

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments, null);
        binding.viewPager.setAdapter(adapter);

        // Highlights the first page up front; the listener below reacts only to later page
        // selections.
        highlightTab(0);

        binding.viewPager.c(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void highlightTab(int position) {
        // Example: position 1 gives page 1, so tvSecondTab becomes size 22 with color_333333 and
        // tvFirstTab size 16 with color_666666; setTextSize(float) takes scaled pixels.
        int page = tabOrder[position];

        if (page == 0) {
            binding.tvFirstTab.setTextColor(getResources().getColor(R.color.color_333333));
            binding.tvFirstTab.setTextSize(22);

            binding.tvSecondTab.setTextColor(getResources().getColor(R.color.color_666666));
            binding.tvSecondTab.setTextSize(16);
        } else if (page == 1) {
            binding.tvSecondTab.setTextColor(getResources().getColor(R.color.color_333333));
            binding.tvSecondTab.setTextSize(22);

            binding.tvFirstTab.setTextColor(getResources().getColor(R.color.color_666666));
            binding.tvFirstTab.setTextSize(16);
        }
    }

    private void onFirstTabClick(View view) {
        // Highlighting here applies the label styling directly on tap, in addition to the
        // onPageSelected path; repeating it gives the same result.
        binding.viewPager.setCurrentItem(0);
        highlightTab(0);
    }

    private void onSecondTabClick(View view) {
        binding.viewPager.setCurrentItem(1);
        highlightTab(1);
    }

    public final void bindTabClicks() {
        binding.tvFirstTab.setOnClickListener(this::onFirstTabClick);
        binding.tvSecondTab.setOnClickListener(this::onSecondTabClick);
    }
}
