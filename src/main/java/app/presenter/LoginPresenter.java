/*
 * Runs each login-related request through the shared ApiClient and reports the outcome to the
 * view. Every method shows loading first, subscribes an ApiCallback, registers the subscription
 * with addDisposable, and hides loading in both the success and the failure branch. Each kind of
 * failure goes to its own view callback: code login to onLoginFailed, account loading to
 * onRequestFailed, and both social logins to onSocialLoginFailed.
 */
package app.presenter;

import app.api2.ApiClient;
import app.base.BasePresenter;
import callback.ApiCallback;
import java.util.List;
import app.model2.ApiResponse;
import app.model2.Toggle;
import app.request.CodeBody;
import app.request.DeviceBody;
import app.request.SignInRequest;

public class LoginPresenter extends BasePresenter<LoginContract.View2>
        implements LoginContract.Presenter {

    public LoginPresenter(LoginContract.View2 loginView) {
        super(loginView);
    }

    @Override
    public void login(String code) {
        view.showLoading();
        // The raw code is wrapped in a CodeBody before being sent to the login endpoint.
        CodeBody body = new CodeBody(code);
        addDisposable(ApiClient.getInstance()
                .login(body)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onFailure(int code, String message) {
                        view.onLoginFailed();
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        view.showError(code);
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void loadAccounts() {
        view.showLoading();
        addDisposable(ApiClient.getInstance()
                .getAccounts()
                .subscribeWith(new ApiCallback<ApiResponse<List<Toggle>>>() {
                        @Override
                        public void onFailure(int code, String message) {
                            view.onRequestFailed();
                            view.hideLoading();
                        }

                        @Override
                        public void onSuccess(ApiResponse<List<Toggle>> accounts) {
                            // accounts.data is passed on without a check, so the view may receive
                            // null when the response carries no list.
                            view.showAccounts(accounts.data);
                            view.hideLoading();
                        }
                    }));
    }

    @Override
    public void loginWithFacebook(SignInRequest body) {
        view.showLoading();
        addDisposable(ApiClient.getInstance()
                .loginWithFacebook(body)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onFailure(int code, String message) {
                        // Social login failures use their own view callback, separate from the
                        // onLoginFailed used by code login.
                        view.onSocialLoginFailed();
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        // Tells the view which provider succeeded; the Google path passes google
                        // instead.
                        view.onLoginSuccess("facebook");
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void loginWithGoogle(DeviceBody body) {
        view.showLoading();
        addDisposable(ApiClient.getInstance()
                .loginWithGoogle(body)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onFailure(int code, String message) {
                        // Shares onSocialLoginFailed with the Facebook path, so this call alone
                        // does not tell the view which provider failed.
                        view.onSocialLoginFailed();
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        view.onLoginSuccess("google");
                        view.hideLoading();
                    }
                }));
    }
}
