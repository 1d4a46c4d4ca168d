/*
 * Sends four account requests through ApiManager and reports each outcome to the bound view. Each
 * method shows loading first, subscribes an ApiCallback, and hands the subscription to
 * addDisposable. It then hides loading on both the success and the failure paths. updateProfile
 * and uploadFile both report onSyncFailed on failure. They differ only in the label given to
 * onSuccess, "facebook" or "google".
 */
package presenter2;

import java.util.List;

import app.base.BasePresenter;
import app.callback.ApiCallback;
import app.model2.ApiResponse;
import app.model2.Toggle;
import app.network.api.ApiManager;
import app.request.CodeBody;
import app.request.DeviceBody;
import app.request.SignInRequest;

public class LoginPresenter extends BasePresenter<LoginContract.AccountBindView> implements LoginContract.AccountBindContract {

    public LoginPresenter(LoginContract.AccountBindView view) {
        super(view);
    }

    @Override
    public void requestCode(String code) {
        view.showLoading();
        CodeBody codeBody = new CodeBody(code);
        // The subscription is not kept here but passed to addDisposable. The three methods below
        // follow the same pattern.
        addDisposable(ApiManager.getInstance().requestM(codeBody)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        view.onError(code);
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onLogoutSuccess();
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void loadContacts() {
        view.showLoading();
        // The list in data.data goes to the view without a null check. The view must accept a null
        // or empty list.
        addDisposable(ApiManager.getInstance().requestF()
                .subscribeWith(new ApiCallback<ApiResponse<List<Toggle>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Toggle>> data) {
                        view.showContacts(data.data);
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onContactsLoadFailed();
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void updateProfile(SignInRequest request) {
        view.showLoading();
        addDisposable(ApiManager.getInstance().requestJ(request)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        // The label lets the view's single onSuccess callback tell this call apart
                        // from uploadFile, which passes "google".
                        view.onSuccess("facebook");
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onSyncFailed();
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void uploadFile(DeviceBody body) {
        view.showLoading();
        // The DeviceBody goes to requestK. The failure path reuses the onSyncFailed callback from
        // updateProfile.
        addDisposable(ApiManager.getInstance().requestK(body)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        view.onSuccess("google");
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onSyncFailed();
                        view.hideLoading();
                    }
                }));
    }

}
