/*
 * Registers in two stages. First the server call loadSummary(body) returns Settings. Then
 * IMLoginHelper logs in with values from that response. The user session is saved and the view
 * told of success only after the IM login succeeds. Each failure hides loading, shows the register
 * error and logs an ErrorLogEntry tagged 1000 (IM failure), 1001 (IM exception) or 1003 (server
 * failure).
 */
package register3;

import android.text.TextUtils;

import app.account2.UserSession;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Settings;
import app.net3.ApiCallback;
import app.popup.ChatForwarder;
import registerapi.RegisterApi;
import app.request.ResultBody;

import com.renlera.me.android.chat.ChatLogger;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import logging.ErrorLogEntry;

import im.IMLoginHelper;

import util.StringUtils;

public class RegisterPresenterImpl extends BasePresenter<RegisterContract.RegisterView>
        implements RegisterContract.RegisterPresenter {

    public RegisterPresenterImpl(RegisterContract.RegisterView view) {
        super(view);
    }

    @Override
    public void register(ResultBody body) {
        addDisposable(RegisterApi.getInstance()
                .loadSummary(body)
                .subscribeWith(new ApiCallback<ApiResponse<Settings>>() {
                    @Override
                    public void onResult(ApiResponse<Settings> response) {
                        // The login uses detail.account and summary from the server response, so a
                        // result without data or detail would fail here before any callback.
                        IMLoginHelper.login(response.data.detail.account, response.data.summary,
                                new RequestCallback<LoginInfo>() {
                                    @Override
                                    public void onSuccess(LoginInfo loginInfo) {
                                        // save account data
                                        UserSession.getInstance().saveLoginInfo(response.data);
                                        if (view != null) {
                                            view.onRegisterSucceeded();
                                        }
                                    }

                                    @Override
                                    public void onFailed(int i) {
                                        if (view != null) {
                                            view.hideLoading();
                                            view.showRegisterError();
                                        }
                                        // Forwards the IM response code with source, method and
                                        // tag 1000 so the failure can be traced to the login step.
                                        ChatForwarder.sendChatMessage("im failed response code:", i,
                                                "RegistrationActivity",
                                                "loginIM",
                                                1000);
                                    }

                                    @Override
                                    public void onException(Throwable throwable) {
                                        if (view != null) {
                                            view.hideLoading();
                                            view.showRegisterError();
                                        }

                                        ErrorLogEntry message = new ErrorLogEntry();
                                        message.source = "RegistrationActivity";
                                        message.method = "loginIM";
                                        message.code = 1001;
                                        // An empty message is stored when the throwable is null or
                                        // has no message, so message is never null.
                                        message.message = throwable == null || TextUtils.isEmpty(
                                                throwable.getMessage()) ? "" : throwable.getMessage();
                                        ChatLogger.log(message);
                                    }
                                });
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Unlike the IM callbacks above, this branch calls the view without a null
                        // check.
                        view.hideLoading();
                        view.showRegisterError();
                        ErrorLogEntry entry = new ErrorLogEntry();
                        entry.source = "RegistrationActivity";
                        entry.method = "registerServer";
                        entry.code = 1003;
                        // The entry text is code, a colon and the server message joined together.
                        entry.message = StringUtils.join(code, ":", message);
                        ChatLogger.log(entry);
                    }
                }));
    }

}
