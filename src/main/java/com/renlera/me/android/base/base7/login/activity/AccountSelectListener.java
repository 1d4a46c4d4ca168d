/*
 * Handles a tap on a saved-account row. It puts that account into the login field, empties the
 * password field and closes the popup.
 */
package com.renlera.me.android.base.base7.login.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class AccountSelectListener implements OnItemClickListener {

    private final LoginActivity activity;

    public AccountSelectListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        String account = activity.accountAdapter.getItem(position);
        activity.binding.accountNumberInput.setText(account);
        activity.binding.passwordInput.setText("");

        activity.accountPopup.dismiss2();
    }

}
