/*
 * Shows a two-page pager of gift grids, one built with argument type 1 for received gifts and one
 * with type 2 for sent gifts, and keeps two tab labels in step with it. In right-to-left locales
 * the fragment list is stored reversed, so a logical tab index (0 receive, 1 send) is mirrored to
 * a pager position in setCurrentPage and mirrored back in updateTabs. Page swipes and tab taps
 * both go through updateTabs, and taps also move the pager.
 */
package com.renlera.me.android.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.binding2.ActivityMyGiftBinding;
import app.mine2.ItemGridFragment;
import app.ui.list.FragmentListPagerAdapter;

import app.config6.ActivityNavigator;

import com.renlera.me.android.base.BaseViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.core.text.TextUtilsCompat;

public class MyGiftActivity extends BaseViewActivity<ActivityMyGiftBinding> {

    /**
     * Set once in initData from the default locale. Both index-mapping methods read it, so it must
     * be set before either runs.
     */
    public boolean rtl;
    /**
     * Holds pager order, not logical order: in RTL, position 0 holds the send fragment.
     */
    public List<Fragment> fragments;

    /**
     * 启动入口
     *
     * @param context 启动页面所需的context类型参数
     */
    public static void launch(Context context) {
        ActivityNavigator.start(context, MyGiftActivity.class);
    }

    @Override
    public ActivityMyGiftBinding createBinding() {
        return ActivityMyGiftBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(Bundle bundle) {
        rtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        fragments = new ArrayList<>();
        Fragment receiveGiftFragment = new ItemGridFragment();
        Fragment sendGiftFragment = new ItemGridFragment();

        Bundle receiveGiftBundle = new Bundle();
        receiveGiftBundle.putInt("type", 1);
        receiveGiftFragment.setArguments(receiveGiftBundle);

        Bundle sendGiftBundle = new Bundle();
        sendGiftBundle.putInt("type", 2);
        sendGiftFragment.setArguments(sendGiftBundle);

        // 设置 fragment，如果是 RTL 布局，fragment 集合要反序
        if (rtl) {
            fragments.add(sendGiftFragment);
            fragments.add(receiveGiftFragment);
        } else {
            fragments.add(receiveGiftFragment);
            fragments.add(sendGiftFragment);
        }

        FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(fragmentListPagerAdapter);
        // onPageSelected passes a pager position to updateTabs, which expects a logical index.
        // This still works because mirroring two pages is its own inverse: in RTL, position 0
        // gives 2-0-1=1 and lights the send tab, whose fragment sits there.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on the receive tab. In RTL this selects pager item 1, where the receive fragment
        // was added.
        updateTabs(0);
        setCurrentPage(0);

        binding.tvReceiveGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateTabs(0);
                setCurrentPage(0);
            }
        });

        binding.tvSendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateTabs(1);
                setCurrentPage(1);
            }
        });

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Maps a logical tab index to a pager item. With two fragments in RTL, index 0 goes to item 1
     * and index 1 goes to item 0.
     */
    public final void setCurrentPage(int index) {
        if (rtl) {
            binding.viewPager.setCurrentItem(fragments.size() - 1 - index);
        } else {
            binding.viewPager.setCurrentItem(index);
        }
    }

    /**
     * Mirrors the index in RTL before marking at most one label selected. An index that maps
     * outside 0..1 leaves both labels unselected.
     */
    public final void updateTabs(int index) {
        if (rtl) {
            index = fragments.size() - index - 1;
        }
        binding.tvReceiveGift.setSelected(index == 0);
        binding.tvSendGift.setSelected(index == 1);
    }
}
