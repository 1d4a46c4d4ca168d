/*
 * Lets the user set a new account password and signs them out once the server accepts it.
 * submitPassword checks the two fields locally and only then shows the loader and calls the
 * presenter. The result comes back through onSubmitted or onSubmitFailed.
 */
package com.renlera.me.android.base.base6.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.binding2.SetAccountPwbBinding;
import app.core.LogoutManager;
import app.core.ToastUtils;
import app.request.PasswordBody;
import app.util.EditTextUtils;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import presenter2.SubmitContract;
import presenter2.SubmitPresenterImpl;

public class SetAccountPWBActivity extends BaseMvpActivity<SetAccountPwbBinding, SubmitContract.SubmitPresenter> implements View.OnClickListener, SubmitContract.SubmitView {

    /**
     * 打开界面
     */
    public static void start(Context context) {
        ActivityNavigator.open(context, SetAccountPWBActivity.class);
    }

    @Override
    public SetAccountPwbBinding createBinding() {
        return SetAccountPwbBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.backUpImage.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);
    }

    @Override
    public void afterInitView() {
        // Created here; presenter is first used when the save button is clicked.
        new SubmitPresenterImpl(this);
    }

    @Override
    public void onClick(View v) {
        // Both listeners point at this method, which tells the back image and the save button
        // apart by view id.
        int id = v.getId();
        if (id == R.id.iv_backUp) {
            finish();
        } else if (id == R.id.bt_save) {
            submitPassword();
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Success ends the session: after the toast, LogoutManager signs the user out and this screen
     * closes.
     */
    @Override
    public void onSubmitted() {
        ToastUtils.showToast(R.string.setPWBSuccess);
        LogoutManager.getInstance().logout(this);
        finish();
    }

    @Override
    public void onSubmitFailed() {
        // Only a toast; the fields keep their text so the user can retry.
        ToastUtils.showToast(R.string.networkerr);
    }

    /**
     * Checks run in order and stop at the first failure: new password present, its trimmed length
     * 6 to 15 inclusive, confirmation present, then both equal.
     */
    public final void submitPassword() {

        String newPassword = EditTextUtils.getTrimmedText(binding.newPasswordEdit);
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showToast(getString(R.string.please_enter_new_password));
            return;
        }

        // Length is measured after trimming, so "abcde" (5) is rejected, while " abcdef " counts
        // as 6 and passes.
        int length = binding.newPasswordEdit.getText().toString().trim().length();
        if (length < 6 || length > 15) {
            ToastUtils.showToast(R.string.pwb_rules);
            return;
        }
        String confirmPassword = EditTextUtils.getTrimmedText(binding.confirmEdit);
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showToast(getString(R.string.please_confirm_new_password));
            return;
        }

        // Exact, case-sensitive match of the two trimmed values.
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            ToastUtils.showToast(getString(R.string.notMatch));
            return;
        }

        showLoadingDialog();
        // The confirmation is sent; at this point it equals the new password.
        PasswordBody passwordBody = new PasswordBody(confirmPassword);
        presenter.submit(passwordBody);
    }
}
