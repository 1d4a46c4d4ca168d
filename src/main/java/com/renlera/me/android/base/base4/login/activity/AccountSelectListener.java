package com.renlera.me.android.base.base4.login.activity;

import android.view.View;

import androidx.annotation.NonNull;

import o5.f_2;

import w5.g_2;

/**
 * Picking an account fills the account field and blanks the password. The saved password is not
 * restored here.
 */
public class AccountSelectListener implements g_2 {

    public final LoginActivity loginActivity;

    public AccountSelectListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void I1(@NonNull f_2<?, ?> adapter, @NonNull View view, int position) {
        String selectedAccount = LoginActivity.getAccountAdapter(loginActivity).getItem(position);
        loginActivity.binding.accountNumberInput.setText(selectedAccount);
        loginActivity.binding.passwordInput.setText("");
        loginActivity.accountPopup.dismiss2();
    }
}
