/*
 * Runs login as two chained steps: a server request built from the LoginResult, then, if that
 * succeeds, an IM login with the token and summary from the returned Settings. Only after both
 * succeed is the account saved in the user session and the view told of success. A failure at
 * either step hides loading, reports failure to the view and sends an ErrorLogEntry to ChatLogger,
 * with code 1002 for the server step and 1000 or 1001 for an IM failure or exception.
 */
package login;

import android.text.TextUtils;

import com.renlera.me.android.chat.ChatLogger;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import app.account2.UserSession;
import app.base.BasePresenter;
import app.base.PresenterView;
import app.common2.Logger;
import app.model2.ApiResponse;
import app.model2.Settings;
import app.request.LoginResult;
import app.net3.ApiCallback;
import app.dto.ErrorLogEntry;
import app.im.helper.IMLoginHelper;
import util.StringUtils;
import network.stats.StatsApiClient;

public class LoginPresenterImpl extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {

    public LoginPresenterImpl(LoginContract.LoginView view) {
        super(view);
    }

    @Override
    public void login(LoginResult event) {
        addDisposable(StatsApiClient.getInstance().queryStats(event).subscribeWith(new ApiCallback<ApiResponse<Settings>>() {

            @Override
            public void onSuccess(final ApiResponse<Settings> response) {
                Logger.info("LoginPresenter", "----0");
                // response.data, its detail and the token must all be non-null, or this line
                // throws inside the success callback.
                IMLoginHelper.login(response.data.detail.token, response.data.summary, new RequestCallback<LoginInfo>() {

                    @Override
                    public void onSuccess(LoginInfo o) {
                        Logger.info("LoginPresenter", "----1");
                        // The session is saved before onLoginSuccess runs, so the view already
                        // finds the new login stored when it is notified.
                        UserSession.getInstance().saveLoginInfoMaybeClearPassword(response.data);
                        PresenterView currentView = view;
                        if (currentView != null) {
                            view.onLoginSuccess();
                        }
                    }

                    @Override
                    public void onFailed(int i) {
                        // i is the IM failure code, written both to the log and into the report
                        // message.
                        Logger.info("LoginPresenter", "----2," + i);
                        PresenterView currentView = view;
                        if (currentView != null) {
                            view.hideLoading();
                            view.onLoginFailed();
                        }
                        // The report is built and sent even when the view is null, so every IM
                        // failure is recorded regardless of screen state.
                        ErrorLogEntry errorEntry = new ErrorLogEntry();
                        errorEntry.source = "LoginActivity";
                        errorEntry.action = "loginIM";
                        errorEntry.code = 1000;
                        errorEntry.message = "im failed response code:" + i;
                        ChatLogger.report(errorEntry);
                    }

                    @Override
                    public void onException(Throwable e) {
                        PresenterView currentView = view;
                        if (currentView != null) {
                            view.hideLoading();
                            view.onLoginFailed();
                        }
                        ErrorLogEntry errorEntry = new ErrorLogEntry();
                        errorEntry.source = "LoginActivity";
                        errorEntry.action = "loginIM";
                        errorEntry.code = 1001;
                        // Falls back to an empty message when the exception is null or its message
                        // is null or empty.
                        errorEntry.message = ((e != null) && !TextUtils.isEmpty(e.getMessage())) ? e.getMessage() : "";
                        ChatLogger.report(errorEntry);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.info("LoginPresenter", "----failure," + code + "--" + msg);
                view.hideLoading();
                view.onLoginFailed();
                ErrorLogEntry errorEntry = new ErrorLogEntry();
                errorEntry.source = "LoginActivity";
                errorEntry.action = "loginServer";
                errorEntry.code = 1002;
                // The message carries the server's code and text joined by a colon, under action
                // loginServer to tell it apart from the IM step.
                errorEntry.message = StringUtils.concat(code, ":", msg);
                ChatLogger.report(errorEntry);
            }
        }));
    }
}
