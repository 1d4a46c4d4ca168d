/*
 * Handles a tap on a saved-account row's close icon. It removes the account from the session,
 * clears the input fields if they hold that account, clears the stored credentials if it is the
 * current account, and closes the popup.
 */
package com.renlera.me.android.base.base3.login.activity;

import android.view.View;

import app.account2.UserSession;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public class LoginAccountDeleteListener implements OnItemChildClickListener {
    public final LoginActivity loginActivity;

    public LoginAccountDeleteListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The adapter's rows are not updated here; the popup is dismissed instead, and
        // showAccountList reloads the list from the session next time.
        String account = LoginActivity.getAccountAdapter(loginActivity).getItem(position);

        UserSession.getInstance().removeAccount(account);
        String inputAccount = loginActivity.binding.accountNumberInput.getText().toString().trim();
        if (account.equals(inputAccount)) {
            loginActivity.binding.accountNumberInput.setText("");
            loginActivity.binding.passwordInput.setText("");
        }
        if (account.equals(UserSession.getInstance().getAccount())) {
            UserSession.getInstance().clearPassword();
            UserSession.getInstance().clearAccount();
        }
        loginActivity.accountPopup.dismiss2();
    }
}
