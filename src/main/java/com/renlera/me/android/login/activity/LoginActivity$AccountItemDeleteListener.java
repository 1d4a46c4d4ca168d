/*
 * Handles taps on a row's child view in the login account popup. It forgets that saved account,
 * empties the login fields if they hold it, clears the stored last-used account and password when
 * they belong to it, and closes the popup.
 */
package com.renlera.me.android.login.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.account2.UserSession;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

/**
 * 删除选中的账号
 */
public class LoginActivity$AccountItemDeleteListener
        implements OnItemChildClickListener {
    public final LoginActivity loginActivity;

    public LoginActivity$AccountItemDeleteListener(final LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Reads the account from the activity's adapter, the same one this listener is attached
        // to.
        final String account = loginActivity.accountAdapter.getItem(position);
        UserSession.getInstance().removeAccount(account);
        final String accountInputValue = loginActivity.binding.accountNumberInput.getText().toString().trim();
        // The field is trimmed before comparing, so surrounding spaces don't prevent a match.
        if (account.equals(accountInputValue)) {
            loginActivity.binding.accountNumberInput.setText("");
            loginActivity.binding.passwordInput.setText("");
        }
        final String savedAccount = UserSession.getInstance().getAccount();
        if (account.equals(savedAccount)) {
            // 如果是设置,则直接删除最后使用的账号密码
            UserSession.getInstance().clearPassword();
            UserSession.getInstance().clearAccount();
        }
        // The popup is closed rather than refreshed. showAccountList reloads the list from
        // UserSession on the next open.
        loginActivity.accountPopup.dismiss2();
    }
}
