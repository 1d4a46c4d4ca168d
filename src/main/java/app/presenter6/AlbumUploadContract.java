/*
 * Declares the interfaces an album screen and its presenter share: the presenter loads album
 * photos or uploads one photo, and the view receives a success or failure callback for each
 * request.
 */
package app.presenter6;

import java.util.List;

import app.base.PresenterView;
import app.model2.Attachment;
import app.request.IntPair;
import okhttp3.RequestBody;

/**
 * Album upload contract.
 */

public class AlbumUploadContract {
    public interface View2 extends PresenterView<Presenter> {
        void showAlbumPhotos(List<Attachment> photoUrls);
        void onAlbumFailed();

        void onUploadSuccess(Attachment filesInfo);
        void onUploadFailed();
    }

    public interface Presenter extends app.base.Presenter {
        void loadAlbumPhotos(IntPair request);
        void uploadPhoto(RequestBody file);
    }
}
