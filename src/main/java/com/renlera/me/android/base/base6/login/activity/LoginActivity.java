/*
 * Runs the account sign-in screen. initData wires the back, login and more-accounts buttons,
 * prefills account and password from UserSession and builds the saved-accounts popup. attemptLogin
 * checks that both trimmed fields are non-empty before passing them to the presenter.
 * onLoginSuccess clears the activity stack and opens the main screen, while onLoginFailed shows a
 * toast. AccountSelectListener and AccountRemoveListener read accountAdapter, popup and binding
 * directly from this activity. Back navigation, by key or by the back image, clears the stack and
 * opens the entrance screen.
 */
package com.renlera.me.android.base.base6.login.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import accounts.AccountAdapter;

import account2.LoginContract;
import account2.LoginPresenter;

import app.binding2.AccountListPopupBinding;
import app.binding2.LoginActivityBinding;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base6.MainActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import app.common.KeyboardUtils;

import app.core.ActivityStack;
import app.core.DensityUtil;
import app.core.ToastUtils;

import java.util.List;

import navigation.ActivityNavigator;

import app.popup2.AlphaPopup;

import app.request.LoginResult;

import app.account2.UserSession;

public class LoginActivity extends BaseMvpActivity<LoginActivityBinding, LoginContract.Presenter> implements LoginContract.View, View.OnClickListener {

    /**
     * Created in initPopup and shared with the popup's listeners, which take the tapped account
     * from it. showAccountList refills it before each showing.
     */
    public AccountAdapter accountAdapter;
    public AlphaPopup popup;

    public static void start(Context context) {
        ActivityNavigator.start(context, LoginActivity.class);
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

        restoreSavedAccount();
        restoreSavedPassword();

        initPopup();
    }

    public final void goBackToEntrance() {
        KeyboardUtils.hideSoftInput(binding.rootView);
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
    }

    public final void goToMain() {
        KeyboardUtils.hideSoftInput(binding.rootView);
        // finishAll clears the stack before the main screen opens, and the finish call below ends
        // this activity as well.
        ActivityStack.getInstance().finishAll();
        MainActivity.start(this);
        finish();

    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    public final void restoreSavedAccount() {
        String account = UserSession.getInstance().getAccount();
        if (!TextUtils.isEmpty(account)) {
            binding.accountNumberInput.setText(account);
        }
    }

    @Override
    public void onLoginSuccess() {
        dismissLoadingDialog();
        KeyboardUtils.hideSoftInput(binding.rootView);
        goToMain();
    }

    public final void restoreSavedPassword() {
        String password = UserSession.getInstance().getPassword();
        if (!TextUtils.isEmpty(password)) {
            binding.passwordInput.setText(password);
        }
    }

    public final void initPopup() {
        accountAdapter = new AccountAdapter();

        int width = DensityUtil.dp2px(this, 256.0F);
        // The popup width is 256 dp converted to pixels. The lambda receives the popup's content
        // view and binds its account list to the shared adapter.
        popup = new AlphaPopup(this, R.layout.pop_login_account_list, width, (v, popupWindow) -> {
            AccountListPopupBinding popupBinding = AccountListPopupBinding.bind(v);
            popupBinding.accountList.setLayoutManager(new LinearLayoutManager(this));
            popupBinding.accountList.setAdapter(accountAdapter);

            // Taps on an iv_close view inside a row go to AccountRemoveListener, and taps
            // elsewhere on the row go to AccountSelectListener.
            accountAdapter.addChildClickViewIds(R.id.iv_close);
            accountAdapter.setOnItemChildClickListener(new AccountRemoveListener(this));
            accountAdapter.setOnItemClickListener(new AccountSelectListener(this));
        });
    }

    @Override
    public void onLoginFailed() {
        ToastUtils.showToast(getString(R.string.loginFailed));
    }

    public final void attemptLogin() {
        // Input is trimmed, so an account or password made only of spaces is rejected with a
        // toast.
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
        // The loading dialog appears before the request, and onLoginSuccess dismisses it itself.
        showLoading();
        presenter.login(new LoginResult(account, password));
    }

    public final void showAccountList() {
        List<String> accountList = UserSession.getInstance().getAccountList();
        // The popup opens only when at least one account is saved, and the keyboard is hidden
        // before it drops down under the account field.
        if (accountList.size() > 0) {
            KeyboardUtils.hideSoftInput(binding.rootView);
            accountAdapter.setList(accountList);
            popup.showAsDropDownDimmed(binding.accountNumberInput, false, 1, 0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Does the same as the back image plus an explicit finish of this activity;
        // super.onBackPressed is not called.
        KeyboardUtils.hideSoftInput(binding.rootView);
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
        finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_moreAccount) {
            showAccountList();
        } else if (i == R.id.bt_login) {
            // 点击登录
            attemptLogin();
        } else if (i == R.id.iv_backUp) {
            goBackToEntrance();
        }
    }
}
