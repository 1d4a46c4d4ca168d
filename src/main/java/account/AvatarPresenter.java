/*
 * Runs the avatar screen's two network steps and reports each one to the view. uploadAvatar posts
 * the image through the API client and signals success or failure, logging any failure with its
 * code and message. saveUserInfo logs into the IM service with the account and summary taken from
 * the settings, and stores them in the user session only after that login succeeds. The settings'
 * detail must be non-null, because its account is read before any call is made.
 */
package account;

import com.renlera.me.android.chat.ChatLogger;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import app.account2.UserSession;
import app.api3.ApiClient;
import app.base.BasePresenter;
import app.common2.Logger;
import app.model2.ApiResponse;
import app.model2.Settings;
import gg.ApiCallback;
import kj.IMLoginHelper;
import okhttp3.RequestBody;

public class AvatarPresenter extends BasePresenter<AvatarContract.AvatarView> implements AvatarContract.AvatarPresenterApi {

    public AvatarPresenter(AvatarContract.AvatarView view) {
        super(view);
    }

    @Override
    public void uploadAvatar(RequestBody param) {
        addDisposable(ApiClient.getInstance().getApi().updateAvatar(param).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                view.onUploadSucceeded();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onUploadFailed();
                view.hideLoading();
                // The failure report carries a tag, an action, the code 4009 and a message built
                // as "code:" plus the code, then ", msg:" plus the message.
                ChatLogger.report("EditInformationActivity", "updateAvatar", 4009, "code:" + code + ", msg:" + msg);
            }
        }));
    }

    @Override
    public void saveUserInfo(final Settings param) {
        IMLoginHelper.login(param.detail.account, param.summary, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                Logger.log("UpdateUserAvatarPresenter", "----1");
                // Saving happens only inside the login success callback, so a failed or thrown IM
                // login leaves the stored session unchanged.
                UserSession.getInstance().saveLoginInfoWithoutPassword(param);
                // The result arrives in an asynchronous callback, so each branch checks the view
                // for null before using it.
                if (view != null) {
                    view.onAvatarSaved();
                    view.hideLoading();
                }
            }

            @Override
            public void onFailed(int i) {
                if (view != null) {
                    view.hideLoading();
                    view.onAvatarSaveFailed();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                if (view != null) {
                    view.hideLoading();
                    view.onAvatarSaveFailed();
                }
            }
        });
    }
}
