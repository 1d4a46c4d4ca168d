/*
 * Runs the login screen's four network requests through ApiClient and drives View2's loading
 * indicator around them. Each method calls showLoading before subscribing, and calls hideLoading
 * after the outcome callback in both the success and the failure branch. A failure of either
 * social sign-in ends in the same onSocialLoginFailed, while a success names its provider with a
 * fixed string.
 */
package app.account3;

import java.util.List;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Toggle;
import app.request.CodeBody;
import app.request.DeviceBody;
import app.request.SignInRequest;

import app.net3.ApiCallback;

public class LoginPresenter extends BasePresenter<LoginContract.View2>
        implements LoginContract.Presenter {

    public LoginPresenter(LoginContract.View2 view) {
        super(view);
    }

    @Override
    public void requestSmsCode(String phone) {
        view.showLoading();
        // The phone string is wrapped in a CodeBody for saveDraft and is also captured by the
        // callback, so onSmsCodeSent reports the same number that was submitted.
        CodeBody request = new CodeBody(phone);
        addDisposable(ApiClient.getInstance().saveDraft(request)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        view.onSmsFailed(errorCode);
                        // In every branch here the outcome callback runs before hideLoading, so
                        // the view handles the result while the indicator is still shown.
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        view.onSmsCodeSent(phone);
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void loadCountryList() {
        view.showLoading();
        addDisposable(ApiClient.getInstance().fetchBanners()
                .subscribeWith(new ApiCallback<ApiResponse<List<Toggle>>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        view.onCountryListFailed();
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<Toggle>> response) {
                        // The list in response.data is forwarded without checks, so an empty or
                        // null list still goes to showCountryList.
                        view.showCountryList(response.data);
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void loginWithFacebook(SignInRequest request) {
        view.showLoading();
        // The SignInRequest goes out through cancelOrder; a success calls onSocialLoginSucceeded
        // with a fixed provider string that differs from the one loginWithGoogle uses.
        addDisposable(ApiClient.getInstance().cancelOrder(request)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        view.onSocialLoginFailed();
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        view.onSocialLoginSucceeded("facebook");
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void loginWithGoogle(DeviceBody request) {
        view.showLoading();
        // The DeviceBody goes out through logout; the failure carries no code to the view, since
        // onSocialLoginFailed takes none.
        addDisposable(ApiClient.getInstance().logout(request)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        view.onSocialLoginFailed();
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        view.onSocialLoginSucceeded("google");
                        view.hideLoading();
                    }
                }));
    }
}
