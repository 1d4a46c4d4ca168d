/*
 * Lets a signed-in user change their password, prefilling the current password from UserSession
 * when one is stored. Save runs the checks in submitPasswordChange in order, stops at the first
 * failure with a toast, and otherwise sends the current and new password to the presenter. Success
 * clears the stored password and logs the user out, and failure maps error code 8 to a
 * wrong-old-password message.
 */
package com.renlera.me.android.base.base1.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.account2.UserSession;
import app.binding2.ChangePasswordBinding;
import app.common.KeyboardUtils;
import app.core.LogoutManager;
import app.core.ToastUtils;
import request.Credentials;
import app.util.EditTextUtils;
import app.vip.presenter.ChangePasswordContract;
import app.vip.presenter.ChangePasswordPresenterImpl;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

/**
 * 修改密码界面
 */
public class ChangePasswordActivity extends BaseMvpActivity<ChangePasswordBinding, ChangePasswordContract.ChangePasswordPresenter> implements
        ChangePasswordContract.ChangePasswordView, View.OnClickListener {

    public static void start(Context context) {
        ActivityNavigator.start(context, ChangePasswordActivity.class);
    }

    @Override
    public ChangePasswordBinding createBinding() {
        return ChangePasswordBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        // The constructor result is not kept; presenter is used later and is expected to be
        // attached by this call.
        new ChangePasswordPresenterImpl(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.backUpView.setOnClickListener(this);
        binding.saveView.setOnClickListener(this);
        // A stored password fills the current-password box; an empty one leaves the field for the
        // user to type.
        String password = UserSession.getInstance().getPassword();
        if (!TextUtils.isEmpty(password)) {
            binding.currentPasswordEdit.setText(password);
        }
    }

    @Override
    public void onPasswordChanged() {
        KeyboardUtils.hideKeyboard(binding.rootLayout);
        dismissLoadingDialog();
        // The stored password is cleared before logout so the old value is not prefilled again.
        UserSession.getInstance().clearPassword();
        ToastUtils.showToast(getString(R.string.changepasswordsuccess));
        // Logout runs before finish, so after a successful change the user has to sign in again
        // with the new password.
        LogoutManager.getInstance().logout(this);
        finish();
    }

    @Override
    public void onPasswordError(int code) {
        dismissLoadingDialog();
        // Code 8 means the current password was rejected; any other code shows the generic failure
        // message.
        if (code == 8) {
            ToastUtils.showToast(getString(R.string.oldPasswordError));
        } else {
            ToastUtils.showToast(getString(R.string.changePasswordFail));
        }
    }

    /**
     * 提交修改密码
     */
    public final void submitPasswordChange() {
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

        // Length is counted after trimming, so for example a new password typed as "  abc12  "
        // counts as 5 characters and is rejected, while 6 to 15 characters pass.
        int length = binding.newPasswordEdit.getText().toString().trim().length();
        if (length < 6 || length > 15) {
            ToastUtils.showToast(R.string.pwb_rules);
            return;
        }

        String confirmNewPassword = EditTextUtils.getTrimmedText(binding.confirmEdit);
        if (TextUtils.isEmpty(confirmNewPassword)) {
            ToastUtils.showToast(getString(R.string.please_confirm_new_password));
            return;
        }

        // TextUtils.equals compares the two trimmed values exactly, so case and inner spaces must
        // match.
        if (!TextUtils.equals(newPassword, confirmNewPassword)) {
            ToastUtils.showToast(getString(R.string.notMatch));
            return;
        }

        showLoadingDialog();
        // The confirmed value is passed as the new password; the equality check above makes it the
        // same text as newPassword.
        Credentials credentials = new Credentials(confirmNewPassword, currentPassword);
        presenter.changePassword(credentials);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_backUp:
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                KeyboardUtils.hideKeyboard(binding.rootLayout);
                finish();
                break;
            case R.id.bt_save:
                submitPasswordChange();
                break;
            default:
        }
    }
}
