/*
 * Drives the account-security screen's four server calls: sending a code, loading the recommend
 * list, verifying a code and binding a phone. Each method shows the loading indicator, subscribes
 * to one ApiClient request, and registers the subscription with addDisposable so the base
 * presenter owns it. Every success and failure branch first calls its result method on the view
 * and then hides loading, so the indicator closes whichever way the request ends.
 */
package app.payment;

import java.util.List;

import app.api6.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Toggle;
import app.network.ApiCallback;
import app.request.CodeBody;
import app.request.DeviceBody;
import app.request.SignInRequest;

public class LoginPresenter extends BasePresenter<AccountSecurityContract.AccountSecurityView>
        implements AccountSecurityContract.AccountSecurityPresenterApi {

    public LoginPresenter(AccountSecurityContract.AccountSecurityView view) {
        super(view);
    }

    @Override
    public void sendCode(final String phone) {
        view.showLoading();

        CodeBody body = new CodeBody(phone);
        addDisposable(ApiClient.getInstance().sendUpdateM(body).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {
                // The view receives the phone passed in, not anything from the response.
                view.showVerifySuccess(phone);
                view.hideLoading();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                view.showPhoneError();
                view.hideLoading();
            }
        }));
    }

    @Override
    public void loadRecommendList() {
        view.showLoading();
        addDisposable(
                ApiClient.getInstance().fetchInfoList().subscribeWith(new ApiCallback<ApiResponse<List<Toggle>>>() {

                    @Override
                    public void onSuccess(ApiResponse<List<Toggle>> data) {
                        // The list is passed on unchecked, so the view must handle a null or empty
                        // data field.
                        view.showRecommendList(data.data);
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        view.hideRecommendList();
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void verifyCode(SignInRequest request) {
        view.showLoading();
        addDisposable(
                ApiClient.getInstance().sendUpdateJ(request).subscribeWith(new ApiCallback<ApiResponse>() {

                    @Override
                    public void onSuccess(ApiResponse data) {
                        // Verifying a code reports the label "facebook" to the view, while
                        // bindPhone below reports "google"; both use the same view method.
                        view.showCodeSent("facebook");
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        // The status code and message are discarded; the view learns only that the
                        // request failed.
                        view.showError();
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void bindPhone(DeviceBody body) {
        view.showLoading();
        addDisposable(
                ApiClient.getInstance().sendUpdateK(body).subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        view.showCodeSent("google");
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        view.showError();
                        view.hideLoading();
                    }
                }));
    }
}
