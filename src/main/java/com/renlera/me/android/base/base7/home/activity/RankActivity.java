/*
 * Shows a two-tab ranking screen in which tab index 0 or 1 maps to one of two fragments. A
 * fragment is kept under the tag "RankActivityFragment_" plus its index, so switching back looks
 * it up instead of creating it again. selectTab skips the switch when the index is unchanged. Two
 * AlphaPopups are built in initData: the ranking popup opens from either window bar and closes
 * from its own close icon, and the rule popup uses this activity's empty created callback.
 */
package com.renlera.me.android.base.base7.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base7.home.fragment.RankGoddessFragment;
import com.renlera.me.android.base.base7.home.fragment.RankGoddessFragment2;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import profile2.EmptyContract;
import profile2.EmptyPresenter;

import app.core.DensityUtil;

import app.binding2.ActivityRankBinding;

import navigation.ActivityNavigator;

import app.popup2.AlphaPopup;
import app.popup2.AlphaPopup.AlphaPopupCreatedListener;

public class RankActivity extends BaseMvpActivity<ActivityRankBinding, EmptyContract.Presenter> implements EmptyContract.View2, View.OnClickListener, AlphaPopupCreatedListener {

    public static final String FRAGMENT_TAG_PREFIX = "RankActivityFragment_";
    /**
     * -1 means no tab has been shown yet, so the first selectTab(0) always switches and
     * switchFragment skips the old-fragment lookup.
     */
    public int currentTabIndex = -1;
    /**
     * updateTabStyle compares against this value only, so any index other than goddessTabIndex
     * styles the male-god tab as selected.
     */
    public int goddessTabIndex = 0;
    public int maleGodTabIndex = 1;

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, RankActivity.class);
    }

    @Override
    public ActivityRankBinding createBinding() {
        return ActivityRankBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        new EmptyPresenter(this);
    }

    /**
     * Styling and selecting tab 0 here gives the screen its first fragment, and both popups are
     * built before any click can open them.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        binding.rltGoddess.setOnClickListener(this);
        binding.rltMaleGod.setOnClickListener(this);
        updateTabStyle(goddessTabIndex);
        selectTab(0);
        binding.ivBackUp.setOnClickListener(this);
        binding.llWindowBottom.setOnClickListener(this);
        binding.llWindowTop.setOnClickListener(this);
        initRulePopup();
        initRankingPopup();
    }

    public AlphaPopup rankingPopup;
    /**
     * The close handler reads the rankingPopup field when the icon is tapped, by which time the
     * constructor below has assigned it. The popup height is 278dp converted to pixels.
     */
    public final void initRankingPopup() {
        AlphaPopup.AlphaPopupCreatedListener listener = new AlphaPopup.AlphaPopupCreatedListener() {
            @Override
            public void onPopupCreated(View contentView, PopupWindow popup) {
                contentView.findViewById(R.id.iv_rankPopClose).setOnClickListener(v -> closePopup(v));
            }
            private void closePopup(View view) {
                rankingPopup.dismiss2();
            }
        };
        rankingPopup = new AlphaPopup(this, R.layout.my_ranking_pop, DensityUtil.dip2px(this, 278.0F), listener);
    }

    public final void showRankingPopup() {
        rankingPopup.showAtLocationFitted(binding.rootLayout, true, Gravity.CENTER, 0, 0);
    }

    public AlphaPopup rulePopup;
    public final void initRulePopup() {
         // This popup is 95dp tall, and this activity is its created listener, whose callback does
         // nothing.
         rulePopup = new AlphaPopup(this, R.layout.rank_rule_pop, DensityUtil.dip2px(this, 95.0F), this);
    }

    @Override
    public void onPopupCreated(View contentView, PopupWindow popup) {

    }

    /**
     * The top and bottom window bars both open the same ranking popup.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rlt_Goddess) {
            selectGoddessTab();
        } else if (id == R.id.rlt_MaleGod) {
            selectMaleGodTab();
        } else if (id == R.id.iv_backUp) {
            finish();
        }else if(id== R.id.ll_windowTop || id== R.id.ll_windowBottom){
            showRankingPopup();
        }
    }

    public final void selectGoddessTab() {
        updateTabStyle(goddessTabIndex);
        selectTab(0);
    }

    public final void selectMaleGodTab() {
        updateTabStyle(maleGodTabIndex);
        selectTab(1);
    }

    /**
     * Highlights one tab with the selected shape and the FF164D colour, and clears the other's
     * background with the translucent white text colour.
     */
    public final void updateTabStyle(int index) {
        if (index == goddessTabIndex) {
            binding.tvGoddess.setBackgroundResource(R.drawable.shape_rank_selected);
            binding.tvMaleGod.setBackground(null);
            binding.tvGoddess.setTextColor(getResources().getColor(R.color.color_FF164D));
            binding.tvMaleGod.setTextColor(getResources().getColor(R.color.color_66ffffff));
        } else {
            binding.tvMaleGod.setBackgroundResource(R.drawable.shape_rank_selected);
            binding.tvGoddess.setBackground(null);
            binding.tvMaleGod.setTextColor(getResources().getColor(R.color.color_FF164D));
            binding.tvGoddess.setTextColor(getResources().getColor(R.color.color_66ffffff));

        }
    }
    /**
     * A tap on the tab already shown does nothing. For example, with currentTabIndex at 0,
     * selectTab(1) calls switchFragment(1, 0) and then stores 1.
     */
    public final void selectTab(int newIndex) {
        if (newIndex != currentTabIndex) {
            switchFragment(newIndex, currentTabIndex);
            currentTabIndex = newIndex;
        }
    }

    /**
     * Both fragments are looked up by their index tags. When no fragment exists for newIndex,
     * createFragment builds one and passes it to the transaction with R.id.fl_content and its tag,
     * so the next lookup finds it.
     */
    public final void switchFragment(int newIndex, int oldIndex) {
        //第一步：开启transaction, 进行fragment替换
        FragmentTransaction transaction = getSupportFragmentManager().r();
        //获取当前的fragment然后进行相关隐藏操作
        Fragment oldFragment = null;
        if (oldIndex >= 0) {
            oldFragment = getSupportFragmentManager().q0(fragmentTag(oldIndex));
        }
        if (oldFragment != null) {
            transaction.u(oldFragment);
        }
        // 查找或创建新fragment
        Fragment newFragment = getSupportFragmentManager().q0(fragmentTag(newIndex));
        if (newFragment == null) {
            newFragment = createFragment(newIndex);
            transaction.c(R.id.fl_content, newFragment, fragmentTag(newIndex));
        } else {
            transaction.P(newFragment);
        }
        // 第四步：commit
        transaction.m();
    }

    /**
     * Index 1 yields RankGoddessFragment2; index 0 and any other index yield RankGoddessFragment.
     */
    public final Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return RankGoddessFragment.newInstance();
            case 1:
                return RankGoddessFragment2.newInstance();
            default:
                return RankGoddessFragment.newInstance();
        }
    }

    public final String fragmentTag(int index) {
        return FRAGMENT_TAG_PREFIX + index;
    }
}
