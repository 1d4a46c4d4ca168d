/*
 * Hosts two pages, MessageFragment and RelationFragment, in a ViewPager and uses the tvMsg and
 * tvCalls labels as its tab bar. The labels' colors and sizes follow the pager in two ways: a
 * swipe reaches updateTabStyle through onPageSelected, and a tap sets the pager's current item and
 * then calls updateTabStyle itself. Both initViewPager and bindTabClicks read binding, so they run
 * from onViewCreated, after onCreateView has inflated it.
 */
package app.chat2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import annotation.NonNull;
import annotation.Nullable;

import app.binding2.MessageCallsBinding;
import app.home.adapter.HomePagerAdapter;

import com.renlera.me.android.R;

import fragment.BaseBindingFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeTabsFragment extends BaseBindingFragment<MessageCallsBinding> {

    public final int firstTab = 0;
    public final int secondTab = 1;

    // 格式化 firstTab 和 secondTab 顺序，按显示顺序排列
    public int[] tabIndexes = new int[]{firstTab, secondTab};

    public HomeTabsFragment() {
    }

    /**
     * Rebuilt by each initViewPager call; list order is page order, so index 0 is the message page
     * and index 1 the relation page, matching firstTab and secondTab.
     */
    public List<Fragment> fragments;

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = MessageCallsBinding.inflateAttach(getLayoutInflater(), container, false);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, View parent) {
        initViewPager();
        bindTabClicks();
    }

    public final void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new MessageFragment());
        fragments.add(new RelationFragment());

        HomePagerAdapter adapter = new HomePagerAdapter(getChildFragmentManager(), fragments, null);
        binding.viewPager.setAdapter(adapter);

        // Styles the labels for the first page at once; the listener below only restyles on later
        // page selections.
        updateTabStyle(firstTab);
        // 添加滑动监听器
        binding.viewPager.c(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(
                int position, float positionOffset, int positionOffsetPixels) {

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

    public final void updateTabStyle(int selectedPosition) {
        // Maps the pager position to a tab constant through tabIndexes, so only positions 0 and 1
        // are valid; for example, position 1 gives tabIndexes[1] = 1, which equals secondTab and
        // makes tvCalls the large dark label. Any other position throws
        // ArrayIndexOutOfBoundsException.
        int index = tabIndexes[selectedPosition];
        if (index == firstTab) {
            binding.tvMsg.setTextColor(getResources().getColor(R.color.color_333333));
            binding.tvMsg.setTextSize(22);
            binding.tvCalls.setTextColor(getResources().getColor(R.color.color_666666));
            binding.tvCalls.setTextSize(16);
        } else if (index == secondTab){
            binding.tvCalls.setTextColor(getResources().getColor(R.color.color_333333));
            binding.tvCalls.setTextSize(22);
            binding.tvMsg.setTextColor(getResources().getColor(R.color.color_666666));
            binding.tvMsg.setTextSize(16);
        }
    }

    public final void bindTabClicks() {
        binding.tvMsg.setOnClickListener(v -> onFirstTabClick(v));
        binding.tvCalls.setOnClickListener(v -> onSecondTabClick(v));
    }

    private void onFirstTabClick(View view) {
        binding.viewPager.setCurrentItem(firstTab);
        updateTabStyle(0);
    }

    private void onSecondTabClick(View view) {
        binding.viewPager.setCurrentItem(1);
        updateTabStyle(1);
    }
}
