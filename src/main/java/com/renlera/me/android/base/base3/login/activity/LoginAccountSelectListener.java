/*
 * Handles a tap on a saved-account row: it puts that account in the account field, empties the
 * password field and closes the popup.
 */
package com.renlera.me.android.base.base3.login.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class LoginAccountSelectListener implements OnItemClickListener {

    public final LoginActivity loginActivity;
    public LoginAccountSelectListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        String account = LoginActivity.getAccountAdapter(loginActivity).getItem(position);
        loginActivity.binding.accountNumberInput.setText(account);
        // The password is cleared, so the user must type it for the chosen account.
        loginActivity.binding.passwordInput.setText("");
        loginActivity.accountPopup.dismiss2();
    }
}
