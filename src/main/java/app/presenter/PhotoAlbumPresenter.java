/*
 * Sends album upload and album listing requests through ApiClient and passes each result to the
 * view, logging failures through ChatLogger with their status code and message. Unlike the login
 * and content presenters, it neither shows nor hides a loading state.
 */
package app.presenter;

import app.api2.ApiClient;
import app.base.BasePresenter;
import callback.ApiCallback;
import com.renlera.me.android.chat.ChatLogger;
import java.util.List;
import app.model2.ApiResponse;
import app.model2.Attachment;
import okhttp3.RequestBody;
import app.request.IntPair;

public class PhotoAlbumPresenter extends BasePresenter<PhotoAlbumContract.View2>
        implements PhotoAlbumContract.Presenter {


    public PhotoAlbumPresenter(PhotoAlbumContract.View2 view) {
        super(view);
    }


    @Override
    public void uploadPhoto(RequestBody body) {
        // The upload goes through the API object returned by getApi, while loadAlbumPhotos calls a
        // method on ApiClient itself.
        addDisposable(ApiClient.getInstance()
                .getApi()
                .uploadAlbumPhoto(body)
                .subscribeWith(new ApiCallback<ApiResponse<Attachment>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        view.showUploadError();
                        // The entry records the numeric code and the message; for example, code
                        // 500 with message timeout is written as code: 500, msg:timeout.
                        ChatLogger.log("UploadPhotoActivity", "uploadAlbumPhoto", 4013, "code: " + code + ", msg:" + message);
                    }

                    @Override
                    public void onSuccess(ApiResponse<Attachment> response) {
                        // response.data is forwarded as is, so the view has to accept null if the
                        // server returns no attachment.
                        view.showUploadedPhoto(response.data);
                    }
                }));
    }

    @Override
    public void loadAlbumPhotos(IntPair body) {
        addDisposable(ApiClient.getInstance()
                .getAlbumPhotos(body)
                .subscribeWith(new ApiCallback<ApiResponse<List<Attachment>>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        view.showAlbumError();
                        ChatLogger.log("UploadPhotoActivity", "getAlbumPhotos", 4012, "code: " + code + ", msg:" + message);
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<Attachment>> response) {
                        // The list is passed on without a null check, the same as the single
                        // attachment in uploadPhoto.
                        view.showPhotos(response.data);
                    }
                }));
    }
}
