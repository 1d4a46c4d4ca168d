/*
 * Login screen. On start it fills the account and password fields from UserSession and builds a
 * popup listing saved accounts. The login button checks both fields and sends them to the
 * presenter, which calls back onLoginSuccess or onLoginFailed; success clears the activity stack
 * and opens the main screen. The popup rows are wired through two listener classes that reach back
 * into accountAdapter, accountPopup and binding, so those must stay accessible to them. Back and
 * the back image both clear the stack and return to the entrance screen.
 */
package com.renlera.me.android.login.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.account.LoginAccountAdapter;
import app.core.ActivityStack;
import app.core.DensityUtil;
import app.core.ToastUtils;
import app.binding2.AccountListPopupBinding;
import app.binding2.LoginActivityBinding;
import app.common.KeyboardUtils;
import app.popup2.AlphaPopup;
import app.request.LoginResult;
import app.account2.UserSession;
import app.util.EditTextUtils;

import app.config6.ActivityNavigator;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.MainActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.util.List;

import login.LoginContract;
import login.LoginPresenterImpl;

/**
 * LoginActivity
 * 登录界面
 */

public class LoginActivity extends BaseMvpActivity<LoginActivityBinding, LoginContract.LoginPresenter>
        implements LoginContract.LoginView, View.OnClickListener {
    /**
     * Created once in setupAccountPopup and shared by the popup's RecyclerView and the two row
     * listeners, which read rows by position.
     */
    public LoginAccountAdapter accountAdapter;
    public AlphaPopup accountPopup;

    public static void start(Context context) {
        ActivityNavigator.start(context, LoginActivity.class);
    }

    @Override
    public void onLoginFailed() {
        ToastUtils.showToast(getString(R.string.loginFailed));
    }

    @Override
    public void afterInitView() {
        // The presenter object is not kept here; attemptLogin calls through the inherited
        // presenter field.
        new LoginPresenterImpl(this);
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        binding.backUpImage.setOnClickListener(this);
        binding.loginButton.setOnClickListener(this);
        binding.moreAccountImage.setOnClickListener(this);

        // 填充数据
        fillSavedAccount();
        // Each field is left untouched when nothing is saved for it.
        fillSavedPassword();

        // Built last; showAccountList and the row listeners depend on accountAdapter and
        // accountPopup existing.
        setupAccountPopup();
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * 隐藏键盘,跳转到入口界面
     */
    public final void exitToEntrance() {
        KeyboardUtils.hideKeyboard(binding.rootView);
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
    }

    /**
     * 隐藏键盘,跳转主页面
     */
    public final void goToMain() {
        KeyboardUtils.hideKeyboard(binding.rootView);
        ActivityStack.getInstance().finishAll();
        // finishAll runs before MainActivity.start, so the new screen opens on an emptied stack;
        // finish also closes this activity.
        MainActivity.start(this);
        finish();
    }

    /**
     * 填充之前保存的账号
     */
    public final void fillSavedAccount() {
        String account = UserSession.getInstance().getAccount();
        if (!TextUtils.isEmpty(account)) {
            binding.accountNumberInput.setText(account);
        }
    }

    /**
     * 登录成功
     */
    @Override
    public void onLoginSuccess() {
        dismissLoadingDialog();
        KeyboardUtils.hideKeyboard(binding.rootView);
        goToMain();
    }

    /**
     * 填充之前保存的密码
     */
    public final void fillSavedPassword() {
        String password = UserSession.getInstance().getPassword();
        if (!TextUtils.isEmpty(password)) {
            binding.passwordInput.setText(password);
        }
    }


    /**
     * 初始化账号列表选择弹窗
     */
    public final void setupAccountPopup() {
        accountAdapter = new LoginAccountAdapter();
        // Passes 256 dp converted to pixels. The lambda hands the popup's content view to
        // initAccountPopup.
        accountPopup = new AlphaPopup(this, R.layout.pop_login_account_list, DensityUtil.dp2px(this, 256.0F),
                (v, pw) -> initAccountPopup(v, pw));
    }

    @Override
    public LoginActivityBinding createBinding() {
        return LoginActivityBinding.inflate(getLayoutInflater());
    }

    /**
     * 发送登录请求
     */
    public final void attemptLogin() {
        // 取出文本框的账号密码字符串
        String account = EditTextUtils.getTrimmedText(binding.accountNumberInput);
        // The account is checked first, so when both fields are empty only the account toast shows
        // and no request is sent.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(getString(R.string.please_enter_account));
            return;
        }
        String password = EditTextUtils.getTrimmedText(binding.passwordInput);
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getString(R.string.please_enter_password));
            return;
        }
        // The dialog shown here is dismissed by onLoginSuccess or hideLoading.
        showLoading();
        // 登录
        presenter.login(new LoginResult(account, password));
    }

    /**
     * 点击展示账号
     */
    public final void showAccountList() {
        List<String> accountList = UserSession.getInstance().getAccountList();
        // With no saved accounts, nothing happens and the keyboard stays up.
        if (accountList.size() > 0) {
            KeyboardUtils.hideKeyboard(binding.rootView);
            // Reloaded from UserSession on every open, so deletions made in the popup show up next
            // time.
            accountAdapter.setList(accountList);
            accountPopup.showAsDropDownDimmed(binding.accountLayout, false, 1, 0, 0);
        }
    }

    private void initAccountPopup(View v, PopupWindow popupWindow) {
        // 填充弹窗
        final AccountListPopupBinding accountBinding = AccountListPopupBinding.bind(v);
        accountBinding.accountList.setLayoutManager(new LinearLayoutManager(LoginActivity.this));
        accountBinding.accountList.setAdapter(accountAdapter);
        // Only a row's iv_close view reports child clicks, which go to the delete listener. Taps
        // elsewhere on the row select the account.
        accountAdapter.addChildClickViewIds(R.id.iv_close);
        accountAdapter.setOnItemChildClickListener(new LoginActivity$AccountItemDeleteListener(this));
        accountAdapter.setOnItemClickListener(new LoginActivity$AccountItemSelectListener(this));
    }

    @Override
    public void onBackPressed() {
        // 隐藏键盘,关闭所有页面,跳转入口页面,关闭登录页面
        KeyboardUtils.hideKeyboard(binding.rootView);
        // super is not called. This does the same as exitToEntrance and then also finishes this
        // activity.
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backUp:
                exitToEntrance();
                break;
            case R.id.bt_login:
                attemptLogin();
                break;
            case R.id.iv_moreAccount:
                showAccountList();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }
}
