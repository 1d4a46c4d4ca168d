/*
 * Sends the credentials through ApiManager.changePassword and reports the result to the view. On
 * failure the raw error code is passed to showError and the error is logged.
 */
package presenter2;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.network.api.ApiManager;
import app.request.Credentials;

import callback.ApiCallback;

import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;

public class ChangePasswordPresenterImpl extends BasePresenter<ChangePasswordContract.ChangePasswordView> implements ChangePasswordContract.ChangePasswordPresenter {

    public ChangePasswordPresenterImpl(ChangePasswordContract.ChangePasswordView view) {
        super(view);
    }

    @Override
    public void changePassword(Credentials credentials) {
        addDisposable(ApiManager.getInstance().changePassword(credentials).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                view.showError(errCode);
                // The builder already holds "code:<errCode>, msg:". errMsg, the tag, the method
                // name and code 4003 go to ChatLogHelper.appendAndLog as separate arguments.
                ChatLogHelper.appendAndLog(new StringBuilder().append("code:").append(errCode).append(", msg:"), errMsg, "ChangePasswordActivity", "changePassword", 4003);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.onPasswordChanged();
            }
        }));
    }
}
