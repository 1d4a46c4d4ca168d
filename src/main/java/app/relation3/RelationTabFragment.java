/*
 * Hosts a two-page pager, with ImContactFragment at position 0 and UserListFragment at position 1,
 * and uses the tvMsg and tvCalls labels as its tabs. Clicking a label selects its page, and swipes
 * reach the same styling through the page-change listener, so the highlighted label follows the
 * current page.
 */
package app.relation3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renlera.me.android.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter4.TabFragmentPagerAdapter;
import app.binding2.MessageCallsBinding;

import ui.BaseBindingFragment;

public class RelationTabFragment extends BaseBindingFragment<MessageCallsBinding> {

    public final int firstTab = 0;
    public final int secondTab = 1;


    /**
     * Maps each page position to a tab value one-to-one, so updateTabStyle accepts only positions
     * 0 and 1.
     */
    public int[] tabState = {firstTab, secondTab};

    public List<Fragment> fragments;

    private void onHomeTabClick(View v) {
        // Styles the tab directly as well, since setCurrentItem fires onPageSelected only when the
        // page actually changes.
        binding.viewPager.setCurrentItem(firstTab);
        updateTabStyle(firstTab);
    }

    private void onMessageTabClick(View v) {
        binding.viewPager.setCurrentItem(secondTab);
        updateTabStyle(secondTab);
    }

    @Override
    public void initView(Bundle savedInstanceState, View root) {
        initPager();
        bindTabClicks();
    }

    public final void initPager() {
        fragments = new ArrayList<>();
        fragments.add(new ImContactFragment());
        fragments.add(new UserListFragment());
        TabFragmentPagerAdapter pagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragments, null);
        binding.viewPager.setAdapter(pagerAdapter);
        // The first tab is styled here because setting the adapter does not call onPageSelected
        // for the initial page.
        updateTabStyle(firstTab);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }
        });
    }

    public final void updateTabStyle(int position) {
        // For position 0, tvMsg gets color_333333 at 22sp and tvCalls color_666666 at 16sp; for
        // position 1 the two labels swap those styles.
        int state = tabState[position];
        if (state == firstTab) {
            binding.tvMsg.setTextColor(getResources().getColor(R.color.color_333333));
            binding.tvMsg.setTextSize(22);
            binding.tvCalls.setTextColor(getResources().getColor(R.color.color_666666));
            binding.tvCalls.setTextSize(16);
        } else if (state == secondTab) {
            binding.tvCalls.setTextColor(getResources().getColor(R.color.color_333333));
            binding.tvCalls.setTextSize(22);
            binding.tvMsg.setTextColor(getResources().getColor(R.color.color_666666));
            binding.tvMsg.setTextSize(16);
        }
    }

    public final void bindTabClicks() {
        binding.tvMsg.setOnClickListener(this::onHomeTabClick);
        binding.tvCalls.setOnClickListener(this::onMessageTabClick);
    }


    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = MessageCallsBinding.inflateAttach(getLayoutInflater(), container, false);
    }
}
