/*
 * Implements the profile settings presenter with four request methods that share one shape. Each
 * calls showLoading, sends one request through ApiClient and registers the subscription with
 * addDisposable. In each callback it then makes one view call followed by hideLoading.
 */
package presenter;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Toggle;
import app.network.ApiCallback;
import app.network.ApiClient;
import app.request.DeviceBody;
import app.request.SignInRequest;

public class LoginPresenter extends BasePresenter<ProfileSettingsContract.View2> implements ProfileSettingsContract.Presenter {

    @Override
    public void updateNickname(String nickname) {
        view.showLoading();
        // The nickname is wrapped in a CodeBody and sent through cancelOrder; the callback below
        // can capture nickname because the parameter is never reassigned.
        app.request.CodeBody body = new app.request.CodeBody(nickname);

        addDisposable(
                ApiClient.getInstance().cancelOrder(body)
                        .subscribeWith(new ApiCallback<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse response) {
                                view.showErrorMessage(nickname);
                                // hideLoading follows the view call in both callbacks, so the
                                // loading state ends on success and on failure; if the earlier
                                // view call throws, hideLoading is skipped.
                                view.hideLoading();
                            }

                            @Override
                            public void onError(int code, String message) {
                                view.onSaveSuccess();
                                view.hideLoading();
                            }
                        })
        );
    }

    @Override
    public void loadFriendList() {
        view.showLoading();

        addDisposable(
                ApiClient.getInstance().listGroups()
                        .subscribeWith(new ApiCallback<ApiResponse<List<Toggle>>>() {
                            @Override
                            public void onSuccess(ApiResponse<List<Toggle>> response) {
                                // response.data goes to the view without a null check, so
                                // showFriendList may receive null.
                                view.showFriendList(response.data);
                                view.hideLoading();
                            }

                            @Override
                            public void onError(int code, String message) {
                                // The error code and message are dropped; the view only gets
                                // onFriendListError.
                                view.onFriendListError();
                                view.hideLoading();
                            }
                        })
        );
    }

    @Override
    public void saveProfile(SignInRequest request) {
        view.showLoading();

        // The SignInRequest is sent as-is to bindDevice. On success the view gets a fixed string
        // through showToast, and on failure onDataEmpty.
        addDisposable(
                ApiClient.getInstance().bindDevice(request)
                        .subscribeWith(new ApiCallback<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse response) {
                                view.showToast("facebook");
                                view.hideLoading();
                            }

                            @Override
                            public void onError(int code, String message) {
                                view.onDataEmpty();
                                view.hideLoading();
                            }
                        })
        );
    }

    @Override
    public void loadSettings(DeviceBody body) {
        view.showLoading();

        // The DeviceBody goes to resetPassword with the same callback shape as saveProfile,
        // differing only in the fixed toast string.
        addDisposable(
                ApiClient.getInstance().resetPassword(body)
                        .subscribeWith(new ApiCallback<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse response) {
                                view.showToast("google");
                                view.hideLoading();
                            }

                            @Override
                            public void onError(int code, String message) {
                                view.onDataEmpty();
                                view.hideLoading();
                            }
                        })
        );
    }

    /**
     * Passes the view to BasePresenter; the view field read by the callbacks above comes from
     * there.
     */
    public LoginPresenter(ProfileSettingsContract.View2 view) {
        super(view);
    }
}
