/*
 * Collects a new password and its confirmation and submits it through the account-deletion
 * presenter, then logs the user out on success. initData routes the back and save buttons to
 * onClick, and afterInitView creates the presenter. submitPassword checks the input before any
 * request is sent. Success shows a toast, calls LogoutManager and closes the screen; failure only
 * shows a network-error toast.
 */
package com.renlera.me.android.base.base5.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import app.core.LogoutManager;
import app.core.ToastUtils;

import app.binding2.SetAccountPwbBinding;

import app.util.EditTextUtils;

import navigation.ActivityNavigator;

import app.presenter3.AccountDeletionContract;
import app.presenter3.AccountDeletionPresenterImpl;

import app.request.PasswordBody;

public class SetAccountPWBActivity extends BaseMvpActivity<SetAccountPwbBinding, AccountDeletionContract.AccountDeletionPresenter> implements AccountDeletionContract.AccountDeletionView, View.OnClickListener {

    public static void start(Context context) {
        ActivityNavigator.launch(context, SetAccountPWBActivity.class);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtils.showToast(R.string.setPWBSuccess);
        LogoutManager.getInstance().logout(this);
        finish();
    }

    @Override
    public void onDeleteFailed() {
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public SetAccountPwbBinding createBinding() {
        return SetAccountPwbBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The action is chosen by view id, and any other id is ignored.
        if (i == R.id.iv_backUp) {
            finish();
        } else if (i == R.id.bt_save) {
            submitPassword();
        }
    }

    public final void submitPassword() {
        // The checks run in order and stop at the first failure, each with its own toast: empty
        // password, length outside 6 to 15 after trimming, empty confirmation, then a mismatch.
        // For example, "abc" fails the length check, while "abcdef" with the same confirmation
        // passes all four.
        String password = EditTextUtils.getTrimmedText(binding.newPasswordEdit);

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getString(R.string.please_enter_new_password));
            return;
        }
        int passwordLength = binding.newPasswordEdit.getText().toString().trim().length();
        // Both bounds are inclusive, so lengths 6 and 15 are accepted.
        if (passwordLength < 6 || passwordLength > 15) {
            ToastUtils.showToast(R.string.pwb_rules);
            return;
        }
        String confirmPassword = EditTextUtils.getTrimmedText(binding.confirmEdit);
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showToast(getString(R.string.please_confirm_new_password));
            return;
        }
        if (!TextUtils.equals(password, confirmPassword)) {
            ToastUtils.showToast(getString(R.string.notMatch));
            return;
        }
        showLoading();
        // The two strings are equal at this point, so the confirmation value is the password that
        // gets sent.
        presenter.deleteAccount(new PasswordBody(confirmPassword));
    }

    @Override
    public void afterInitView() {
        // The instance is not kept here, yet presenter is used by submitPassword, and nothing else
        // in this class assigns it.
        new AccountDeletionPresenterImpl(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.backUpImage.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);
    }
}
