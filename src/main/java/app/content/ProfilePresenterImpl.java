/*
 * Presenter for a profile screen that runs two independent requests and reports each one to its
 * own success or error method on the view. loadCredentials calls the api5 client's fetchGroups
 * with no parameters. loadUserProfiles wraps sourceId and type into an IntRange body for
 * ApiManager's fetchUserProfiles. Both subscriptions are registered with addDisposable, and only
 * response.data reaches the view.
 */
package app.content;

import app.model.UserProfile;

import java.util.List;

import app.network.api.ApiManager;
import app.base.BasePresenter;
import app.net3.ApiCallback;

import app.request.IntRange;

import app.model2.Credentials;
import app.model2.ApiResponse;

public class ProfilePresenterImpl extends BasePresenter<ProfileContract.View2> implements ProfileContract.Presenter {

    public ProfilePresenterImpl(ProfileContract.View2 view) {
        super(view);
    }

    @Override
    public void loadCredentials() {
        // Goes through a different client than loadUserProfiles, and its failures go to
        // showCredentialsError rather than the profile error method.
        addDisposable(app.api5.ApiClient.getInstance().getApi().fetchGroups()
                .subscribeWith(new ApiCallback<ApiResponse<List<Credentials>>>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        view.showCredentialsError(code, msg);
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<Credentials>> response) {
                        view.showCredentials(response.data);
                    }
                }));
    }

    @Override
    public void loadUserProfiles(int sourceId, int type) {
        IntRange request = new IntRange(sourceId, type);
        addDisposable(
                ApiManager.getInstance().getApi().fetchUserProfiles(request)
                        .subscribeWith(new ApiCallback<ApiResponse<List<UserProfile>>>() {
                            @Override
                            public void onFailure(int code, String msg) {
                                view.showUserProfilesError(code, msg);
                            }

                            @Override
                            public void onSuccess(ApiResponse<List<UserProfile>> response) {
                                // The data list is forwarded as received, so a null or empty list
                                // reaches the view unchanged.
                                view.showUserProfiles(response.data);
                            }
                        }));
    }
}
