/*
 * Loads a group from the server for the bind view, showing loading first and hiding it once the
 * request ends either way.
 */
package app.payment;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Group;
import app.net3.ApiCallback;

public class UserInfoPresenter extends BasePresenter<BindContracts.BindView>
        implements BindContracts.BindPresenter {

    public UserInfoPresenter(BindContracts.BindView view) {
        super(view);
    }


    @Override
    public void fetchUserInfo() {
        view.showLoading();
        addDisposable(
                ApiClient.getInstance().fetchCategories().subscribeWith(new ApiCallback<ApiResponse<Group>>() {
                    @Override
                    public void onSuccess(ApiResponse<Group> data) {
                        // A successful reply without data is treated the same as a failed request,
                        // so the view never receives a null group.
                        if (data.data == null) {
                            view.showError();
                            view.hideLoading();
                        } else {
                            view.showUserInfo(data.data);
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        // The status code and message are not passed on to the view.
                        view.showError();
                        view.hideLoading();
                    }
                }));
    }
}
