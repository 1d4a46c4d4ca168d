/*
 * Settings screen that routes taps on its rows to other screens. initData registers this activity
 * as the click listener for every row and button and creates the switch-user popup, whose listener
 * is logout; onClick then picks the action by view id. Logging out is handed entirely to
 * LogoutManager.
 */
package com.renlera.me.android.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.config6.ActivityNavigator;

import app.common.SwitchUserPopup;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;
import com.renlera.me.android.base.MiloWebViewActivity;

import app.core.LogoutManager;

import app.binding2.ActivitySettingBinding;

public class SettingActivity extends BaseViewActivity<ActivitySettingBinding> implements View.OnClickListener {

    public SwitchUserPopup switchUserPopup;

    public static void start(Context view) {
        ActivityNavigator.start(view, SettingActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.switchUserButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.aboutUsLayout.setOnClickListener(this);
        binding.blockListLayout.setOnClickListener(this);
        binding.feedbackLayout.setOnClickListener(this);
        binding.privacyPolicyLayout.setOnClickListener(this);
        binding.userInfoLayout.setOnClickListener(this);
        initAccountManager();
    }

    public final void openAbout() {
        AboutMiloActivity.start(SettingActivity.this);
    }

    public final void openContactUs() {
        ContactUsActivity.start(SettingActivity.this);
    }

    public final void openBlockedList() {
        BlockedListActivity.start(SettingActivity.this);
    }

    public final void initAccountManager() {
        // 初始化账号管理弹窗与切换用户入口。
        switchUserPopup = new SwitchUserPopup(this);

        // The popup's callback is the only path to logout on this screen; onClick just shows the
        // popup.
        switchUserPopup.setListener(this::logout);
    }

    @Override
    public ActivitySettingBinding createBinding() {
        return ActivitySettingBinding.inflate(getLayoutInflater());
    }

    /**
     * Passes this activity to LogoutManager, which performs the logout.
     */
    public final void logout() {
        LogoutManager.getInstance().logout(this);
    }

    public final void openUserInfo() {
        UserInfoActivity.start(SettingActivity.this);
    }

    @Override
    public void onClick(View v) {
        // Ids not matched below are ignored.
        int id = v.getId();
        if (id == R.id.iv_backUp) {
            finish();
        } else if (id == R.id.rl_userInfo) {
            openUserInfo();
        } else if (id == R.id.bt_switchUser) {
            // switchUserPopup is created in initData, so this relies on initData having run before
            // any click.
            switchUserPopup.show();
        } else if (id == R.id.rl_block_list) {
            openBlockedList();
        } else if (id == R.id.rl_privacy_policy) {
            // The privacy policy is a fixed web page opened in MiloWebViewActivity, with the
            // localized Privacy_Policy string as its title.
            MiloWebViewActivity.start(SettingActivity.this,"https://files.example/app/privacy_policy.html",getString(R.string.Privacy_Policy));
        } else if (id == R.id.rl_aboutus) {
            openAbout();
        } else if (id == R.id.rl_feedback) {
            openContactUs();
        }
    }
}
