/*
 * Ranking screen with two tabs, goddess at index 0 and male god at index 1, each backed by a
 * fragment that is created on first selection and then shown or hidden by tag. Tapping a tab
 * restyles the tab headers and switches fragments, and currentTab records which one is active. The
 * bottom and top window views both open a centered "my ranking" popup whose close button dismisses
 * it. A rule popup is also built at startup.
 */
package com.renlera.me.android.base.base6.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.binding2.ActivityRankBinding;
import app.core.DensityUtil;
import app.navigation.ActivityNavigator;
import app.popup2.AlphaPopup;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base6.home.fragment.RankGoddessFragment;
import com.renlera.me.android.base.base6.home.fragment.RankListFragment;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import profile.EmptyContract;
import profile.EmptyPresenter;

public class RankActivity extends BaseMvpActivity<ActivityRankBinding, EmptyContract.EmptyPresenterApi> implements EmptyContract.EmptyView, View.OnClickListener, AlphaPopup.AlphaPopupCreatedListener {

    /**
     * Fragment tags are this prefix plus the tab index, for example "RankActivityFragment_1" for
     * the male god tab.
     */
    public static final String FRAGMENT_TAG_PREFIX = "RankActivityFragment_";
    public int goddessTab = 0;
    public int maleGodTab = 1;
    /**
     * Starts at -1 so the first selectTab(0) counts as a change and no previous fragment is looked
     * up.
     */
    public int currentTab = -1;
    public AlphaPopup rankingPopup;
    public AlphaPopup rulePopup;

    public static void start(Context context) {
        ActivityNavigator.launch(context, RankActivity.class);
    }

    @Override
    public void afterInitView() {
        new EmptyPresenter(this);
    }

    /**
     * The goddess tab is styled and selected first, and both popups are built here, so
     * showRankingPopup must not run before initData.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        binding.goddessLayout.setOnClickListener(this);
        binding.maleGodLayout.setOnClickListener(this);
        updateTabStyle(goddessTab);
        selectTab(0);

        binding.backUp.setOnClickListener(this);

        binding.windowBottom.setOnClickListener(this);
        binding.windowTop.setOnClickListener(this);
        setupRulePopup();
        setupRankingPopup();
    }
    @Override
    public void onPopupCreated(View contentView, PopupWindow popupWindow) {
    }
    /**
     * The previous tab's fragment, found by its tag, goes into the transaction alongside the
     * current one. A current fragment not found by tag is created and added to fl_content under
     * its tag, so later switches find and reuse it instead of creating another.
     */
    public final void switchFragment(int currentTab, int lastTab) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().r();

        //隐藏上一个fragment
        Fragment anotherFragment = null;
        if (lastTab >= 0) {
            anotherFragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag(lastTab));
        }
        if (anotherFragment != null) {
            beginTransaction.u(anotherFragment);
        }
        //显示当前fragment
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag(currentTab));
        if (currentFragment == null) {
            currentFragment = createFragment(currentTab);
            beginTransaction.c(R.ViewIds.fl_content, currentFragment, getFragmentTag(currentTab));
        } else {
            beginTransaction.P(currentFragment);
        }
        beginTransaction.m();
    }

    /**
     * Any index other than 0 or 1 falls back to a new goddess fragment.
     */
    public final Fragment createFragment(int tabIndex) {
        switch (tabIndex) {
            case 0:
                // 默认选中的是女神榜，所以需要加载女神榜Fragment
                return RankGoddessFragment.newInstance();
            case 1:
                // 男神榜
                return RankListFragment.newInstance();
            default:
                break;
        }
        return RankGoddessFragment.newInstance();
    }

    public final String getFragmentTag(int tabIndex) {
        return FRAGMENT_TAG_PREFIX + tabIndex;
    }

    public final void selectGoddessTab() {
        updateTabStyle(goddessTab);
        selectTab(0);
    }

    public final void selectMaleGodTab() {
        updateTabStyle(maleGodTab);
        selectTab(1);
    }

    /**
     * Only the exact goddessTab value styles the goddess header; any other position highlights the
     * male god header.
     */
    public final void updateTabStyle(int position) {
        if (position == goddessTab) {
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
     * Re-tapping the active tab is ignored, so no empty transaction runs; currentTab is updated
     * only after the switch.
     */
    public final void selectTab(int currentTab) {
        int lastTab = this.currentTab;
        if (currentTab != lastTab) {
            switchFragment(currentTab, lastTab);
            this.currentTab = currentTab;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.ViewIds.iv_backUp:
                finish();
                break;
            case R.ViewIds.rlt_Goddess:
                selectGoddessTab();
                break;
            case R.ViewIds.rlt_MaleGod:
                selectMaleGodTab();
                break;
            case R.ViewIds.ll_windowBottom:
                showRankingPopup();
                break;
            case R.ViewIds.ll_windowTop:
                showRankingPopup();
                break;
            default:
                break;
        }
    }

    /**
     * Built with this activity as the creation listener, whose onPopupCreated adds no handlers.
     */
    public final void setupRulePopup() {
        rulePopup = new AlphaPopup(this, R.layout.rank_rule_pop
                , DensityUtil.dpToPx(this, 95.0F)
                , this);

    }

    /**
     * Centers the popup over the root view with zero x and y offsets.
     */
    public final void showRankingPopup() {
        rankingPopup.showAtLocationFitted(
                binding.root,
                true,
                Gravity.CENTER,
                0,
                0
        );
    }

    /**
     * The close handler is attached in the creation callback, where the popup's content view is
     * first available.
     */
    public final void setupRankingPopup() {
        rankingPopup = new AlphaPopup(
                this,
                R.layout.my_ranking_pop,
                DensityUtil.dpToPx(this, 278.0F),
                new AlphaPopup.AlphaPopupCreatedListener() {
                    @Override
                    public void onPopupCreated(View contentView, PopupWindow popupWindow) {
                        contentView.findViewById(R.ViewIds.iv_rankPopClose)
                                .setOnClickListener(v -> rankingPopup.dismiss2());
                    }
                }
        );
    }
    @Override
    public ActivityRankBinding createBinding() {
        return ActivityRankBinding.inflate(getLayoutInflater());
    }
}
