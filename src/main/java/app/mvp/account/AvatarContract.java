/*
 * Declares the avatar contract. The presenter uploads an avatar request body and syncs saved
 * settings. The view gets loading toggles and separate callbacks for upload success, upload
 * failure, avatar update and avatar failure.
 */
package app.mvp.account;

import okhttp3.RequestBody;

import app.base.PresenterView;
import app.model2.Settings;

public class AvatarContract {
    public interface View2 extends PresenterView<Presenter> {
        void showLoading();
        void hideLoading();

        void onUploadFailed();

        void onAvatarFailed();
        void onAvatarUpdated();
        void onUploadSuccess();

    }

    public interface Presenter extends app.base.Presenter {
        void uploadAvatar(RequestBody part);
        void syncAvatar(Settings user);
    }
}
