/*
 * Sends the PasswordBody from the view to the server and reports the result, wrapping the call in
 * the view's loading indicator.
 */
package app.presenter6;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.net3.ApiCallback;
import app.model2.ApiResponse;
import app.request.PasswordBody;

/**
 * Profile editing presenter.
 */

public class ProfileEditPresenter extends BasePresenter<ProfileEditContract.View2>
        implements ProfileEditContract.Presenter {
    public ProfileEditPresenter(ProfileEditContract.View2 view2) {
        super(view2);
    }

    @Override
    public void saveProfile(PasswordBody profile) {
        view.showLoading();
        // The request goes through ApiClient's deleteAccount, typed as a raw ApiResponse whose
        // payload is never read. Both outcomes report first and hide loading after.
        addDisposable(ApiClient.getInstance().deleteAccount(profile)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        view.onSaveSuccess();
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(int code, String s) {
                        view.onSaveFailed();
                        view.hideLoading();
                    }
                }));
    }
}
