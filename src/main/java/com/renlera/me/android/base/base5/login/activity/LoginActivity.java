/*
 * Signs the user in with an account and password, prefilled from UserSession's saved values.
 * attemptLogin checks both trimmed inputs before handing them to the presenter; on success the
 * keyboard is hidden, every activity on the stack is finished and the main screen opens. A dimmed
 * popup anchored to the account input lists saved accounts. It shares accountAdapter with two
 * listener classes, one that deletes an entry and one that puts it into the input. Back, by button
 * or key, clears the stack and returns to the entrance screen.
 */
package com.renlera.me.android.base.base5.login.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import navigation.ActivityNavigator;

import app.common.KeyboardUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base5.MainActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.util.List;

import account.LoginContract;
import account.LoginPresenter;

import app.account2.UserSession;
import adapter.AccountAdapter;
import app.binding2.AccountListPopupBinding;
import app.binding2.LoginActivityBinding;
import app.core.ActivityStack;
import app.core.DensityUtil;
import app.core.ToastUtils;
import app.popup2.AlphaPopup;
import app.request.LoginResult;
import app.util.EditTextUtils;

/**
 * Login page
 *
 */
public class LoginActivity extends BaseMvpActivity<LoginActivityBinding, LoginContract.LoginPresenterApi> implements LoginContract.LoginView, View.OnClickListener {

    public AlphaPopup accountPopup;
    public AccountAdapter accountAdapter;

    /**
     * Called by AlphaPopup with its inflated content view; accountAdapter must already exist,
     * which initAccountPopup ensures by creating it before the popup.
     */
    private void setupAccountPopup(View contentView, PopupWindow popupWindow) {
        AccountListPopupBinding binding = AccountListPopupBinding.bind(contentView);
        binding.accountList.setLayoutManager(new LinearLayoutManager(this));
        binding.accountList.setAdapter(accountAdapter);
        // Registers the close icon so its taps go to the child-click listener below instead of the
        // item-click listener.
        accountAdapter.addChildClickViewIds(R.id.iv_close);

        accountAdapter.setOnItemChildClickListener(new AccountItemDeleteListener(this));
        accountAdapter.setOnItemClickListener(new AccountItemSelectListener(this));
    }

    /**
     * Open the login page
     *
     * @param sourceContext source
     */
    public static void start(Context sourceContext) {
        ActivityNavigator.startActivity(sourceContext, LoginActivity.class);
    }

    @Override
    public void onLoginFailed() {
        ToastUtils.showToast(this.getString(R.string.loginFailed));
    }

    @Override
    public void afterInitView() {
        // The presenter is not stored here; attemptLogin uses the inherited presenter field.
        new LoginPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        binding.backUpImage.setOnClickListener(this);
        binding.loginButton.setOnClickListener(this);
        binding.moreAccountImage.setOnClickListener(this);

        // Fills the inputs from the stored account and password; empty stored values leave the
        // fields untouched.
        restoreSavedAccount();
        restoreSavedPassword();
        initAccountPopup();
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public LoginActivityBinding createBinding() {
        return LoginActivityBinding.inflate(getLayoutInflater());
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
        String savedAccount = UserSession.getInstance().getAccount();
        if (!TextUtils.isEmpty(savedAccount)) {
            binding.accountNumberInput.setText(savedAccount);
        }
    }

    public final void restoreSavedPassword() {
        String savedPassword = UserSession.getInstance().getPassword();
        if (!TextUtils.isEmpty(savedPassword)) {
            binding.passwordInput.setText(savedPassword);
        }
    }

    @Override
    public void onLoginSucceeded() {
        // Closes the dialog opened in attemptLogin before leaving the screen.
        dismissLoadingDialog();
        KeyboardUtils.hideKeyboard(binding.rootView);
        goToMain();

    }

    public final void goToMain() {
        KeyboardUtils.hideKeyboard(binding.rootView);
        // Finishes every stacked activity, starts the main screen, then also finishes this one
        // explicitly.
        ActivityStack.getInstance().finishAll();
        MainActivity.start(this);
        finish();
    }

    public final void initAccountPopup() {

        accountAdapter = new AccountAdapter();
        // The popup width is 256 dp converted to pixels; its content is wired in
        // setupAccountPopup.
        accountPopup = new AlphaPopup(this, R.layout.pop_login_account_list, DensityUtil.dp2px(this, 256f), (contentView, popupWindow) -> setupAccountPopup(contentView, popupWindow));

    }

    public final void attemptLogin() {

        String account = EditTextUtils.getTrimmedText(binding.accountNumberInput);
        // Inputs are trimmed first, so whitespace-only input counts as empty. The account is
        // checked before the password, so with both empty only the account prompt appears.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(getString(R.string.please_enter_account));
            return;
        }
        String password = EditTextUtils.getTrimmedText(binding.passwordInput);
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getString(R.string.please_enter_password));
            return;
        }

        // Loading is shown only after both checks pass.
        showLoading();
        presenter.login(new LoginResult(account, password));
    }

    public final void showAccountList() {

        List<String> accountList = UserSession.getInstance().getAccountList();
        // With no saved accounts the popup is not shown at all.
        if (accountList.size() > 0) {
            // The keyboard is hidden before the popup opens. The list is reloaded on each opening,
            // so removals show up the next time.
            KeyboardUtils.hideKeyboard(binding.rootView);
            accountAdapter.setList(accountList);
            accountPopup.showAsDropDownDimmed(binding.accountNumberInput, false, 1, 0, 0);
        }

    }

    public final void goBackToEntrance() {
        KeyboardUtils.hideKeyboard(binding.rootView);
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
    }

    @Override
    public void onBackPressed() {
        // The superclass is not called, so back always clears the stack and goes to the entrance
        // screen; unlike goBackToEntrance, it also finishes this activity itself.
        KeyboardUtils.hideKeyboard(binding.rootView);
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
        finish();
    }

    @Override
    public void onClick(View view) {

        int i = view.getId();
        if (i == R.id.iv_backUp) {
            goBackToEntrance();
        } else if (i == R.id.bt_login) {
            attemptLogin();
        } else if (i == R.id.iv_moreAccount) {
            showAccountList();
        }

    }

    /**
     * Removes a saved account from the popup list; clears the inputs and stored credentials if they belong to it.
     */
    public static class AccountItemDeleteListener implements OnItemChildClickListener {

        private final LoginActivity loginActivity;

        public AccountItemDeleteListener(LoginActivity activity) {
            loginActivity = activity;
        }

        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

            // The position is read from the activity's adapter, the same one shown in the popup.
            String account = loginActivity.accountAdapter.getItem(position);
            UserSession.getInstance().removeAccount(account);
            // The inputs are cleared only when the account input, after trimming, holds the
            // removed account.
            String text = loginActivity.binding.accountNumberInput.getText().toString().trim();
            if (account.equals(text)) {
                loginActivity.binding.accountNumberInput.setText("");
                loginActivity.binding.passwordInput.setText("");
            }
            String savedAccount = UserSession.getInstance().getAccount();
            // If the removed account is the stored current one, its stored password and account
            // are cleared so the next visit does not prefill them.
            if (account.equals(savedAccount)) {
                UserSession.getInstance().clearPassword();
                UserSession.getInstance().clearAccount();
            }
            // The popup is closed rather than refreshed; the list is rebuilt on the next
            // showAccountList.
            loginActivity.accountPopup.dismiss2();


        }
    }

    /**
     * Puts the chosen saved account into the account input.
     */
    public static class AccountItemSelectListener implements OnItemClickListener {

        private final LoginActivity loginActivity;

        public AccountItemSelectListener(LoginActivity activity) {
            loginActivity = activity;
        }

        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            String account = loginActivity.accountAdapter.getItem(position);
            loginActivity.binding.accountNumberInput.setText(account);
            // The password is cleared so a password typed or restored for another account is not
            // sent with this one.
            loginActivity.binding.passwordInput.setText("");
            loginActivity.accountPopup.dismiss2();

        }
    }
}
