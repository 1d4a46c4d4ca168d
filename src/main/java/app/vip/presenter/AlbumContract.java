/*
 * Declares the album presenter and its view calls. The presenter uploads a photo from a prepared
 * okhttp RequestBody or fetches the photo list for an IntPair, and the view reports each result or
 * failure.
 */
package app.vip.presenter;

import java.util.List;

import okhttp3.RequestBody;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Attachment;
import app.request.IntPair;

/**
 * 文件说明：相册契约
 *
 */
public class AlbumContract {
    public interface AlbumView extends PresenterView<AlbumPresenter> {
        void onAlbumUploadError();
        void onAlbumPhotoUploaded(Attachment data);
        void onAlbumPhotosError();
        void showAlbumPhotosList(List<Attachment> data);
    }
    public interface AlbumPresenter extends Presenter {
        void uploadAlbumFile(RequestBody body);
        void fetchAlbumPhotos( IntPair intPair);
    }
}
