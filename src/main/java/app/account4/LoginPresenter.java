/*
 * Logs in in two stages: a server request through RecordRepository with the given LoginResult,
 * then an IM login via IMLoginHelper with the account and token that request returns. Only after
 * both stages succeed is the session saved and the view told of success. Every failure path tells
 * the view, where present, to hide loading and show failure, and records an ErrorLogEntry through
 * ChatLogger with its own action name and error code.
 */
package app.account4;

import android.text.TextUtils;

import com.renlera.me.android.chat.ChatLogger;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import app.errorlog.ErrorLogEntry;

import app.im.IMLoginHelper;

import app.text.StringUtils;

import app.account2.UserSession;
import app.base.BasePresenter;
import app.callback.ApiCallback;
import app.common2.Logger;
import app.model2.ApiResponse;
import app.model2.Settings;
import app.net2.RecordRepository;
import app.request.LoginResult;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenterApi {
    public LoginPresenter(LoginContract.LoginView view) {
        super(view);
    }

    @Override
    public void login(LoginResult loginResultWrapper) {
        // The Rx subscription is handed to addDisposable from the base presenter, and the IM stage
        // starts only from this callback's onSuccess.
        addDisposable(RecordRepository.getInstance().requestRecord(loginResultWrapper).subscribeWith(new ApiCallback<ApiResponse<Settings>>() {
            @Override
            public void onSuccess(ApiResponse<Settings> apiResponse) {
                Logger.debug("LoginPresenter", "----0");
                IMLoginHelper.login(apiResponse.data.userInfo.imAccount, apiResponse.data.imToken, new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        Logger.debug("LoginPresenter", "----1");
                        // The session is saved only after the IM login succeeds, so a server
                        // success followed by an IM failure leaves nothing stored.
                        UserSession.getInstance().saveLoginInfoMaybeClearPassword(apiResponse.data);
                        if (null != view) {
                            view.onLoginSucceeded();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.debug("LoginPresenter", "----2,"+code);
                        if (null != view) {
                            view.hideLoading();
                            view.onLoginFailed();
                        }

                        // IM-stage failures log under action loginIM, with 1000 for a failure code
                        // and 1001 for an exception, which keeps them apart from the server-stage
                        // code 1002.
                        ErrorLogEntry errorLogEntry = new ErrorLogEntry();
                        errorLogEntry.domain = "LoginActivity";
                        errorLogEntry.actionName = "loginIM";
                        errorLogEntry.errorCode = 1000;
                        errorLogEntry.errorMsg = "im failed response code:" + code;
                        ChatLogger.recordEntry(errorLogEntry);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (null != view) {
                            view.hideLoading();
                            view.onLoginFailed();
                        }

                        ErrorLogEntry errorLogEntry = new ErrorLogEntry();
                        errorLogEntry.domain = "LoginActivity";
                        errorLogEntry.actionName = "loginIM";
                        errorLogEntry.errorCode = 1001;
                        // A null exception, or one with an empty message, yields an empty errorMsg
                        // rather than null.
                        errorLogEntry.errorMsg = exception == null || TextUtils.isEmpty(exception.getMessage()) ? "" : exception.getMessage();
                        ChatLogger.recordEntry(errorLogEntry);
                    }
                });
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                Logger.debug("LoginPresenter", "----failure,"+code+"--"+errorMsg);
                view.hideLoading();
                view.onLoginFailed();

                ErrorLogEntry errorLogEntry = new ErrorLogEntry();
                errorLogEntry.domain = "LoginActivity";
                errorLogEntry.actionName = "loginServer";
                errorLogEntry.errorCode = 1002;
                // The failure code, a colon and the message are passed to StringUtils.concat to
                // build errorMsg.
                errorLogEntry.errorMsg = StringUtils.concat(code, ":" , errorMsg);
                ChatLogger.recordEntry(errorLogEntry);
            }
        }));
    }
}
