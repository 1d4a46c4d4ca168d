/*
 * Pairs the album screen's view callbacks with its presenter. The presenter loads photo lists and
 * uploads single photos, and the view gets either the result or a failure signal that carries no
 * error details.
 */
package presenter2;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Attachment;
import app.request.IntPair;

import okhttp3.RequestBody;

import java.util.List;

public class AlbumContract {

    public interface AlbumView extends PresenterView<AlbumPresenter> {
        void showAlbumPhotos(List<Attachment> attachments);

        void onPhotoUploaded(Attachment attachment);
        void onAlbumLoadFailed();
        void onUploadFailed();
    }

    public interface AlbumPresenter extends Presenter {
        void loadAlbumPhotos(IntPair request);
        void uploadPhoto(RequestBody body);
    }
}
