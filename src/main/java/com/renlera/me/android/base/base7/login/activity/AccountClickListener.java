/*
 * Handles a tap on the close icon of a row in the saved-account popup. It removes that account
 * from the session store, empties both login fields if they showed it, and clears the stored
 * account and password if it was the last-used one. It then closes the popup.
 */
package com.renlera.me.android.base.base7.login.activity;

import android.view.View;

import androidx.annotation.NonNull;

import app.account2.UserSession;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public class AccountClickListener implements OnItemChildClickListener {

    private final LoginActivity activity;

    public AccountClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        String account = activity.accountAdapter.getItem(position);
        UserSession.getInstance().removeAccount(account);

        // Trimmed to match how attemptLogin reads the field.
        String currentAccount = activity.binding.accountNumberInput.getText().toString().trim();
        if (account.equals(currentAccount)) {
            activity.binding.accountNumberInput.setText("");
            activity.binding.passwordInput.setText("");
        }

        // Clearing these stops restoreAccount and restorePassword from refilling the removed
        // account next time.
        String lastAccount = UserSession.getInstance().getAccount();
        if (account.equals(lastAccount)) {
            UserSession.getInstance().clearPassword();
            UserSession.getInstance().clearAccount();
        }

        activity.accountPopup.dismiss2();
    }

}
