/*
 * Ranking screen with two tabs, goddess (0) and male god (1), each backed by a fragment that is
 * created once and then found again by a tag. initData wires the tab, back and window views,
 * styles and selects tab 0, and builds two AlphaPopup instances. The tab handlers always call
 * updateTabStyle before selectTab, so the highlight and the content stay in step. currentTab
 * remembers the tab on screen, so a repeated tap on the same tab does nothing.
 */
package com.renlera.me.android.base.base4.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base4.home.fragment.GoddessRankFragment;
import com.renlera.me.android.base.base4.home.fragment.RankListFragment;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import app.core.DensityUtil;
import app.binding2.ActivityRankBinding;
import app.mvp.profile.EmptyContract;
import app.mvp.profile.EmptyPresenterImpl;
import app.config6.ActivityNavigator;
import app.popup2.AlphaPopup;

public class RankActivity extends BaseMvpActivity<ActivityRankBinding, EmptyContract.Presenter> implements EmptyContract.View2, View.OnClickListener, AlphaPopup.AlphaPopupCreatedListener {
    public AlphaPopup rankPopup;
    public AlphaPopup rulePopup;
    /**
     * Joined with the tab number in getFragmentTag; for example, tab 1 gives
     * "RankActivityFragment_1".
     */
    public static final String FRAGMENT_TAG_PREFIX = "RankActivityFragment_";
    /**
     * -1 means no fragment is shown yet, so the first switchFragment skips looking up a previous
     * one.
     */
    public int currentTab = -1;
    public int goddessTab = 0;  //女神榜
    public int maleGodTab = 1;  //男神榜

    public static void start(Context context) {
        ActivityNavigator.start(context, RankActivity.class);
    }

    @Override
    public void afterInitView() {
        new EmptyPresenterImpl(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.goddessLayout.setOnClickListener(this);
        binding.maleGodLayout.setOnClickListener(this);
        updateTabStyle(goddessTab);
        // The literal 0 matches goddessTab.
        selectTab(0);

        binding.backUp.setOnClickListener(this);
        binding.windowBottom.setOnClickListener(this);
        binding.windowTop.setOnClickListener(this);
        initRulePopup();
        initRankPopup();
    }

    @Override
    public ActivityRankBinding createBinding() {
        return ActivityRankBinding.inflate(getLayoutInflater());
    }

    public final void showPopup() {
        // Both window views open this ranking popup, centred on rootLayout.
        rankPopup.showAtLocationFitted(binding.rootLayout, true, Gravity.CENTER,0,0);
    }

    public final void initRulePopup() {
        // The rule popup's creation listener is this activity, whose onPopupCreated does nothing.
        this.rulePopup = new AlphaPopup(this, R.layout.rank_rule_pop, DensityUtil.dp2px(this, 95.0f), this);
    }

    public final void initRankPopup() {
        // Builds the ranking popup with 278 dp converted to device pixels. Its creation listener
        // wires the close icon to dismiss2.
        this.rankPopup = new AlphaPopup(this, R.layout.my_ranking_pop, DensityUtil.dp2px(this, 278.0f), new AlphaPopup.AlphaPopupCreatedListener() {
            @Override
            public void onPopupCreated(View contentView, PopupWindow popup) {
                contentView.findViewById(R.id.iv_rankPopClose).setOnClickListener(v -> onCloseClick(v));
            }

            private void onCloseClick(View v) {
                RankActivity.this.rankPopup.dismiss2();
            }
        });
    }

    @Override
    public void onPopupCreated(View contentView, PopupWindow popup) {

    }


    /**
     * Ignores a repeat selection of the current tab. Otherwise it passes the old currentTab to
     * switchFragment, which needs the previous tab, and only then updates it.
     */
    public final void selectTab(int tabTag) {
        if (tabTag != currentTab) {
            switchFragment(tabTag, currentTab);
            currentTab = tabTag;
        }
    }

    /**
     * Any tag other than goddessTab styles the male tab as selected.
     */
    public final void updateTabStyle(int tabTag) {
        if (tabTag == goddessTab) {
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
     * Looks up the previous tab's fragment by its tag and, if one is found, passes it to u. The
     * new tab's fragment is looked up the same way. When it is missing, a fresh one from
     * createFragment goes to c together with fl_content and the tag, so a later switch finds it by
     * that tag; otherwise the existing one goes to P. Finally m is called on the transaction.
     */
    public final void switchFragment(int tabTag, int lastTabTag) {
        FragmentTransaction transaction = getSupportFragmentManager().r();
        Fragment lastFragment = null;
        if (lastTabTag >= 0) {
            String lastFragmentTag = getFragmentTag(lastTabTag);
            lastFragment = getSupportFragmentManager().q0(lastFragmentTag);
        }
        if (lastFragment != null) {
            transaction.u(lastFragment);
        }

        String currFragmentTag = getFragmentTag(tabTag);
        Fragment currFragment = getSupportFragmentManager().q0(currFragmentTag);
        if (currFragment == null) {
            transaction.c(R.id.fl_content, createFragment(tabTag), currFragmentTag);
        } else {
            transaction.P(currFragment);
        }
        transaction.m();
    }

    /**
     * Any unknown tag falls back to the goddess fragment.
     */
    public final Fragment createFragment(int tabTag) {
        switch (tabTag) {
            case 0:
                return GoddessRankFragment.newInstance();
            case 1:
                return RankListFragment.newInstance();
            default:
                return GoddessRankFragment.newInstance();
        }
    }

    public final String getFragmentTag(int tabTag) {
        return FRAGMENT_TAG_PREFIX + tabTag;
    }

    public final void showGoddessRanking() {
        updateTabStyle(goddessTab);
        selectTab(0);
    }

    public final void showMaleRanking() {
        updateTabStyle(maleGodTab);
        selectTab(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlt_Goddess:
                showGoddessRanking();
                break;
            case R.id.rlt_MaleGod:
                showMaleRanking();
                break;
            case R.id.ll_windowBottom:
                showPopup();
                break;
            case R.id.ll_windowTop:
                showPopup();
                break;
            case R.id.iv_backUp:
                finish();
                break;
            default:
                break;
        }
    }
}
