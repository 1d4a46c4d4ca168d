/*
 * Sends the phone-binding request as a user-info update through UserService and turns the outcome
 * into view callbacks.
 */
package account;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.mine.api.UserService;
import app.request.ResultBody;
import app.net3.ApiCallback;

public class BindPhonePresenter extends BasePresenter<BindPhoneContract.BindPhoneView> implements BindPhoneContract.BindPhonePresenterApi {

    public BindPhonePresenter(BindPhoneContract.BindPhoneView view) {
        super(view);
    }

    @Override
    public void bindPhone(final ResultBody param) {
        // Loading is shown before the request is subscribed, and both outcomes hide it before
        // reporting, so each result callback comes after hideLoading.
        view.showLoading();
        addDisposable(UserService.getInstance().updateUserInfo(param).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                view.hideLoading();
                // The same request body is passed back, so the view receives the submitted values
                // rather than anything from the response.
                view.onBindSucceeded(param);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.hideLoading();
                view.onBindFailed();
            }
        }));
    }
}
