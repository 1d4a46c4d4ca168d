/*
 * Sends the given credentials through ApiClient.registerUser and reports the outcome to the view.
 * On success the response body is ignored. On failure the view gets the error code, and
 * ChatLogHelper logs the code and the message.
 */
package presenter;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import network.ApiClient;
import app.request.Credentials;

import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;

import callback.ApiCallback;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordContract.View> implements ChangePasswordContract.Presenter {

    public ChangePasswordPresenter(ChangePasswordContract.View view) {
        super(view);
    }

    @Override
    public void changePassword(Credentials credentials) {
        addDisposable(ApiClient.getInstance().registerUser(credentials)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        view.onPasswordChanged();
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        view.onChangePasswordError(errCode);
                        // The builder already holds "code:", the number and ", msg:"; appendAndLog
                        // takes the message separately, along with the screen name, the method
                        // name and the log code.
                        ChatLogHelper.appendAndLog(new StringBuilder("code:").append(errCode).append(", msg:"), msg, "ChangePasswordActivity", "changePassword", 4003);
                    }
                }));
    }
}
