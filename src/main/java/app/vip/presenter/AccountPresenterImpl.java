/*
 * Sends one account-update request per call and reports the outcome to the view. The request is
 * wrapped in a loading indicator that is shown first and hidden after either result.
 */
package app.vip.presenter;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.request.PasswordBody;
import app.callback.ApiCallback;
import app.api.ApiClient;

/**
 * 文件说明：更新账户实现类
 *
 */
public class AccountPresenterImpl  extends BasePresenter<AccountContract.AccountView> implements AccountContract.AccountPresenter {

    public AccountPresenterImpl(AccountContract.AccountView view) {
        super(view);
    }

    @Override
    public void updateAccount(PasswordBody passwordBody) {
        // Shown before subscribing, so the indicator is up before any result can arrive. Each
        // branch below hides it again, right after the success or error call.
        view.showLoading();
        addDisposable(
                ApiClient.getInstance().updateAccount(passwordBody).subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        view.onAccountUpdated();
                        view.hideLoading();
                    }
                    @Override
                    public void onError(int code, String msg) {
                        view.onAccountError();
                        view.hideLoading();
                    }
                }));
    }
}
