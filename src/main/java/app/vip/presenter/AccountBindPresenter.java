/*
 * Presenter for account binding that drives four requests: load feature toggles, bind a Google
 * account, bind a Facebook account, and submit a code. Each request shows loading first and
 * subscribes to an ApiClient observable through ApiCallback. It reports success or failure to the
 * view and hides loading in both branches. Every subscription is then passed to addDisposable on
 * the base presenter.
 */
package app.vip.presenter;

import app.api.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Toggle;
import app.network.ApiCallback;
import app.request.CodeBody;
import app.request.DeviceBody;
import app.request.SignInRequest;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class AccountBindPresenter extends BasePresenter<LoginContract.AccountBindView> implements LoginContract.AccountBindContract {
    public AccountBindPresenter(LoginContract.AccountBindView view) {
        super(view);
    }

    @Override
    public void loadToggles() {
        // Loading is shown before the request starts, and both callbacks hide it, so the indicator
        // is cleared however the request ends.
        view.showLoading();
        Disposable disposable = ApiClient.getInstance().getToggles()
                .subscribeWith(new ApiCallback<ApiResponse<List<Toggle>>>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // The view gets no detail of the failure; errorCode and msg are not passed
                        // on.
                        view.onTogglesError();
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<Toggle>> response) {
                        // response.data is handed to the view without a null check.
                        view.showToggles(response.data);
                        view.hideLoading();
                    }
                });
        // Registers the subscription with the base presenter, as every request in this class does.
        addDisposable(disposable);
    }

    @Override
    public void bindGoogle(DeviceBody deviceBody) {
        view.showLoading();
        Disposable disposable = ApiClient.getInstance().bindGoogle(deviceBody)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        view.onBindError();
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        // The view learns which provider succeeded from the fixed string "google";
                        // bindFacebook sends "facebook" through the same method.
                        view.onBindSuccess("google");
                        view.hideLoading();
                    }
                });
        addDisposable(disposable);
    }

    @Override
    public void bindFacebook(SignInRequest signInRequest) {
        view.showLoading();
        Disposable disposable = ApiClient.getInstance().bindFacebook(signInRequest)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        view.onBindError();
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        view.onBindSuccess("facebook");
                        view.hideLoading();
                    }
                });
        addDisposable(disposable);
    }

    @Override
    public void submitCode(final String field) {
        view.showLoading();
        // field is wrapped in CodeBody for the request. Because it is final, onSuccess can hand
        // the same value back to the view.
        CodeBody codeBody = new CodeBody(field);
        Disposable disposable = ApiClient.getInstance().submitCode(codeBody)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        view.onSubmitCodeError();
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        view.onSubmitCodeSuccess(field);
                        view.hideLoading();
                    }
                });
        addDisposable(disposable);
    }
}
