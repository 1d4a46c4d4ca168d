/*
 * Login screen. It fills the account and password fields from UserSession, checks that both are
 * non-empty, and passes them to the presenter as a LoginResult. The presenter answers through
 * onLoginSucceeded or onLoginFailed. A dropdown popup lists saved accounts. AccountSelectListener
 * and AccountDeleteListener handle its rows, and they reach into accountAdapter, binding and
 * popupAccountList directly. Leaving the screen always clears the activity stack first.
 */
package com.renlera.me.android.base.base2.login.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding2.AccountListPopupBinding;
import app.binding2.LoginActivityBinding;
import app.common.KeyboardUtils;
import app.core.ActivityStack;
import app.core.DensityUtil;
import app.core.ToastUtils;
import app.account4.LoginContract;
import app.account4.LoginPresenter;
import app.popup2.AlphaPopup;
import app.request.LoginResult;
import app.account2.UserSession;
import app.util.EditTextUtils;

import navigation.ActivityNavigator;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base2.MainActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.util.List;

import accounts.AccountAdapter;

/**
 * 登录
 **/
public class LoginActivity extends BaseMvpActivity<LoginActivityBinding, LoginContract.LoginPresenterApi> implements LoginContract.LoginView,
        View.OnClickListener {


    /**
     * Created in initAccountPopup. Both row listeners dismiss it after acting.
     */
    public AlphaPopup popupAccountList;

    /**
     * Shared with the row listeners, which read the tapped account from it by position.
     */
    public AccountAdapter accountAdapter;

    public static void start(Context context) {
        ActivityNavigator.navigate(context, LoginActivity.class);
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


        restoreSavedAccount();
        restoreSavedPassword();

        initAccountPopup();
    }


    @Override
    public LoginActivityBinding createBinding() {
        return LoginActivityBinding.inflate(getLayoutInflater());
    }

    /**
     * Each ID must match a view that initData registered with this listener. The login button and
     * the more-account icon are registered there.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bt_login:
                login();
                break;
            case R.id.iv_moreAccount:
                showAccountPopup();
                break;
            case R.id.iv_backUp:
                navigateToEntrance();
                break;
            default:
                break;
        }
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
    public void onLoginSucceeded() {
        // Closes the dialog that login opened with showLoading before the request.
        dismissLoadingDialog();
        KeyboardUtils.hideKeyboard(binding.rootView);

        navigateToMain();
    }

    @Override
    public void onLoginFailed() {
        ToastUtils.showToast(getString(R.string.loginFailed));
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * Like navigateToEntrance, but it also finishes this activity explicitly.
     */
    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(binding.rootView);
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
        finish();
    }

    /**
     * Both fields are trimmed. An empty value shows a toast and returns before any loading dialog
     * or request.
     */
    public final void login() {
        String account = EditTextUtils.getTrimmedText(binding.accountNumberInput);
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(LoginActivity.this.getString(R.string.please_enter_account));
            return;
        }

        String psd = EditTextUtils.getTrimmedText(binding.passwordInput);
        if (TextUtils.isEmpty(psd)) {
            ToastUtils.showToast(LoginActivity.this.getString(R.string.please_enter_password));
            return;
        }
        showLoading();
        LoginResult loginResult = new LoginResult(account, psd);
        presenter.login(loginResult);
    }

    /**
     * A saved empty or null account leaves the field as it is.
     */
    public final void restoreSavedAccount() {
        String account = UserSession.getInstance().getAccount();
        if (!TextUtils.isEmpty(account)) {
            binding.accountNumberInput.setText(account);
        }
    }

    public final void restoreSavedPassword() {
        String password = UserSession.getInstance().getPassword();
        if (!TextUtils.isEmpty(password)) {
            binding.passwordInput.setText(password);
        }
    }

    public final void initAccountPopup() {
        accountAdapter = new AccountAdapter();
        // The popup gets its size from 256 dp converted to pixels. It also gets setupPopupList as
        // the callback that receives its content view and window.
        popupAccountList = new AlphaPopup(this, R.layout.pop_login_account_list,
                DensityUtil.dpToPx(this, 256.0F),
                (v, pw) -> setupPopupList(v, pw)
        );
    }

    private void setupPopupList(View v, PopupWindow pw) {
        AccountListPopupBinding accountList = AccountListPopupBinding.bind(v);
        accountList.accountList.setLayoutManager(new LinearLayoutManager(this));
        accountList.accountList.setAdapter(accountAdapter);
        // Only the close icon counts as a child click, so tapping it deletes the account, while
        // tapping elsewhere on the row selects it.
        accountAdapter.addChildClickViewIds(R.id.iv_close);
        accountAdapter.setOnItemChildClickListener(new AccountDeleteListener(LoginActivity.this));
        // 设置 Recycler view 的item 监听事件
        accountAdapter.setOnItemClickListener(new AccountSelectListener(LoginActivity.this));
    }

    /**
     * The adapter is reloaded each time the popup opens, so accounts deleted earlier no longer
     * appear. With no saved accounts, nothing is shown.
     */
    public final void showAccountPopup() {
        List<String> accoountList = UserSession.getInstance().getAccountList();
        if (accoountList.size() > 0) {
            KeyboardUtils.hideKeyboard(binding.rootView);
            accountAdapter.setList(accoountList);
            popupAccountList.showAsDropDownDimmed(binding.accountNumberInput, false, 1, 0, 0);
        }
    }

    /**
     * The main screen path finishes this activity too, unlike navigateToEntrance.
     */
    public final void navigateToMain() {
        KeyboardUtils.hideKeyboard(binding.rootView);
        ActivityStack.getInstance().finishAll();
        MainActivity.start(this);
        finish();
    }

    public final void navigateToEntrance() {
        KeyboardUtils.hideKeyboard(binding.rootView);
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
    }
}
