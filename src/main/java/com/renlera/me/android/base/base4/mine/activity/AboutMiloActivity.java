/*
 * Shows the app version and opens web pages for the user agreement and the privacy policy.
 * Repeated taps on the bottom area reveal a detailed version line that ends with the server name
 * from ApiConfig. A single click listener dispatches by view id.
 */
package com.renlera.me.android.base.base4.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.binding2.ActivityAboutMiloBinding;
import app.config3.ApiConfig;
import app.core.DensityUtil;
import nav.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;
import com.renlera.me.android.base.MiloWebViewActivity;

/**
 * 关于Milo页面，包含当前应用的版本号、隐私政策、用户协议
 */
public class AboutMiloActivity extends BaseViewActivity<ActivityAboutMiloBinding> implements View.OnClickListener {

    /**
     * Counts taps on the bottom area. It is never reset, so it keeps growing for as long as the
     * activity lives.
     */
    public int number = 0;

    public static void start(Context context) {
        ActivityNavigator.start(context, AboutMiloActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.backIcon.setOnClickListener(this);
        // Concatenating with "" turns the result into a String, and a null version name would show
        // as "null".
        binding.versionNameText.setText("" + DensityUtil.getVersionName(this));
        binding.bottomLayout.setOnClickListener(this);
        binding.privacyPolicyLayout.setOnClickListener(this);
        binding.userAgreementLayout.setOnClickListener(this);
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
                MiloWebViewActivity.start(this, "https://files.example/docs/user_service_agreement.html", getString(R.string.userAgree));
                break;
            case R.id.rlt_bottom:
                number++;
                // The first five taps only count. The sixth and every later tap set and show the
                // detail text, for example number 6 and number 7 both show it.
                if (number >= 6) {
                    String versionInfo = "5.0.0 | professional | release | 2023-09-28-12-45 | " + ApiConfig.getServerName();
                    binding.detailVersionInfoText.setText(versionInfo);
                    binding.detailVersionInfoText.setVisibility(View.VISIBLE);
                }
            case R.id.rl_privacy_policy:
                MiloWebViewActivity.start(AboutMiloActivity.this, "https://files.example/docs/privacy_policy.html", getString(R.string.Privacy_Policy));
                break;
            default:
                break;
        }
    }

    public final void openContactUs() {
        ContactUsActivity.start(this);
    }
}
