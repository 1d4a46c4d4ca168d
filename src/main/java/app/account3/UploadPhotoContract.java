/*
 * Declares the upload-photo contract: the presenter loads album photos from an IntPair and uploads
 * one photo as an OkHttp RequestBody. The view gets the photo list, the uploaded Attachment, or a
 * load or upload failure without a code.
 */
package app.account3;

import java.util.List;

import app.base.PresenterView;
import app.model2.Attachment;
import app.request.IntPair;

import okhttp3.RequestBody;

public class UploadPhotoContract {

    public interface View2 extends PresenterView<Presenter> {

        void showAlbumPhotos(List<Attachment> photos);

        void onLoadFailed();

        void onUploadFailed();

        void onPhotoUploaded(Attachment photo);
    }

    public interface Presenter extends app.base.Presenter {

        void loadAlbumPhotos(IntPair request);

        void uploadAlbumPhoto(RequestBody requestBody);
    }
}
