/*
 * Logs in in two steps. The server call returns settings, then the account and summary in those
 * settings log into the IM service. Only when both steps succeed is the session saved and the view
 * told. Each failing step hides loading, reports failure to the view and sends an error entry with
 * its own code: 1002 for the server call, 1000 for an IM failure code and 1001 for an IM
 * exception.
 */
package account;

import android.text.TextUtils;

import app.account2.UserSession;
import app.api.ApiClient;
import app.base.BasePresenter;
import app.common2.Logger;
import app.model2.ApiResponse;
import app.model2.Settings;
import app.request.LoginResult;
import com.renlera.me.android.chat.ChatLogger;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import gg.ApiCallback;
import jj.ErrorLogEntry;
import kj.IMLoginHelper;
import m8.StringUtils;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenterApi {

    public LoginPresenter(LoginContract.LoginView view) {
        super(view);
    }

    @Override
    public void login(LoginResult param) {
        // The server response's data must carry detail and summary, because the IM login reads
        // them directly without a check.
        addDisposable(ApiClient.getInstance().fetchList(param).subscribeWith(new ApiCallback<ApiResponse<Settings>>() {
            @Override
            public void onSuccess(final ApiResponse<Settings> response) {
                Logger.log("LoginPresenter", "----0");
                IMLoginHelper.login(response.data.detail.account, response.data.summary, new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        Logger.log("LoginPresenter", "----1");
                        //云信IM登录成功
                        UserSession.getInstance().saveLoginInfoMaybeClearPassword(response.data);
                        if (view != null) {
                            view.onLoginSucceeded();
                        }
                    }

                    @Override
                    public void onFailed(int param) {
                        Logger.log("LoginPresenter", "----2," + param);
                        if (view != null) {
                            view.hideLoading();
                            view.onLoginFailed();
                        }
                        ErrorLogEntry lb = new ErrorLogEntry();
                        lb.source = "LoginActivity";
                        lb.action = "loginIM";
                        lb.code = 1000;
                        // The message is produced by passing the fixed prefix and the numeric IM
                        // failure code to b_2.a.
                        lb.message = android.support.v4.media.b_2.a("im failed response code:", param);
                        ChatLogger.report(lb);
                    }

                    @Override
                    public void onException(Throwable param) {
                        if (view != null) {
                            view.hideLoading();
                            view.onLoginFailed();
                        }
                        // A null throwable or an empty message yields an empty string, so this
                        // entry never carries a null message.
                        String errMessage = (param == null || TextUtils.isEmpty(param.getMessage())) ? "" : param.getMessage();
                        ErrorLogEntry lb = new ErrorLogEntry();
                        lb.source = "LoginActivity";
                        lb.action = "loginIM";
                        lb.code = 1001;
                        lb.message = errMessage;
                        ChatLogger.report(lb);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.log("LoginPresenter", "----failure," + code + "--" + msg);
                view.hideLoading();
                view.onLoginFailed();
                ErrorLogEntry lb = new ErrorLogEntry();
                lb.source = "LoginActivity";
                lb.action = "loginServer";
                lb.code = 1002;
                // The message is built by passing the code, a colon and the server message to
                // StringUtils.join.
                lb.message = StringUtils.join(code, ":", msg);
                ChatLogger.report(lb);
            }
        }));
    }

}
