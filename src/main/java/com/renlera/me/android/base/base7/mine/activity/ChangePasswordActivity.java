/*
 * Lets the signed-in user change their password. The current-password field is prefilled from
 * UserSession when a password is stored. The save button runs attemptChangePassword, which
 * validates the three fields and hands a Credentials to the presenter. On success the stored
 * password is cleared, the user is logged out through LogoutManager and the screen closes; on
 * failure, a message chosen by the error code is shown.
 */
package com.renlera.me.android.base.base7.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.account2.UserSession;
import app.binding2.ChangePasswordBinding;
import app.common.KeyboardUtils;
import app.core.LogoutManager;
import app.core.ToastUtils;
import app.payment.ChangePasswordContract;
import app.payment.ChangePasswordPresenter;
import request.Credentials;
import app.util.EditTextUtils;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

/**
 * 修改密碼
 */
public class ChangePasswordActivity extends BaseMvpActivity<ChangePasswordBinding, ChangePasswordContract.ChangePasswordPresenterApi> implements ChangePasswordContract.ChangePasswordView, View.OnClickListener {

    public static void start(Context context) {
        ActivityNavigator.start(context, ChangePasswordActivity.class);
    }

    @Override
    public void afterInitView() {
        new ChangePasswordPresenter(this);
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        binding.backUpView.setOnClickListener(this);
        binding.saveView.setOnClickListener(this);

        // An empty or missing stored password leaves the field blank for the user to type.
        String password = UserSession.getInstance().getPassword();
        if (!TextUtils.isEmpty(password)) {
            binding.currentPasswordEdit.setText(password);
        }
    }

    @Override
    public void showChangePasswordError(int code) {
        dismissLoadingDialog();

        // Code 8 shows the wrong-current-password message; every other code shows the generic
        // failure text.
        if (code == 8) {
            ToastUtils.showMessage(getString(R.string.oldPasswordError));
        } else {
            ToastUtils.showMessage(getString(R.string.changePasswordFail));
        }
    }

    @Override
    public void showChangePasswordSuccess() {
        // Hides the keyboard before the screen closes.
        KeyboardUtils.hideKeyboard(binding.rootLayout);
        dismissLoadingDialog();

        // The saved password is cleared before logging out, so initData finds nothing to prefill
        // on a later visit.
        UserSession.getInstance().clearPassword();
        ToastUtils.showMessage(getString(R.string.changepasswordsuccess));

        LogoutManager.getInstance().logout(this);

        finish();
    }


    @Override
    public ChangePasswordBinding createBinding() {
        return ChangePasswordBinding.inflate(getLayoutInflater());
    }


    /**
     * Checks run in order and stop at the first failure, showing one message: current password
     * present, new password present, new password length from 6 to 15, confirmation present, and
     * confirmation equal to the new password.
     */
    public final void attemptChangePassword() {
        String oldPassword = EditTextUtils.getTrimmedText(binding.currentPasswordEdit);
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.showMessage(getString(R.string.please_enter_current_password));
            return;
        }

        String newPassword = EditTextUtils.getTrimmedText(binding.newPasswordEdit);
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showMessage(getString(R.string.please_enter_new_password));
            return;
        }

        // Length counts trimmed characters, so "  abc123  " counts as 6 and passes, while "abc12"
        // (5) and any 16-character entry fail.
        int passwordLength = binding.newPasswordEdit.getText().toString().trim().length();
        if (passwordLength < 6 || passwordLength > 15) {
            ToastUtils.showToast(R.string.pwb_rules);
            return;
        }

        String confirmPassword = EditTextUtils.getTrimmedText(binding.confirmEdit);
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showMessage(getString(R.string.please_confirm_new_password));
            return;
        }

        // Both texts were trimmed, so spaces around either entry do not cause a mismatch.
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            ToastUtils.showMessage(getString(R.string.notMatch));
            return;
        }

        showLoadingDialog();

        // The confirmation is sent as the new password, which is equal to newPassword after the
        // check above. The loading dialog stays until the presenter calls back.
        presenter.changePassword(new Credentials(confirmPassword, oldPassword));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_backUp:
                KeyboardUtils.hideKeyboard(binding.rootLayout);
                this.finish();
                break;
            case R.id.bt_save:
                attemptChangePassword();
                break;
            default:
        }
    }
}
