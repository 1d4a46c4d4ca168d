/*
 * Carries out two avatar steps for the view. uploadAvatar posts the image body through the API
 * client and reports success or failure. updateAvatar logs into the IM service with the token and
 * summary from the given Settings and, only when that succeeds, stores the settings in the user
 * session. Both register their work with addDisposable from the base presenter and report every
 * outcome through the view's callbacks.
 */
package login;

import com.renlera.me.android.chat.ChatLogger;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import okhttp3.RequestBody;

import app.account2.UserSession;
import app.api5.ApiClient;
import app.base.BasePresenter;
import app.base.PresenterView;
import app.common2.Logger;
import app.model2.ApiResponse;
import app.model2.Settings;
import app.net3.ApiCallback;
import app.im.helper.IMLoginHelper;

public class AvatarPresenterImpl extends BasePresenter<AvatarContract.AvatarView> implements AvatarContract.AvatarPresenter {

    public AvatarPresenterImpl(AvatarContract.AvatarView view) {
        super(view);
    }

    @Override
    public void uploadAvatar(RequestBody body) {
        addDisposable(ApiClient.getInstance().getApi().uploadIcon(body).subscribeWith(new ApiCallback<ApiResponse>() {

            @Override
            public void onSuccess(ApiResponse response) {
                view.onUploadSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onUploadFailed();
                view.hideLoading();
                // Records the server's code and message under event number 4009, after the view
                // has been told of the failure.
                ChatLogger.log("EditInformationActivity", "updateAvatar", 4009, "code:" + code + ", msg:" + msg);
            }
        }));
    }

    @Override
    public void updateAvatar(Settings settings) {

        // settings.detail and its token must be present; the session is written only inside the
        // success callback, so a failed or thrown IM login leaves it unchanged.
        IMLoginHelper.login(settings.detail.token, settings.summary, new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo o) {
                Logger.info("UpdateUserAvatarPresenter", "----1");
                UserSession.getInstance().saveLoginInfoWithoutPassword(settings);
                // Each IM outcome skips the view callbacks when the view field is null; the
                // session save above still runs in that case.
                PresenterView currentView = view;
                if (currentView != null) {
                    view.onAvatarUpdated();
                    view.hideLoading();
                }
            }

            @Override
            public void onFailed(int i) {
                PresenterView currentView = view;
                if (currentView != null) {
                    view.hideLoading();
                    view.onAvatarFailed();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                PresenterView currentView = view;
                if (currentView != null) {
                    view.hideLoading();
                    view.onAvatarFailed();
                }
            }
        });
    }
}
