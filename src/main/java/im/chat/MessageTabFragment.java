package im.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.binding2.MessageCallsBinding;

import app.ui.base.BaseBindingFragment;

import com.renlera.me.android.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter3.TabPagerAdapter;

/**
 * {@code MessageTabFragment} 是消息模块的入口容器。
 * <p>
 * 它内嵌了两个 {@link ViewPager} 子 Fragment：
 * 1. {@link ImListFragment}：展示聊天列表。
 * 2. {@link PersonListFragment}：展示通话历史。
 * <p>
 * 顶部的 {@code tvMsg} 和 {@code tvCalls} 文本指示当前 Tab，并通过
 * 改变文字大小与颜色来提供直观的反馈。
 */
public class MessageTabFragment extends BaseBindingFragment<MessageCallsBinding> {

    /** {@link tabIndexes} 中第一个索引的常量，用于区分聊天 Tab */
    private final int tabOne = 0;

    /** {@link tabIndexes} 中第二个索引的常量，用于区分通话 Tab */
    private final int tabTwo = 1;

    /** 各 Tab 对应的索引，0 为聊天，1 为通话记录 */
    private int[] tabIndexes = new int[]{tabOne, tabTwo};

    /** 用于填充 ViewPager 的子 Fragment 列表 */
    private List<Fragment> fragments;

    /**
     * Container for the chat list and call history pages. It switches them through the ViewPager
     * or by tapping the two title texts.
     */
    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // 使用 View Binding 为根布局创建绑定类
        mBinding = MessageCallsBinding.inflateAttach(getLayoutInflater(), container, false);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, View view) {
        // The pager must exist before the click listeners are set, because both listeners call
        // into viewPager.
        initPager();
        initClicks();
    }

    /**
     * 创建并安装 ViewPager，初始化 {@link ImListFragment} 与
     * {@link PersonListFragment} 两个子 Fragment。
     * <p>
     * 默认选中第一个 Tab（聊天列表）。
     */
    private void initPager() {
        fragments = new ArrayList<>();
        // The list order fixes the page positions: 0 is the chat list and 1 is call history.
        // updateTabStyle and the click handlers rely on that order.
        fragments.add(new ImListFragment());   // 聊天
        fragments.add(new PersonListFragment()); // 通话

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments, null);
        mBinding.viewPager.setAdapter(adapter);

        // Style the first tab as selected
        updateTabStyle(0);

        // Keeps the title styles in step when the page changes by swiping, not just by tapping.
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override public void onPageSelected(int position) {
                updateTabStyle(position);
            }
            @Override public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * 根据用户选中的索引更新顶部文字的大小和颜色。
     *
     * @param position ViewPager 当前选中的位置
     */
    private void updateTabStyle(int position) {
        // position must be 0 or 1. Any other value is outside tabIndexes and throws.
        int tabIndex = tabIndexes[position];
        if (tabIndex == 0) {
            // The selected title is drawn larger and darker, at 22 against 16.
            mBinding.tvMsg.setTextColor(getResources().getColor(R.color.color_333333));
            mBinding.tvMsg.setTextSize(22);
            mBinding.tvCalls.setTextColor(getResources().getColor(R.color.color_666666));
            mBinding.tvCalls.setTextSize(16);
        } else if (tabIndex == 1) {
            mBinding.tvCalls.setTextColor(getResources().getColor(R.color.color_333333));
            mBinding.tvCalls.setTextSize(22);
            mBinding.tvMsg.setTextColor(getResources().getColor(R.color.color_666666));
            mBinding.tvMsg.setTextSize(16);
        }
    }

    /**
     * 绑定 Tab 文字的点击事件。
     */
    private void initClicks() {
        mBinding.tvMsg.setOnClickListener(this::onFirstTabClick);
        mBinding.tvCalls.setOnClickListener(this::onSecondTabClick);
    }

    /**
     * 点击“聊天”文字时调用，切换 ViewPager 到第一个子 Fragment 并更新样式。
     */
    private void onFirstTabClick(View view) {
        mBinding.viewPager.setCurrentItem(0);
        // The style is set directly as well as through onPageSelected, so it is also correct when
        // the pager is already on this page and no page-change event fires.
        updateTabStyle(0);
    }

    /**
     * 点击“通话”文字时调用，切换 ViewPager 到第二个子 Fragment 并更新样式。
     */
    private void onSecondTabClick(View view) {
        mBinding.viewPager.setCurrentItem(1);
        updateTabStyle(1);
    }
}
