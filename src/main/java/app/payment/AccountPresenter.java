/*
 * Runs the account request: submitAccount shows a loading indicator, sends the password body
 * through the api5 ApiClient's deleteAccount call, and hands the subscription to BasePresenter's
 * addDisposable. Either outcome reports a result to the view and then hides the loading indicator.
 */
package app.payment;

import app.api5.ApiClient;

import app.base.BasePresenter;

import app.model2.ApiResponse;

import app.request.PasswordBody;

import app.net3.ApiCallback;

/**
 * Presenter hiển thị loading khi gửi yêu cầu tài khoản.
 */
public class AccountPresenter extends BasePresenter<AccountContract.AccountView> implements
    AccountContract.AccountPresenterApi {

  public AccountPresenter(AccountContract.AccountView view) {
    super(view);
  }

  @Override
  public void submitAccount(PasswordBody body) {
    // Loading is shown before the request starts, so both callbacks below call hideLoading after
    // their own result message.
    view.showLoading();
    addDisposable(ApiClient.getInstance()
        .deleteAccount(body)
        .subscribeWith(new ApiCallback<ApiResponse>() {
          @Override
          public void onError(int code, String errorMsg) {
            view.showError();

            view.hideLoading();
          }

          @Override
          public void onSuccess(ApiResponse response) {
            view.showSuccess();

            view.hideLoading();
          }
        }));
  }
}
