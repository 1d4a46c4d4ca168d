/*
 * Shows a contact screen with an email line and a copy button that puts a plain-text clip labelled
 * email on the clipboard and confirms with a toast. Back and copy are handled in one onClick
 * switch on view ids.
 */
package com.renlera.me.android.mine.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.config6.ActivityNavigator;

import app.binding2.ActivityContactUsBinding;
import app.core.ToastUtils;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;

public class ContactUsActivity extends BaseViewActivity<ActivityContactUsBinding> implements View.OnClickListener {


    public static void start(Context context) {
        ActivityNavigator.start(context, ContactUsActivity.class);
    }

    @Override
    public ActivityContactUsBinding createBinding() {
        return ActivityContactUsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.ivBackUp.setOnClickListener(this);
        binding.tvEmail.setText("");
        binding.tvCopy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backUp:
                finish();
                break;
            case R.id.tv_copy:
                // The platform clipboard service is used, and setPrimaryClip replaces whatever the
                // user had copied before.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("email", "");
                clipboard.setPrimaryClip(clip);
                ToastUtils.showToast(R.string.copy_succeeded);
                break;
            default:
                break;
        }
    }

}
