/*
 * Handles taps on a child view of a row in the login screen's saved-account popup by forgetting
 * that account. It removes the account from the session's saved list and empties the login fields
 * if they show it. It drops the stored account and password when that account was the current one,
 * then closes the popup.
 */
package com.renlera.me.android.base.base4.login.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.account2.UserSession;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public class AccountDeleteListener implements OnItemChildClickListener {

    public final LoginActivity loginActivity;

    public AccountDeleteListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        String selectedAccount = LoginActivity.getAccountAdapter(loginActivity).getItem(position);
        UserSession.getInstance().removeAccount(selectedAccount);
        // Compared with trimmed text, the same way attemptLogin trims the field.
        if (selectedAccount.equals(loginActivity.binding.accountNumberInput.getText().toString().trim())) {
            loginActivity.binding.accountNumberInput.setText("");
            loginActivity.binding.passwordInput.setText("");
        }
        if (selectedAccount.equals(UserSession.getInstance().getAccount())) {
            UserSession.getInstance().clearPassword();
            UserSession.getInstance().clearAccount();
        }
        loginActivity.accountPopup.dismiss2();
    }
}
