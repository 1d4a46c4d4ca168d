/*
 * Submits Credentials through ApiClient's login call and reports the result to the
 * ChangePasswordView. The response body is ignored, so any successful response is reported as a
 * changed password.
 */
package app.presenter;

import api.ApiClient;
import app.base.BasePresenter;

import app.model2.ApiResponse;

import app.net3.ApiCallback;

import app.request.Credentials;

import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;

public class ChangePasswordPresenterImpl extends BasePresenter<ChangePasswordContract.ChangePasswordView> implements ChangePasswordContract.ChangePasswordPresenter {

    public ChangePasswordPresenterImpl(ChangePasswordContract.ChangePasswordView view) {
        super(view);
    }

    @Override
    public void changePassword(Credentials credentials) {
        addDisposable(ApiClient.getInstance().login(credentials).subscribeWith(
                new ApiCallback<ApiResponse>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        // Only the code reaches the view; the message goes only to the log below.
                        view.onPasswordChangeFailed(code);
                        // ChatLogHelper gets a builder holding "code:<code>, msg:" and the message
                        // as a separate argument, along with the two name strings and the value
                        // 4003.
                        ChatLogHelper.appendAndLog(new StringBuilder().append("code:").append(code).append(", msg:"), msg, "ChangePasswordActivity", "changePassword", 4003);
                    }

                    @Override
                    public void onResult(ApiResponse response) {
                        view.onPasswordChanged();
                    }
                }));
    }
}
