/*
 * Loads a Group from ApiClient and hands it to the user-info view, or signals an error when the
 * call fails or returns no data. Loading is shown before the request and hidden in every outcome.
 */
package app.presenter3;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Group;
import app.net3.ApiCallback;
import io.reactivex.disposables.Disposable;

public class UserInfoPresenterImpl extends BasePresenter<UserInfoContract.UserInfoView> implements UserInfoContract.UserInfoPresenter {
    public UserInfoPresenterImpl(UserInfoContract.UserInfoView view) {
        super(view);
    }

    @Override
    public void loadUserInfo() {
        view.showLoading();
        // The Group comes from the fetchCategories endpoint, and the subscription is kept through
        // addDisposable.
        Disposable combined = ApiClient.getInstance().fetchCategories()
                .subscribeWith(new ApiCallback<ApiResponse<Group>>() {
                    @Override
                    public void onSuccess(ApiResponse<Group> response) {
                        Group data = response.data;
                        // A successful call with null data is treated like a failure, so the view
                        // gets exactly one of showUserInfo or showUserInfoError, followed by
                        // hideLoading.
                        if (data != null) {
                            view.showUserInfo(data);
                            view.hideLoading();
                        } else {
                            view.showUserInfoError();
                            view.hideLoading();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        view.showUserInfoError();
                        view.hideLoading();
                    }
                });

        addDisposable(combined);
    }
}
