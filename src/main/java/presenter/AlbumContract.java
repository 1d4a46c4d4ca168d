/*
 * Declares the pair of interfaces an album screen and its presenter share: the presenter asks for
 * a page of photos or sends an upload, and answers through the matching view callbacks.
 */
package presenter;

import java.util.List;

import base.IPresenter;
import app.base.PresenterView;
import app.model2.Attachment;
import app.request.IntPair;

import okhttp3.RequestBody;

/**
 * Contract for listing and uploading album photos.
 */
public class AlbumContract {

    public interface View extends PresenterView<Presenter> {
        void showAlbumPhotos(List<Attachment> photos);
        void onAlbumError();
        void onUploadPhotoError();
        void onPhotoUploaded(Attachment newPhoto);
    }

    public interface Presenter extends IPresenter {
        void getAlbumPhotos(IntPair page);
        void uploadAlbumPhoto(RequestBody body);
    }
}
