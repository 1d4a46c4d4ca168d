/*
 * Loads the profile through ApiManager.requestH and passes the Group to the view, or falls back to
 * the empty state. Loading is shown before the request and hidden after each outcome, and the view
 * is updated before loading is hidden.
 */
package presenter2;

import app.base.BasePresenter;
import app.callback.ApiCallback;
import app.model2.ApiResponse;
import app.model2.Group;
import app.network.api.ApiManager;

public class ProfilePresenterImpl extends BasePresenter<ProfileContract.ProfileView> implements ProfileContract.ProfilePresenter {

    public ProfilePresenterImpl(ProfileContract.ProfileView view) {
        super(view);
    }

    @Override
    public void loadProfile() {
        view.showLoading();

        addDisposable(ApiManager.getInstance().requestH()
                .subscribeWith(new ApiCallback<ApiResponse<Group>>() {
                    @Override
                    public void onSuccess(ApiResponse<Group> data) {
                        Group group = data.data;
                        // A successful response with a null data.data is handled like a failure,
                        // so the view gets showEmptyState.
                        if (group != null) {
                            view.showProfile(group);
                            view.hideLoading();
                        } else {
                            view.showEmptyState();
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.showEmptyState();
                        view.hideLoading();
                    }
                }));
    }

}
