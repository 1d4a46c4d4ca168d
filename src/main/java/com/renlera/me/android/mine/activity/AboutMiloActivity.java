/*
 * Shows the app's about screen: the version name, web-view links to the privacy policy and user
 * agreement, and a hidden build-details line that appears after repeated taps on the bottom row.
 * All clicks go through a single onClick switch on view ids, and each link passes a localized page
 * title to MiloWebViewActivity.
 */
package com.renlera.me.android.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.config6.ActivityNavigator;

import app.binding2.ActivityAboutMiloBinding;
import app.config3.ApiConfig;
import app.core.DensityUtil;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;
import com.renlera.me.android.base.MiloWebViewActivity;

public class AboutMiloActivity extends BaseViewActivity<ActivityAboutMiloBinding> implements View.OnClickListener {
    /**
     * Counts taps on the bottom row and is never reset, so from the sixth tap on, every further
     * tap rewrites the same details text.
     */
    public int clickCount = 0;


    public static void start(Context context) {
        ActivityNavigator.start(context, AboutMiloActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.ivBackUp.setOnClickListener(this);
        binding.tvVersionName.setText(DensityUtil.getVersionName(this) + "");
        binding.rltBottom.setOnClickListener(this);
        binding.rlPrivacyPolicy.setOnClickListener(this);
        binding.rlUserAgreement.setOnClickListener(this);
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
            case R.id.rlt_bottom:
                clickCount++;
                // Example: taps one to five change nothing visible, and the sixth sets the build
                // string, with the current API base URL appended, and makes it visible.
                if (clickCount >= 6) {
                    String showText = "5.0.0 | professional | release | 2023-09-28-12-45 | " + ApiConfig.getBaseUrl();
                    binding.tvDetailVersionInfo.setText(showText);
                    binding.tvDetailVersionInfo.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_privacy_policy:
                // The page title comes from a string resource, so it follows the device language,
                // while the address is fixed.
                MiloWebViewActivity.start(this, "https://files.app.example/privacy_policy.html",
                        getString(R.string.Privacy_Policy));
                break;
            case R.id.rl_user_agreement:
                MiloWebViewActivity.start(this, "https://files.app.example/user_service_agreement.html",
                        getString(R.string.userAgree));
                break;
            default:
                break;
        }
    }


    public final void openContactUs() {
        // Opens the contact screen through its own start method.
        ContactUsActivity.start(this);
    }

}
