/*
 * Registers a user by sending the request body to the user service, then logs the returned account
 * into IM. The returned settings are saved as the session, and the view is told of success, only
 * after that IM login succeeds. A failure at either stage hides loading, reports registration
 * failure and records an error entry with a source, an action and a numeric code. The subscription
 * goes through addDisposable, so the base presenter keeps it.
 */
package register;

import android.text.TextUtils;

import com.renlera.me.android.chat.ChatLogger;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import app.account2.UserSession;
import app.base.BasePresenter;
import app.callback.ApiCallback;
import app.im.IMLoginHelper;
import app.log.ErrorLogEntry;
import app.mine.api.UserService;
import app.model2.ApiResponse;
import app.model2.Settings;
import app.popup.ChatForwarder;
import app.request.ResultBody;
import app.text.StringUtils;

public class RegisterPresenterImpl extends BasePresenter<RegisterContract.RegisterView> implements RegisterContract.RegisterPresenter {

    public RegisterPresenterImpl(RegisterContract.RegisterView registerView) {
        super(registerView);
    }

    @Override
    public void registerUser(ResultBody insertProfileRequest) {
        // The response must carry data.detail.account and data.summary, because both are passed on
        // as the IM credentials.
        addDisposable(UserService.getInstance().getUserInfo(insertProfileRequest)
                .subscribeWith(new ApiCallback<ApiResponse<Settings>>() {

                    @Override
                    public void onSuccess(final ApiResponse<Settings> response) {
                        // After registering, log in to IM; the session is saved only once that succeeds.
                        IMLoginHelper.login(response.data.detail.account, response.data.summary, new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                // The session is saved before the view is notified, so whatever
                                // the view does on success can already read it.
                                UserSession.getInstance().saveLoginInfo(response.data);

                                // The IM callback can arrive after the view is gone, so the view
                                // is null-checked before use.
                                if (view != null) {
                                    view.onLoginSucceeded();
                                }
                            }

                            @Override
                            public void onFailed(int i) {
                                if (view != null) {
                                    view.hideLoading();
                                    view.onRegisterFailed();
                                }

                                // IM failures are logged with code 1000 and the SDK code i, IM
                                // exceptions with 1001, and server failures with 1003, so the
                                // three cases stay apart.
                                ChatForwarder.sendChatMessage("im failed response code:", i, "RegistrationActivity", "loginIM", 1000);
                            }

                            @Override
                            public void onException(Throwable throwable) {
                                if (view != null) {
                                    view.hideLoading();
                                    view.onRegisterFailed();
                                }

                                ErrorLogEntry errorLogEntry = new ErrorLogEntry();
                                errorLogEntry.source = "RegistrationActivity";
                                errorLogEntry.action = "loginIM";
                                errorLogEntry.code = 1001;
                                // The message falls back to an empty string when the throwable is
                                // null or its message is empty.
                                errorLogEntry.message = throwable != null && !TextUtils.isEmpty(throwable.getMessage()) ? throwable.getMessage() : "";
                                ChatLogger.logEntry(errorLogEntry);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String s) {
                        view.hideLoading();
                        view.onRegisterFailed();

                        ErrorLogEntry errorLogEntry = new ErrorLogEntry();
                        errorLogEntry.source = "RegistrationActivity";
                        errorLogEntry.action = "registerServer";
                        errorLogEntry.code = 1003;
                        // The message joins the server code and text with a colon.
                        errorLogEntry.message = StringUtils.concat(code, ":", s);
                        ChatLogger.logEntry(errorLogEntry);
                    }
                }));
    }
}
