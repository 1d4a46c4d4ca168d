/*
 * Handles a tap on a row of the login account popup. It puts the chosen account into the account
 * field, empties the password field and closes the popup.
 */
package com.renlera.me.android.base.base2.login.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class AccountSelectListener implements OnItemClickListener {
    private final LoginActivity activity;

    public AccountSelectListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        String account = activity.accountAdapter.getItem(position);
        activity.binding.accountNumberInput.setText(account);
        // Emptying the password means a password typed for another account is not sent with the
        // new one.
        activity.binding.passwordInput.setText("");
        // 选中账户后列表消失
        activity.popupAccountList.dismissPopup();
    }
}
