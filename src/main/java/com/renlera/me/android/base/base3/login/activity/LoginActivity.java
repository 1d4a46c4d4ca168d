/*
 * Login screen that fills its fields from the account and password stored in the session and
 * offers a drop-down of saved accounts. It checks the input and sends it to the presenter. The
 * presenter answers through onLoginSuccess or onLoginFailed; success clears the activity stack and
 * opens the main screen. The back key and back icon instead clear the stack and return to the
 * entrance screen, and the two row listeners reach this activity's adapter, binding and popup
 * directly.
 */
package com.renlera.me.android.base.base3.login.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.account2.UserSession;
import app.binding2.AccountListPopupBinding;
import app.binding2.LoginActivityBinding;
import app.common.KeyboardUtils;
import app.core.ActivityStack;
import app.core.DensityUtil;
import app.core.ToastUtils;
import app.login.adapter.LoginAccountAdapter;
import app.mvp.account.LoginContract;
import app.mvp.account.LoginPresenter;
import app.popup2.AlphaPopup;
import app.request.LoginResult;

import navigation.ActivityNavigator;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base3.MainActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import java.util.List;

public class LoginActivity extends BaseMvpActivity<LoginActivityBinding, LoginContract.Presenter> implements LoginContract.View2 ,View.OnClickListener{

	/**
	 * 选择账号列表适配器
	 */
	public LoginAccountAdapter accountAdapter;

	/**
	 * 选择账号弹框
	 */
	public AlphaPopup accountPopup;

	/**
	 * Static accessor the two account-row listeners use to read the row at a tapped position.
	 */
	public static LoginAccountAdapter getAccountAdapter(LoginActivity activity) {
		return activity.accountAdapter;
	}

	/**
	 * 跳转登录页面
	 * @param context 上下文
	 */
	public static void start(Context context) {
		ActivityNavigator.start(context, LoginActivity.class);
	}


	@Override
	public void onLoginFailed() {
		ToastUtils.showToast(getString(R.string.loginFailed));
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
		// Each field is set only when the session holds a non-empty value, so an empty stored
		// value leaves the layout's text unchanged.
		restoreAccount();
		restorePassword();
		initAccountPopup();
	}

	@Override
	public void hideLoading() {
		dismissLoadingDialog();
	}

	public final void goToEntrance() {
		KeyboardUtils.hideKeyboard(binding.rootView);
		ActivityStack.getInstance().finishAll();
		EntranceActivity.start(this);
	}

	public final void goToMain() {

		KeyboardUtils.hideKeyboard(binding.rootView);
		// The stack is cleared before the main screen starts, and finish then ends this activity
		// as well.
		ActivityStack.getInstance().finishAll();

		MainActivity.start(this);

		finish();
	}

	public final void restoreAccount() {

		String account = UserSession.getInstance().getAccount();
		if (!TextUtils.isEmpty(account)) {
			binding.accountNumberInput.setText(account);
		}

	}

	@Override
	public void onLoginSuccess() {

		dismissLoadingDialog();
		KeyboardUtils.hideKeyboard(binding.rootView);
		goToMain();

	}

	public final void restorePassword() {

		String password = UserSession.getInstance().getPassword();
		if (!TextUtils.isEmpty(password)) {
			binding.passwordInput.setText(password);
		}

	}

	public final void initAccountPopup() {

		accountAdapter = new LoginAccountAdapter();

		// The popup width is 256dp converted to pixels. The lambda gets the popup's view, binds
		// the list to the shared adapter and wires the close-icon and row listeners.
		accountPopup = new AlphaPopup(this, R.layout.pop_login_account_list, DensityUtil.dip2px(this, 256.0F),
				(view, window) ->
				{
					AccountListPopupBinding accountListPopupBinding = AccountListPopupBinding.bind(view);
					accountListPopupBinding.accountList.setLayoutManager(new LinearLayoutManager(this));
					accountListPopupBinding.accountList.setAdapter(accountAdapter);
					// Only the close icon fires the child-click listener that deletes an account.
					accountAdapter.addChildClickViewIds(R.id.iv_close);
					accountAdapter.setOnItemChildClickListener(new LoginAccountDeleteListener(this));
					accountAdapter.setOnItemClickListener(new LoginAccountSelectListener(this));
				}
		);
	}

	@Override
	public LoginActivityBinding createBinding() {
		return LoginActivityBinding.inflate(getLayoutInflater());
	}

	public final void attemptLogin(){
		String account = binding.accountNumberInput.getText().toString().trim();
		// Input is trimmed first, so a value of only spaces counts as empty, shows a toast and
		// sends no request.
		if (TextUtils.isEmpty(account)) {
			ToastUtils.showToast(getString(R.string.please_enter_account));
			return;
		}
		String password = binding.passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			ToastUtils.showToast(getString(R.string.please_enter_password));
			return;
		}
		// The loading dialog opened here is dismissed directly in onLoginSuccess.
		showLoading();
		presenter.login(new LoginResult(account, password));
	}

	public final void showAccountList() {
		List<String> accountList = UserSession.getInstance().getAccountList();
		// With no saved accounts nothing opens. Otherwise the adapter is reloaded from the session
		// each time, so deleted accounts do not reappear.
		if (accountList.size() > 0) {
			KeyboardUtils.hideKeyboard(binding.rootView);
			accountAdapter.setList(accountList);
			accountPopup.showAsDropDownDimmed(binding.accountNumberInput, false, 1, 0, 0);
		}
	}

	@Override
	public void onBackPressed() {
		// Back behaves like the back icon: it hides the keyboard, finishes the tracked activities
		// and opens the entrance screen, then finishes this one.
		KeyboardUtils.hideKeyboard(binding.rootView);
		ActivityStack.getInstance().finishAll();
		EntranceActivity.start(this);
		finish();
	}

	@Override
	public void showLoading() {
		showLoadingDialog();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.bt_login:
				attemptLogin();
				break;
			case R.id.iv_backUp:
				goToEntrance();
				break;
			case R.id.iv_moreAccount:
				showAccountList();
				break;
		}
	}
}
