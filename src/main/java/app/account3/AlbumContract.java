/*
 * Declares the album screen's contract between View2, which is told about photos, failures,
 * loading, empty state and edit-mode selection, and Presenter, which loads the album or a photo
 * page and uploads a cover or a photo.
 */
package app.account3;

import java.util.List;

import okhttp3.RequestBody;

import app.base.PresenterView;
import app.model2.Account;
import app.model2.Attachment;
import app.request.IntPair;

public class AlbumContract {

    public interface View2 extends PresenterView<Presenter> {

        void showPhotos(List<Attachment> photos);

        void onPhotoUploaded(Attachment photo);

        void onLoadFailed();

        void onRefreshFailed();

        void hideLoading();

        void showEmptyState();

        void setEditMode(boolean isEditMode);

        void onSelectionChanged(boolean isModify, int count);

    }

    public interface Presenter extends app.base.Presenter {

        void loadAlbum(IntPair request);

        /**
         * Uploads take a prebuilt OkHttp RequestBody, so the caller does the encoding of the image
         * before calling.
         */
        void uploadCover(RequestBody requestBody);

        void loadPhotoPage(Account request);

        void uploadPhoto(RequestBody requestBody);

    }
}
