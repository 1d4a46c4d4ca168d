/*
 * Implements the profile presenter by sending each request through the shared ApiClient and
 * routing the asynchronous outcome back to the view. Each subscription is handed to addDisposable
 * from the base presenter, and each onFailed or onResult maps to exactly one view callback.
 */
package profile5;

import java.util.List;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.CommentTag;
import app.net3.ApiCallback;
import app.request.ProfileRequest;
import app.request.TypeBody;

public class ProfilePresenterImpl extends BasePresenter<ProfileContract.ProfileView> implements ProfileContract.ProfilePresenter {
    public ProfilePresenterImpl(ProfileContract.ProfileView view) {
        super(view);
    }

    @Override
    public void updateProfile(String name, int type, String value, List<Integer> answers) {
        // All four arguments are packed into one ProfileRequest and sent via submitReport; the
        // response body is ignored, so the view hears only success or failure.
        addDisposable(ApiClient.getInstance().getApi().submitReport(new ProfileRequest(name,type, value, answers)).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onFailed(int code, String msg) {
                view.onUpdateFailed(code, msg);
            }

            @Override
            public void onResult(ApiResponse data) {
                view.onUpdateSuccess();
            }
        }));
    }

    @Override
    public void loadUserList(int currentTab) {
        addDisposable(ApiClient.getInstance().getApi().searchItems(new TypeBody(currentTab)).subscribeWith(new ApiCallback<ApiResponse<List<CommentTag>>>() {
            @Override
            public void onFailed(int code, String msg) {
                view.onLoadFailed(code,msg);
            }

            @Override
            public void onResult(ApiResponse<List<CommentTag>> data) {
                // Only the payload list reaches the view; the ApiResponse wrapper is dropped.
                view.onListLoaded(data.data);
            }
        }));
    }
}
