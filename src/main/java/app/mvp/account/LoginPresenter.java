/*
 * Logs a user in with two chained steps. First the LoginResult is sent to the server to fetch the
 * user's settings. Then the account and token from that reply are used to log into the IM service.
 * The settings are saved to the user session, and the view is told of success, only when both
 * steps succeed. Each of the three failure paths hides loading, reports failure and files an
 * ErrorLogEntry with its own operation and code, so a server failure, an IM failure and an IM
 * exception can be told apart.
 */
package app.mvp.account;

import android.text.TextUtils;

import com.renlera.me.android.chat.ChatLogger;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import app.account2.UserSession;
import app.api7.ApiClient;
import app.base.BasePresenter;
import app.common2.Logger;
import app.im.IMLoginHelper;
import app.model2.ApiResponse;
import app.model2.Settings;
import app.network.ApiCallback;
import app.report.ErrorLogEntry;
import app.request.LoginResult;
import app.text.StringUtils;

public class LoginPresenter extends BasePresenter<LoginContract.View2> implements LoginContract.Presenter {
    public LoginPresenter(LoginContract.View2 view) {
        super(view);
    }

    @Override
    public void login(final LoginResult result) {
        // Only the server request is registered with addDisposable; the nested IM login started
        // from its success callback is not.
        addDisposable(ApiClient.getInstance().fetchDetail(result).subscribeWith(new ApiCallback<ApiResponse<Settings>>() {
            @Override
            public void onSuccess(final ApiResponse<Settings> apiResponse) {
                Logger.debug("LoginPresenter", "----0");
                // apiResponse.data and its detail must be non-null here. The account is the IM
                // login name, and summary is passed as the token argument.
                final String account = apiResponse.data.detail.account;
                String token = apiResponse.data.summary;
                IMLoginHelper.login(account, token,new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        Logger.debug("LoginPresenter", "----1");
                        // The settings are saved before the view is notified, so code that reacts
                        // to onLoginSuccess can already read the new session. Loading is not
                        // hidden on this path.
                        UserSession.getInstance().saveLoginInfoMaybeClearPassword(apiResponse.data);
                        if (view != null) {
                            view.onLoginSuccess();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.debug("LoginPresenter", "----2,"+code);
                        if (view != null) {
                            view.hideLoading();
                            view.onLoginFailed();
                        }
                        // Code 1000 with operation loginIM marks an IM login failure, and the
                        // SDK's own code is kept in the message.
                        ErrorLogEntry logEntry = new ErrorLogEntry();
                        logEntry.source = "LoginActivity";
                        logEntry.operation = "loginIM";
                        logEntry.code = 1000;
                        logEntry.message = "im failed response code:" + code;
                        ChatLogger.report(logEntry);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (view != null) {
                            view.hideLoading();
                            view.onLoginFailed();
                        }
                        ErrorLogEntry logEntry = new ErrorLogEntry();
                        logEntry.source = "LoginActivity";
                        logEntry.operation = "loginIM";
                        logEntry.code = 1001;
                        // TextUtils.isEmpty treats both null and "" as empty. A missing exception
                        // or a blank message therefore yields an empty string instead of a null
                        // message.
                        logEntry.message = (exception == null || TextUtils.isEmpty(exception.getMessage())) ? "" : exception.getMessage();
                        ChatLogger.report(logEntry);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.debug("LoginPresenter", "----failure,"+code+"--"+msg);
                view.hideLoading();
                view.onLoginFailed();

                ErrorLogEntry logEntry = new ErrorLogEntry();
                logEntry.source = "LoginActivity";
                logEntry.operation = "loginServer";
                logEntry.code = 1002;
                // Code 1002 with operation loginServer marks a failure of the first step. The
                // message combines the code and msg through StringUtils.join.
                logEntry.message = StringUtils.join(code, ":", msg);
                ChatLogger.report(logEntry);
            }
        }));
    }
}
