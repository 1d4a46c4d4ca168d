/*
 * Lets the user change the account password. initData pre-fills the current password when
 * UserSession holds one. The save button runs submitNewPassword, which checks the three fields and
 * then asks the presenter to make the change. On success the stored password is cleared and the
 * user is logged out, and on failure a toast shows which error occurred.
 */
package com.renlera.me.android.base.base5.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.binding2.ChangePasswordBinding;
import app.common.KeyboardUtils;
import app.core.LogoutManager;
import app.core.ToastUtils;
import app.presenter3.ChangePasswordContract;
import app.presenter3.ChangePasswordPresenterImpl;
import request.Credentials;
import app.account2.UserSession;
import app.util.EditTextUtils;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

public class ChangePasswordActivity extends BaseMvpActivity<ChangePasswordBinding, ChangePasswordContract.ChangePasswordPresenter>
        implements ChangePasswordContract.ChangePasswordView, View.OnClickListener {

    public static void start(Context context) {
        ActivityNavigator.start(context, ChangePasswordActivity.class);
    }

    @Override
    public void afterInitView() {
        new ChangePasswordPresenterImpl(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.backUpView.setOnClickListener(this);
        binding.saveView.setOnClickListener(this);
        // Filled in only when a stored password exists, so the user need not retype it.
        String currentPassword = UserSession.getInstance().getPassword();
        if (!TextUtils.isEmpty(currentPassword)) {
            binding.currentPasswordEdit.setText(currentPassword);
        }
    }

    @Override
    public void onChangeSuccess() {
        // Hides the keyboard, clears the saved password and logs out, so the user must sign in
        // again with the new password.
        KeyboardUtils.hideKeyboard(binding.rootLayout);
        dismissLoadingDialog();
        UserSession.getInstance().clearPassword();
        ToastUtils.showToast(getString(R.string.changepasswordsuccess));
        LogoutManager.getInstance().logout(this);
        finish();
    }

    @Override
    public ChangePasswordBinding createBinding() {
        return ChangePasswordBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onChangeFailed(int state) {
        dismissLoadingDialog();
        // State 8 is the only code with its own message, the old-password error; every other state
        // shows the generic failure.
        if (state == 8) {
            ToastUtils.showToast(getString(R.string.oldPasswordError));
        } else {
            ToastUtils.showToast(getString(R.string.changePasswordFail));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_backUp:
                KeyboardUtils.hideKeyboard(binding.rootLayout);
                finish();
                break;
            case R.id.bt_save:
                submitNewPassword();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: current password present,
     * new password present, its length, confirmation present, confirmation equal.
     */
    public final void submitNewPassword() {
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

        // Length is counted after trimming and must be 6 to 15 inclusive: "abc12" (5) is rejected,
        // "abcdef" (6) passes, and a 16-character password is rejected.
        int newPasswordLength = binding.newPasswordEdit.getText().toString().trim().length();
        if (newPasswordLength < 6 || newPasswordLength > 15) {
            ToastUtils.showToast(R.string.pwb_rules);
            return;
        }

        String possibleNewPassword = EditTextUtils.getTrimmedText(binding.confirmEdit);
        if (TextUtils.isEmpty(possibleNewPassword)) {
            ToastUtils.showToast(getString(R.string.please_confirm_new_password));
            return;
        }

        // Both values were trimmed, so "abc123" and " abc123 " count as equal.
        if (!TextUtils.equals(newPassword, possibleNewPassword)) {
            ToastUtils.showToast(getString(R.string.notMatch));
            return;
        }
        showLoadingDialog();
        // The confirmed new password goes first and the current password second in Credentials.
        presenter.changePassword(new Credentials(possibleNewPassword, currentPassword));
    }
}
