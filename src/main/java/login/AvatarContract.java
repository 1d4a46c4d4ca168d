/*
 * Declares the view callbacks and presenter actions for changing the avatar: uploadAvatar sends
 * the image body and updateAvatar applies settings, each outcome reported to the view.
 */
package login;

import okhttp3.RequestBody;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Settings;

public class AvatarContract {

    public interface AvatarView extends PresenterView<AvatarPresenter> {

        void showLoading();

        void hideLoading();

        void onUploadSuccess();

        void onUploadFailed();

        void onAvatarUpdated();

        void onAvatarFailed();
    }

    public interface AvatarPresenter extends Presenter {

        void uploadAvatar(RequestBody body);

        void updateAvatar(Settings settings);
    }
}
