/*
 * Registration runs in two stages, a server request and then an IM login using data from the
 * server response. Only when both succeed is the response stored in UserSession and the view told
 * of success. Every failure path hides loading and resets the form. The path then logs a fixed
 * code for its stage: 1000 for IM failure, 1001 for an IM exception, and 1003 for server failure.
 */
package app.register3;

import android.text.TextUtils;

import app.account2.UserSession;
import app.api.service.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Settings;
import app.net3.ApiCallback;
import app.popup.ChatForwarder;
import app.request.ResultBody;

import com.renlera.me.android.chat.ChatLogger;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import app.log.ErrorLogEntry;

import app.im.IMLoginHelper;

import app.text.StringUtils;

/**
 * Registers on the server, then logs into IM with the returned account and saves it.
 * Failures are reported through ChatLogger / ChatForwarder.
 */
public class RegisterPresenterImpl extends BasePresenter<RegisterContract.RegisterView> implements RegisterContract.RegisterPresenter {

    public RegisterPresenterImpl(RegisterContract.RegisterView view) {
        super(view);
    }

    @Override
    public void register(ResultBody body) {
        // The subscription is passed to addDisposable, so BasePresenter holds it.
        addDisposable(ApiClient.getInstance()
                .fetchRecords(body)
                .subscribeWith(new ApiCallback<ApiResponse<Settings>>() {
                    @Override
                    public void onResult(ApiResponse<Settings> response) {
                        // Requires response.data and response.data.detail to be non-null;
                        // otherwise this chain throws before the IM login starts.
                        IMLoginHelper.login(response.data.detail.account, response.data.summary, new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                // Saving happens only here, so a failed or exceptional IM login
                                // leaves no new login info stored.
                                UserSession.getInstance().saveLoginInfo(response.data);
                                // view is checked for null before each use inside the IM
                                // callbacks.
                                if (view != null)
                                    view.onRegisterSuccess();
                            }

                            @Override
                            public void onFailed(int code) {
                                if (view != null) {
                                    view.hideLoading();
                                    view.resetForm();
                                }
                                // Unlike the exception path, this sends the numeric IM code
                                // through ChatForwarder rather than building an ErrorLogEntry.
                                ChatForwarder.sendChatMessage("im failed response code:", code, "RegistrationActivity", "loginIM", 1000);

                            }

                            @Override
                            public void onException(Throwable throwable) {
                                if (view != null) {
                                    view.hideLoading();
                                    view.resetForm();
                                }
                                ErrorLogEntry err = new ErrorLogEntry();
                                err.location = "RegistrationActivity";
                                err.method = "loginIM";
                                err.code = 1001;
                                // Falls back to an empty message when the throwable is null or has
                                // no message.
                                err.message = throwable == null || TextUtils.isEmpty(throwable.getMessage()) ? "" : throwable.getMessage();
                                ChatLogger.log(err);

                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // No null check on view here, so the view must still be set when the
                        // server request fails.
                        view.hideLoading();
                        view.resetForm();
                        ErrorLogEntry err = new ErrorLogEntry();
                        err.location = "RegistrationActivity";
                        err.method = "registerServer";
                        err.code = 1003;
                        // Records both the HTTP-level code and the server message, with ":" placed
                        // between them.
                        err.message = StringUtils.join(code, ":", message);
                        ChatLogger.log(err);
                    }
                }));
    }


}
