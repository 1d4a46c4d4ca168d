/*
 * Registers in two steps: it sends the request body to the server, then logs into IM with the
 * token and summary the server returns. The local session is saved only after the IM login
 * succeeds, and only then is the view told of success. Every failure path hides loading, shows an
 * error and files a report. Server failures pass their own code to the view, while IM failures
 * pass -1. The subscription is handed to addDisposable.
 */
package app.register2;

import android.text.TextUtils;

import app.account2.UserSession;
import api2.UserApiClient;
import app.base.BasePresenter;
import app.net3.ApiCallback;
import app.im.helper.IMLoginHelper;
import app.popup.ChatForwarder;
import app.model2.ApiResponse;
import app.model2.Settings;
import app.dto.ErrorLogEntry;
import app.request.ResultBody;
import util.StringUtils;

import com.renlera.me.android.chat.ChatLogger;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class RegisterPresenterImpl extends BasePresenter<RegisterContract.RegisterView> implements RegisterContract.RegisterPresenter {

    public RegisterPresenterImpl(RegisterContract.RegisterView view) {
        super(view);
    }

    @Override
    public void register(ResultBody map) {

        // The body is sent unchanged through requestUserProfile.
        addDisposable(UserApiClient.getInstance().requestUserProfile(map)
                .subscribeWith(new ApiCallback<ApiResponse<Settings>>() {
                    @Override
                    public void onResult(final ApiResponse<Settings> response) {
                        // Server success does not end the flow: loading stays shown until one of
                        // the IM callbacks below runs.
                        IMLoginHelper.login(
                                response.data.detail.token,
                                response.data.summary,
                                new RequestCallback<LoginInfo>() {
                                    @Override
                                    public void onSuccess(LoginInfo loginInfo) {

                                        // Saved before the view is notified, so the success
                                        // handler can already read the stored session.
                                        UserSession.getInstance().saveLoginInfo(response.data);
                                        if (view != null) {
                                            view.onRegisterSuccess();
                                        }
                                    }

                                    @Override
                                    public void onFailed(int i) {
                                        // The view can be gone by the time this async callback
                                        // runs, so it is checked; the report is sent either way.
                                        if (view != null) {
                                            view.hideLoading();
                                            view.showError(-1);
                                        }
                                        // Reports the IM status code with a screen tag, an action
                                        // name and code 1000.
                                        ChatForwarder.sendChatMessage(
                                                "im failed response code:",
                                                i,
                                                "RegistrationActivity",
                                                "loginIM",
                                                1000);
                                    }

                                    @Override
                                    public void onException(Throwable throwable) {
                                        if (view != null) {
                                            view.hideLoading();
                                            view.showError(-1);
                                        }
                                        // Uses an empty message when the throwable or its message
                                        // is missing, so the entry never holds null.
                                        String exception =
                                                throwable != null
                                                                && !TextUtils.isEmpty(throwable.getMessage())
                                                        ? throwable.getMessage()
                                                        : "";
                                        ErrorLogEntry entry = new ErrorLogEntry();
                                        entry.source = "RegistrationActivity";
                                        entry.action = "loginIM";
                                        // Code 1001 keeps IM exceptions apart from IM failures
                                        // (1000) and server failures (1003) in reports.
                                        entry.code = 1001;
                                        entry.message = exception;
                                        ChatLogger.report(entry);
                                    }
                                });
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // The server's error code goes to the view unchanged, unlike the IM paths,
                        // which pass -1.
                        view.hideLoading();
                        view.showError(code);
                        ErrorLogEntry entry = new ErrorLogEntry();
                        entry.source = "RegistrationActivity";
                        entry.action = "registerServer";
                        entry.code = 1003;
                        // The message joins code, ":" and message through StringUtils.concat.
                        entry.message = StringUtils.concat(code, ":", message);
                        ChatLogger.report(entry);
                    }
                }));
    }
}
