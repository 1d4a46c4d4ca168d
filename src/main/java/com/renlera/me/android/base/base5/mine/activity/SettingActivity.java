/*
 * A settings menu that forwards each row tap to another screen and offers a switch-user action
 * that ends in logout. initData makes this activity the click listener for seven controls and
 * builds the popup, and onClick picks the action by view id. The popup's listener is the only path
 * to logout in this class.
 */
package com.renlera.me.android.base.base5.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;
import com.renlera.me.android.base.MiloWebViewActivity;

import app.common.SwitchUserPopup;

import app.core.LogoutManager;

import app.binding2.ActivitySettingBinding;

import navigation.ActivityNavigator;

public class SettingActivity extends BaseViewActivity<ActivitySettingBinding> implements View.OnClickListener {
    /**
     * Created in initUserSwitcher from initData; its listener runs logout.
     */
    public SwitchUserPopup userSwitcher;

    public static void start(Context context) {
        ActivityNavigator.launch(context, SettingActivity.class);
    }

    @Override
    public ActivitySettingBinding createBinding() {
        return ActivitySettingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View view) {
        // Ids that match no branch do nothing.
        int viewId = view.getId();
        if (viewId == R.id.rl_aboutus) {
            openAboutUs();
        } else if (viewId == R.id.rl_block_list) {
            openBlockedList();
        } else if (viewId == R.id.iv_backUp) {
            finish();
        } else if (viewId == R.id.bt_switchUser) {
            userSwitcher.show();
        } else if (viewId == R.id.rl_feedback) {
            openFeedback();
        } else if (viewId == R.id.rl_privacy_policy) {
            // Opens a fixed privacy-policy page in the in-app web view, titled with the
            // Privacy_Policy string.
            MiloWebViewActivity.start(this, "https://docs.example/legal/privacy_policy.html", getString(R.string.Privacy_Policy));
        } else if (viewId == R.id.rl_userInfo) {
            openUserInfo();
        }
    }

    public final void openUserInfo() {
        UserInfoActivity.start(this);
    }

    public final void logout() {
        // LogoutManager is given this activity as its context.
        LogoutManager.getInstance().logout(this);
    }

    @Override
    public void initData(Bundle bundle) {
        binding.btSwitchUser.setOnClickListener(this);
        binding.ivBackUp.setOnClickListener(this);
        binding.rlAboutUs.setOnClickListener(this);
        binding.rlBlockList.setOnClickListener(this);
        binding.rlFeedback.setOnClickListener(this);
        binding.rlPrivacyPolicy.setOnClickListener(this);
        binding.rlUserInfo.setOnClickListener(this);
        initUserSwitcher();
    }

    public final void openBlockedList() {
        BlockedListActivity.start(this);
    }

    public final void openFeedback() {
        ContactUsActivity.start(this);
    }

    public final void openAboutUs() {
        AboutMiloActivity.start(this);
    }

    public final void initUserSwitcher() {
        this.userSwitcher = new SwitchUserPopup(this);
        // Whatever the popup reports through this listener leads straight to logout.
        this.userSwitcher.setListener(() -> {
            logout();
        });
    }
}
