/*
 * Settings screen that routes taps on its rows to other screens. It covers about, feedback,
 * blocked list, user info and the privacy policy web page, and it also offers a switch-user popup.
 * Every row and button shares one onClick, which dispatches on the view id. The popup is built in
 * initData, and its confirm listener calls logout, which passes this activity to LogoutManager.
 */
package com.renlera.me.android.base.base7.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.navigation.ActivityNavigator;

import app.binding2.ActivitySettingBinding;
import app.common.SwitchUserPopup;
import app.core.LogoutManager;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;
import com.renlera.me.android.base.MiloWebViewActivity;

public class SettingActivity extends BaseViewActivity<ActivitySettingBinding> implements View.OnClickListener {

    /**
     * Built once in initData; shown by the switch-user button and reused on later taps.
     */
    public SwitchUserPopup accountSwitcher;

    public static void start(Context context) {
        ActivityNavigator.navigate(context, SettingActivity.class);
    }

    @Override
    public void initData(Bundle initState) {
        binding.rlUserInfo.setOnClickListener(this);
        binding.rlPrivacyPolicy.setOnClickListener(this);
        binding.rlFeedback.setOnClickListener(this);
        binding.rlAboutus.setOnClickListener(this);
        binding.rlBlockList.setOnClickListener(this);
        binding.btSwitchUser.setOnClickListener(this);
        binding.ivBackUp.setOnClickListener(this);
        // The listeners above do not fire until initData returns, so the popup exists before the
        // switch-user button can be tapped.
        initAccountSwitcher();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids without a case, which no listener here sets, fall through and do nothing.
        switch (id) {
            case R.id.rl_aboutus:
                openAbout();
                break;
            case R.id.rl_feedback:
                openContactUs();
                break;
            case R.id.bt_switchUser:
                accountSwitcher.show();
                break;
            case R.id.rl_privacy_policy:
                // Opens the privacy policy in the app's own web view screen, titled with the
                // localized label.
                MiloWebViewActivity.start(this,
                        "https://docs.example/app/privacy_policy.html",
                        getString(R.string.Privacy_Policy));
                break;
            case R.id.rl_block_list:
                openBlockedList();
                break;
            case R.id.rl_userInfo:
                openUserInfo();
                break;
            case R.id.iv_backUp:
                finish();
                break;
        }
    }

    public final void openAbout() {
        AboutMiloActivity.start(this);
    }

    public final void openContactUs() {
        ContactUsActivity.start(this);
    }

    public final void openBlockedList() {
        BlockedListActivity.start(this);
    }

    public final void initAccountSwitcher() {
        accountSwitcher = new SwitchUserPopup(this);
        // Confirming in the popup logs out the current account; no other action is taken here.
        accountSwitcher.setListener(this::confirmLogout);
    }

    private void confirmLogout() {
        logout();
    }

    @Override
    public ActivitySettingBinding createBinding() {
        return ActivitySettingBinding.inflate(getLayoutInflater());
    }


    public final void logout() {
        // Logging out is handed to LogoutManager along with this activity.
        LogoutManager.getInstance().logout(this);
    }


    public final void openUserInfo() {
        UserInfoActivity.start(this);
    }
}
