/*
 * Shows the app version and links to the privacy policy and user service agreement, and reveals a
 * detailed build line after repeated taps on the bottom area. One onClick dispatches by view id
 * for the back icon, the two link rows and the bottom layout, all of which are registered in
 * initData.
 */
package com.renlera.me.android.base.base2.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.binding2.ActivityAboutMiloBinding;
import app.config3.ApiConfig;
import app.core.DensityUtil;
import app.navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;
import com.renlera.me.android.base.MiloWebViewActivity;

public class AboutMiloActivity extends BaseViewActivity<ActivityAboutMiloBinding> implements View.OnClickListener{
    /**
     * Counts taps on the rlt_bottom view. It is never reset, so once it reaches 6, every later tap
     * rewrites the build line and shows it again.
     */
    public int clickCount = 0;
    public static void start(Context context) {
        ActivityNavigator.startActivity(context, AboutMiloActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.backIcon.setOnClickListener(this);
        // Concatenating with an empty string turns the version name into text, so a null name is
        // shown as "null".
        binding.versionNameText.setText(DensityUtil.getVersionName(this)+"");
        binding.bottomLayout.setOnClickListener(this);
        binding.privacyPolicyLayout.setOnClickListener(this);
        binding.userAgreementLayout.setOnClickListener(this);
    }

    @Override
    public ActivityAboutMiloBinding createBinding() {
        return ActivityAboutMiloBinding.inflate(getLayoutInflater());
    }

    /**
     * 联系我们
     */
    public final void openContactUs() {
        ContactUsActivity.start(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i==R.id.rl_privacy_policy){
            MiloWebViewActivity.start(AboutMiloActivity.this,"https://cdn.example/legal/privacy_policy.html", getString(R.string.Privacy_Policy));
        }else if (i==R.id.rl_feedback){
            // The view with id rl_feedback opens the user service agreement page.
            MiloWebViewActivity.start(AboutMiloActivity.this,"https://cdn.example/legal/user_service_agreement.html",getString(R.string.userAgree));
        }else if (i==R.id.rlt_bottom){
            clickCount++;
            // Example: the sixth tap makes clickCount 6 and shows a line built from fixed text
            // plus ApiConfig's base URL; taps one to five change nothing visible.
            if (clickCount>=6){
                String buildNumber = "5.0.0 | professional | release | 2023-09-28-12-45 | " + ApiConfig.getBaseUrl();
                binding.detailVersionInfoText.setText(buildNumber);
                binding.detailVersionInfoText.setVisibility(View.VISIBLE);
            }
        }else if (i==R.id.iv_backUp){
            finish();
        }
    }
}
