/*
 * Puts the tapped saved account into LoginActivity's account field, empties the password field and
 * closes the account popup.
 */
package com.renlera.me.android.login.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 选中之前的账号
 */
public class LoginActivity$AccountItemSelectListener
        implements OnItemClickListener {
    public final LoginActivity loginActivity;

    public LoginActivity$AccountItemSelectListener(final LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        final String account = loginActivity.accountAdapter.getItem(position);
        loginActivity.binding.accountNumberInput.setText(account);
        // Emptied so that whatever was typed before is not left beside the newly chosen account.
        loginActivity.binding.passwordInput.setText("");
        loginActivity.accountPopup.dismiss2();
    }
}
