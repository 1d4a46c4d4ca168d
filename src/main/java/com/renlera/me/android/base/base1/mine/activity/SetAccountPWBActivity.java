/*
 * Lets the user set a new account password. The input is checked locally before any request is
 * sent. A valid entry goes to the presenter as a PasswordBody. On success the user is logged out
 * and the screen closes, and replies arrive through onAccountUpdated and onAccountError.
 */
package com.renlera.me.android.base.base1.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.request.PasswordBody;
import app.core.LogoutManager;
import app.core.ToastUtils;
import app.binding2.SetAccountPwbBinding;
import app.util.EditTextUtils;
import app.vip.presenter.AccountContract;
import app.vip.presenter.AccountPresenterImpl;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

public class SetAccountPWBActivity extends BaseMvpActivity<SetAccountPwbBinding, AccountContract.AccountPresenter> implements AccountContract.AccountView, View.OnClickListener {
    public static void start(Context context) {
        ActivityNavigator.open(context, SetAccountPWBActivity.class);
    }

    @Override
    public void afterInitView() {
        new AccountPresenterImpl(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.backUpImage.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);
    }


    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onAccountUpdated() {
        ToastUtils.showToast(R.string.setPWBSuccess);
        // The session is ended after the change, so the user must sign in again with the new
        // password.
        LogoutManager.getInstance().logout(SetAccountPWBActivity.this);
        finish();
    }

    @Override
    public void onAccountError() {
        // Every update failure shows the same network error message.
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public SetAccountPwbBinding createBinding() {
        return SetAccountPwbBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Compares against layout ids, so the back and save views wired in initData must carry
        // these ids.
        if (id == R.id.iv_backUp) {
            finish();
        } else if (id == R.id.bt_save) {
            submitPassword();
        }
    }

    public final void submitPassword() {
        // The checks run in order and stop at the first failure, each with its own toast.
        String password = EditTextUtils.getTrimmedText(binding.newPasswordEdit);
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getString(R.string.please_enter_new_password));
            return;
        }
        int passwordLength;
        // Length is measured after trimming and must be 6 to 15 inclusive. "  abc12 " trims to 5
        // characters and is rejected, while "abc123" passes.
        if ((passwordLength = binding.newPasswordEdit.getText().toString().trim().length()) < 6 || passwordLength > 15) {
            ToastUtils.showToast(R.string.pwb_rules);
            return;
        }
        String confirmPassword = EditTextUtils.getTrimmedText(binding.confirmEdit);
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showToast(getString(R.string.please_confirm_new_password));
            return;
        }
        // A case-sensitive comparison of the two trimmed texts.
        if (!TextUtils.equals(password, confirmPassword)) {
            ToastUtils.showToast(getString(R.string.notMatch));
            return;
        }
        showLoadingDialog();
        // confirmPassword equals password at this point, so the value sent is the one that passed
        // every check.
        presenter.updateAccount(new PasswordBody(confirmPassword));
    }
}
