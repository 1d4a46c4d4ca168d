/*
 * Loads album photos and uploads single photos, passing the results to View2. Each failure path
 * calls the view first and then logs through ChatLogger under TAG, with a fixed numeric code per
 * operation plus the error code and message. Successes forward response.data unchanged.
 */
package app.account3;

import java.util.List;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Attachment;
import app.request.IntPair;

import com.renlera.me.android.chat.ChatLogger;

import app.net3.ApiCallback;

import okhttp3.RequestBody;

public class UploadPhotoPresenter extends BasePresenter<UploadPhotoContract.View2>
        implements UploadPhotoContract.Presenter {

    /**
     * Tag for the log lines of both failure paths.
     */
    private static final String TAG = "UploadPhotoActivity";

    public UploadPhotoPresenter(UploadPhotoContract.View2 view) {
        super(view);
    }

    @Override
    public void uploadAlbumPhoto(RequestBody requestBody) {
        // The RequestBody is sent as given through the API object's uploadPhoto; on success the
        // single Attachment from the response goes to the view.
        addDisposable(ApiClient.getInstance().getApi().uploadPhoto(requestBody)
                .subscribeWith(new ApiCallback<ApiResponse<Attachment>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        view.onUploadFailed();
                        ChatLogger.log(TAG, "uploadAlbumPhoto", 4013, "code: " + errorCode + ", msg:" + errorMessage);
                    }

                    @Override
                    public void onSuccess(ApiResponse<Attachment> response) {
                        view.onPhotoUploaded(response.data);
                    }
                }));
    }

    @Override
    public void loadAlbumPhotos(IntPair request) {
        // Unlike the upload, this call goes through ApiClient.searchImages directly instead of
        // getApi().
        addDisposable(ApiClient.getInstance().searchImages(request)
                .subscribeWith(new ApiCallback<ApiResponse<List<Attachment>>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        view.onLoadFailed();
                        ChatLogger.log(TAG, "getAlbumPhotos", 4012, "code: " + errorCode + ", msg:" + errorMessage);
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<Attachment>> response) {
                        // The list goes to the view without a null or empty check.
                        view.showAlbumPhotos(response.data);
                    }
                }));
    }
}
