/*
 * Signs a user in with an account and password, offering saved accounts in a dropdown popup.
 * initData prefills both fields from UserSession and builds the popup. Row taps go to
 * AccountSelectListener and close-icon taps to AccountDeleteListener, which reach back into this
 * activity through getAccountAdapter, binding and accountPopup. attemptLogin checks the trimmed
 * fields and sends them to the presenter created in afterInitView, which answers through
 * onImLoginSuccess or onLoginError. Leaving by back, the back icon or a successful login finishes
 * every activity on ActivityStack before opening the next screen.
 */
package com.renlera.me.android.base.base4.login.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.account5.LoginPresenter;
import app.account5.SessionContract;
import app.core.ActivityStack;
import app.core.DensityUtil;
import app.core.ToastUtils;
import app.binding2.AccountListPopupBinding;
import app.binding2.LoginActivityBinding;
import app.common.KeyboardUtils;
import loginadapter.AccountAdapter;
import app.popup2.AlphaPopup;
import app.request.LoginResult;
import app.account2.UserSession;
import app.util.EditTextUtils;

import navigation.ActivityNavigator;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base4.MainActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.util.List;

import androidx.viewbinding.ViewBinding;

public class LoginActivity extends BaseMvpActivity<LoginActivityBinding, SessionContract.SessionCallbacks> implements SessionContract.SessionView, View.OnClickListener {

    public AlphaPopup accountPopup;
    public AccountAdapter accountAdapter;

    /**
     * Used by the popup listeners to read the row that was tapped.
     */
    public static AccountAdapter getAccountAdapter(LoginActivity activity) {
        return activity.accountAdapter;
    }

    public static AlphaPopup getAccountPopup(LoginActivity activity) {
        return activity.accountPopup;
    }

    /**
     * These four accessors and getBinding all return the same binding, typed as ViewBinding.
     */
    public static ViewBinding getLoginBinding(LoginActivity activity) {
        return activity.binding;
    }

    public static ViewBinding getRegisterBinding(LoginActivity activity) {
        return activity.binding;
    }

    public static ViewBinding getMoreAccountBinding(LoginActivity activity) {
        return activity.binding;
    }

    public static ViewBinding getBackBinding(LoginActivity activity) {
        return activity.binding;
    }

    public static ViewBinding getBinding(LoginActivity activity) {
        return activity.binding;
    }

    public static void start(Context caller) {
        ActivityNavigator.start(caller, LoginActivity.class);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.backUpImage.setOnClickListener(this);
        binding.loginButton.setOnClickListener(this);
        binding.moreAccountImage.setOnClickListener(this);

        fillSavedAccount();

        fillSavedPassword();

        initAccountPopup();
    }

    @Override
    public void afterInitView() {
        new LoginPresenter(this);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public LoginActivityBinding createBinding() {
        return LoginActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                attemptLogin();
                break;
            case R.id.iv_moreAccount:
                showAccountList();
                break;
            case R.id.iv_backUp:
                goToEntrance();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen: the stack is emptied and the entrance
        // screen is opened.
        KeyboardUtils.hideKeyboard(binding.rootView);
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
        finish();
    }

    @Override
    public void onImLoginSuccess() {
        dismissLoadingDialog();
        KeyboardUtils.hideKeyboard(binding.rootView);
        // Closes the loading dialog shown by attemptLogin before leaving.
        goToMain();
    }

    @Override
    public void onLoginError() {
        ToastUtils.showToast(getString(R.string.loginFailed));
    }

    public final void goToEntrance() {
        KeyboardUtils.hideKeyboard(binding.rootView);
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(LoginActivity.this);
    }

    public final void goToMain() {
        KeyboardUtils.hideKeyboard(binding.rootView);
        ActivityStack.getInstance().finishAll();
        MainActivity.start(this);
        finish();
    }

    public final void fillSavedAccount() {
        String savedAccount = UserSession.getInstance().getAccount();
        // A null or empty saved value leaves the field as it is; fillSavedPassword follows the
        // same rule.
        if (!TextUtils.isEmpty(savedAccount)) {
            binding.accountNumberInput.setText(savedAccount);
        }
    }

    public final void fillSavedPassword() {
        String savedPassword = UserSession.getInstance().getPassword();
        if (!TextUtils.isEmpty(savedPassword)) {
            binding.passwordInput.setText(savedPassword);
        }
    }

    public final void initAccountPopup() {
        accountAdapter = new AccountAdapter();
        // The lambda binds the popup's content to accountAdapter, the same adapter that
        // showAccountList fills.
        accountPopup = new AlphaPopup(this, R.layout.pop_login_account_list, DensityUtil.dp2px(this, 256), (contentView, popWindow) -> {
            AccountListPopupBinding accountListPopupBinding = AccountListPopupBinding.bind(contentView);
            accountListPopupBinding.accountList.setLayoutManager(new LinearLayoutManager(this));
            accountListPopupBinding.accountList.setAdapter(accountAdapter);
            // Registering iv_close sends taps on a row's close icon to the child listener, which
            // deletes the account; taps elsewhere in the row go to the item listener, which
            // selects it.
            accountAdapter.addChildClickViewIds(R.id.iv_close);
            accountAdapter.setOnItemChildClickListener(new AccountDeleteListener(this));
            accountAdapter.setOnItemClickListener(new AccountSelectListener(this));
        });
    }

    public final void attemptLogin() {
        String accountNo = EditTextUtils.getTrimmedText(binding.accountNumberInput);
        // The account is checked before the password, so each tap shows at most one prompt, and
        // nothing is sent until both are non-empty after trimming.
        if (TextUtils.isEmpty(accountNo)) {
            ToastUtils.showToast(getString(R.string.please_enter_account));
            return;
        }
        String password = EditTextUtils.getTrimmedText(binding.passwordInput);
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getString(R.string.please_enter_password));
            return;
        }
        showLoading();
        presenter.login(new LoginResult(accountNo, password));
    }

    public final void showAccountList() {
        List<String> accounts = UserSession.getInstance().getAccountList();
        // With no saved accounts the popup is not shown. The adapter is refilled from the session
        // each time, so an account deleted in an earlier popup no longer appears.
        if (accounts.size() > 0) {
            KeyboardUtils.hideKeyboard(binding.rootView);
            accountAdapter.setList(accounts);
            accountPopup.showAsDropDownDimmed(binding.accountNumberInput, false, 1, 0, 0);
        }
    }
}
