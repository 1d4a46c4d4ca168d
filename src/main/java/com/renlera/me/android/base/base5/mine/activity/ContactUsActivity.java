/*
 * Shows a contact screen with a back icon and a copy button that places a plain-text clip labeled
 * "email" on the system clipboard.
 */
package com.renlera.me.android.base.base5.mine.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.binding2.ActivityContactUsBinding;
import app.core.ToastUtils;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;

public class ContactUsActivity extends BaseViewActivity<ActivityContactUsBinding> implements View.OnClickListener {

    public static void start(Context context) {
        ActivityNavigator.start(context, ContactUsActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.ivBackUp.setOnClickListener(this);
        // The displayed email text and the copied clip are set separately, so changing one does
        // not change the other.
        binding.tvEmail.setText("");
        binding.tvCopy.setOnClickListener(this);
    }

    @Override
    public ActivityContactUsBinding createBinding() {
        return ActivityContactUsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_backUp:
                finish();
                break;
            case R.id.tv_copy:
                // setPrimaryClip replaces whatever the clipboard held, and then a toast confirms
                // the copy.
                ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("email", "");
                manager.setPrimaryClip(clip);
                ToastUtils.showToast(R.string.copy_succeeded);
                break;
        }
    }

}
