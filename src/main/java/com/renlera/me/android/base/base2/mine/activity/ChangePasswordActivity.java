/*
 * Changes the user's password and then logs the user out. initData prefills the current-password
 * field from UserSession when a saved password exists. Saving runs submitPasswordChange, which
 * checks the three fields in order and stops at the first problem with a toast; only after every
 * check passes does it show the loading dialog and call the presenter. The presenter answers
 * through onChangePasswordSuccess, which clears the saved password and logs out, or through
 * onChangePasswordFailed, which picks a message from the response code.
 */
package com.renlera.me.android.base.base2.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.account2.UserSession;
import app.binding2.ChangePasswordBinding;
import app.common.KeyboardUtils;
import app.core.LogoutManager;
import app.core.ToastUtils;
import app.navigation.ActivityNavigator;
import app.presenter6.ChangePasswordContract;
import app.presenter6.ChangePasswordPresenterImpl;
import app.request.Credentials;
import app.util.EditTextUtils;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

public class ChangePasswordActivity extends BaseMvpActivity<ChangePasswordBinding, ChangePasswordContract.ChangePasswordPresenter> implements ChangePasswordContract.ChangePasswordView, View.OnClickListener {

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, ChangePasswordActivity.class);
    }

    @Override
    public void afterInitView() {
        new ChangePasswordPresenterImpl(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.backUpView.setOnClickListener(this);
        binding.saveView.setOnClickListener(this);
        String password = UserSession.getInstance().getPassword();
        if (!TextUtils.isEmpty(password)) {
            binding.currentPasswordEdit.setText(password);
        }
    }

    @Override
    public void onChangePasswordSuccess() {
        // The keyboard is hidden before the activity finishes, and the saved old password is
        // cleared before logout.
        KeyboardUtils.hideKeyboard(binding.rootLayout);
        dismissLoadingDialog();
        UserSession.getInstance().clearPassword();
        ToastUtils.showToast(getString(R.string.changepasswordsuccess));
        LogoutManager.getInstance().logout(this);
        finish();
    }

    @Override
    public void onChangePasswordFailed(int responseCode) {
        dismissLoadingDialog();
        // Response code 8 gets the wrong-old-password message; every other code gets the generic
        // failure message.
        if (responseCode == 8) {
            ToastUtils.showToast(getString(R.string.oldPasswordError));
            return;
        }
        ToastUtils.showToast(getString(R.string.changePasswordFail));
    }

    @Override
    public ChangePasswordBinding createBinding() {
        return ChangePasswordBinding.inflate(getLayoutInflater());
    }

    public final void submitPasswordChange() {
        String oldPwd = EditTextUtils.getTrimmedText(binding.currentPasswordEdit);
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showToast(getString(R.string.please_enter_current_password));
            return;
        }
        String pwd = EditTextUtils.getTrimmedText(binding.newPasswordEdit);
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getString(R.string.please_enter_new_password));
            return;
        }
        // The new password must be 6 to 15 characters after trimming, both ends included: abcde
        // (5) is rejected, abcdef (6) passes, and 16 characters are rejected.
        if (binding.newPasswordEdit.getText().toString().trim().length() < 6 || binding.newPasswordEdit.getText().toString().trim().length() > 15) {
            ToastUtils.showToast(R.string.pwb_rules);
            return;
        }
        String confirmPwd = EditTextUtils.getTrimmedText(binding.confirmEdit);
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtils.showToast(getString(R.string.please_confirm_new_password));
            return;
        }
        // TextUtils.equals compares content; both values are known to be non-empty here.
        if (!TextUtils.equals(pwd, confirmPwd)) {
            ToastUtils.showToast(getString(R.string.notMatch));
            return;
        }
        showLoadingDialog();
        // confirmPwd equals pwd at this point, so it is passed as the new password, with oldPwd
        // second.
        Credentials credentials = new Credentials(confirmPwd, oldPwd);
        presenter.changePassword(credentials);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.bt_save) {
            submitPasswordChange();
        } else if (viewId == R.id.iv_backUp) {
            // Back hides the keyboard first so it does not stay open after the activity closes.
            KeyboardUtils.hideKeyboard(binding.rootLayout);
            finish();
        }
    }
}
