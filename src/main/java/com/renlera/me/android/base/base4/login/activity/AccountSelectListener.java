/*
 * Handles a tap on a row of the saved-account popup by putting that account into the login's
 * account field and closing the popup.
 */
package com.renlera.me.android.base.base4.login.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class AccountSelectListener implements OnItemClickListener {

    public final LoginActivity loginActivity;

    public AccountSelectListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        String selectedAccount = LoginActivity.getAccountAdapter(loginActivity).getItem(position);
        loginActivity.binding.accountNumberInput.setText(selectedAccount);
        // The password field is cleared because whatever it held may belong to a different
        // account.
        loginActivity.binding.passwordInput.setText("");
        loginActivity.accountPopup.dismiss2();
    }
}
