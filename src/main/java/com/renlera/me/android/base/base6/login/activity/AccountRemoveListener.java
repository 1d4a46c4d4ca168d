/*
 * Handles taps on a child view of an account row in the login popup. It removes that account from
 * UserSession's saved list and clears the typed account and password when they belong to it. It
 * clears the stored credentials when it is the session's current account, then closes the popup.
 */
package com.renlera.me.android.base.base6.login.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.account2.UserSession;

/**
 * 删除账号列表中的当前条目
 */
public class AccountRemoveListener implements OnItemChildClickListener {

    public final LoginActivity loginActivity;

    public AccountRemoveListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        String account = loginActivity.accountAdapter.getItem(position);
        UserSession.getInstance().removeAccount(account);

        if (account.equals(loginActivity.binding.accountNumberInput.getText().toString().trim())) {
            loginActivity.binding.accountNumberInput.setText("");
            loginActivity.binding.passwordInput.setText("");
        }

        if (account.equals(UserSession.getInstance().getAccount())) {
            UserSession.getInstance().clearPassword();
            UserSession.getInstance().clearAccount();
        }

        // The popup is closed rather than updated, and showAccountList reloads the list from
        // UserSession the next time it opens.
        loginActivity.popup.dismissPopup();
    }
}
