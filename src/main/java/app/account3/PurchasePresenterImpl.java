/*
 * purchase sends the PasswordBody to ApiClient.deleteAccount, shows a loading state first and
 * reports success or failure to the view. No code, message or log entry is kept.
 */
package app.account3;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.request.PasswordBody;
import app.net3.ApiCallback;

public class PurchasePresenterImpl extends BasePresenter<PurchaseContract.PurchaseView> implements PurchaseContract.PurchasePresenter {
    public PurchasePresenterImpl(PurchaseContract.PurchaseView view) {
        super(view);
    }

    @Override
    public void purchase(PasswordBody password) {
        // Loading is shown before the request starts and hidden in both callbacks. The hide call
        // comes after the result method, so the result is shown while loading is still visible.
        view.showLoading();
        addDisposable(ApiClient.getInstance().deleteAccount(password).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onError(int code, String msg) {
                view.showPurchaseError();
                view.hideLoading();
            }

            @Override
            public void onSuccess(ApiResponse data) {
                view.showPurchaseSuccess();
                view.hideLoading();
            }
        }));
    }
}
