/*
 * Lets a logged-in user set a new account password, then logs them out. submitPassword checks the
 * two fields in turn, stopping at the first failure with a toast. It then sends the confirmed
 * value to the presenter. The presenter reports back through showLoading, hideLoading, showError
 * and showSuccess. Success logs the user out and closes the screen.
 */
package com.renlera.me.android.base.base7.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import app.binding2.SetAccountPwbBinding;
import app.core.LogoutManager;
import app.core.ToastUtils;
import app.payment.AccountContract.AccountPresenterApi;
import app.payment.AccountContract.AccountView;
import app.payment.AccountPresenter;
import app.request.PasswordBody;
import app.util.EditTextUtils;

public class SetAccountPWBActivity extends BaseMvpActivity<SetAccountPwbBinding, AccountPresenterApi> implements AccountView, View.OnClickListener {

    public static void start(Context context) {
        ActivityNavigator.navigate(context, SetAccountPWBActivity.class);
    }

    @Override
    public void afterInitView() {
        // Creates the presenter for this view before the save button can send anything.
        new AccountPresenter(this);
    }

    @Override
    public void initData(Bundle initState) {
        // Both buttons share onClick, which tells them apart by view id.
        binding.backUpImage.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);
    }


    @Override
    public SetAccountPwbBinding createBinding() {
        return SetAccountPwbBinding.inflate(getLayoutInflater());
    }

    public final void submitPassword(){
        String newpwd = EditTextUtils.getTrimmedText(binding.newPasswordEdit);
        if (TextUtils.isEmpty(newpwd)) {
            ToastUtils.showToast(getString(R.string.please_enter_new_password));
            return;
        }
        // The bounds are inclusive after trimming. For example, "abc12" (5 characters) is
        // rejected, while "abc123" (6) and a 15-character value pass; 16 characters fails.
        int pwbLength = binding.newPasswordEdit.getText().toString().trim().length();
        if (pwbLength < 6 || pwbLength > 15) {
            ToastUtils.showToast(R.string.pwb_rules);
            return;
        }
        String cfmpwd = EditTextUtils.getTrimmedText(binding.confirmEdit);
        if (TextUtils.isEmpty(cfmpwd)) {
            ToastUtils.showToast(getString(R.string.please_confirm_new_password));
            return;
        }
        // Compared only after both fields passed their checks, so an empty confirmation field gets
        // its own message rather than "not match".
        if(!TextUtils.equals(newpwd, cfmpwd)){
            ToastUtils.showToast(getString(R.string.notMatch));
            return;
        }
        showLoadingDialog();
        // The confirmed value is the one sent; at this point it is equal to the new password.
        presenter.submitAccount(new PasswordBody(cfmpwd));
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
    public void showError() {
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void showSuccess() {
        ToastUtils.showToast(R.string.setPWBSuccess);
        // The user is logged out right after the change, so the next session must use the new
        // password.
        LogoutManager.getInstance().logout(this);
        finish();
    }

    /**
     * Routes the save and back buttons by view id; any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.bt_save == id) {
            submitPassword();
        } else if (R.id.iv_backUp == id) {
            finish();
        }
    }
}
