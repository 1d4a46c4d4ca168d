/*
 * Changes the signed-in user's password and then logs the user out. The current-password field is
 * prefilled from the saved session. Save runs validateAndSubmit, which checks the fields locally
 * before the presenter sends the change. The presenter reports back through
 * onChangePasswordSucceeded or onChangePasswordFailed, and each of these dismisses the loading
 * dialog shown before the request.
 */
package com.renlera.me.android.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.config6.ActivityNavigator;

import app.account2.UserSession;
import app.account3.ChangePasswordContract;
import app.account3.ChangePasswordPresenter;
import app.binding2.ChangePasswordBinding;
import app.common.KeyboardUtils;
import app.core.LogoutManager;
import app.core.ToastUtils;
import app.request.Credentials;
import app.util.EditTextUtils;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

public class ChangePasswordActivity extends BaseMvpActivity<ChangePasswordBinding, ChangePasswordContract.Presenter> implements ChangePasswordContract.View2, View.OnClickListener {
    public static void start(Context context) {
        ActivityNavigator.start(context, ChangePasswordActivity.class);
    }

    @Override
    public ChangePasswordBinding createBinding() {
        return ChangePasswordBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        new ChangePasswordPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.backUpView.setOnClickListener(this);
        binding.saveView.setOnClickListener(this);

        // Prefilled from the session so the user does not have to retype the current password; an
        // empty saved value leaves the field blank.
        String currentPassword = UserSession.getInstance().getPassword();
        if (!TextUtils.isEmpty(currentPassword)) {
            binding.currentPasswordEdit.setText(currentPassword);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: current
     * password present, new password present, new password length, confirmation present, then
     * confirmation matching.
     */
    public final void validateAndSubmit() {
        String currentPassword = EditTextUtils.getTrimmedText(binding.currentPasswordEdit);
        if (TextUtils.isEmpty(currentPassword)) {
            ToastUtils.showToast(getString(R.string.please_enter_current_password));
            return;
        }
        String newPassword = EditTextUtils.getTrimmedText(binding.newPasswordEdit);
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showToast(getString(R.string.please_enter_new_password));
            return;
        }

        int newPasswordLength = binding.newPasswordEdit.getText().toString().trim().length();
        // The length is measured on the trimmed text. Lengths 6 to 15 pass, so a 5-character entry
        // such as abc12 is rejected, and so is a 16-character one.
        if (newPasswordLength < 6 || newPasswordLength > 15) {
            ToastUtils.showToast(R.string.pwb_rules);
            return;
        }

        String confirmPassword = EditTextUtils.getTrimmedText(binding.confirmEdit);
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showToast(getString(R.string.please_confirm_new_password));
            return;
        }

        if (!TextUtils.equals(newPassword, confirmPassword)) {
            ToastUtils.showToast(getString(R.string.notMatch));
            return;
        }

        showLoadingDialog();
        // By this point confirmPassword equals newPassword, so the new value is sent together with
        // the current one.
        presenter.changePassword(new Credentials(confirmPassword, currentPassword));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backUp:
                KeyboardUtils.hideKeyboard(binding.rootLayout);
                finish();
                break;
            case R.id.bt_save:
                validateAndSubmit();
                break;
        }
    }

    @Override
    public void onChangePasswordSucceeded() {
        KeyboardUtils.hideKeyboard(binding.rootLayout);
        dismissLoadingDialog();
        // The stored password is now out of date, so it is cleared and the user is logged out to
        // sign in again with the new one.
        UserSession.getInstance().clearPassword();
        ToastUtils.showToast(getString(R.string.changepasswordsuccess));
        LogoutManager.getInstance().logout(this);
        finish();
    }

    @Override
    public void onChangePasswordFailed(int errorCode) {
        dismissLoadingDialog();
        // Error code 8 shows the old-password message; every other code shows the generic failure
        // message.
        if (errorCode == 8) {
            ToastUtils.showToast(getString(R.string.oldPasswordError));
        } else {
            ToastUtils.showToast(getString(R.string.changePasswordFail));
        }
    }
}
