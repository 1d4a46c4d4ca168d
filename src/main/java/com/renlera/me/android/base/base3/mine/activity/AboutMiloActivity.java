/*
 * Shows the app version and links to the legal pages, and reveals extra build details after
 * repeated taps on the bottom area. Every listener set in initData is this activity, so all clicks
 * go through the one onClick switch, which dispatches on the view id.
 */
package com.renlera.me.android.base.base3.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.binding2.ActivityAboutMiloBinding;
import app.config3.ApiConfig;
import app.core.DensityUtil;
import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;
import com.renlera.me.android.base.MiloWebViewActivity;

public class AboutMiloActivity extends BaseViewActivity<ActivityAboutMiloBinding> implements View.OnClickListener {
    /**
     * Counts taps on the bottom layout for the whole life of the screen; nothing in this class
     * resets it.
     */
    public int clickCount = 0;

    public static void start(Context context) {
        ActivityNavigator.launch(context, AboutMiloActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.backIcon.setOnClickListener(this);
        // Joining with "" turns the returned version name into a string, so a null name would show
        // as the text null.
        binding.versionNameText.setText(""+ DensityUtil.getVersionName(this));
        binding.privacyPolicyLayout.setOnClickListener(this);
        binding.userAgreementLayout.setOnClickListener(this);
        binding.bottomLayout.setOnClickListener(this);
    }

    public final void openContactUs() {
        ContactUsActivity.start(this);
    }

    @Override
    public ActivityAboutMiloBinding createBinding() {
        return ActivityAboutMiloBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backUp:
                finish();
                break;
            case R.id.rl_feedback:
                // Opens the user service agreement page in the in-app web view, titled with the
                // userAgree string.
                MiloWebViewActivity.start(this, "https://files.example/legal/user_service_agreement.html", getString(R.string.userAgree));
                break;
            case R.id.rlt_bottom:
                // The counter goes up before the comparison, so the sixth tap is the first to show
                // the details, and every later tap sets them again.
                if(++clickCount >= 6) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append("5.0.0").append(" | ");
                    sb.append("professional").append(" | ");
                    sb.append("release").append(" | ");
                    sb.append("2023-09-28-12-45").append(" | ");
                    // Adds the current API base URL, so the line shows which server this build
                    // talks to.
                    sb.append(ApiConfig.getBaseUrl());
                    binding.detailVersionInfoText.setText(sb.toString());
                    binding.detailVersionInfoText.setVisibility(View.VISIBLE);
                }
            case R.id.rl_privacy_policy:
                MiloWebViewActivity.start(this, "https://files.example/legal/privacy_policy.html", getString(R.string.Privacy_Policy));
                break;
        }
    }
}
