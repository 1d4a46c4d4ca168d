/*
 * Sends a Credentials object to ApiClient.changePassword and reports the outcome to the view. On
 * failure it passes the error code on to the view and logs the code with the message.
 */
package app.vip.presenter;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.request.Credentials;
import app.callback.ApiCallback;
import app.api.ApiClient;

import com.renlera.me.android.base.base1.home.fragment.ChatLogHelper;

public class ChangePasswordPresenterImpl  extends BasePresenter<ChangePasswordContract.ChangePasswordView> implements ChangePasswordContract.ChangePasswordPresenter  {

    public ChangePasswordPresenterImpl(ChangePasswordContract.ChangePasswordView view) {
        super(view);
    }

    @Override
    public void changePassword(Credentials credentials) {
        addDisposable(
                ApiClient.getInstance().changePassword(credentials).subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        view.onPasswordChanged();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.onPasswordError(code);
                        // The builder holds "code:<code>, msg:" and the helper gets msg
                        // separately, along with the screen name, the method name and 4003. For
                        // example, code 401 gives the prefix "code:401, msg:".
                        ChatLogHelper.appendAndLog(new StringBuilder().append("code:").append(code).append(", msg:"), msg, "ChangePasswordActivity", "changePassword", 4003);
                    }
                }));

    }
}
