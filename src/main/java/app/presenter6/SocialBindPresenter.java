/*
 * Carries out each binding request through the app.api11 ApiClient, showing the loading indicator
 * before the call and hiding it after every outcome is reported. The Facebook and Google binds
 * differ only in request type and the label passed to onBindSuccess. The phone bind wraps the
 * number in a CodeBody and echoes the number back on success. No failure here is logged, and error
 * codes are never passed to the view.
 */
package app.presenter6;

import java.util.List;

import app.api11.ApiClient;
import app.base.BasePresenter;
import app.callback.ApiCallback;
import app.model2.ApiResponse;
import app.model2.Toggle;
import app.request.CodeBody;
import app.request.DeviceBody;
import app.request.SignInRequest;

/**
 * Social accounts bind information.
 */

public class SocialBindPresenter extends BasePresenter<SocialBindContract.View2>
        implements SocialBindContract.Presenter {
    public SocialBindPresenter(SocialBindContract.View2 view2) {
        super(view2);
    }

    @Override
    public void loadBindings() {
        view.showLoading();
        // The current bindings list from data is handed to the view unchanged. A failure uses
        // onLoadFailed rather than the bind failure methods.
        addDisposable(ApiClient.getInstance().getBindings()
                .subscribeWith(new ApiCallback<ApiResponse<List<Toggle>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Toggle>> listApiResponse) {
                        view.showBindings(listApiResponse.data);
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onLoadFailed();
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void bindFacebook(SignInRequest request) {
        view.showLoading();
        addDisposable(ApiClient.getInstance().bindFacebook(request)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        // The literal "facebook" tells the shared onBindSuccess which account type
                        // was linked; the response body itself is never read.
                        view.onBindSuccess("facebook");
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onSocialBindFailed();
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void bindGoogle(DeviceBody request) {
        view.showLoading();
        addDisposable(ApiClient.getInstance().bindGoogle(request)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        // Same flow as bindFacebook, except the DeviceBody goes to bindGoogle and
                        // success is labelled "google".
                        view.onBindSuccess("google");
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onSocialBindFailed();
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void bindPhone(final String number) {
        view.showLoading();
        // The number parameter is final so the callback can pass the same string back to
        // onPhoneBindSuccess. The server only sees the number inside the new CodeBody.
        addDisposable(ApiClient.getInstance()
                        .bindPhone(new CodeBody(number))
                        .subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                view.onPhoneBindSuccess(number);
                view.hideLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onPhoneBindFailed();
                view.hideLoading();
            }
        }));
    }
}
