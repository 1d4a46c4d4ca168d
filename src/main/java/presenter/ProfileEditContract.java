/*
 * Declares an edit-profile screen that updates the avatar and the account detail, and also lists
 * and uploads album photos. Avatar and detail results come back as a success flag, and the detail
 * result also carries an error code. The album calls use separate success and error callbacks.
 */
package presenter;

import java.util.List;

import base.IPresenter;
import app.base.PresenterView;
import app.model2.Account;
import app.model2.Attachment;
import app.request.IntPair;

import okhttp3.RequestBody;

public class ProfileEditContract {

    public interface View extends PresenterView<Presenter> {
        void onAvatarUpdated(boolean isSuccess);
        void showProgress();
        void hideProgress();
        void onDetailUpdated(boolean success, int errCode);
        void onAlbumError();
        void onUploadPhotoError();
        void showAlbumPhotos(List<Attachment> list);
        void onPhotoUploaded(Attachment attachment);
    }

    public interface Presenter extends IPresenter {
        void updateAvatar(RequestBody body);
        void updateDetail(Account detail);
        void uploadAlbumPhoto(RequestBody file);
        void getAlbumPhotos(IntPair pairs);
    }
}
