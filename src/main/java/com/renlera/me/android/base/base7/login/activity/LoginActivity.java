/*
 * Account-and-password login screen. initData wires the buttons, refills the fields from the saved
 * session account and password, and builds the saved-account popup. The popup's row listeners edit
 * this activity's public binding, adapter and popup. attemptLogin checks the trimmed input and
 * passes it to the presenter, which calls back onLoginSuccess or showLoginFailed. Success clears
 * the activity stack and opens the main screen, while both back paths return to the entrance
 * screen.
 */
package com.renlera.me.android.base.base7.login.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.login.LoginAccountAdapter;
import app.common.KeyboardUtils;
import app.popup2.AlphaPopup;
import app.request.LoginResult;
import app.account2.UserSession;
import app.core.ActivityStack;
import app.core.DensityUtil;
import app.core.ToastUtils;

import navigator.ActivityNavigator;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base7.MainActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.util.List;

import login.LoginContract;
import login.LoginPresenter;

import app.binding2.AccountListPopupBinding;
import app.binding2.LoginActivityBinding;

public class LoginActivity extends BaseMvpActivity<LoginActivityBinding, LoginContract.Presenter>
        implements LoginContract.View, View.OnClickListener {

    /**
     * Public because AccountClickListener and AccountSelectListener read rows from it by position.
     */
    public LoginAccountAdapter accountAdapter;

    /**
     * Public so that both row listeners can dismiss it after acting.
     */
    public AlphaPopup accountPopup;

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, LoginActivity.class);
    }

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

        this.restoreAccount();
        this.restorePassword();
        // Creates accountAdapter, which showAccountPopup later fills.
        this.setupAccountPopupWindow();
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
    public void onLoginSuccess() {
        dismissLoadingDialog();
        KeyboardUtils.hideKeyboard(binding.rootView);
        goToMain();
    }

    @Override
    public void showLoginFailed() {
        ToastUtils.showToast(getString(R.string.loginFailed));
    }

    public final void goToEntrance() {
        KeyboardUtils.hideKeyboard(binding.rootView);
        // Finishes every tracked activity before starting the entrance screen.
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
    }

    public final void goToMain() {
        KeyboardUtils.hideKeyboard(binding.rootView);
        ActivityStack.getInstance().finishAll();
        MainActivity.start(this);
        finish();
    }

    public final void restoreAccount() {
        String account = UserSession.getInstance().getAccount();
        // Only a non-empty saved value overwrites the field.
        if (!TextUtils.isEmpty(account)) {
            binding.accountNumberInput.setText(account);
        }
    }

    public final void restorePassword() {
        String password = UserSession.getInstance().getPassword();
        if (!TextUtils.isEmpty(password)) {
            binding.passwordInput.setText(password);
        }
    }

    public final void setupAccountPopupWindow() {
        accountAdapter = new LoginAccountAdapter();
        accountPopup = new AlphaPopup(this, R.layout.pop_login_account_list,
                DensityUtil.dpToPx(this, 256.0F), (view, window) -> {
            setupAccountPopup(view, window);
        });
    }

    private void setupAccountPopup(View view, PopupWindow window) {
        AccountListPopupBinding popupBinding = AccountListPopupBinding.bind(view);
        popupBinding.accountList.setLayoutManager(new LinearLayoutManager(LoginActivity.this));
        popupBinding.accountList.setAdapter(accountAdapter);

        // Registering iv_close routes taps on that icon to AccountClickListener, while taps
        // elsewhere on a row go to AccountSelectListener.
        accountAdapter.addChildClickViewIds(R.id.iv_close);
        accountAdapter.setOnItemChildClickListener(new AccountClickListener(this));
        accountAdapter.setOnItemClickListener(new AccountSelectListener(this));
    }

    public final void attemptLogin() {
        // Both fields are trimmed, so input of only spaces counts as empty. The first empty field
        // stops the attempt with a toast before the loading dialog shows.
        String account = binding.accountNumberInput.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(getString(R.string.please_enter_account));
            return;
        }

        String password = binding.passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getString(R.string.please_enter_password));
            return;
        }

        showLoading();

        presenter.login(new LoginResult(account, password));
    }

    public final void showAccountPopup() {
        List<String> accounts = UserSession.getInstance().getAccountList();
        // The popup opens only when at least one account is saved. The list is reloaded from the
        // session on each opening, so removals show the next time.
        if (accounts.size() > 0) {
            KeyboardUtils.hideKeyboard(binding.rootView);

            accountAdapter.setList(accounts);
            accountPopup.showAsDropDownDimmed(binding.accountNumberInput, false, 1, 0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; the method finishes this activity itself after starting the
        // entrance screen.
        KeyboardUtils.hideKeyboard(binding.rootView);
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_moreAccount:
                showAccountPopup();
                break;

            case R.id.bt_login:
                attemptLogin();
                break;

            case R.id.iv_backUp:
                goToEntrance();
                break;

            default:
                break;
        }
    }

}
