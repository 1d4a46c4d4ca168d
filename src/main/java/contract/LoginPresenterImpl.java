/*
 * Both sign-in methods show the loading state, send their token request and share one
 * SignInCallback, which differs only in the action name it logs on a server failure. The callback
 * branches on settings.visible: when it is false, settings.title is stored as the access token and
 * the profile form opens; when it is true, the IM login starts with values from settings.detail
 * and settings.summary. Every end of the flow (profile form, IM success, IM failure, IM exception
 * or server failure) hides the loading state, so each showLoading is matched by a hideLoading.
 */
package contract;

import android.text.TextUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.renlera.me.android.chat.ChatLogger;

import api.ApiManager;
import app.account2.UserSession;
import app.base.BasePresenter;
import app.im.helper.IMLoginHelper;
import app.model2.ActionResult;
import app.model2.ApiResponse;
import app.model2.Settings;
import app.net3.ApiCallback;
import app.request.DeviceBody;
import app.request.SignInRequest;

/**
 * Signs in with a Facebook or Google token. A complete profile goes on to the IM login, and the
 * session is saved only when that succeeds too; an incomplete one goes to the profile form.
 */
public class LoginPresenterImpl extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {

    public LoginPresenterImpl(LoginContract.LoginView view) {
        super(view);
    }

    @Override
    public void release() {
        // Both providers are offered.
        view.updateActionState(new ActionResult(true, true));
    }

    @Override
    public void signIn(SignInRequest request) {
        view.showLoading();
        addDisposable(ApiManager.getInstance().getApi().fetchUserList(request)
                .subscribeWith(new SignInCallback("facebookLogin")));
    }

    @Override
    public void signInWithGoogle(DeviceBody body) {
        view.showLoading();
        addDisposable(ApiManager.getInstance().getListByRequest(body)
                .subscribeWith(new SignInCallback("googleLogin")));
    }

    /**
     * An inner class, so its callbacks can reach the presenter's view field; action serves only as
     * the step name in the failure log.
     */
    public class SignInCallback extends ApiCallback<ApiResponse<Settings>> {
        public final String action;

        public SignInCallback(String action) {
            this.action = action;
        }

        @Override
        public void onResult(ApiResponse<Settings> response) {
            final Settings settings = response.data;
            if (!settings.visible) {
                // The profile form's request is authorised with the new account's token.
                UserSession.getInstance().setAccessToken(settings.title);
                if (view != null) {
                    view.hideLoading();
                    view.goToAddUserInfo(settings);
                }
                return;
            }
            // The IM login is asynchronous: the loading state stays up until one of its three
            // callbacks fires.
            IMLoginHelper.login(settings.detail.token, settings.summary, new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    // The session is written before the view is told of the success, so whatever
                    // onLoginSuccess starts already finds it in UserSession.
                    UserSession.getInstance().saveLoginInfoWithoutPassword(settings);
                    if (view != null) {
                        view.hideLoading();
                        view.onLoginSuccess(loginInfo);
                    }
                }

                @Override
                public void onFailed(int code) {
                    if (view != null) {
                        view.hideLoading();
                        view.onLoginFailed();
                    }
                    // The log codes 1000, 1001 and 1002 tell an IM failure, an IM exception and a
                    // server failure apart.
                    ChatLogger.log("EntranceActivity", "loginIM", 1000, "im failed response code:" + code);
                }

                @Override
                public void onException(Throwable e) {
                    if (view != null) {
                        view.hideLoading();
                        view.onLoginFailed();
                    }
                    // A null throwable, or one with an empty message, is logged as an empty
                    // string.
                    ChatLogger.log("EntranceActivity", "loginIM", 1001,
                            e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "");
                }
            });
        }

        @Override
        public void onFailed(int code, String msg) {
            if (view != null) {
                view.hideLoading();
                view.onLoginFailed();
            }
            // action names the provider whose request failed: facebookLogin or googleLogin.
            ChatLogger.log("EntranceActivity", action, 1002, code + ":" + msg);
        }
    }
}
