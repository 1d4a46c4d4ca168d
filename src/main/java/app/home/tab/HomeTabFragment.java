/*
 * A two-page tab host that places the contact tab and the call record tab in a ViewPager, with two
 * text headers acting as tab buttons. Under a right-to-left locale the page order is reversed and
 * firstIndex and secondIndex are swapped, so each header still leads to its own page. Selecting a
 * page, either by swiping or by tapping a header, restyles the headers: the selected one gets
 * color_333333 at size 22 and the other gets color_666666 at size 16.
 */
package app.home.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renlera.me.android.R;

import home2.TabPagerAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.BaseBindingFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.core.text.TextUtilsCompat;

import app.binding2.MessageCallsBinding;

/**
 * 主页Tab切换 fragment （消息、联系人）
 */
public class HomeTabFragment extends BaseBindingFragment<MessageCallsBinding> {

    public List<Fragment> fragmentList;
    /**
     * These are the page positions for tvMsg and tvCalls. They are swapped in RTL, so in both
     * directions tvMsg points to the ContactFragment page.
     */
    public int firstIndex = 0, secondIndex = 1;
    public boolean isRtl;
    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = MessageCallsBinding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    public void initViews(Bundle savedInstanceState, View rootView) {
        // Reads the default locale's direction before setupViewPager, which depends on isRtl.
        isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        setupViewPager();
        bindTabClicks();
    }

    public final void setupViewPager() {
        fragmentList = new ArrayList<>();
        if (isRtl) {
            // RTL: 通话记录放在第一个位置，联系人放在第二个位置
            firstIndex = 1;
            secondIndex = 0;
            fragmentList.add(new CallRecordFragment());
            fragmentList.add(new ContactFragment());
        } else {
            // LTR: 正常顺序，联系人在第一个位置
            firstIndex = 0;
            secondIndex = 1;
            fragmentList.add(new ContactFragment());
            fragmentList.add(new CallRecordFragment());
        }
        TabPagerAdapter adapter=new TabPagerAdapter(getChildFragmentManager(),fragmentList,null);
        binding.viewPager.setAdapter(adapter);
        // 设置初始样式：第一个tab设为选中状态
        updateTabStyle(0);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        // In RTL the pager opens on the last page, position 1, which holds ContactFragment. As a
        // result, the contacts page is shown first in either direction.
        if (isRtl) {
            binding.viewPager.setCurrentItem(fragmentList.size() - 1, false);
        } else {
            binding.viewPager.setCurrentItem(0, false);
        }
    }

    /**
     * 这个更新的是 MessageCallsBinding 的 tv_msg 和 tv_calls 字体颜色大小的更新，并不是每个页面的字体更新
     */
    public final void updateTabStyle(int position) {
        // Positions other than firstIndex and secondIndex change nothing; with two pages, every
        // position matches one of them.
        if (position == firstIndex) {
            binding.tvMsg.setTextColor(getResources().getColor(R.color.color_333333));
            binding.tvMsg.setTextSize(22);
            binding.tvCalls.setTextColor(getResources().getColor(R.color.color_666666));
            binding.tvCalls.setTextSize(16);
        } else if (position == secondIndex) {
            binding.tvCalls.setTextColor(getResources().getColor(R.color.color_333333));
            binding.tvCalls.setTextSize(22);
            binding.tvMsg.setTextColor(getResources().getColor(R.color.color_666666));
            binding.tvMsg.setTextSize(16);
        }
    }
    public final void bindTabClicks() {
        binding.tvMsg.setOnClickListener(this::onFirstTabClick);
        binding.tvCalls.setOnClickListener(this::onSecondTabClick);
    }
    private void onFirstTabClick(View view) {
        // The style is also applied directly because the pager does not report a selection when
        // the page is already current, so tapping the current header would otherwise leave its
        // style unchanged.
        binding.viewPager.setCurrentItem(firstIndex);
        updateTabStyle(firstIndex);
    }

    private void onSecondTabClick(View view) {
        binding.viewPager.setCurrentItem(secondIndex);
        updateTabStyle(secondIndex);
    }
}
