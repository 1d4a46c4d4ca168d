/*
 * Shows a ranking screen with two tabs, goddess (0) and male god (1), each held in its own
 * fragment. initData wires the clicks, selects tab 0 and builds the two popups. A tab click
 * restyles the headers through selectTab and swaps fragments through setCurrentTab. Each fragment
 * is tagged with a shared prefix plus its tab index, so later switches reuse it instead of
 * creating a new one. The top and bottom window rows both open the same ranking popup.
 */
package com.renlera.me.android.base.base3.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.core.DensityUtil;
import app.binding2.ActivityRankBinding;
import app.popup2.AlphaPopup;
import app.presenter5.BlankContract;
import app.presenter5.BlankPresenterImpl;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base3.home.fragment.RankGoddessFragment;
import com.renlera.me.android.base.base3.home.fragment.RankListFragment;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

public class RankActivity extends BaseMvpActivity<ActivityRankBinding, BlankContract.BlankPresenter>
        implements BlankContract.BlankView, View.OnClickListener, AlphaPopup.AlphaPopupCreatedListener{

    /**
     * switchFragment hides every fragment whose tag starts with this prefix, except the one being
     * shown.
     */
    private static final String FRAGMENT_TAG_PREFIX = "RankActivityFragment_";
    private AlphaPopup rulePopup;
    private AlphaPopup rankPopup;

    private int goddessTab = 0;//女神榜
    private int maleGodTab = 1;//男神榜

    /**
     * -1 means no fragment is shown yet, so the first setCurrentTab always switches and has no old
     * fragment to hide.
     */
    private int currentTab = -1;

    public static void start(Context context) {
        ActivityNavigator.open(context, RankActivity.class);
    }

    @Override
    public void afterInitView() {
        new BlankPresenterImpl(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.maleGodLayout.setOnClickListener(this);
        binding.goddessLayout.setOnClickListener(this);
        // selectTab only restyles the headers; setCurrentTab does the fragment switch.
        selectTab(goddessTab);
        setCurrentTab(goddessTab);

        binding.backUp.setOnClickListener(this);
        binding.windowBottom.setOnClickListener(this);
        binding.windowTop.setOnClickListener(this);

        initRulePopup();
        initRankPopup();
    }

    private void showGoddessTab() {
        selectTab(goddessTab);
        setCurrentTab(goddessTab);
    }

    private void showMaleGodTab() {
        selectTab(maleGodTab);
        setCurrentTab(maleGodTab);
    }

    /**
     * Any index other than goddessTab is styled as the male-god tab.
     */
    private void selectTab(int index) {
        if (index == goddessTab) {
            binding.goddess.setBackgroundResource(R.drawable.shape_rank_selected);
            binding.maleGod.setBackground(null);

            binding.goddess.setTextColor(this.getResources().getColor(R.color.color_FF164D));
            binding.maleGod.setTextColor(this.getResources().getColor(R.color.color_66ffffff));

        } else {
            binding.maleGod.setBackgroundResource(R.drawable.shape_rank_selected);
            binding.goddess.setBackground(null);

            binding.maleGod.setTextColor(this.getResources().getColor(R.color.color_FF164D));
            binding.goddess.setTextColor(this.getResources().getColor(R.color.color_66ffffff));
        }
    }

    /**
     * Tapping the current tab again skips the transaction.
     */
    private void setCurrentTab(int newTab) {
        if (newTab != currentTab) {
            switchFragment(newTab, currentTab);
            currentTab = newTab;
        }
    }

    /**
     * Example: the first switch from 0 to 1 hides RankActivityFragment_0 and adds a new
     * RankListFragment into fl_content under RankActivityFragment_1. Switching back shows the
     * existing _0 fragment again.
     */
    private void switchFragment(int newTab, int oldTab) {
        String newFragmentTag = FRAGMENT_TAG_PREFIX + newTab;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Fragment oldFragment;
        if (oldTab >= 0) {
            oldFragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag(oldTab));
        } else {
            oldFragment = null;
        }
        if (oldFragment != null) {
            transaction.hide(oldFragment);
        }
        // This sweep also hides prefixed fragments that the oldTab lookup misses, such as ones the
        // fragment manager restored.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            String tag = fragment.getTag();
            if (tag != null && tag.startsWith(FRAGMENT_TAG_PREFIX) && !tag.equals(newFragmentTag)) {
                transaction.hide(fragment);
            }
        }

        Fragment newFragment = getSupportFragmentManager().findFragmentByTag(newFragmentTag);
        if (newFragment == null) {
            newFragment = createFragment(newTab);
            transaction.add(R.id.fl_content, newFragment, newFragmentTag);
        } else {
            transaction.show(newFragment);
        }
        transaction.commit();
    }

    /**
     * Any tab other than 1 falls through to the goddess fragment.
     */
    private Fragment createFragment(int tab) {
        Fragment fragment = null;
        switch (tab) {
            case 0:
            default:
                fragment = RankGoddessFragment.newInstance();
                break;
            case 1:
                fragment = RankListFragment.newInstance();
                break;
        }
        return fragment;
    }

    private String getFragmentTag(int tab) {
        return FRAGMENT_TAG_PREFIX + tab;
    }

    /**
     * Takes a 95dp value converted to pixels; this activity's own onPopupCreated is its listener.
     */
    private void initRulePopup() {
        rulePopup = new AlphaPopup(this, R.layout.rank_rule_pop, DensityUtil.dpToPx(this, 95.0F),this);
    }

    private void initRankPopup() {
        // Its listener wires the close icon to dismiss the popup; rankPopup is already assigned by
        // the time the icon can be tapped.
        rankPopup = new AlphaPopup(this, R.layout.my_ranking_pop, DensityUtil.dpToPx(this, 278.0F), new AlphaPopup.AlphaPopupCreatedListener() {

             @Override
             public void onPopupCreated(View root, PopupWindow popupWindow) {
                 root.findViewById(R.id.iv_rankPopClose)
                         .setOnClickListener(view -> onCloseClicked(view));
            }

            private void onCloseClicked(View view) {
                rankPopup.dismiss2();
            }
        });
    }

    /**
     * Shown centred over the root layout with no offset.
     */
    private void showRankPopup() {
        rankPopup.showAtLocationFitted(binding.rootLayout, true,
                Gravity.CENTER, 0,0);
    }

    @Override
    public void onPopupCreated(View contentView, PopupWindow popupWindow) {
    }

    @Override
    public void onClick(View view) {
        // Matches on layout ids, so the views registered in initData must carry these ids.
        switch (view.getId()) {
            case R.id.iv_backUp:
                finish();
                break;
            case R.id.rlt_Goddess:
                showGoddessTab();
                break;
            case R.id.rlt_MaleGod:
                showMaleGodTab();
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
    public ActivityRankBinding createBinding() {
        return ActivityRankBinding.inflate(getLayoutInflater());
    }
}
