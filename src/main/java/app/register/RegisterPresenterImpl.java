/*
 * Registers in two steps. First, MineService's fetchUserProfile sends the ResultBody. If that
 * succeeds, the returned account and token are used to log in to the IM SDK through IMLoginHelper.
 * The Settings are saved to UserSession and success is reported only after the IM login succeeds,
 * so a server success followed by a failed IM login still ends as a failure for the view. Each
 * failure path hides loading, reports failure and logs under RegistrationActivity with its own
 * code: 1000 for an IM failure, 1001 for an IM exception and 1003 for a server failure.
 */
package app.register;

import android.text.TextUtils;

import com.renlera.me.android.chat.ChatLogger;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import app.account2.UserSession;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Settings;
import app.mine.api2.MineService;
import app.popup.ChatForwarder;
import app.request.ResultBody;

import log.ErrorLogEntry;

import im.IMLoginHelper;

import strings.StringUtils;

import net.ApiCallback;

public class RegisterPresenterImpl extends BasePresenter<RegisterContract.RegisterView> implements RegisterContract.RegisterPresenter {
    public RegisterPresenterImpl(RegisterContract.RegisterView view) {
        super(view);
    }

    @Override
    public void register(ResultBody body) {
        addDisposable(MineService.getInstance().fetchUserProfile(body)
                .subscribeWith(new ApiCallback<ApiResponse<Settings>>() {
                    @Override
                    public void onResult(final ApiResponse<Settings> response) {
                        // Reads both the IM account (from imInfo) and the token from the server's
                        // Settings.
                        IMLoginHelper.login(response.data.imInfo.account, response.data.token, new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo param) {
                                // Saving happens inside the IM success callback, so the session is
                                // stored only once both steps have succeeded.
                                UserSession.getInstance().saveLoginInfo(response.data);
                                if (view != null) {
                                    // hideLoading is not called on this path, so onRegisterSuccess
                                    // is the only signal the view gets.
                                    view.onRegisterSuccess();
                                }
                            }

                            @Override
                            public void onFailed(int code) {
                                if (view != null) {
                                    view.hideLoading();
                                    view.onRegisterFailed();
                                }

                                // Logs only the numeric IM failure code, with method loginIM and
                                // code 1000.
                                ChatForwarder.sendChatMessage(
                                        "im failed response code:",
                                        code,
                                        "RegistrationActivity",
                                        "loginIM",
                                        1000
                                );
                            }

                            @Override
                            public void onException(Throwable exception) {
                                if (view != null) {
                                    view.hideLoading();
                                    view.onRegisterFailed();
                                }

                                // Exceptions during IM login get their own log entry, with code
                                // 1001.
                                ErrorLogEntry entry = new ErrorLogEntry();
                                entry.tag = "RegistrationActivity";
                                entry.method = "loginIM";
                                entry.code = 1001;

                                // A null exception or one without a message gives an empty
                                // message, so the entry never carries null text.
                                if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
                                    entry.message = exception.getMessage();
                                } else {
                                    entry.message = "";
                                }

                                ChatLogger.logEntry(entry);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The server request failed, so no IM login is attempted.
                        view.hideLoading();
                        view.onRegisterFailed();

                        ErrorLogEntry entry = new ErrorLogEntry();
                        entry.tag = "RegistrationActivity";
                        entry.method = "registerServer";
                        entry.code = 1003;
                        // The server error code and message are joined with a colon and logged
                        // with code 1003 under method registerServer.
                        entry.message = StringUtils.join(code, ":", msg);
                        ChatLogger.logEntry(entry);
                    }
                }));
    }
}
