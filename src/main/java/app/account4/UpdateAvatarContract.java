/*
 * Pairs an avatar-editing view with a presenter that has two steps: onUpdate callbacks report
 * uploading the avatar body, and onAvatar callbacks report applying the returned Settings.
 */
package app.account4;

import okhttp3.RequestBody;

import app.base.Presenter;
import app.base.PresenterView;

import app.model2.Settings;

public class UpdateAvatarContract {
    public interface UpdateAvatarView extends PresenterView<UpdateAvatarPresenterApi> {
        void showLoading();

        void hideLoading();

        void onUpdateSucceeded();

        void onUpdateFailed();

        void onAvatarSucceeded();

        void onAvatarFailed();
    }

    public interface UpdateAvatarPresenterApi extends Presenter{
        void uploadAvatar(RequestBody requestBody);

        void updateAvatar(Settings settings);
    }
}
