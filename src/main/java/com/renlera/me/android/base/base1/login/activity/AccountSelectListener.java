/*
 * Handles a tap on a row of the login account popup. It puts that account into the account field,
 * empties the password field and closes the popup; no saved password is filled in here.
 */
package com.renlera.me.android.base.base1.login.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class AccountSelectListener implements OnItemClickListener {

    private final LoginActivity loginActivity;

    public AccountSelectListener(LoginActivity loginActivity){
        this.loginActivity = loginActivity;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        String account = loginActivity.accountAdapter.getItem(position);
        loginActivity.binding.accountNumberInput.setText(account);
        loginActivity.binding.passwordInput.setText("");
        loginActivity.accountPopup.dismiss2();
    }
}
