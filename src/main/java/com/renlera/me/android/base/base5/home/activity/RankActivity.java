/*
 * Ranking screen with two tabs, each shown in its own fragment inside fl_content. A tab's fragment
 * is created the first time it is selected, under a tag built from the tab index. Later switches
 * hide the old fragment and show the existing one rather than creating it again. Two AlphaPopup
 * windows are built in initData. The rank popup opens from either of two views and closes from its
 * own close button.
 */
package com.renlera.me.android.base.base5.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import navigation.ActivityNavigator;

import app.binding2.ActivityRankBinding;
import app.core.DensityUtil;
import app.popup2.AlphaPopup;
import app.team.EmptyContract;
import app.team.EmptyPresenter;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base5.home.fragment.RankGoddessFragment;
import com.renlera.me.android.base.base5.home.fragment.RankGoddessFragment2;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

public class RankActivity extends BaseMvpActivity<ActivityRankBinding, EmptyContract.EmptyCallbacks> implements EmptyContract.EmptyView, View.OnClickListener, AlphaPopup.AlphaPopupCreatedListener {
    public AlphaPopup rankPopup;
    public AlphaPopup rulePopup;

    /**
     * -1 means no tab has been shown yet, so the first switchTab call has no fragment to hide.
     */
    public int currentTab = -1;
    public static final String FRAGMENT_TAG_PREFIX = "RankActivityFragment_";
    /**
     * These style indices match the fragment indices passed to switchTab: 0 for the first tab and
     * 1 for the second.
     */
    public int goddessTab = 0;
    public int maleGodTab = 1;

    @Override
    public ActivityRankBinding createBinding() {
        return ActivityRankBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        new EmptyPresenter(this);
    }

    /**
     * Styles and shows the first tab before wiring the other views, so the screen opens on
     * fragment 0.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        binding.g.setOnClickListener(this);
        binding.h.setOnClickListener(this);

        updateTabStyle(goddessTab);
        switchTab(0);

        binding.c.setOnClickListener(this);
        binding.e.setOnClickListener(this);
        binding.f.setOnClickListener(this);

        initRuleDialog();
        initRankPopup();
    }

    public static void start(Context context) {
        ActivityNavigator.launch(context,RankActivity.class);
    }


    /**
     * Finds fragments by tag rather than keeping references, so a fragment already in the
     * FragmentManager is reused. For example, the first move from 0 to 1 hides
     * "RankActivityFragment_0" and adds a new fragment tagged "RankActivityFragment_1"; going back
     * to 1 later only shows it.
     */
    public final void switchFragment(int newTab, int oldTab) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();


        Fragment oldFragment = null;
        if (oldTab >= 0) {
            oldFragment = fragmentManager.findFragmentByTag(getFragmentTag(oldTab));
        }
        if (oldFragment != null) {
            transaction.hide(oldFragment);
        }


        Fragment newFragment = fragmentManager.findFragmentByTag(getFragmentTag(newTab));
        if (newFragment == null) {
            newFragment = createFragment(newTab);
            transaction.add(R.id.fl_content, newFragment, getFragmentTag(newTab));
        } else {
            transaction.show(newFragment);
        }

        transaction.commit();
    }

    /**
     * Any index other than 1 builds the same fragment type as tab 0.
     */
    public final Fragment createFragment(int tab) {
        switch (tab) {
            case 0:
                return RankGoddessFragment.newInstance();
            case 1:
                return RankGoddessFragment2.newInstance();
            default:
                return RankGoddessFragment.newInstance();
        }
    }

    public final String getFragmentTag(int tab) {
        return FRAGMENT_TAG_PREFIX + tab;
    }


    public final void selectGoddessTab() {
        updateTabStyle(goddessTab);
        switchTab(0);
    }


    public final void selectMaleGodTab() {
        updateTabStyle(maleGodTab);
        switchTab(1);
    }


    /**
     * Any value other than goddessTab styles the second tab as selected and clears the first tab's
     * background.
     */
    public final void updateTabStyle(int tab) {
        if (tab == goddessTab) {
            binding.k.setBackgroundResource(R.drawable.shape_rank_selected);
            binding.l.setBackground(null);

            binding.k.setTextColor(getResources().getColor(R.color.color_FF164D));
            binding.l.setTextColor(getResources().getColor(R.color.color_66ffffff));
        } else {
            binding.l.setBackgroundResource(R.drawable.shape_rank_selected);
            binding.k.setBackground(null);

            binding.l.setTextColor(getResources().getColor(R.color.color_FF164D));
            binding.k.setTextColor(getResources().getColor(R.color.color_66ffffff));
        }
    }

    /**
     * Doing nothing when the tab is already current prevents a second hide and show of the same
     * fragment.
     */
    public final void switchTab(int targetTab) {
        int oldTab = currentTab;
        if (targetTab != oldTab) {
            switchFragment(targetTab, oldTab);
            currentTab = targetTab;
        }
    }

    public final void initRuleDialog() {
        // Passes this activity as the creation listener, and its onPopupCreated adds no handlers.
        rulePopup = new AlphaPopup(RankActivity.this, R.layout.rank_rule_pop, DensityUtil.dp(RankActivity.this, 95), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backUp:
                this.finish();
                break;
            case R.id.rlt_Goddess:
                selectGoddessTab();
                break;
            case R.id.rlt_MaleGod:
                selectMaleGodTab();
                break;
            // Both views open the same rank popup.
            case R.id.ll_windowTop:
            case R.id.ll_windowBottom:
                showRankPopup();
                break;
        }
    }

    public final void showRankPopup() {
        rankPopup.showAtLocationFitted(binding.a, true, Gravity.CENTER, 0, 0);
    }

    public final void initRankPopup() {
        // The creation listener wires the close button inside the popup's content view to
        // dismissRankPopup.
        rankPopup = new AlphaPopup(RankActivity.this, R.layout.my_ranking_pop, DensityUtil.dp(RankActivity.this, 278), new AlphaPopup.AlphaPopupCreatedListener() {
            @Override
            public void onPopupCreated(View contentView, PopupWindow mPopupWindow) {
                View close = contentView.findViewById(R.id.iv_rankPopClose);
                close.setOnClickListener(v -> dismissRankPopup(v));
            }
        });
    }

    private void dismissRankPopup(View v) {

        rankPopup.dismiss2();
    }

    /**
     * Only the rule popup uses this listener, and it leaves the popup's content unwired.
     */
    @Override
    public void onPopupCreated(View contentView, PopupWindow mPopupWindow) {

    }
}
