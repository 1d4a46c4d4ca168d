/*
 * Sends a ResultBody as a user-status request, showing loading before the call and hiding it on
 * either outcome before the view hears the result.
 */
package login;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.request.ResultBody;
import app.net3.ApiCallback;
import api2.UserApiClient;

public class SubmitPresenterImpl extends BasePresenter<SubmitContract.SubmitView> implements SubmitContract.SubmitPresenter {

    public SubmitPresenterImpl(SubmitContract.SubmitView view) {
        super(view);
    }

    @Override
    public void submit(final ResultBody event) {

        // Shown before subscribing so the indicator covers the whole request.
        view.showLoading();
        addDisposable(UserApiClient.getInstance().requestUserStatus(event).subscribeWith(new ApiCallback<ApiResponse>() {

            @Override
            public void onSuccess(ApiResponse response) {
                view.hideLoading();
                // Hands the view the request object it submitted, captured as final for use in
                // this callback.
                view.onSubmitSuccess(event);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.hideLoading();
                view.onSubmitFailed();
            }
        }));
    }
}
