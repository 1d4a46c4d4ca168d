/*
 * Declares the album presenter, which uploads a photo from a raw RequestBody and fetches album
 * photos for an IntPair, and the view callbacks for each result.
 */
package app.presenter3;

import java.util.List;

import okhttp3.RequestBody;

import app.base.Presenter;
import app.base.PresenterView;

import app.model2.Attachment;

import app.request.IntPair;

public class AlbumContract {
    public interface AlbumPresenter extends Presenter {
        void uploadAlbumPhoto(RequestBody body);
        void getAlbumPhotos(IntPair albumBody);
    }

    public interface AlbumView extends PresenterView<AlbumPresenter> {
        void onUploadSuccess(Attachment attachment);
        void onUploadFailed();
        void showAlbumPhotos(List<Attachment> list);
        void onAlbumLoadFailed();
    }
}
