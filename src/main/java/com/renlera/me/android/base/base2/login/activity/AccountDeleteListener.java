/*
 * Handles a tap on the close icon of a row in the login screen's account popup. It removes that
 * account from the saved list in UserSession. If the input field shows that account, it blanks
 * both input fields. If the account is the current session account, it clears the stored account
 * and password. It then closes the popup.
 */
package com.renlera.me.android.base.base2.login.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.account2.UserSession;

public class AccountDeleteListener implements OnItemChildClickListener {

    private final LoginActivity activity;

    public AccountDeleteListener(LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        String account = activity.accountAdapter.getItem(position);
        // 在本地的帐号列表中去掉帐号
        UserSession.getInstance().removeAccount(account);
        // 清空帐号对应的密码
        String accountInView = activity.binding.accountNumberInput.getText().toString().trim();
        // The input text is trimmed before comparing, so surrounding spaces still count as a
        // match.
        if (account.equals(accountInView)) {
            activity.binding.accountNumberInput.setText("");
            activity.binding.passwordInput.setText("");
        }
        // Clearing the stored credentials keeps restoreSavedAccount and restoreSavedPassword from
        // filling in the deleted account next time.
        if (account.equals(UserSession.getInstance().getAccount())) {
            UserSession.getInstance().clearPassword();
            UserSession.getInstance().clearAccount();
        }
        // Dismiss the popup
        activity.popupAccountList.dismissPopup();
    }

}
