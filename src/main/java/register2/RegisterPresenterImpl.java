/*
 * Registers an account with the server, then signs the new account into the IM service, and
 * reports to the register view only once both steps finish. A server failure hides loading,
 * reports failure and logs an error entry; a server success starts the IM login with the account
 * and summary from the response. Only after the IM login succeeds are the response settings saved
 * to UserSession and onLoginSucceeded called. An IM failure or exception also hides loading and
 * reports failure, then is forwarded or logged with its own number.
 */
package register2;

import android.text.TextUtils;

import com.renlera.me.android.chat.ChatLogger;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import app.account2.UserSession;
import auth.AuthApi;
import app.base.BasePresenter;
import app.base.PresenterView;
import callback.ApiCallback;
import im.IMLoginHelper;
import log.ErrorLogEntry;
import app.model2.ApiResponse;
import app.model2.Settings;
import app.popup.ChatForwarder;
import app.request.ResultBody;
import text.StringUtils;

/**
 * RegisterPresenterImpl - 注册 Presenter 实现
 */
public class RegisterPresenterImpl extends BasePresenter<RegisterContract.RegisterView> 
                                implements RegisterContract.RegisterPresenter {

    public RegisterPresenterImpl(RegisterContract.RegisterView view) {
        super(view);
    }

    @Override
    public void register(ResultBody resultBody) {
        addDisposable(AuthApi.getInstance()
                .register(resultBody)
                .subscribeWith(new ApiCallback<ApiResponse<Settings>>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        view.hideLoading();
                        view.onRegisterFailed();
                        
                        ErrorLogEntry entry = new ErrorLogEntry();
                        entry.module = "RegistrationActivity";
                        entry.action = "registerServer";
                        entry.code = 1003;
                        // Logged under module RegistrationActivity and action registerServer, with
                        // a message that joins the callback's code, a colon and its text.
                        entry.message = StringUtils.join(code, ":", msg);
                        ChatLogger.logEntry(entry);
                    }

                    // response.data and its detail must not be null here; the account and summary
                    // are taken straight from them as the first two IM login arguments.
                    @Override
                    public void onSuccess(final ApiResponse<Settings> response) {
                        // 注册成功后进行 IM 登录
                        IMLoginHelper.login(
                                response.data.detail.account,
                                response.data.summary,
                                new RequestCallback<LoginInfo>() {
                                    // Settings are saved only after the IM login succeeds, so a
                                    // failed IM login saves no session from this call.
                                    @Override
                                    public void onSuccess(LoginInfo param) {
                                        // IM 登录成功，保存用户信息
                                        UserSession.getInstance().saveLoginInfo(response.data);
                                        
                                        // Reads the presenter's view field when the callback
                                        // arrives and checks it for null before use; the cast is
                                        // needed because the local is typed as the base
                                        // PresenterView.
                                        PresenterView view = RegisterPresenterImpl.this.view;
                                        if (view != null) {
                                            ((RegisterContract.RegisterView) view).onLoginSucceeded();
                                        }
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        PresenterView view = RegisterPresenterImpl.this.view;
                                        if (view != null) {
                                            ((RegisterContract.RegisterView) view).hideLoading();
                                            RegisterPresenterImpl.this.view.onRegisterFailed();
                                        }
                                        
                                        // IM failures are forwarded through ChatForwarder with the
                                        // IM result code and the number 1000, rather than written
                                        // as an ErrorLogEntry.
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
                                        PresenterView view = RegisterPresenterImpl.this.view;
                                        if (view != null) {
                                            ((RegisterContract.RegisterView) view).hideLoading();
                                            RegisterPresenterImpl.this.view.onRegisterFailed();
                                        }
                                        
                                        ErrorLogEntry entry = new ErrorLogEntry();
                                        entry.module = "RegistrationActivity";
                                        entry.action = "loginIM";
                                        entry.code = 1001;
                                        // Falls back to an empty message when the exception is
                                        // null or has no message, so the entry never gets a null
                                        // text.
                                        entry.message = (exception != null && !TextUtils.isEmpty(exception.getMessage())) ? exception.getMessage() : "";
                                        ChatLogger.logEntry(entry);
                                    }
                                }
                        );
                    }
                }));
    }
}
