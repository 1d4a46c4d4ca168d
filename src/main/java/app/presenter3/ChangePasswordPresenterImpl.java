/*
 * Sends a password change with the given credentials and tells the view of success, or of failure
 * with its error code.
 */
package app.presenter3;

import api3.ApiClient;

import app.base.BasePresenter;

import app.model2.ApiResponse;

import app.request.Credentials;

import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;

import callback.ApiCallback;

public class ChangePasswordPresenterImpl extends BasePresenter<ChangePasswordContract.ChangePasswordView>
        implements ChangePasswordContract.ChangePasswordPresenter{

    public ChangePasswordPresenterImpl(ChangePasswordContract.ChangePasswordView view) {
        super(view);
    }

    @Override
    public void changePassword(Credentials credentials) {
        // Called on ApiClient itself rather than through getApi().
        addDisposable(
                ApiClient.getInstance().changePassword(credentials)
                        .subscribeWith(new ApiCallback<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse response) {
                                view.onChangeSuccess();
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // Only the code reaches the view, and the message goes to the log
                                // alone.
                                view.onChangeFailed(code);
                                // The builder already holds "code:<code>, msg:" and the message is
                                // passed to appendAndLog separately; for example, code 401 starts
                                // the text as "code:401, msg:".
                                ChatLogHelper.appendAndLog(new StringBuilder("code:").append(code).append(", msg:"), msg,
                                        "ChangePasswordActivity", "changePassword", 4003);
                            }
                        })
        );
    }
}
