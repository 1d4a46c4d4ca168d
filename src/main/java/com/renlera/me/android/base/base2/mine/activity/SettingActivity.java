/*
 * Settings menu that routes each row to its screen: user info, blocked list, feedback, about, and
 * a fixed privacy-policy page shown in the in-app web view with a localized title. The switch-user
 * button opens a popup whose listener logs the user out through LogoutManager.
 */
package com.renlera.me.android.base.base2.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import navigation.ActivityNavigator;

import app.common.SwitchUserPopup;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;
import com.renlera.me.android.base.MiloWebViewActivity;

import app.core.LogoutManager;

import app.binding2.ActivitySettingBinding;

/**
 * 设置
 */
public class SettingActivity extends BaseViewActivity<ActivitySettingBinding>
        implements View.OnClickListener {

    /**
     * Switch-user popup, created in initData through initPresenter; its callback is the only path
     * to logout in this class.
     */
    public SwitchUserPopup presenter;

    public static void start(Context context) {
        ActivityNavigator.start(context, SettingActivity.class);
    }

    @Override
    public ActivitySettingBinding createBinding() {
        return ActivitySettingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.rlUserInfo.setOnClickListener(this);
        binding.rlPrivacyPolicy.setOnClickListener(this);
        binding.rlFeedback.setOnClickListener(this);
        binding.rlAboutus.setOnClickListener(this);
        binding.rlBlockList.setOnClickListener(this);
        binding.btSwitchUser.setOnClickListener(this);
        binding.ivBackUp.setOnClickListener(this);
        initPresenter();
    }

    public final void initPresenter() {
        presenter = new SwitchUserPopup(this);
        presenter.setListener(() -> logout());
    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view's layout id; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.iv_backUp:
                finish();
                break;
            case R.id.rl_block_list:
                openBlockedList();
                break;
            case R.id.rl_feedback:
                openFeedback();
                break;
            case R.id.rl_aboutus:
                openAbout();
                break;
            case R.id.rl_privacy_policy:
                // The privacy policy opens from a fixed URL inside the app's web view, titled with
                // the localized string.
                MiloWebViewActivity.start(this, "https://files.example/privacy_policy.html", getString(R.string.Privacy_Policy));
                break;
            case R.id.bt_switchUser:
                presenter.show();
                break;
            case R.id.rl_userInfo:
                openUserInfo();
                break;
            default:
                break;
        }
    }

    public final void openUserInfo() {
        UserInfoActivity.start(this);
    }

    public final void openBlockedList() {
        BlockedListActivity.start(this);
    }


    public final void openFeedback() {
        ContactUsActivity.start(this);
    }



    public final void openAbout() {
        AboutMiloActivity.start(this);
    }

    public final void logout() {
        LogoutManager.getInstance().logout(this);
    }
}
