/*
 * Shows a two-page pager, ChatHomeFragment first and UserListFragment second, under the text tabs
 * tvMsg and tvCalls, and keeps the tab styling in step with the page. Tab clicks move the pager
 * and restyle directly, while swipes restyle through the page-change listener. Both paths end in
 * updateTabs.
 */
package app.chat4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.binding2.MessageCallsBinding;
import app.ui.BaseBindingFragment;

import com.renlera.me.android.R;

import home2.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageTabFragment extends BaseBindingFragment<MessageCallsBinding> {
    /**
     * Rebuilt by setupViewPager; list order is the pager's page order.
     */
    public List<Fragment> fragments;
    // 定义常量，标识Tab位置
    public final int leftTab = 0;   // 对应 Messages
    public final int rightTab = 1;  // 对应 Calls

    // 数组，用来映射 ViewPager 位置 -> Tab
    public int[] tabOrder = new int[]{leftTab, rightTab};

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = MessageCallsBinding.inflate(getLayoutInflater(), container, false);
    }


    @Override
    public void initViews(Bundle savedInstanceState, View view) {
        setupViewPager();  // 设置 ViewPager
        bindTabClicks();
    }

    private void onLeftTabClick(View v) {
        // setCurrentItem also fires onPageSelected when the page actually changes, so one click
        // can run updateTabs twice; it sets absolute styles, so the repeat changes nothing.
        binding.viewPager.setCurrentItem(0);
        updateTabs(0);
    }

    private void onRightTabClick(View v) {
        binding.viewPager.setCurrentItem(1);
        updateTabs(1);
    }

    public final void setupViewPager() {
        // 初始化 ViewPager 和添加 Fragment
        fragments = new ArrayList<>();
        fragments.add(new ChatHomeFragment());  // Fragment 0
        fragments.add(new UserListFragment());  // Fragment 1

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments, null);
        binding.viewPager.setAdapter(adapter);

        // 初始状态，左 Tab 为选中状态
        updateTabs(0);

        // 监听页面滑动事件，滑动时更新 Tab 的样式
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Not called for the page shown at start, which is why setupViewPager styles tab 0
            // itself before adding this listener.
            @Override
            public void onPageSelected(int position) {
                // 滑动到某一页时，更新选中的 Tab
                updateTabs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * selectedPosition indexes tabOrder, so it must be 0 or 1, and each position maps to itself.
     * For example, position 1 gives rightTab: tvCalls becomes 22sp in color_333333 and tvMsg 16sp
     * in color_666666.
     */
    public final void updateTabs(int selectedPosition) {
        // 更新 Tab 样式：左右 Tab 只有一个被选中
        if (tabOrder[selectedPosition] == leftTab) {
            binding.tvMsg.setTextColor(getResources().getColor(R.color.color_333333));  // Highlight left tab
            binding.tvMsg.setTextSize(22);  // 选中时字号大一点
            binding.tvCalls.setTextColor(getResources().getColor(R.color.color_666666));  // Fade out right tab
            binding.tvCalls.setTextSize(16);  // 非选中时字号小一点
        } else if (tabOrder[selectedPosition] == rightTab) {
            binding.tvCalls.setTextColor(getResources().getColor(R.color.color_333333));  // Highlight right tab
            binding.tvCalls.setTextSize(22);  // 选中时字号大一点
            binding.tvMsg.setTextColor(getResources().getColor(R.color.color_666666));  // Fade out left tab
            binding.tvMsg.setTextSize(16);  // 非选中时字号小一点
        }
    }

    public final void bindTabClicks() {
        // 绑定点击事件监听器
        binding.tvMsg.setOnClickListener(this::onLeftTabClick);
        binding.tvCalls.setOnClickListener(this::onRightTabClick);
    }
}
