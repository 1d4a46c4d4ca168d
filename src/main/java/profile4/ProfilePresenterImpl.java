/*
 * Carries out the profile contract over the shared API client. Each call builds a request body,
 * subscribes, and hands the subscription to addDisposable from BasePresenter. Each result or
 * failure goes to the matching view method.
 */
package profile4;

import apiclient.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.CommentTag;
import app.net3.ApiCallback;
import app.request.ProfileRequest;
import app.request.TypeBody;

import java.util.List;

public class ProfilePresenterImpl extends BasePresenter<ProfileContract.ProfileView>
        implements ProfileContract.ProfilePresenter {

    public ProfilePresenterImpl(ProfileContract.ProfileView view) {
        super(view);
    }

    @Override
    public void loadDetail(int type) {
        // The int type is wrapped in a TypeBody before it is sent.
        addDisposable(ApiClient.getInstance().getApi()
                .loadTags(new TypeBody(type))
                .subscribeWith(new ApiCallback<ApiResponse<List<CommentTag>>>() {
                    @Override
                    public void onResult(ApiResponse<List<CommentTag>> response) {
                        // response.data goes to the view as it is, with no null or empty check
                        // here.
                        view.showDetail(response.data);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        view.showLoadError(code, message);

                    }
                }));
    }

    @Override
    public void submitInfo(String name, int gender, String avatar, List<Integer> tags) {
        // All four arguments go into one ProfileRequest in the same order.
        addDisposable(ApiClient.getInstance().getApi()
                .submitProfile(new ProfileRequest(name, gender, avatar, tags))
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onResult(ApiResponse response) {
                        // The response body is not read; only arrival of a result counts as
                        // success.
                        view.onSubmitSucceeded();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        view.showSubmitError(code, message);

                    }
                }));

    }

}
