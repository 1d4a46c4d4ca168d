/*
 * Lets a signed-in user set a new account password from two text fields. submitPassword checks the
 * input locally, then sends it through the presenter. On success it shows a toast, logs the user
 * out and closes, so the user has to sign in again.
 */
package com.renlera.me.android.base.base3.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import navigation.ActivityNavigator;

import app.binding2.SetAccountPwbBinding;
import app.core.LogoutManager;
import app.core.ToastUtils;
import presenters.SetPasswordContract;
import presenters.SetPasswordPresenter;
import app.request.PasswordBody;
import app.util.EditTextUtils;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

public class SetAccountPWBActivity extends BaseMvpActivity<SetAccountPwbBinding, SetPasswordContract.Presenter> implements SetPasswordContract.View, View.OnClickListener {

    public static void start(Context context) {
        ActivityNavigator.start(context,SetAccountPWBActivity.class);
    }


    @Override
    public SetAccountPwbBinding createBinding() {
        return SetAccountPwbBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        // The presenter is constructed before the save button can call it through submitPassword.
        new SetPasswordPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        binding.backUpImage.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);
    }

    /**
     * The checks run in order and stop at the first failure, each with its own toast: new password
     * present, length 6 to 15, confirmation present, and both equal. For example, "abc12" fails
     * the length check with 5 characters, and a 16-character input is also rejected. Surrounding
     * spaces are trimmed before any check.
     */
    public final void submitPassword() {
        String password = EditTextUtils.getTrimmedText(binding.newPasswordEdit);

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getString(R.string.please_enter_new_password));
            return;
        }
        String lenofpwd = binding.newPasswordEdit.getText().toString().trim();

        if(lenofpwd.length() < 6 || lenofpwd.length() > 15) {
            ToastUtils.showToast(R.string.pwb_rules);
            return;
        }

        String confirm = EditTextUtils.getTrimmedText(binding.confirmEdit);

        if (TextUtils.isEmpty(confirm)) {
            ToastUtils.showToast(getString(R.string.please_confirm_new_password));
            return;
        }
        if (!TextUtils.equals(password, confirm)) {
            ToastUtils.showToast(getString(R.string.notMatch));
            return;
        }

        showLoadingDialog();

        // Only the confirmation value is sent; by this point it is equal to the new password.
        presenter.setPassword(new PasswordBody(confirm));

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
    public void onNetworkError() {
        // Shows the network error toast only; hiding the spinner is left to the presenter's
        // hideLoading call.
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void onPasswordSet() {
        ToastUtils.showToast(R.string.setPWBSuccess);
        LogoutManager.getInstance().logout(this);
        finish();
    }

    /**
     * Both buttons share this listener and are told apart by view id.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if(viewId == R.id.iv_backUp) {
            finish();
        } else if(viewId == R.id.bt_save) {
            submitPassword();
        }
    }
}
