/*
 * Performs a two-stage login. First, a server request with the login result returns settings that
 * hold an IM account and token. Those are then used to log into the IM service. The session is
 * saved and the view told of success only when both stages succeed. A failing stage hides loading,
 * reports the failure to the view and files an error log entry tagged with the page, the stage's
 * action name and a code for that outcome.
 */
package account2;

import android.text.TextUtils;

import app.account2.UserSession;
import app.base.BasePresenter;
import app.common2.Logger;
import app.http.ApiCallback;
import app.im.IMLoginHelper;
import app.model2.ApiResponse;
import app.model2.Settings;
import app.net.api.MatchApiClient;
import app.report.ErrorLogEntry;
import app.request.LoginResult;
import app.util.StringUtils;

import com.renlera.me.android.chat.ChatLogger;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class LoginPresenter extends BasePresenter<LoginContract.View2> implements LoginContract.Presenter {
    public LoginPresenter(LoginContract.View2 view) {
        super(view);
    }
    @Override
    public void login( LoginResult result) {
        // First stage: fetchMatchInfo sends the login result, and its subscription is registered
        // through addDisposable.
        addDisposable(MatchApiClient.getInstance().fetchMatchInfo(result).subscribeWith(new ApiCallback<ApiResponse<Settings>>() {
            @Override
            public void onError(int code, String msg) {
                Logger.debug("LoginPresenter","----failure,"+code+"--"+msg);
                view.hideLoading();
                view.onLoginFailed();
                // Builds the report for a failed server stage with code 1002. Its message is
                // produced by passing the code, ":" and msg to StringUtils.concat.
                ErrorLogEntry entry = new ErrorLogEntry();
                entry.page = "LoginActivity";
                entry.action = "loginServer";
                entry.code = 1002;
                entry.message = StringUtils.concat(code, ":", msg);
                ChatLogger.report(entry);
            }
            @Override
            public void onSuccess(ApiResponse<Settings> imSettingsApiResponse) {
                Logger.debug("LoginPresenter", "----0");
                // Second stage: the response data's imUser account and token log into IM. A null
                // data or imUser would throw here, inside the server success callback.
                IMLoginHelper.login(imSettingsApiResponse.data.imUser.account, imSettingsApiResponse.data.token, new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        Logger.debug("LoginPresenter", "----1");
                        // The session is saved only after IM login succeeds; this success path
                        // does not call hideLoading.
                        UserSession.getInstance().saveLoginInfoMaybeClearPassword(imSettingsApiResponse.data);
                        if (view != null) {
                            view.onLoginSuccess();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        if (view != null) {
                            view.hideLoading();
                            view.onLoginFailed();
                        }
                        ErrorLogEntry log = new ErrorLogEntry();
                        log.page = "LoginActivity";
                        log.action = "loginIM";
                        log.code = 1001;
                        // The message falls back to an empty string when the throwable is null or
                        // its message is null or empty, so the report never carries null here.
                        log.message = throwable != null && !TextUtils.isEmpty(throwable.getMessage()) ? throwable.getMessage() : "";
                        ChatLogger.report(log);
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.debug("LoginPresenter", "----2,"+code);
                        if (view != null) {
                            view.hideLoading();
                            view.onLoginFailed();
                        }
                        ErrorLogEntry log = new ErrorLogEntry();
                        log.page = "LoginActivity";
                        log.action = "loginIM";
                        // Codes separate the three failure outcomes in reports: 1000 for an IM
                        // failure response, 1001 for an IM exception and 1002 for the server
                        // stage.
                        log.code = 1000;
                        log.message = android.support.v4.media.b_2.a("im failed response code:", code);
                        ChatLogger.report(log);
                    }
                });
            }
        }));
    }
}
