/*
 * Pairs the photo album view with its presenter. The presenter uploads a photo from a prepared
 * RequestBody and loads album photos for an IntPair, and the view has one result callback and one
 * error callback for each of these.
 */
package app.presenter;

import app.base.PresenterView;
import java.util.List;
import app.model2.Attachment;
import okhttp3.RequestBody;
import app.request.IntPair;

public class PhotoAlbumContract {

    public interface View2 extends PresenterView<Presenter> {
        void showUploadedPhoto(Attachment photo);
        void showUploadError();
        void showPhotos(List<Attachment> photos);
        void showAlbumError();

    }

    public interface Presenter extends base.Presenter {

        void uploadPhoto(RequestBody body);

        void loadAlbumPhotos(IntPair body);

    }
}
