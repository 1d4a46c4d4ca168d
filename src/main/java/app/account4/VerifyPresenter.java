/*
 * Shows loading and sends the ResultBody to ApiManager's getStatus call. It then hides loading and
 * reports either success, passing back the original ResultBody, or failure to the view.
 */
package app.account4;

import api.ApiManager;

import app.base.BasePresenter;

import app.net3.ApiCallback;

import app.model2.ApiResponse;

import app.request.ResultBody;

public class VerifyPresenter extends BasePresenter<VerifyContract.VerifyView> implements VerifyContract.VerifyPresenterApi {

    public VerifyPresenter(VerifyContract.VerifyView view) {
        super(view);
    }

    @Override
    public void verify(ResultBody loginResultWrapper) {
        view.showLoading();
        // The response body is ignored: any success result counts as verified, and the captured
        // loginResultWrapper is passed on instead.
        addDisposable(ApiManager.getInstance().getStatus(loginResultWrapper).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                view.hideLoading();
                view.onVerifySucceeded(loginResultWrapper);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                view.hideLoading();
                view.onVerifyFailed();
            }
        }));
    }
}
