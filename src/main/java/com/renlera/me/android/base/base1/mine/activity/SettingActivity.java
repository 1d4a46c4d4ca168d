/*
 * A settings menu that routes each tap through one onClick switch on view ids. Most rows open
 * another activity. The privacy row opens an in-app web page, and the switch-user button shows a
 * popup whose callback logs the current session out.
 */
package com.renlera.me.android.base.base1.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.binding2.ActivitySettingBinding;
import app.common.SwitchUserPopup;
import app.core.LogoutManager;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;
import com.renlera.me.android.base.MiloWebViewActivity;

public class SettingActivity extends BaseViewActivity<ActivitySettingBinding> implements View.OnClickListener {
    /**
     * Created once in initData and reused each time the switch-user button is pressed.
     */
    public SwitchUserPopup userSwitcher;


    public static void start(Context context) {
        ActivityNavigator.open(context, SettingActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.rlUserInfo.setOnClickListener(this);
        binding.rlPrivacyPolicy.setOnClickListener(this);
        binding.rlFeedback.setOnClickListener(this);
        binding.rlBlockList.setOnClickListener(this);
        binding.rlAboutus.setOnClickListener(this);
        binding.ivBackUp.setOnClickListener(this);
        binding.btSwitchUser.setOnClickListener(this);
        // The switch-user click needs userSwitcher, which exists only after this call.
        initUserSwitcher();
    }

    public final void openAbout() {
        AboutMiloActivity.start(SettingActivity.this);
    }

    public final void openContactUs() {
        ContactUsActivity.start(SettingActivity.this);
    }

    public final void openBlockList() {
        BlockedListActivity.start(SettingActivity.this);
    }

    public final void initUserSwitcher() {
        userSwitcher = new SwitchUserPopup(this);
        // Confirming in the popup calls logoutSession, which ends the current session through
        // LogoutManager.
        userSwitcher.setListener(this::logoutSession);
    }


    @Override
    public ActivitySettingBinding createBinding() {
        return ActivitySettingBinding.inflate(getLayoutInflater());
    }


    public final void logoutSession() {
        LogoutManager.getInstance().logout(this);

    }

    public final void openUserInfo() {
        UserInfoActivity.start(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Clicks on ids not listed here are ignored.
        if (id == R.id.iv_backUp) {
            finish();
        } else if (id == R.id.bt_switchUser) {
            userSwitcher.show();
        } else if (id == R.id.rl_userInfo) {
            openUserInfo();
        } else if (id == R.id.rl_privacy_policy) {
            String url = "https://docs.example/privacy_policy.html";
            // The page title comes from a string resource, so it follows the app's language.
            MiloWebViewActivity.start(this, url, getString(R.string.Privacy_Policy));
        } else if (id == R.id.rl_aboutus) {
            openAbout();
        } else if (id == R.id.rl_feedback) {
            openContactUs();
        } else if (id == R.id.rl_block_list) {
            openBlockList();
        }
    }
}
