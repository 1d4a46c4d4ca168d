/*
 * Drives avatar changes for the view through two independent methods. uploadAvatar posts a request
 * body through the API client and reports upload success or failure. syncAvatar logs into the IM
 * service again with the given settings, and on success stores them in the user session before
 * telling the view. Both methods talk only to the view field inherited from BasePresenter. Only
 * the upload subscription is registered through addDisposable; the IM login callback is not
 * tracked there.
 */
package app.mvp.account;

import com.renlera.me.android.chat.ChatLogger;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import okhttp3.RequestBody;

import app.account2.UserSession;
import app.api2.ApiClient;
import app.base.BasePresenter;
import app.common2.Logger;
import app.im.IMLoginHelper;
import app.model2.ApiResponse;
import app.model2.Settings;
import app.network.ApiCallback;

public class AvatarPresenter extends BasePresenter<AvatarContract.View2> implements AvatarContract.Presenter {
    public AvatarPresenter(AvatarContract.View2 view) {
        super(view);
    }

    @Override
    public void uploadAvatar(RequestBody part) {
        // subscribeWith returns the ApiCallback instance itself, so that callback is the object
        // handed to addDisposable.
        addDisposable(ApiClient.getInstance().getApi()
                .uploadAvatar(part)
                .subscribeWith(new ApiCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        view.onUploadSuccess();
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                        // On failure the view hears of it first, then loading is hidden, and then
                        // the code and message are logged under fixed source and operation labels
                        // with code 4009.
                        view.onUploadFailed();
                        view.hideLoading();

                        ChatLogger.logError("EditInformationActivity"
                                , "updateAvatar"
                                , 4009
                                , "code:" + code + ", msg:" + msg);

                    }
                }));
    }

    @Override
    public void syncAvatar(final Settings user) {
        // The account comes from user.detail and the token argument from user.summary. user and
        // user.detail must be non-null, or this line throws before any callback is set up.
        IMLoginHelper.login(user.detail.account, user.summary, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                Logger.debug("UpdateUserAvatarPresenter", "----1");
                // The session is saved only on this success path, so a failed or exceptional IM
                // login leaves the stored session untouched.
                UserSession.getInstance().saveLoginInfoWithoutPassword(user);
                if (view != null) {
                    view.onAvatarUpdated();
                    view.hideLoading();
                }
            }

            @Override
            public void onFailed(int code) {
                if (view != null) {
                    // Failure and exception are handled the same way: loading is hidden before the
                    // failure callback, which is the reverse of the order used on the success
                    // path.
                    view.hideLoading();
                    view.onAvatarFailed();
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (view != null) {
                    view.hideLoading();
                    view.onAvatarFailed();
                }
            }
        });
    }
}
