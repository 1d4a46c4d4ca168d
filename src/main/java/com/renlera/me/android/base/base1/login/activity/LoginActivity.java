/*
 * Logs a user in with account and password, and lets them pick or remove saved accounts from a
 * popup under the account field. initData fills both inputs from UserSession and prepares the
 * popup. A click on the login button checks the trimmed inputs, shows a loading dialog and calls
 * the presenter, which answers through onLoginSuccess or showLoginFailed. AccountItemClickListener
 * and AccountSelectListener read the adapter, the popup and binding directly. Leaving by back, by
 * the back image or after a successful login clears the activity stack first.
 */
package com.renlera.me.android.base.base1.login.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.account2.UserSession;
import app.binding2.AccountListPopupBinding;
import app.binding2.LoginActivityBinding;
import app.core.ActivityStack;
import app.core.DensityUtil;
import app.core.ToastUtils;
import app.popup2.AlphaPopup;
import app.request.LoginResult;
import app.util.EditTextUtils;

import app.navigation.ActivityNavigator;

import app.common.KeyboardUtils;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.MainActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.util.List;

import app.accountlist.AccountListAdapter;

import app.login.LoginContract;
import app.login.LoginPresenter;

public class LoginActivity extends BaseMvpActivity<LoginActivityBinding, LoginContract.LoginPresenterApi> implements LoginContract.LoginView, View.OnClickListener {

    public static void start(Context context){
        ActivityNavigator.start(context,LoginActivity.class);
    }

    /**
     * Public so the popup listeners can read the adapter's items and dismiss the popup.
     */
    public AlphaPopup accountPopup;
    public AccountListAdapter accountAdapter;

    @Override
    public LoginActivityBinding createBinding() {
        return LoginActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void afterInitView() {
        new LoginPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.backUpImage.setOnClickListener(this);
        binding.loginButton.setOnClickListener(this);
        binding.moreAccountImage.setOnClickListener(this);
        fillSavedAccount();
        // Both fill steps put only non-empty saved values into the fields, and run before
        // initPopups.
        fillSavedPassword();
        initPopups();
    }

    @Override
    public void showLoginFailed() {
        ToastUtils.showToast(getString(R.string.loginFailed));
    }

    @Override
    public void onLoginSuccess() {
        dismissLoadingDialog();
        KeyboardUtils.hideKeyboard(binding.rootView);
        goToMain();
    }


    /**
     * Account is checked before password, so with both empty only the account toast shows. The
     * dialog and the request happen only when both fields have text after trimming.
     */
    public final void attemptLogin() {
        String account = EditTextUtils.getTrimmedText(binding.accountNumberInput);
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(getString(R.string.please_enter_account));
            return;
        }

        String password = EditTextUtils.getTrimmedText(binding.passwordInput);
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getString(R.string.please_enter_password));
            return;
        }
        showLoading();
        presenter.login(new LoginResult(account, password));
    }

    public final void fillSavedAccount() {
        String account = UserSession.getInstance().getAccount();
        if (!TextUtils.isEmpty(account)) {
            binding.accountNumberInput.setText(account);
        }
    }


    public final void fillSavedPassword() {
        String password= UserSession.getInstance().getPassword();
        if (!TextUtils.isEmpty(password))
            binding.passwordInput.setText(password);
    }

    public final void initPopups() {
        accountAdapter = new AccountListAdapter();
        // The adapter is created before the popup, so the callback that sets up the popup content
        // attaches the same adapter that showAccountList fills.
        accountPopup = new AlphaPopup(
                this, R.layout.pop_login_account_list, DensityUtil.dp2px(this, 256.0F),
                (root, popupWindow) -> initAccountPopup(root, popupWindow)
        );
    }

    private void initAccountPopup(View root, PopupWindow popupWindow) {
        AccountListPopupBinding popupBinding = AccountListPopupBinding.bind(root);
        popupBinding.accountList.setLayoutManager(new LinearLayoutManager(this));
        popupBinding.accountList.setAdapter(accountAdapter);
        // Clicks on the close icon go to AccountItemClickListener; other taps on a row go to
        // AccountSelectListener.
        accountAdapter.addChildClickViewIds(R.ViewIds.iv_close);
        accountAdapter.setOnItemChildClickListener(new AccountItemClickListener(LoginActivity.this));
        accountAdapter.setOnItemClickListener(new AccountSelectListener(LoginActivity.this));
    }


    public final void showAccountList() {
        // Read fresh on each open, so accounts removed through the close icon are gone the next
        // time; with no saved accounts nothing happens.
        List<String> accountList = UserSession.getInstance().getAccountList();
        if (accountList.size() > 0) {
            KeyboardUtils.hideKeyboard(binding.rootView);
            accountAdapter.setList(accountList);
            accountPopup.showAsDropDownDimmed(binding.accountNumberInput, false, 1, 0, 0);
        }
    }


    public final void goToMain() {
        KeyboardUtils.hideKeyboard(binding.rootView);
        // Clears the activity stack, starts the main screen and then finishes this activity as
        // well.
        ActivityStack.getInstance().finishAll();
        MainActivity.start(this);
        finish();
    }

    public final void goToEntrance() {
        KeyboardUtils.hideKeyboard(binding.rootView);
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.ViewIds.iv_moreAccount:
                showAccountList();
                break;
            case R.ViewIds.iv_backUp:
                goToEntrance();
                break;
            case R.ViewIds.bt_login:
                attemptLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not just finish this screen: it clears the stack,
        // opens the entrance screen and finishes this activity.
        KeyboardUtils.hideKeyboard(binding.rootView);
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
        finish();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

}
