/*
 * Fills the login screen's account field with the tapped saved account and clears the password so
 * it has to be typed for that account. It then closes the account popup.
 */
package com.renlera.me.android.base.base6.login.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 选中账号
 */
public class AccountSelectListener implements OnItemClickListener {

    public final LoginActivity loginActivity;

    public AccountSelectListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // position indexes LoginActivity's accountAdapter, the adapter that initPopup registers
        // this listener on.
        String account = loginActivity.accountAdapter.getItem(position);
        loginActivity.binding.accountNumberInput.setText(account);
        loginActivity.binding.passwordInput.setText("");

        loginActivity.popup.dismissPopup();
    }
}
