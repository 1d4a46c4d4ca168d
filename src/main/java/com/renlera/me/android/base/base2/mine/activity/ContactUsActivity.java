/*
 * Shows a contact email line, and when the copy view is tapped, puts a plain-text clip labelled
 * email on the clipboard; the back icon closes the screen.
 */
package com.renlera.me.android.base.base2.mine.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.binding2.ActivityContactUsBinding;
import app.core.ToastUtils;
import app.navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;

public class ContactUsActivity extends BaseViewActivity<ActivityContactUsBinding> implements View.OnClickListener {

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, ContactUsActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.ivBackUp.setOnClickListener(this);
        String value = "";
        binding.tvEmail.setText(value);
        binding.tvCopy.setOnClickListener(this);
    }

    @Override
    public ActivityContactUsBinding createBinding() {
        return ActivityContactUsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if (id==R.id.iv_backUp){
            finish();
        }else if (id==R.id.tv_copy){
            // CLIPBOARD_SERVICE returns a ClipboardManager, hence the cast.
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("email", "");
            // setPrimaryClip replaces whatever the clipboard held; the success toast is shown
            // without any check of the result.
            clipboardManager.setPrimaryClip(clip);
            ToastUtils.showToast(R.string.copy_succeeded);
        }
    }
}
