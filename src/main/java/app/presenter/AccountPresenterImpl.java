/*
 * Sends a PasswordBody through ApiClient's updatePassword call and reports the outcome to the
 * AccountView, with a loading indicator around the request.
 */
package app.presenter;

import api.ApiClient;
import app.base.BasePresenter;

import app.model2.ApiResponse;

import app.net3.ApiCallback;

import app.request.PasswordBody;

public class AccountPresenterImpl extends BasePresenter<AccountContract.AccountView> implements AccountContract.AccountPresenter {

    public AccountPresenterImpl(AccountContract.AccountView view) {
        super(view);
    }

    @Override
    public void updatePassword(PasswordBody password) {
        // Loading is shown before subscribing so it stays up for the whole request; each callback
        // below hides it again.
        view.showLoading();
        addDisposable(ApiClient.getInstance().updatePassword(password).subscribeWith(
                new ApiCallback<ApiResponse>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        // On both branches the result callback runs before hideLoading, so the
                        // view gets success or failure while the indicator is still shown.
                        view.onSubmitFailed();
                        view.hideLoading();
                    }

                    @Override
                    public void onResult(ApiResponse response) {
                        view.onSubmitSuccess();
                        view.hideLoading();
                    }
                }));
    }
}
