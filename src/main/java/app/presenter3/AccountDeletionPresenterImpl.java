/*
 * Sends the account deletion request and reports the outcome to the view inside a loading state.
 */
package app.presenter3;

import app.api5.ApiClient;

import app.base.BasePresenter;

import app.model2.ApiResponse;

import app.request.PasswordBody;

import app.net3.ApiCallback;

public class AccountDeletionPresenterImpl extends BasePresenter<AccountDeletionContract.AccountDeletionView>
        implements AccountDeletionContract.AccountDeletionPresenter {

    public AccountDeletionPresenterImpl(AccountDeletionContract.AccountDeletionView view) {
        super(view);
    }

    @Override
    public void deleteAccount(PasswordBody passwordBody) {
        // Loading is shown before the request starts and hidden on both outcomes, each time after
        // the success or failure callback.
        view.showLoading();
        // The subscription returned by subscribeWith is registered through addDisposable from the
        // base presenter.
        addDisposable(
                ApiClient.getInstance().deleteAccount(passwordBody)
                        .subscribeWith(new ApiCallback<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse response) {
                                view.onDeleteSuccess();
                                view.hideLoading();
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // The error code and message are dropped, so the view only learns
                                // that deletion failed.
                                view.onDeleteFailed();
                                view.hideLoading();
                            }
                        })
        );
    }
}
