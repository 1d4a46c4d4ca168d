/*
 * Ranking screen with two tabs, each backed by a fragment that is looked up by a tag built from
 * the tab index and created on first use into fl_content. A tab click restyles the headers with
 * updateTabStyle, then calls selectTab, which ignores the tab already shown and records the new
 * one after the switch. initData opens the first tab and builds two AlphaPopups. Only rankPopup is
 * ever shown, from either the top or the bottom bar, and its close button dismisses it.
 */
package com.renlera.me.android.base.base1.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.core.DensityUtil;
import app.presenter2.EmptyContract;
import app.presenter2.EmptyLoader;
import navigation.ActivityNavigator;
import app.popup2.AlphaPopup;
import app.binding2.ActivityRankBinding;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.RankGoddessFragment;
import com.renlera.me.android.base.base1.home.fragment.RankListFragment;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

public class RankActivity extends BaseMvpActivity<ActivityRankBinding, EmptyContract.EmptyPresenterApi> implements EmptyContract.EmptyView, View.OnClickListener, AlphaPopup.AlphaPopupCreatedListener {
    public static final String FRAGMENT_TAG_PREFIX = "RankActivityFragment_";
    /**
     * -1 means no tab shown yet, so the first selectTab always runs and hides only a restored other tab.
     */
    public int currentTab = -1;
    /**
     * Used only for header styling; selectTab receives the literals 0 and 1, which match
     * createFragment's indices.
     */
    public int goddessTab = 0;
    public int maleGodTab = 1;
    public AlphaPopup rankPopup;
    public AlphaPopup rulePopup;

    public static void start(Context context) {
        ActivityNavigator.start(context, RankActivity.class);
    }

    @Override
    public void initPresenter() {
        new EmptyLoader(this);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * Styles and selects the first tab before the popups exist; neither step needs them.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        binding.rltGoddess.setOnClickListener(this);
        binding.rltMaleGod.setOnClickListener(this);
        updateTabStyle(goddessTab);
        selectTab(0);
        binding.ivBackUp.setOnClickListener(this);
        binding.llWindowBottom.setOnClickListener(this);
        binding.llWindowTop.setOnClickListener(this);
        initRulePopup();
        initRankPopup();

    }

    @Override
    public ActivityRankBinding createBinding() {
        return ActivityRankBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_Goddess:
                selectGoddessTab();
                break;
            case R.id.rlt_MaleGod:
                selectMaleGodTab();
                break;
            case R.id.iv_backUp:
                finish();
                break;
            case R.id.ll_windowTop:
                showRankPopup();
                break;
            case R.id.ll_windowBottom:
                showRankPopup();
                break;
        }

    }

    @Override
    public void onPopupCreated(View rootView, PopupWindow popupWindow) {
    }


    public final void selectGoddessTab() {
        updateTabStyle(goddessTab);
        selectTab(0);

    }

    public final void selectMaleGodTab() {
        updateTabStyle(maleGodTab);
        selectTab(1);

    }

    public final void updateTabStyle(int tab) {
        if (tab == goddessTab) {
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
     * currentTab is updated only after switchFragment, which therefore still sees the previous tab
     * as hideIndex.
     */
    public final void selectTab(int tab) {
        if (tab == currentTab) {
            return;
        }

        switchFragment(tab, currentTab);
        currentTab = tab;
    }

    /**
     * With hideIndex below 0, the other tab's tag is used instead. For example, the first
     * selectTab(0) with currentTab -1 looks up "RankActivityFragment_1". If no fragment has the
     * target tag yet, one is made by createFragment and added under that tag, so later lookups
     * find it.
     */
    public final void switchFragment(int showIndex, int hideIndex) {
        FragmentTransaction transaction = this.getSupportFragmentManager().r();

        Fragment fragment;
        if (hideIndex >= 0) {
            fragment = this.getSupportFragmentManager().q0(fragmentTag(hideIndex));
        } else {
            fragment = this.getSupportFragmentManager().q0(fragmentTag(1 - showIndex));
        }

        if (fragment != null) {
            transaction.u(fragment);
        }


        Fragment newFragment = this.getSupportFragmentManager().q0(fragmentTag(showIndex));
        if (newFragment == null) {
            newFragment = this.createFragment(showIndex);
            transaction.c(R.id.fl_content, newFragment, fragmentTag(showIndex));
        } else {
            transaction.P(newFragment);
        }

        transaction.m();
    }

    /**
     * Any index other than 1 yields the goddess fragment.
     */
    public final Fragment createFragment(int tab) {
        Fragment fragment;
        if (tab == 0) {
            fragment = RankGoddessFragment.newInstance();
        } else if (tab == 1) {
            fragment = RankListFragment.newInstance();
        } else {
            fragment = RankGoddessFragment.newInstance();
        }

        return fragment;
    }

    /**
     * For example, fragmentTag(1) gives "RankActivityFragment_1"; switchFragment relies on the
     * same string both when adding and when looking up.
     */
    public final String fragmentTag(int tab) {
        return FRAGMENT_TAG_PREFIX + tab;
    }

    public final void initRankPopup() {
        // Width is 278dp converted to pixels; the close button is wired when the popup view is
        // created.
        rankPopup = new AlphaPopup(this, R.layout.my_ranking_pop, DensityUtil.dp2px(this, 278.0f), new AlphaPopup.AlphaPopupCreatedListener() {
            @Override
            public void onPopupCreated(View popupView, PopupWindow popupWindow) {
                popupView.findViewById(R.id.iv_rankPopClose).setOnClickListener(v -> closeRankPopup(v));
            }

            private void closeRankPopup(View v) {
                rankPopup.dismiss2();
            }
        });
    }

    public final void initRulePopup() {
        // Width is 95dp in pixels; this activity is its creation listener.
        rulePopup = new AlphaPopup(this, R.layout.rank_rule_pop, DensityUtil.dp2px(this, 95.0f), this);
    }

    public final void showRankPopup() {
        rankPopup.showAtLocationFitted(binding.rootView, true, 17, 0, 0);
    }

}
