/*
 * Handles a tap on the close icon of a row in the login account popup. It removes that account
 * from the saved list and clears the login inputs if they hold the same account. If that account
 * was the current one, it clears the saved account and password, then closes the popup. The
 * adapter, binding and popup are read straight from the activity's fields.
 */
package com.renlera.me.android.base.base1.login.activity;

import android.view.View;

import app.account2.UserSession;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public class AccountItemClickListener implements OnItemChildClickListener {

    private final LoginActivity loginActivity;

    public AccountItemClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;}

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        String accountSession = loginActivity.accountAdapter.getItem(position);

        UserSession.getInstance().removeAccount(accountSession);

        if (accountSession.equals(loginActivity.binding.accountNumberInput.getText().toString().trim())) {
            loginActivity.binding.accountNumberInput.setText("");
            loginActivity.binding.passwordInput.setText("");
        }
        if (accountSession.equals(UserSession.getInstance().getAccount())) {
            UserSession.getInstance().clearPassword();
            UserSession.getInstance().clearAccount();
        }
        loginActivity.accountPopup.dismiss2();

    }
}
