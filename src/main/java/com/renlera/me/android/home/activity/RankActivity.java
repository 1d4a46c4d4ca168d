/*
 * Ranking screen with two tabs, each backed by its own fragment in fl_content. A tab click first
 * restyles the two tab labels through updateTabStyle and then calls selectTab, which swaps
 * fragments only when the index changes and records it in currentTabIndex. Fragments are found
 * again by tag, added on first use and afterwards hidden and shown, so each keeps its state while
 * the other is visible. The top and bottom window areas open a centred ranking popup that has its
 * own close button.
 */
package com.renlera.me.android.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.binding2.ActivityRankBinding;
import app.core.DensityUtil;
import app.config6.ActivityNavigator;
import app.popup2.AlphaPopup;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.home.fragment.RankGoddessFragment;
import com.renlera.me.android.home.fragment.RankGoddessFragment2;

import profile3.PlaceholderContract;
import profile3.PlaceholderPresenterImpl;

public class RankActivity extends BaseMvpActivity<ActivityRankBinding, PlaceholderContract.PlaceholderPresenter> implements PlaceholderContract.PlaceholderView, View.OnClickListener, AlphaPopup.AlphaPopupCreatedListener {
    /**
     * Prefix for fragment tags; getFragmentTag writes the same text out literally.
     */
    public static final String FRAGMENT_TAG_PREFIX = "RankActivityFragment_";
    /**
     * -1 means no tab is shown yet, so the first selectTab always switches.
     */
    public int currentTabIndex = -1;
    public int goddessTabIndex = 0;
    public int MaleTabIndex = 1;
    public AlphaPopup rankPopup;
    public AlphaPopup rulePopup;

    public static void start(Context context) {
        ActivityNavigator.start(context, RankActivity.class);
    }

    @Override
    public void afterInitView() {
        // Builds the presenter with this view; the instance is not stored here.
        new PlaceholderPresenterImpl(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.goddessLayout.setOnClickListener(this);
        binding.maleGodLayout.setOnClickListener(this);
        // The goddess tab, index 0, is styled and shown at start.
        updateTabStyle(goddessTabIndex);
        selectTab(0);

        binding.backUp.setOnClickListener(this);
        binding.windowBottom.setOnClickListener(this);
        binding.windowTop.setOnClickListener(this);
        initRulePopup();
        initRankPopup();
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void onPopupCreated(View contentView, PopupWindow popupWindow) {
    }

    // Hides the previous tab's fragment and shows (or adds) the fragment for the new tab
    public final void switchFragment(int newTabIndex, int oldTabIndex) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // On the first switch, when oldTabIndex is -1, the other tab's fragment is hidden if it was
        // restored with the activity.
        Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag(oldTabIndex >= 0 ? oldTabIndex : 1 - newTabIndex));
        if (oldFragment != null) {
            transaction.hide(oldFragment);
        }

        Fragment showFragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag(newTabIndex));
        if (showFragment == null) {
            // Each tab's fragment is added once; after that the same instance is only hidden or
            // shown.
            transaction.add(R.id.fl_content, createFragment(newTabIndex), getFragmentTag(newTabIndex));
        } else {
            transaction.show(showFragment);
        }

        transaction.commit();
    }

    /**
     * Any index other than 0 or 1 falls back to the first fragment type.
     */
    public final Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return RankGoddessFragment.newInstance();
            case 1:
                return   RankGoddessFragment2.newInstance();
            default:
                return RankGoddessFragment.newInstance();
        }
    }

    public final String getFragmentTag(int index) {
        return "RankActivityFragment_" + index;
    }

    public final void resetGoddessTab() {
        updateTabStyle(goddessTabIndex);
        selectTab(0);

    }

    public final void selectMaleTab() {
        updateTabStyle(MaleTabIndex);
        selectTab(1);
    }

    /**
     * Any index other than goddessTabIndex styles the male tab as the selected one.
     */
    public final void updateTabStyle(int index) {
        if (index == goddessTabIndex) {
            binding.goddess.setBackgroundResource(R.drawable.shape_rank_selected);
            binding.maleGod.setBackground(null);
            binding.goddess.setTextColor(getResources().getColor(R.color.color_FF164D));
            binding.maleGod.setTextColor(getResources().getColor(R.color.color_66ffffff));
        } else {
            binding.maleGod.setBackgroundResource(R.drawable.shape_rank_selected);
            binding.goddess.setBackground(null);
            binding.maleGod.setTextColor(getResources().getColor(R.color.color_FF164D));
            binding.goddess.setTextColor(getResources().getColor(R.color.color_66ffffff));
        }
    }

    /**
     * Taps on the current tab do nothing. Example: from -1, selectTab(0) calls switchFragment(0,
     * -1), which hides the tag ending in _1 if present and adds the one ending in _0.
     */
    public final void selectTab(int index) {
        int old = currentTabIndex;
        if (index != old) {
            switchFragment(index, old);
            currentTabIndex = index;
        }
    }

    @Override
    public ActivityRankBinding createBinding() {
        return ActivityRankBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_windowTop:
            case R.id.ll_windowBottom:
                showRankPopup();
                break;
            case R.id.iv_backUp:
                finish();
                break;
            case R.id.rlt_Goddess:
                resetGoddessTab();
                break;
            case R.id.rlt_MaleGod:
                selectMaleTab();
                break;
        }
    }

    public final void showRankPopup() {
        // Shown centred over the root layout.
        this.rankPopup.showAtLocationFitted(this.binding.rootLayout, true, Gravity.CENTER, 0, 0);
    }

    public final void initRulePopup() {
        // Built with a 95dp size and this activity as its creation listener, whose callback does
        // nothing.
        this.rulePopup = new AlphaPopup(this, R.layout.rank_rule_pop, DensityUtil.dp2px(this, 95.0f), this);
    }

    public final void initRankPopup() {
        // A 278dp by 360dp popup whose creation listener wires the close icon to dismiss it.
        this.rankPopup = new AlphaPopup(this, R.layout.my_ranking_pop, DensityUtil.dp2px(this, 278.0f),
                DensityUtil.dp2px(this, 360.0f), new AlphaPopup.AlphaPopupCreatedListener() {

                    @Override
                    public void onPopupCreated(View contentView, PopupWindow popupWindow) {
                        contentView.findViewById(R.id.iv_rankPopClose).setOnClickListener(view -> closeRankPopup(view));
                    }

                    private void closeRankPopup(View view) {
                        RankActivity.getRankPopup(RankActivity.this).dismiss2();
                    }
                });
    }

    public static AlphaPopup getRankPopup(RankActivity context) {
        return context.rankPopup;
    }
}
