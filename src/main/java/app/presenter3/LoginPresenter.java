/*
 * Presenter for the phone-bind view. Each of its four methods shows loading, starts one ApiClient
 * request, calls one view method in each callback and then hides loading. The requests send a
 * phone code, fetch the Toggle list, and link a Facebook or a Google account. Every subscription
 * is registered through BasePresenter's addDisposable and none is chained to another, so the calls
 * can run in any order.
 */
package app.presenter3;

import java.util.List;

import api3.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Toggle;
import app.network.ApiCallback;
import app.request.CodeBody;
import app.request.DeviceBody;
import app.request.SignInRequest;
import io.reactivex.disposables.Disposable;

public class LoginPresenter extends BasePresenter<PhoneBindContract.PhoneBindView> implements PhoneBindContract.PhoneBindPresenter {

    public LoginPresenter(PhoneBindContract.PhoneBindView view) {
        super(view);
    }

    @Override
    public void sendCode(final String phone) {
        view.showLoading();
        // The phone number becomes the CodeBody payload, and the same final value is captured for
        // use inside the callback.
        CodeBody codeBody = new CodeBody(phone);
        Disposable disposable = ApiClient.getInstance().sendCode(codeBody)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        view.onCodeSent();
                        view.hideLoading();

                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        view.showError(phone);
                        view.hideLoading();
                    }
                });
        // Stored with the presenter's other subscriptions instead of being dropped.
        addDisposable(disposable);
    }

    @Override
    public void verifyCode() {
        view.showLoading();
        // Fetches the Toggle list. A successful response passes its data list to showContacts
        // without a null check, and a failure calls onContactsFailed.
        Disposable combined = ApiClient.getInstance().getToggleList()
                .subscribeWith(new ApiCallback<ApiResponse<List<Toggle>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Toggle>> response) {
                            view.showContacts(response.data);
                            view.hideLoading();
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        view.onContactsFailed();
                        view.hideLoading();
                    }
                });
        addDisposable(combined);
    }

    @Override
    public void bindPhone(SignInRequest signInRequest) {
        view.showLoading();
        // Sends the SignInRequest to the Facebook binding endpoint. Success shows the toast text
        // "facebook", and failure calls onVerifyFailed.
        Disposable combined = ApiClient.getInstance().bindFacebook(signInRequest)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        view.showToast("facebook");
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        view.onVerifyFailed();
                        view.hideLoading();
                    }
                });
        addDisposable(combined);
    }

    @Override
    public void unbindPhone(DeviceBody deviceBody) {
        view.showLoading();
        // Sends the DeviceBody to the Google binding endpoint. Success shows "google", and failure
        // reuses onVerifyFailed just as bindPhone does.
        Disposable combined = ApiClient.getInstance().bindGoogle(deviceBody)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        view.showToast("google");
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        view.onVerifyFailed();
                        view.hideLoading();
                    }
                });
        addDisposable(combined);
    }

}
