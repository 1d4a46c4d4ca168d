/*
 * Submits Credentials through ApiClient's login call and tells View2 whether the change succeeded;
 * on failure it also logs the code and the message.
 */
package app.account3;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.request.Credentials;

import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;

import app.net3.ApiCallback;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordContract.View2>
        implements ChangePasswordContract.Presenter {

    public ChangePasswordPresenter(ChangePasswordContract.View2 view) {
        super(view);
    }

    @Override
    public void changePassword(Credentials credentials) {
        addDisposable(ApiClient.getInstance().login(credentials)
                .subscribeWith(new ApiCallback<ApiResponse>() {

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        view.onChangePasswordFailed(errorCode);
                        // The view is told first. ChatLogHelper then gets a builder already
                        // holding "code:", the error code and ", msg:", with the message passed
                        // separately, plus a screen tag, a method tag and a fixed numeric code.
                        ChatLogHelper.appendAndLog(new StringBuilder("code:").append(errorCode).append(", msg:"), errorMessage, "ChangePasswordActivity", "changePassword", 4003);
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        view.onChangePasswordSucceeded();
                    }
                }));
    }
}
