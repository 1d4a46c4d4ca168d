/*
 * Lets the user set a new account password. Tapping save validates the two fields locally, shows a
 * loading dialog and sends the confirmed password through presenter.purchase in a PasswordBody.
 * The presenter answers through the view callbacks: showPurchaseSuccess shows a toast, logs the
 * user out via LogoutManager and closes the screen, while showPurchaseError only shows a network
 * error toast.
 */
package com.renlera.me.android.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.config6.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import app.account3.PurchaseContract;
import app.account3.PurchasePresenterImpl;
import app.binding2.SetAccountPwbBinding;
import app.core.LogoutManager;
import app.core.ToastUtils;
import app.request.PasswordBody;
import app.util.EditTextUtils;

public class SetAccountPWBActivity extends BaseMvpActivity<SetAccountPwbBinding, PurchaseContract.PurchasePresenter> implements
        PurchaseContract.PurchaseView, View.OnClickListener {

    public static void start(Context view) {
        ActivityNavigator.start(view, SetAccountPWBActivity.class);
    }

    @Override
    public void afterInitView() {
        new PurchasePresenterImpl(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.backUpImage.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);
    }

    @Override
    public void showPurchaseSuccess() {
        ToastUtils.showToast(R.string.setPWBSuccess);
        LogoutManager.getInstance().logout(this);
        finish();
    }

    @Override
    public SetAccountPwbBinding createBinding() {
        return SetAccountPwbBinding.inflate(getLayoutInflater());
    }

    /**
     * 提交用户输入的新密码，进行前置校验后触发接口请求。
     */
    public final void submitPassword() {
        String newPassword = EditTextUtils.getTrimmedText(binding.newPasswordEdit);
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showToast(getString(R.string.please_enter_new_password));
            return;
        }
        // Length is checked on the trimmed text and must be 6 to 15 inclusive; for example, 5 or
        // 16 characters are rejected, while 6 and 15 pass.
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
        // Checks run in order and stop at the first failure, so only one toast is shown; the
        // request starts only after both fields are non-empty and equal.
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            ToastUtils.showToast(getString(R.string.notMatch));
            return;
        }
        showLoadingDialog();
        // confirmPassword is sent, and at this point it equals newPassword.
        presenter.purchase(new PasswordBody(confirmPassword));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showPurchaseError() {
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids other than the back and save ids are ignored.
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
}
