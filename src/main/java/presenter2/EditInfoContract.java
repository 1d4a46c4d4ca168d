/*
 * Contract for the profile-editing screen, combining detail updates, avatar replacement and the
 * same album load and upload calls as the album contract. onDetailUpdated reports a success flag
 * plus an error code. The avatar result arrives through setAvatarLoading as a boolean.
 */
package presenter2;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Account;
import app.model2.Attachment;
import app.request.IntPair;

import okhttp3.RequestBody;

import java.util.List;

public class EditInfoContract {

    public interface EditInfoView extends PresenterView<EditInfoPresenter> {
        void onDetailUpdated(boolean success, int errCode);

        void setAvatarLoading(boolean success);

        void onAlbumLoadFailed();

        void showAlbumPhotos(List<Attachment> attachmentList);

        void onPhotoUploaded(Attachment attachment);

        void onUploadFailed();

        void showLoading();

        void hideLoading();
    }

    public interface EditInfoPresenter extends Presenter {
        void updateDetail(Account account);

        void loadAlbumPhotos(IntPair intPair);

        void uploadPhoto(RequestBody body);

        void updateAvatar(RequestBody body);
    }
}
