/*
 * Submits a PasswordBody through ApiManager, showing the loading indicator before the request and
 * hiding it in both callbacks. Failures are not logged, and the view gets no error details.
 */
package presenter2;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.network.api.ApiManager;
import app.request.PasswordBody;

import callback.ApiCallback;

public class SubmitPresenterImpl extends BasePresenter<SubmitContract.SubmitView> implements SubmitContract.SubmitPresenter {

    public SubmitPresenterImpl(SubmitContract.SubmitView view) {
        super(view);
    }

    @Override
    public void submit(PasswordBody body) {
        view.showLoading();
        addDisposable(ApiManager.getInstance().submitPassword(body).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                // In both branches the result callback runs before hideLoading, so the view
                // handles the outcome while the indicator is still showing.
                view.onSubmitFailed();
                view.hideLoading();
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.onSubmitted();
                view.hideLoading();
            }
        }));
    }
}
