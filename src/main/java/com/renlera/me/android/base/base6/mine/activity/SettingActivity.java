/*
 * Settings hub that routes each row tap to its screen and offers a switch-user popup. initData
 * makes this activity the click listener for every row and creates the popup. Confirming in the
 * popup logs the user out through LogoutManager.
 */
package com.renlera.me.android.base.base6.mine.activity;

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
     * Created in initData; the switch-user button only shows it.
     */
    public SwitchUserPopup accountHelper;

    /**
     * Popup callback; it signs the user out rather than opening a login screen itself.
     */
    private void navigateToLogin() {
        logout();
    }

    public final void logout() {
        LogoutManager.getInstance().logout(this);
    }

    /**
     * 打开界面
     */
    public static void start(Context context) {
        ActivityNavigator.open(context, SettingActivity.class);
    }

    @Override
    public ActivitySettingBinding createBinding() {
        return ActivitySettingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.btSwitchUser.setOnClickListener(this);
        binding.ivBackUp.setOnClickListener(this);
        binding.rlAboutus.setOnClickListener(this);
        binding.rlBlockList.setOnClickListener(this);
        binding.rlFeedback.setOnClickListener(this);
        binding.rlPrivacyPolicy.setOnClickListener(this);
        binding.rlUserInfo.setOnClickListener(this);
        initAccountHelper();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; an id matching none of the branches does nothing.
        int id = v.getId();
        if (id == R.id.bt_switchUser) {
            accountHelper.show();
        } else if (id == R.id.iv_backUp) {
            finish();
        } else if (id == R.id.rl_aboutus) {
            openAbout();
        } else if (id == R.id.rl_feedback) {
            openContactUs();
        } else if (id == R.id.rl_block_list) {
            openBlockedList();
        } else if (id == R.id.rl_userInfo) {
            openUserInfo();
        } else if (id == R.id.rl_privacy_policy) {
            // The privacy policy opens as a fixed web page, titled from a string resource.
            MiloWebViewActivity.start(this, "https://docs.example/app/privacy_policy.html", getString(R.string.Privacy_Policy));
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

    public final void initAccountHelper() {
        accountHelper = new SwitchUserPopup(this);
        // Confirming in the popup ends the session through navigateToLogin.
        accountHelper.setListener(this::navigateToLogin);
    }

    public final void openUserInfo() {
        UserInfoActivity.start(this);
    }
}
