/*
 * Serves as the settings menu: each row opens another screen, and one button signs the user out.
 * Clicks from every row share one onClick, which dispatches on the view id. The switch-user button
 * opens a popup, and that popup's switchUser callback is what calls LogoutManager.
 */
package com.renlera.me.android.base.base3.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import navigation.ActivityNavigator;

import app.binding2.ActivitySettingBinding;
import app.common.SwitchUserPopup;
import app.core.LogoutManager;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;
import com.renlera.me.android.base.MiloWebViewActivity;

public class SettingActivity extends BaseViewActivity<ActivitySettingBinding> implements View.OnClickListener {

    /**
     * Built once in initData, so it exists before the switch-user button can be clicked.
     */
    public SwitchUserPopup userSwitcher;

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.rlUserInfo.setOnClickListener(this);
        binding.rlPrivacyPolicy.setOnClickListener(this);
        binding.rlFeedback.setOnClickListener(this);
        binding.rlAboutus.setOnClickListener(this);
        binding.rlBlockList.setOnClickListener(this);
        binding.btSwitchUser.setOnClickListener(this);
        binding.ivBackUp.setOnClickListener(this);

        initUserSwitcher();
    }

    /**
     * Ids not listed here fall through with no action.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_userInfo) {
            openUserInfo();
        } else if (id == R.id.rl_aboutus) {
            openAboutUs();
        } else if (id == R.id.rl_privacy_policy) {
            // The privacy policy opens in the in-app web view with a localized title.
            MiloWebViewActivity.start(SettingActivity.this, "https://docs.example/privacy_policy.html", getString(R.string.Privacy_Policy));
        } else if (id == R.id.iv_backUp) {
            finish();
        } else if (id == R.id.bt_switchUser) {
            userSwitcher.show();
        } else if (id == R.id.rl_feedback) {
            openContactUs();
        }else if(id == R.id.rl_block_list) {
            openBlockedList();
        }
    }

    @Override
    public ActivitySettingBinding createBinding() {
        return ActivitySettingBinding.inflate(getLayoutInflater());
    }


    public final void openUserInfo() {
        UserInfoActivity.start(SettingActivity.this);
    }

    public final void openAboutUs() {
        AboutMiloActivity.start(SettingActivity.this);
    }

    public final void openContactUs() {
        ContactUsActivity.start(SettingActivity.this);
    }
    public final void openBlockedList() {
        BlockedListActivity.start(SettingActivity.this);
    }

    public final void initUserSwitcher() {
        userSwitcher = new SwitchUserPopup(SettingActivity.this);
        // Confirming in the popup logs out through LogoutManager with this activity as context.
        userSwitcher.setListener(new SwitchUserPopup.IUserSwitchListener() {
            @Override
            public void switchUser() {
                logout();
            }
        });
    }

    public final void logout() {
        LogoutManager.getInstance().logout(SettingActivity.this);
    }

    public static void start(Context context) {
        ActivityNavigator.start(context,SettingActivity.class);
    }

    private void performLogout() {
        logout();
    }
}
