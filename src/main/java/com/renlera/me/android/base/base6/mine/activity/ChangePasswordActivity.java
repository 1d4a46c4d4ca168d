/*
 * Changes the account password after checking the form on the client side. initData fills the
 * current-password field from the password cached in UserSession, when one exists.
 * submitPasswordChange validates the fields in order and passes the new and old passwords to the
 * presenter. Success clears the cached password and logs the user out, and showError reports
 * failure by server code.
 */
package com.renlera.me.android.base.base6.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.account2.UserSession;
import app.binding2.ChangePasswordBinding;
import app.common.KeyboardUtils;
import app.core.LogoutManager;
import app.core.ToastUtils;
import navigation.ActivityNavigator;
import request.Credentials;
import app.util.EditTextUtils;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import presenter2.ChangePasswordContract;
import presenter2.ChangePasswordPresenterImpl;

public class ChangePasswordActivity extends BaseMvpActivity< ChangePasswordBinding, ChangePasswordContract.ChangePasswordPresenter > implements ChangePasswordContract.ChangePasswordView, View.OnClickListener {

    public static void start(Context context) {
        ActivityNavigator.open(context, ChangePasswordActivity.class);
    }

    @Override
    public void afterInitView() {
        new ChangePasswordPresenterImpl(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.saveView.setOnClickListener(this);
        binding.backUpView.setOnClickListener(this);
        // Prefills the current password from the session cache so the user need not retype it; an
        // empty cache leaves the field as it is.
        String passwordCache = UserSession.getInstance().getPassword();
        if (!TextUtils.isEmpty(passwordCache)) {
            binding.currentPasswordEdit.setText(passwordCache);
        }
    }

    @Override
    public ChangePasswordBinding createBinding() {
        return ChangePasswordBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onPasswordChanged() {
        // After success, the keyboard is hidden, the cached password is cleared so the old one is
        // not prefilled again, and the user is logged out and this screen finished.
        KeyboardUtils.hide(binding.rootLayout);
        dismissLoadingDialog();
        UserSession.getInstance().clearPassword();
        ToastUtils.showToastText(getString(R.string.changepasswordsuccess));
        LogoutManager.getInstance().logout(this);
        finish();
    }

    @Override
    public void showError(int code) {
        dismissLoadingDialog();
        // code 8: the current password is wrong
        if (code == 8) {
            ToastUtils.showToastText(getString(R.string.oldPasswordError));
        } else {
            ToastUtils.showToastText(getString(R.string.changePasswordFail));
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own toast: current
     * password present, new password present, new length 6 to 15, confirmation present,
     * confirmation equal to new.
     */
    public final void submitPasswordChange() {
        String oldPassword = EditTextUtils.getTrimmedText(this.binding.currentPasswordEdit);
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.showToastText(getString(R.string.please_enter_current_password));
            return;
        }
        String newPassword = EditTextUtils.getTrimmedText(this.binding.newPasswordEdit);
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showToastText(getString(R.string.please_enter_new_password));
            return;
        }
        int pwdLength = this.binding.newPasswordEdit.getText().toString().trim().length();
        // Length is counted after trimming: "abc12" (5) is rejected, while 6 through 15 characters
        // pass, and 16 is rejected.
        if (pwdLength < 6 || pwdLength > 15) {
            ToastUtils.showToast(R.string.pwb_rules);
            return;
        }
        String confirmPwd = EditTextUtils.getTrimmedText(this.binding.confirmEdit);
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtils.showToastText(getString(R.string.please_confirm_new_password));
            return;
        }
        if (!TextUtils.equals(newPassword, confirmPwd)) {
            ToastUtils.showToastText(getString(R.string.notMatch));
            return;
        }
        showLoadingDialog();
        // confirmPwd equals newPassword at this point, so either could be sent as the new
        // password; the dialog is dismissed in onPasswordChanged or showError.
        presenter.changePassword(new Credentials(confirmPwd, oldPassword));
    }

    @Override
    public void onClick(View v) {
        // Back hides the keyboard first, since finishing alone can leave the soft keyboard open
        // over the previous screen.
        switch (v.getId()) {
            case R.id.iv_backUp:
                KeyboardUtils.hide(binding.rootLayout);
                this.finish();
                return;
            case R.id.bt_save:
                submitPasswordChange();
                return;
            default:
                return;
        }
    }
}
