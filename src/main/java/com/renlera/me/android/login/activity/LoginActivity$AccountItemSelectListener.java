package com.renlera.me.android.login.activity;

import android.view.View;

import androidx.annotation.NonNull;

import o5.f_2;

import w5.g_2;

/**
 * 选中之前的账号
 */
public class LoginActivity$AccountItemSelectListener
        implements g_2 {
    public final LoginActivity loginActivity;

    public LoginActivity$AccountItemSelectListener(final LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void I1(@NonNull f_2<?, ?> adapter, @NonNull View view, int position) {
        final String account = loginActivity.accountAdapter.getItem(position);
        loginActivity.binding.accountNumberInput.setText(account);
        loginActivity.binding.passwordInput.setText("");
        loginActivity.accountPopup.dismiss2();
    }
}
