/*
 * Sends an avatar upload to the server and, in a separate step, logs into the IM service again
 * with new login settings. Each outcome is reported through the avatar view. The two calls do not
 * depend on each other: uploadAvatar only signals upload success or failure, and saveAvatar does
 * the IM login and stores the session.
 */
package account2;

import app.account2.UserSession;
import app.base.BasePresenter;
import app.common2.Logger;
import app.http.ApiCallback;
import app.im.IMLoginHelper;
import app.model2.ApiResponse;
import app.model2.Settings;
import app.network.api.ApiManager;

import com.renlera.me.android.chat.ChatLogger;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import okhttp3.RequestBody;

public class AvatarPresenter extends BasePresenter<AvatarContract.View2> implements AvatarContract.Presenter {
    public AvatarPresenter(AvatarContract.View2 view) {
        super(view);
    }
    @Override
    public void uploadAvatar(RequestBody requestBodyList) {
        // The upload subscription is registered through addDisposable, the base presenter's hook
        // for holding the subscription.
        addDisposable(ApiManager.getInstance().getApi().uploadAvatar(requestBodyList)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onError(int code, String msg) {
                        // On failure the view is told first, then loading is hidden, and the error
                        // is logged under code 4009 with the message "code:<code>, msg:<msg>". For
                        // example, code 500 and msg "x" give "code:500, msg:x".
                        view.onUploadFailed();
                        view.hideLoading();
                        ChatLogger.logError("EditInformationActivity", "updateAvatar", 4009,
                                "code:" + code + ", msg:" + msg);
                    }

                    @Override
                    public void onSuccess(ApiResponse baseResponse) {
                       // On success only onUploadSuccess is called; loading is not hidden here.
                       view.onUploadSuccess();
                    }
                }));

    }
    @Override
    public void saveAvatar(Settings loginResult) {
        // Logs into IM with the account from the settings' imUser and the settings' token. A null
        // settings or imUser would throw here before any callback runs.
        IMLoginHelper.login(loginResult.imUser.account, loginResult.token, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                Logger.debug("UpdateUserAvatarPresenter", "----1");
                // The session is saved only after the IM login succeeds, so a failed login does
                // not reach this write.
                UserSession.getInstance().saveLoginInfoWithoutPassword(loginResult);
                // Each IM callback checks view for null before using it; the upload callbacks do
                // not.
                if (view != null) {
                    view.onAvatarSaved();
                    view.hideLoading();
                }
            }

            @Override
            public void onFailed(int i) {
                // Failure codes and exceptions are handled the same way: hide loading, then report
                // the update as failed.
                if (view != null) {
                    view.hideLoading();
                    view.onUpdateFailed();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                if (view != null) {
                    view.hideLoading();
                    view.onUpdateFailed();
                }
            }
        });

    }

}
