/*
 * Hosts two child pages in a ViewPager and keeps two text tabs styled to match the page on screen.
 * initView builds the pager first and then wires the tab clicks. A page change and a tab click
 * both end in updateTabStyle, which maps a pager position through tabOrder, then enlarges and
 * darkens the matching tab while shrinking and greying the other.
 */
package app.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.base2.BaseBindingFragment;
import app.binding2.MessageCallsBinding;
import app.main.adapter.MainPagerAdapter;

import com.renlera.me.android.R;

import java.util.ArrayList;
import java.util.List;

public class ContactTabFragment extends BaseBindingFragment<MessageCallsBinding> {
    final public int firstTabIndex=0;
    final public int secondTabIndex=1;
    public List<Fragment> fragments;
    /**
     * Maps a pager position to a tab index. With {0, 1} the mapping is one to one, and a position
     * outside 0..1 would throw ArrayIndexOutOfBoundsException in updateTabStyle.
     */
    public int[] tabOrder=new int[]{0, 1};

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = MessageCallsBinding.inflateAttach(getLayoutInflater(), container, false);
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        initPager();
        initTabClicks();
    }

    public final void initPager() {
        fragments = new ArrayList<>();
        fragments.add(new ImContactFragment());
        fragments.add(new UserListFragment());
        // The list order fixes the page positions: ImContactFragment is page 0 and
        // UserListFragment is page 1, which the fixed 0 and 1 in the click handlers rely on.
        final MainPagerAdapter pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), fragments, null);
        binding.viewPager.setAdapter(pagerAdapter);
        // Styles tab 0 up front so the tabs match the pager's opening page before any page change
        // happens.
        updateTabStyle(firstTabIndex);

        binding.viewPager.c(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
               // The position goes through tabOrder before it is compared with the tab constants.
               updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * For example, index 1 gives tabOrder[1] = 1, which matches secondTabIndex: tvCalls turns dark
     * at 22f and tvMsg turns grey at 16f. Any other tab value leaves both styles unchanged.
     */
    public final void updateTabStyle(int index) {
        final int tabIndex=tabOrder[index];
        if (tabIndex==firstTabIndex){
            binding.tvMsg.setTextColor(getResources().getColor(R.color.color_333333));
            binding.tvMsg.setTextSize(22f);
            binding.tvCalls.setTextColor(getResources().getColor(R.color.color_666666));
            binding.tvCalls.setTextSize(16f);
        }else if (tabIndex==secondTabIndex){
            binding.tvCalls.setTextColor(getResources().getColor(R.color.color_333333));
            binding.tvCalls.setTextSize(22f);
            binding.tvMsg.setTextColor(getResources().getColor(R.color.color_666666));
            binding.tvMsg.setTextSize(16f);
        }

    }


    public final void initTabClicks() {
        binding.tvMsg.setOnClickListener(view -> onFirstTabClicked(view));
        binding.tvCalls.setOnClickListener(view -> onSecondTabClicked(view));
    }

    private void onFirstTabClicked(View view) {
        // Styles the tab right away instead of waiting for a page callback. If the page-selected
        // callback also runs, it applies the same style again.
        binding.viewPager.setCurrentItem(0);
        updateTabStyle(0);
    }

    private void onSecondTabClicked(View view) {
        binding.viewPager.setCurrentItem(1);
        updateTabStyle(1);
    }
}
