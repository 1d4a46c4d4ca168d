/*
 * Offers two independent avatar steps that share only the view. uploadAvatar sends a RequestBody
 * through the ApiClient service and reports onUpdateSucceeded or onUpdateFailed. updateAvatar logs
 * into IM with the account and token in a Settings object and, on success, stores that Settings in
 * UserSession without a password. Neither method calls the other, so the caller orders them.
 */
package app.account4;

import com.renlera.me.android.chat.ChatLogger;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import app.im.IMLoginHelper;

import okhttp3.RequestBody;

import app.account2.UserSession;
import app.api11.ApiClient;
import app.base.BasePresenter;
import app.callback.ApiCallback;
import app.common2.Logger;
import app.model2.ApiResponse;
import app.model2.Settings;

public class UpdateAvatarPresenter extends BasePresenter<UpdateAvatarContract.UpdateAvatarView> implements UpdateAvatarContract.UpdateAvatarPresenterApi {
    public UpdateAvatarPresenter(UpdateAvatarContract.UpdateAvatarView view) {
        super(view);
    }

    @Override
    public void uploadAvatar(RequestBody requestBody) {
        addDisposable(ApiClient.getInstance().getService().updateAvatar(requestBody).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                view.onUpdateSucceeded();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                view.onUpdateFailed();
                view.hideLoading();

                // The failure is recorded under tag EditInformationActivity, action updateAvatar
                // and code 4009, with a message such as code:500, msg:error.
                ChatLogger.recordError("EditInformationActivity", "updateAvatar", 4009, "code:" + code + ", msg:" + errorMsg);
            }
        }));
    }

    @Override
    public void updateAvatar(Settings settings) {
        // settings.userInfo and settings.imToken are read before any callback runs, so a Settings
        // without userInfo throws here.
        IMLoginHelper.login(settings.userInfo.imAccount, settings.imToken, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                Logger.debug("UpdateUserAvatarPresenter", "----1");
                // The session is saved only once the IM login succeeds; an IM failure or exception
                // leaves the stored session as it was.
                UserSession.getInstance().saveLoginInfoWithoutPassword(settings);
                if (null != view) {
                    view.onAvatarSucceeded();
                    view.hideLoading();
                }
            }

            @Override
            public void onFailed(int code) {
                if (null != view) {
                    view.hideLoading();
                    view.onAvatarFailed();
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (null != view) {
                    view.hideLoading();
                    view.onAvatarFailed();
                }
            }
        });
    }
}
