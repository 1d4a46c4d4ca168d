/*
 * Shows the about screen with the version text and links to the user agreement and privacy policy
 * web pages. Repeated taps on the bottom area also reveal a hidden build-detail line.
 */
package com.renlera.me.android.base.base5.mine.activity;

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

    public static void start(Context context) {
        ActivityNavigator.start(context, AboutMiloActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.backIcon.setOnClickListener(this);
        // The value from DensityUtil.getVersionCode is turned into text by string concatenation
        // before it is shown.
        binding.versionNameText.setText(DensityUtil.getVersionCode(this) + "");
        binding.bottomLayout.setOnClickListener(this);
        binding.privacyPolicyLayout.setOnClickListener(this);
        binding.userAgreementLayout.setOnClickListener(this);
    }

    public final void openContactUs() {
        ContactUsActivity.start(this);
    }

    @Override
    public ActivityAboutMiloBinding createBinding() {
        return ActivityAboutMiloBinding.inflate(getLayoutInflater());
    }

    /**
     * Counts taps on the bottom area; it is never reset, so it keeps counting for the life of this
     * instance.
     */
    public int clickCount = 0;

    @Override
    public void onClick(View view) {
        // Cases are matched by view id, so a listened view only reacts if its layout id is one of
        // these.
        switch (view.getId()) {
            case R.id.rl_feedback:
                MiloWebViewActivity.start(this, "https://docs.example/user_service_agreement.html",
                        getString(R.string.userAgree));
                break;
            case R.id.iv_backUp:
                finish();
                break;
            case R.id.rlt_bottom:
                clickCount++;
                // The sixth and later taps reveal the build line: taps one to five only open the
                // privacy policy, and tap six also shows the version, build type and current API
                // base URL.
                if (clickCount >= 6) {
                    String info = "5.0.0 | professional | release | 2023-09-28-12-45 | " + ApiConfig.getBaseUrl();
                    binding.detailVersionInfoText.setText(info);
                    binding.detailVersionInfoText.setVisibility(View.VISIBLE);
                }
                // no break: the bottom area also opens the privacy policy
            case R.id.rl_privacy_policy://隐私政策
                MiloWebViewActivity.start(this, "https://docs.example/privacy_policy.html",
                        getString(R.string.Privacy_Policy));
                break;
        }
    }

}
