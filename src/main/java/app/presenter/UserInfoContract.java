/*
 * Defines the profile-editing screen: the presenter updates the avatar and the profile, uploads an
 * album photo as an OkHttp RequestBody, and loads album photos for an IntPair. The view gets
 * success flags, the uploaded Attachment, photo lists, separate errors and a loading signal.
 */
package app.presenter;

import java.util.List;

import okhttp3.RequestBody;

import base.Presenter;
import app.base.PresenterView;

import app.model2.Account;
import app.model2.Attachment;

import app.request.IntPair;

public class UserInfoContract {

    public interface EditProfileView extends PresenterView<EditProfilePresenter> {
        void onAvatarUpdated(boolean isSuccess);

        void onProfileUpdated(boolean isSuccess, int code);

        void onPhotoUploaded(Attachment url);

        void onPhotoUploadFailed();

        void showAlbumPhotos(List<Attachment> data);

        void showAlbumError();

        void showUploadError();

        void showLoading();
    }

    public interface EditProfilePresenter extends Presenter {
        void updateAvatar(RequestBody body);

        void updateProfile(Account data);

        void uploadAlbumPhoto(RequestBody body);

        void loadAlbumPhotos(IntPair data);
    }
}
