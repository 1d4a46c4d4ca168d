/*
 * Shows the app's About screen with the version name and entries for the privacy policy and the
 * user agreement, each opened in the in-app web view. Six or more taps on the bottom area reveal a
 * detailed build line that ends with the API base URL.
 */
package com.renlera.me.android.base.base1.mine.activity;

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
     * Counts taps on the bottom area and is never reset, so after the sixth tap every further tap
     * rewrites the same build text.
     */
    public int clickCount = 0;

    public static void start(Context context) {
        ActivityNavigator.start(context, AboutMiloActivity.class);
    }

    @Override
    public void initData(Bundle bundle) {
        binding.backIcon.setOnClickListener(this);
        // Concatenating an empty string turns the version name into text, and a null name shows up
        // as the word null.
        binding.versionNameText.setText(DensityUtil.getVersionName(this) + "");

        binding.bottomLayout.setOnClickListener(this);
        binding.privacyPolicyLayout.setOnClickListener(this);
        binding.userAgreementLayout.setOnClickListener(this);
    }

    /**
     * 邮件联系我们
     */
    public final void openContactUs() {
        // Opens the contact screen.
        ContactUsActivity.start(this);
    }

    @Override
    public ActivityAboutMiloBinding createBinding() {
        return ActivityAboutMiloBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_backUp:
                finish();
                break;
            case R.id.rlt_bottom:
                clickCount++;
                // The threshold is six taps: taps one to five only raise the count, while the
                // sixth and any later tap show the build info.
                if (clickCount >= 6) {
                    String info = "5.0.0 | professional | release | 2023-09-28-12-45 | " + ApiConfig.getBaseUrl();
                    binding.detailVersionInfoText.setText(info);
                    binding.detailVersionInfoText.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_privacy_policy:
                MiloWebViewActivity.start(this, "https://file.webapp.example/docs/privacy_policy.html", getString(R.string.Privacy_Policy));
                break;
            case R.id.rl_feedback:
                MiloWebViewActivity.start(this, "https://file.webapp.example/docs/user_service_agreement.html", getString(R.string.userAgree));
                break;
            default:
        }
    }
}
