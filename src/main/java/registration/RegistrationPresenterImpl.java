/*
 * Registers in two stages: the ResultBody goes to the server through UserApiClient, and the
 * returned Settings supply the account and summary for an IM login through IMLoginHelper. The
 * session is saved and onLoginSuccess called only when both stages succeed. A failure at either
 * stage hides loading, calls onRegisterFailed and records a log entry, and each failure site uses
 * its own code.
 */
package registration;

import android.text.TextUtils;

import com.renlera.me.android.chat.ChatLogger;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import app.account2.UserSession;
import api2.UserApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Settings;
import app.net3.ApiCallback;
import app.popup.ChatForwarder;
import app.request.ResultBody;

import logging.ErrorLogEntry;

import im.IMLoginHelper;

import strings.StringUtils;

public class RegistrationPresenterImpl extends BasePresenter<RegistrationContract.RegistrationView> implements RegistrationContract.RegistrationPresenter {
    public RegistrationPresenterImpl(RegistrationContract.RegistrationView view) {
        super(view);
    }

    @Override
    public void register(ResultBody body) {
        addDisposable(UserApiClient.getInstance().requestUserProfile(body).subscribeWith(new ApiCallback<ApiResponse<Settings>>() {
            @Override
            public void onFailed(int code, String msg) {
                // The server stage failed, so no IM login is attempted.
                view.hideLoading();
                view.onRegisterFailed();
                ErrorLogEntry logEntry = new ErrorLogEntry();
                logEntry.tag = "RegistrationActivity";
                logEntry.method = "registerServer";
                logEntry.code = 1003;
                // The log message combines the callback's code and msg around a colon.
                logEntry.message = StringUtils.join(code, ":", msg);
                ChatLogger.log(logEntry);
            }

            @Override
            public void onResult(final ApiResponse<Settings> data) {
                // detail.imAccount and summary from the returned Settings are the IM login
                // arguments; data is final so the nested callback can read it later.
                IMLoginHelper.login(data.data.detail.imAccount, data.data.summary, new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        // The returned Settings are stored in UserSession before the view is told
                        // of success.
                        UserSession.getInstance().saveLoginInfo(data.data);
                        // Unlike the server callbacks, the IM callbacks check view for null before
                        // each use.
                        if (view != null) {
                            view.onLoginSuccess();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (view != null) {
                            view.hideLoading();
                            view.onRegisterFailed();
                        }
                        ChatForwarder.sendChatMessage("im failed response code:", code,
                                "RegistrationActivity", "loginIM", 1000);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        if (view != null) {
                            view.hideLoading();
                            view.onRegisterFailed();
                        }
                        ErrorLogEntry logEntry = new ErrorLogEntry();
                        logEntry.tag = "RegistrationActivity";
                        logEntry.method = "loginIM";
                        logEntry.code = 1001;
                        // Falls back to an empty string when the throwable is null or has no
                        // message, so the log entry never receives a null message.
                        logEntry.message = throwable != null && !TextUtils.isEmpty(throwable.getMessage()) ? throwable.getMessage() : "";
                        ChatLogger.log(logEntry);
                    }
                });
            }
        }));
    }
}
