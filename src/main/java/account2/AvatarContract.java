/*
 * Declares the view and presenter interfaces for uploading and saving a user's avatar.
 * AvatarPresenter implements the presenter side and drives the view through these callbacks.
 */
package account2;

import app.base.PresenterView;
import app.model2.Settings;

import okhttp3.RequestBody;

/**
 * 编辑个人信息
 */
public class AvatarContract {

    public interface View2 extends PresenterView<Presenter> {

        void onAvatarSaved();
        void onUpdateFailed();
        void onUploadFailed();
        void onUploadSuccess();

        void showLoading();
        void hideLoading();
    }

    public interface Presenter extends app.base.Presenter {
        /**
         * Takes the multipart or raw request body that is sent as the avatar upload.
         */
        void uploadAvatar(RequestBody requestBodyList);
        void saveAvatar(Settings loginResult);
    }

}
