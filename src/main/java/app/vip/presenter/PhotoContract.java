/*
 * Declares the presenter for updating account details, the avatar and album photos, with view
 * calls for each outcome. onDetailUpdated reports success as a boolean plus an error code, while
 * showAvatarUpdate reports only a boolean. The album calls mirror AlbumContract's upload and
 * fetch.
 */
package app.vip.presenter;

import java.util.List;

import okhttp3.RequestBody;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Account;
import app.model2.Attachment;
import app.request.IntPair;

/**
 * 文件说明：资料更新契约
 *
 */
public class PhotoContract {

    public interface PhotoView2 extends PresenterView<PhotoPresenter> {
        void showAlbumLoading();
        void onDetailUpdated(boolean success, int code);
        void showAvatarUpdate(boolean b);
        void showAlbumPhotos(List<Attachment> photosUrl);
        void onUploadPhotoError();
        void onAlbumLoadError();
        void onPhotoUploaded(Attachment attachment);
        void onUploadFailed();
    }

    public interface PhotoPresenter extends Presenter {
        void updateDetail(Account account);
        void uploadAlbumPhoto(RequestBody body);
        void getAlbumPhotos( IntPair intPair);
        void updateAvatar( RequestBody body);
    }
}
