/*
 * Loads the user's Group through ApiClient.fetchCategories, showing the loading indicator first
 * and hiding it once a result or a failure arrives.
 */
package app.account3;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Group;

import app.net3.ApiCallback;

public class MyInfoPresenter extends BasePresenter<MyInfoContract.View2>
        implements MyInfoContract.Presenter {

    public MyInfoPresenter(MyInfoContract.View2 view) {
        super(view);
    }

    @Override
    public void loadMyInfo() {
        view.showLoading();
        addDisposable(ApiClient.getInstance().fetchCategories()
                .subscribeWith(new ApiCallback<ApiResponse<Group>>() {

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        view.onLoadFailed();
                        // hideLoading follows the outcome call in all three branches.
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(ApiResponse<Group> response) {
                        Group group = response.data;
                        // A successful response without data is handled like a network failure and
                        // calls onLoadFailed, so showMyInfo only ever receives a non-null Group.
                        if (group == null) {
                            view.onLoadFailed();
                            view.hideLoading();
                        }
                        else {
                            view.showMyInfo(group);
                            view.hideLoading();
                        }
                    }
                }));
    }
}
